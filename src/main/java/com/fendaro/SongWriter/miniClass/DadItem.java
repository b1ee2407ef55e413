/*
 * Value for one chord placed over a lyric line: its label, its left margin and its text size. The
 * fields have no setters and are package-private, so only this package can change them after
 * construction.
 */
package com.fendaro.SongWriter.miniClass;

public class DadItem {
    int leftMargin;
    float textSize;
    String chords;


    /**
     * Arguments run chord, margin, size, while listItemLiricsAndChords.addChords takes margin
     * first and reorders them.
     */
    public DadItem(String chords, int leftMargin, float textSize) {
        this.chords = chords;
        this.leftMargin = leftMargin;
        this.textSize = textSize;
    }


    public String getChords() {
        return chords;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public float getTextSize() {
        return textSize;
    }

}
