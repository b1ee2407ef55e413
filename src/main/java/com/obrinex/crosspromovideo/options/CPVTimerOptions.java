/*
 * Reads the countdown ring's length, number colour and line style. The superclass first reads the
 * shared corner options, with a top-right default.
 */
package com.obrinex.crosspromovideo.options;

import android.graphics.Color;

import java.util.Map;

/**
 * The timer ring counting down to the cross, "duration_time" seconds; top right, where the cross
 * then shows, unless configured.
 */
public class CPVTimerOptions extends CPVCornerOptions {

    private final String className = CPVTimerOptions.class.getSimpleName();
    private final int durationTime;
    private final int textColorOfNumber;
    private final int widthOfTimerLine;
    private final int colorOfTimerLine;

    public CPVTimerOptions(Map<String, Object> map) {
        // The class name is passed as a literal because the className field is only initialised
        // after super returns, so it would still be null here.
        super(map, "top-right", CPVTimerOptions.class.getSimpleName());
        // Integer seconds, default 5. The timer and the cross each read their own corner, so
        // changing one corner does not move the other.
        durationTime = OptionValues.read(map, "duration_time", 5, OptionValues::integer, className);
        textColorOfNumber = OptionValues.read(map, "text_color_of_number", Color.WHITE, OptionValues::color, className);
        widthOfTimerLine = OptionValues.read(map, "width_of_timer_line", 4, OptionValues::integer, className);
        colorOfTimerLine = OptionValues.read(map, "color_of_timer_line", Color.WHITE, OptionValues::color, className);
    }

    public int getDurationTime() {
        return durationTime;
    }

    public int getTextColorOfNumber() {
        return textColorOfNumber;
    }

    public int getWidthOfTimerLine() {
        return widthOfTimerLine;
    }

    public int getColorOfTimerLine() {
        return colorOfTimerLine;
    }
}
