/*
 * Plain holder for one audio recording's name, date, duration text and file path.
 */
package com.fendaro.SongWriter.miniClass;

public class RecordItem {
    String name;
    String date;
    String timer;
    String path;

    public RecordItem(String name, String date, String timer, String path) {
        this.name = name;
        this.date = date;
        this.timer = timer;
        this.path = path;
    }

    /**
     * Returns a new array in the fixed order name, date, timer, path; PersonHolder.bindCrime reads
     * indexes 0 to 2 by position, so reordering it changes what each row shows.
     */
    public String[] getRecordItem() {
        return new String[]{name, date, timer, path};
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
