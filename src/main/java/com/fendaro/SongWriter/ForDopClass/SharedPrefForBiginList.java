/*
 * Persists songs in a private SharedPreferences file. One string set holds the song names, and
 * each song's ItemData is stored as Gson JSON under the song's name as key. A static listData
 * caches the last loaded song. getListData fills that cache, and setListData() writes it back
 * under its id. Renaming moves the stored JSON to the new name's key.
 */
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

public class SharedPrefForBiginList {
    private final SharedPreferences mSettings;
    private final  String variableStringSongs = "variableStringSongs";

    /**
     * Static, so every instance in the process shares the same cached song.
     */
    private static ItemData listData;
    public SharedPrefForBiginList(Context context) {
        mSettings = context.getSharedPreferences("nameFile", Context.MODE_PRIVATE);
    }

    public int getCountLine() {
        // Gives 0 when no names have been stored yet.
        Set<String> songNames = mSettings.getStringSet(variableStringSongs, new HashSet<String>());
        return songNames.size();
    }

    public void setStringSongs(String song) {
        // Edits a copy, because the set returned by getStringSet must not be modified.
        Set<String> songNames = new HashSet<>(mSettings.getStringSet(variableStringSongs, new HashSet<String>()));
        songNames.add(song);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putStringSet(variableStringSongs, songNames);
        editor.apply();
        // Adding an existing name leaves the set unchanged; either way that song becomes the
        // cached one.
        getListData(song);
    }

    /**
     * newName is the new name, oldName the old one. On a clash the current time
     * (dd-MM-yyyy HH:mm:ss) is appended with no separator.
     */
    public  String renameSongs(String newName, String oldName) {
        Set<String> songNames = new HashSet<>(mSettings.getStringSet(variableStringSongs, new HashSet<String>()));
        songNames.remove(oldName);
        if (songNames.contains(newName)){
            // The timestamp is appended once, and the extended name is not checked again.
            newName = newName + newSong();
        }
        songNames.add(newName);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putStringSet(variableStringSongs, songNames);
        editor.apply();
        // The old data must be loaded before its key is removed below.
        ItemData listData = getListData(oldName);
        listData.setId(newName);
        // The lines move to the new name, so a later song with the old name starts empty.
        mSettings.edit().remove(oldName).apply();
        //  перезаписываемже дату по новому имени, получаем новию по имене. записуем
        setListData(listData,newName);
        // Returns the cache, whose id was just changed to newName.
        getListData(newName);
        return newName;
    }

    private void setListData(ItemData renameData, String key) {
        SharedPreferences.Editor editor = mSettings.edit();
        Gson gson = new Gson();
        String json = gson.toJson(renameData);
        Log.wtf("wLof", "setListData json==null"+(json==null ? "null":"false"));
        editor.putString(key, json );
        editor.apply();
    }

    private String newSong() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        long millis= System.currentTimeMillis();
        return formatter.format(millis);
    }

    /**
     * Returns null rather than an empty list when no songs exist. The order follows the HashSet's
     * iteration, not the order songs were added.
     */
    public List<String> getStringSongs() {
        if (getCountLine() > 0) {
            Set<String> songNames = mSettings.getStringSet(variableStringSongs, new HashSet<String>());
            List<String> songList = new ArrayList<>();
            for (String song : songNames) {
                songList.add(song);
            }
               return songList;
        } else {
            return null;
        }
    }

    public void deleteItemSongs(String name) {
        // Removes the name and its stored JSON in one editor. The break right after remove stops
        // the for-each before it would touch the changed set.
        Set<String> songNames = new HashSet<>(mSettings.getStringSet(variableStringSongs, new HashSet<String>()));
        for (String song: songNames){
            if (song.equals(name)){
                songNames.remove(name);
                break;
            }
        }
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putStringSet(variableStringSongs, songNames);
        editor.remove(name);
        editor.apply();
    }

    /**
     * Writes the cached song under its own id, so getListData must have been called first to fill
     * the cache.
     */
    public void setListData() {
        String id = listData.getId();
        SharedPreferences.Editor editor = mSettings.edit();
        Gson gson = new Gson();
        String json = gson.toJson(listData);
        Log.wtf("wLof", "setListData json==null"+(json==null ? "null":"false"));
        editor.putString(id, json );
        editor.apply();
    }

    public ItemData getListData(String id) {
        // Reuses the cache when the id matches. Otherwise it reads the stored JSON, or creates a
        // new ItemData with ten empty lines when nothing is stored under that id.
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
