/*
 * Reads the progress line's colour and width from the "progress_options" section, with white and 4
 * as the defaults.
 */
package com.obrinex.crosspromonative.options;

import android.graphics.Color;

import com.obrinex.adfactory.options.AdOption;

import java.util.Map;

/**
 * The progress line that runs with the timer.
 */
public class NativeProgressOptions extends AdOption {

    private final String className = NativeProgressOptions.class.getSimpleName();
    private final int color;
    private final int widthOfProgressLine;

    public NativeProgressOptions(Map<String, Object> map) {
        color = OptionValues.read(map, "color", Color.WHITE, OptionValues::color, className);
        // OptionValues.integer casts the value to Integer, so a number such as 4.0 becomes a
        // parsing error.
        widthOfProgressLine = OptionValues.read(map, "width_of_progress_line", 4, OptionValues::integer, className);
    }

    public int getColor() {
        return color;
    }

    public int getWidthOfProgressLine() {
        return widthOfProgressLine;
    }
}
