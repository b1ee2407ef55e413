/*
 * Checks that deleting a chord from a lyric line removes only the first stored chord that equals
 * the given one in text, position and text size.
 */
package com.fendaro.SongWriter.miniClass;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;

public class listItemLiricsAndChordsTest {

    @Test
    public void deletingAChordRemovesTheFirstEqualByValue() {
        listItemLiricsAndChords line = new listItemLiricsAndChords(0, "", new ArrayList<>());
        // The three chords differ only in text size, so the deletion below has to match on value:
        // 20f matches the first entry, and the 21f entry then moves to index 0.
        line.addChords(10, "Am", 20f);
        line.addChords(10, "Am", 21f);
        line.addChords(10, "Am", 20f);
        line.deleteChords(new DadItem("Am", 10, 20f));
        assertEquals(2, line.getChords().size());
        assertEquals(21f, line.getChords().get(0).getTextSize(), 0f);
        // Position 11 matches no stored chord, so nothing is removed and the size stays 2.
        line.deleteChords(new DadItem("Am", 11, 20f));
        assertEquals(2, line.getChords().size());
    }
}
