/*
 * Holds one song's data: its id (the song name), a list of audio records and the lyric and chord
 * lines. A newly made song starts with ten empty lines indexed 0–9. SharedPrefForBiginList stores
 * and loads it as JSON.
 */
package com.fendaro.SongWriter.ForDopClass;

import com.fendaro.SongWriter.miniClass.RecordItem;
import com.fendaro.SongWriter.miniClass.listItemLiricsAndChords;

import java.util.ArrayList;

public class ItemData {
    private String id;
    private final ArrayList<RecordItem> pathAudio;

    public ArrayList<RecordItem> getPathAudio() {
        return pathAudio;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    ItemData(String id){
        this.id=id;
        pathAudio = new ArrayList<>();
        createNewList();
    }

    private ArrayList<listItemLiricsAndChords> dataList;

    public ArrayList<listItemLiricsAndChords> getDataList() {
        return dataList;
    }

    private void createNewList(){
        dataList = new ArrayList<>();
        for (int i=0;i<10;i++){
            dataList.add(new listItemLiricsAndChords(i,"", new ArrayList<>()));
        }
    }

    /**
     * The new line's index is the current list size, so indices continue 10, 11 and so on after
     * the initial ten.
     */
    public void newItemForList(){
        dataList.add(new listItemLiricsAndChords(dataList.size(),"", new ArrayList<>()));

    }

    /**
     * Returns true when any record's name exactly equals newName, case-sensitively. An empty
     * record list gives false.
     */
    public Boolean chengeTheExistenceOfARecord(String newName) {
        for (int i = 0 ; i<pathAudio.size(); i++){
            RecordItem recordItem = pathAudio.get(i);
            if (recordItem.getName().equals(newName)){
                return true;
            }
        }
        return false;
    }
}
