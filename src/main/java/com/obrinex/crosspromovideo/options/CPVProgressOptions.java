/*
 * Reads the progress line's colour, thickness and visibility from its options map in the
 * constructor, each with a default.
 */
package com.obrinex.crosspromovideo.options;

import android.graphics.Color;

import com.obrinex.adfactory.options.AdOption;

import java.util.Map;

/**
 * The line at the top that follows the video.
 */
public class CPVProgressOptions extends AdOption {

    private final String className = CPVProgressOptions.class.getSimpleName();
    private final int color;
    private final int widthOfProgressLine;
    private final boolean isActive;

    public CPVProgressOptions(Map<String, Object> map) {
        color = OptionValues.read(map, "color", Color.WHITE, OptionValues::color, className);
        // Must be an Integer such as 8. A value stored as a Double fails as a parsing error
        // instead of being truncated.
        widthOfProgressLine = OptionValues.read(map, "width_of_progress_line", 8, OptionValues::integer, className);
        isActive = OptionValues.read(map, "is_active", true, OptionValues::flag, className);
    }

    public int getColor() {
        return color;
    }

    public int getWidthOfProgressLine() {
        return widthOfProgressLine;
    }

    public boolean isActive() {
        return isActive;
    }
}
