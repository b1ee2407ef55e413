/*
 * Reads the timer's settings from the "timer_options" section. Each key has its own default: 3
 * seconds, "top-right", indent 0, a white line and number, width 2, and active.
 */
package com.obrinex.crosspromonative.options;

import android.graphics.Color;

import com.obrinex.adfactory.options.AdOption;

import java.util.Map;

/**
 * The countdown before the cross shows, in seconds, and how its timer looks. The position is kept
 * as text, like the cross's ("top-left", "bottom-right", ...).
 */
public class NativeTimerOptions extends AdOption {

    private final String className = NativeTimerOptions.class.getSimpleName();
    private final int durationTime;
    private final String position;
    private final int indentFromEdgeOfTimerLine;
    private final int colorOfTimerLine;
    private final int widthOfTimerLine;
    private final int textColorOfNumber;
    private final boolean isActive;

    public NativeTimerOptions(Map<String, Object> map) {
        durationTime = OptionValues.read(map, "duration_time", 3, OptionValues::integer, className);
        // ViewUtils looks only at the start and end of this text. For example, "top-right" gives
        // ALIGN_PARENT_TOP and ALIGN_PARENT_RIGHT, and any text that neither starts with "bottom"
        // nor ends with "right" gives top and left.
        position = OptionValues.read(map, "position", "top-right", OptionValues::string, className);
        indentFromEdgeOfTimerLine = OptionValues.read(map, "indent_from_edge_of_timer_line", 0, OptionValues::integer, className);
        colorOfTimerLine = OptionValues.read(map, "color_of_timer_line", Color.WHITE, OptionValues::color, className);
        widthOfTimerLine = OptionValues.read(map, "width_of_timer_line", 2, OptionValues::integer, className);
        textColorOfNumber = OptionValues.read(map, "text_color_of_number", Color.WHITE, OptionValues::color, className);
        // Accepts a Boolean, or an Integer where any non-zero value counts as true. A string such
        // as "true" fails the Integer cast and becomes a parsing error.
        isActive = OptionValues.read(map, "is_active", true, OptionValues::flag, className);
    }

    public int getDurationTime() {
        return durationTime;
    }

    public String getPosition() {
        return position;
    }

    public int getIndentFromEdgeOfTimerLine() {
        return indentFromEdgeOfTimerLine;
    }

    public int getColorOfTimerLine() {
        return colorOfTimerLine;
    }

    public int getWidthOfTimerLine() {
        return widthOfTimerLine;
    }

    public int getTextColorOfNumber() {
        return textColorOfNumber;
    }

    public boolean isActive() {
        return isActive;
    }
}
