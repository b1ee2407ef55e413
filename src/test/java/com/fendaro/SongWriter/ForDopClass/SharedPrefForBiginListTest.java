/*
 * Tests SharedPrefForBiginList on its own: name clashes when adding and renaming, deleting a name
 * it does not hold, and a song's full JSON round trip. Each test gets its store from AppTest's
 * store(). The round trip nulls the static listData cache before reading, so the song must come
 * back from the saved preferences rather than from memory.
 */
package com.fendaro.SongWriter.ForDopClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendaro.SongWriter.AppTest;
import com.fendaro.SongWriter.miniClass.DadItem;
import com.fendaro.SongWriter.miniClass.RecordItem;
import com.fendaro.SongWriter.miniClass.listItemLiricsAndChords;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

public class SharedPrefForBiginListTest extends AppTest {

    @Test
    public void namesThatClashGetTheTimeAppended() {
        SharedPrefForBiginList songs = store();
        songs.setStringSongs("Alpha");
        // A name that is already listed is not added again, so Alpha, Alpha and Beta make 2 songs.
        songs.setStringSongs("Alpha");
        songs.setStringSongs("Beta");
        assertEquals(2, songs.getCountLine());

        // Renaming a song to its own name returns that name unchanged.
        assertEquals("Alpha", songs.renameSongs("Alpha", "Alpha"));
        // The first argument is the new name and the second the old one. Renaming Alpha to Beta,
        // which exists, returns "Beta" with the time appended, and the count stays 2.
        String renamed = songs.renameSongs("Beta", "Alpha");
        assertTrue(renamed, renamed.matches("Beta\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(2, songs.getCountLine());
        assertTrue(songs.getStringSongs().containsAll(Arrays.asList("Beta", renamed)));
    }

    @Test
    public void deletingAnUnknownNameKeepsEverySong() {
        SharedPrefForBiginList songs = store();
        songs.setStringSongs("Alpha");
        // Deleting a name the store does not hold leaves the list as it was.
        songs.deleteItemSongs("Omega");
        assertEquals(Collections.singletonList("Alpha"), songs.getStringSongs());
    }

    @Test
    public void aSongWithLinesAndRecordsComesBackFromItsJson() {
        SharedPrefForBiginList songs = store();
        // A song not yet saved comes back new, with 10 lines, so the one newItemForList call below
        // makes 11.
        ItemData song = songs.getListData("Alpha");
        song.getDataList().get(2).setText("la la");
        // The arguments are the left margin, the chord name and the text size, as the reads below
        // show.
        song.getDataList().get(2).addChords(40, "Am", 18.5f);
        song.newItemForList();
        song.getPathAudio().add(new RecordItem("take", "1/2/2024", "00:07", "/cache/SONG1.3gpp"));
        songs.setListData();

        // Without the cache, the next read must parse the JSON from the preferences.
        ReflectionHelpers.setStaticField(SharedPrefForBiginList.class, "listData", null);
        ItemData back = store().getListData("Alpha");
        assertEquals("Alpha", back.getId());
        assertEquals(11, back.getDataList().size());
        listItemLiricsAndChords line = back.getDataList().get(2);
        assertEquals(2, line.getId());
        assertEquals("la la", line.getText());
        DadItem chord = line.getChords().get(0);
        assertEquals("Am", chord.getChords());
        assertEquals(40, chord.getLeftMargin());
        // A delta of 0 demands an exact round trip, which 18.5 allows because it is exact in
        // binary.
        assertEquals(18.5f, chord.getTextSize(), 0f);
        assertEquals(Arrays.asList("take", "1/2/2024", "00:07", "/cache/SONG1.3gpp"),
                Arrays.asList(back.getPathAudio().get(0).getRecordItem()));
    }
}
