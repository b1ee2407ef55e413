package com.obrinex.crosspromovideo.options;

import android.graphics.Color;

import com.obrinex.adfactory.options.AdOption;
import com.obrinex.crosspromovideo.structs.Position;

import java.util.Map;

/**
 * What the cross, the timer and the sound button share: a corner ("position", "random" for any),
 * a background colour and whether they show at all ("is_active").
 */
public abstract class CPVCornerOptions extends AdOption {

    private final Position position;
    private final boolean isRandomPosition;
    private final int backgroundColor;
    private final boolean isActive;

    CPVCornerOptions(Map<String, Object> map, String defaultPosition, String className) {
        String text = OptionValues.read(map, "position", defaultPosition, OptionValues::string, className);
        isRandomPosition = text.equals("random");
        position = OptionValues.position(text);
        backgroundColor = OptionValues.read(map, "background_color", Color.argb(127, 0, 0, 0), OptionValues::color, className);
        isActive = OptionValues.read(map, "is_active", true, OptionValues::flag, className);
    }

    /**
     * The same object on every call, so moving it out of a conflict moves the control.
     */
    public Position getPosition() {
        return position;
    }

    public boolean isRandomPosition() {
        return isRandomPosition;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isActive() {
        return isActive;
    }
}
