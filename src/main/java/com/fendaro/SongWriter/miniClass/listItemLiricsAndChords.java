/*
 * One lyric line with an id, editable text and a list of chords placed on it.
 */
package com.fendaro.SongWriter.miniClass;

import java.util.ArrayList;

public class listItemLiricsAndChords {
    int id;
    String text;
    ArrayList<DadItem> chords;

    public listItemLiricsAndChords(int id, String text, ArrayList<DadItem> chords) {
        this.id = id;
        this.text = text;
        this.chords = chords;
    }

    public String getText() {
        return text;
    }

    public ArrayList<DadItem> getChords() {
        return chords;
    }

    public int getId(){
        return id;
    }

    public void setText(String text){
        this.text = text;
    }

    /**
     * Throws NullPointerException if the object was built with a null chord list and clearChords
     * has not run since.
     */
    public void addChords(int leftMargin, String chord, float textSize){
        chords.add(new DadItem(chord, leftMargin,textSize));
    }

    /**
     * Matches by value, not identity: label, margin and exact float size must all be equal. Only
     * the first match is removed; duplicates stay, and a missing item leaves the list unchanged.
     */
    public void deleteChords(DadItem item) {
        for (int i=0; i<chords.size();i++){
            if(chords.get(i).getChords().equals(item.getChords()) && chords.get(i).getLeftMargin() == item.getLeftMargin() && chords.get(i).getTextSize() == item.getTextSize()){
                chords.remove(i);
                break;
            }
        }
    }

    /**
     * Replaces the list instead of emptying it, so a list obtained earlier from getChords keeps
     * its old chords.
     */
    public void clearChords(){
        chords = new ArrayList<>();
    }
}
