package com.fendaro.SongWriter.ForDopClass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Song names live as a string set under variableStringSongs; each song's ItemData is JSON under a
 * key equal to its name.
 */
public class SharedPrefForBiginList {
    private final SharedPreferences mSettings;
    private final  String variableStringSongs = "variableStringSongs";

    /**
     * Static cache of the last loaded song, shared by all instances; getListData reloads only when
     * the id differs.
     */
    private static ItemData listData;
    public SharedPrefForBiginList(Context context) {
        mSettings = context.getSharedPreferences("nameFile", Context.MODE_PRIVATE);
    }

    public int getCountLine() {
        Set<String> listPersonFriend = mSettings.getStringSet(variableStringSongs, new HashSet<String>());
        return listPersonFriend.size();
    }

    /**
     * Adding an existing name leaves the set unchanged; the song is then loaded or created into
     * the cache.
     */
    public void setStringSongs(String songs) {
        Set<String> stringSong = new HashSet<>(mSettings.getStringSet(variableStringSongs, new HashSet<String>()));
        stringSong.add(songs);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putStringSet(variableStringSongs, stringSong);
        editor.apply();
        getListData(songs);
    }

    /**
     * s is the new name, id the old one. On a clash the current time (dd-MM-yyyy HH:mm:ss) is
     * appended with no separator.
     */
    public  String renameSongs(String s, String id) {
        Set<String> stringSong = new HashSet<>(mSettings.getStringSet(variableStringSongs, new HashSet<String>()));
        // Removing the old name first lets renaming to the same name pass without a clash.
        stringSong.remove(id);
        if (stringSong.contains(s)){
            s = s + newSong();
        }
        stringSong.add(s);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putStringSet(variableStringSongs, stringSong);
        editor.apply();
        ItemData listData = getListData(id);
        listData.setId(s);
        // The lines move to the new name, so a later song with the old name starts empty.
        mSettings.edit().remove(id).apply();
        //  перезаписываемже дату по новому имени, получаем новию по имене. записуем
        setListData(listData,s);
        // Returns the cache, whose id was just changed to s.
        getListData(s);
        return s;
    }

    private void setListData(ItemData renameData, String s) {
        SharedPreferences.Editor editor = mSettings.edit();
        Gson gson = new Gson();
        String json = gson.toJson(renameData);
        Log.wtf("wLof", "setListData json==null"+(json==null ? "null":"false"));
        editor.putString(s, json );
        editor.apply();
    }

    private String newSong() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        long millis= System.currentTimeMillis();
        String s = "";
        s = s+ formatter.format(millis);
        return s;
    }

    /**
     * Returns null, not an empty list, when there are no songs; order follows set iteration.
     */
    public List<String> getStringSongs() {
        if (getCountLine() > 0) {
            Set<String> listPersonFriend = mSettings.getStringSet(variableStringSongs, new HashSet<String>());
            List<String> splitsFriend = new ArrayList<>();
            for (String split : listPersonFriend) {
                splitsFriend.add(split);
            }
               return splitsFriend;
        } else {
            return null;
        }
    }

    /**
     * Drops the name and its JSON in one apply; an unknown name changes nothing in the set.
     */
    public void deleteItemSongs(String s) {
        Set<String> listPersonFriend = new HashSet<>(mSettings.getStringSet(variableStringSongs, new HashSet<String>()));
        for (String x: listPersonFriend){
            if (x.equals(s)){
                listPersonFriend.remove(s);
                break;
            }
        }
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putStringSet(variableStringSongs, listPersonFriend);
        editor.remove(s);
        editor.apply();
    }

    /**
     * Saves the cached song under its own id; getListData must have run first, or listData is
     * null.
     */
    public void setListData() {
        String s = listData.getId();
        SharedPreferences.Editor editor = mSettings.edit();
        Gson gson = new Gson();
        String json = gson.toJson(listData);
        Log.wtf("wLof", "setListData json==null"+(json==null ? "null":"false"));
        editor.putString(s, json );
        editor.apply();
    }

    /**
     * Callers share the cached object, so edits show up for everyone until saved. Missing JSON
     * yields a new song with 10 blank lines, not stored until setListData.
     */
    public ItemData getListData(String id) {
        if (listData ==null || !listData.getId().equals(id)) {
            String json;
            Gson gson = new Gson();
            json = mSettings.getString(id, "");
            if (!(json.equals(""))) {
                listData = gson.fromJson(json, ItemData.class);
            } else {
                listData = new ItemData(id);
            }
        }
        return listData;

    }
}
