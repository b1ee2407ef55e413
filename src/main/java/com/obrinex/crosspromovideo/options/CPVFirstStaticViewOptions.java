/*
 * Reads the first panel's colours, texts and display time from its options map in the constructor,
 * with built-in colours and the app's string resources as defaults. The icon always comes from a
 * bundled drawable and never from the map. CPVSecondStaticViewOptions extends it to reuse the same
 * keys.
 */
package com.obrinex.crosspromovideo.options;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.obrinex.adfactory.options.AdOption;
import com.obrinex.crosspromovideo.R;

import java.util.Map;

/**
 * The panel under the video while it starts: the promoted app's icon, title and get-app button.
 * It gives way to the second panel after "duration_time" seconds.
 */
public class CPVFirstStaticViewOptions extends AdOption {

    /**
     * Taken from the runtime class, so when this constructor runs for a
     * CPVSecondStaticViewOptions, errors on these keys name that subclass.
     */
    private final String className = getClass().getSimpleName();
    private final int backgroundColor;
    private final boolean isActive;
    private final int backgroundColorOfGetAppBtn;
    private final int textColorOfGetAppBtn;
    private final String textOfGetAppBtn;
    /**
     * transient keeps the decoded bitmap out of Java serialization of the options.
     */
    private final transient Bitmap icon;
    private final int textColorOfTitle;
    private final String textOfTitle;
    private final int durationTime;

    public CPVFirstStaticViewOptions(Map<String, Object> map, Context context) {
        // The default is black at alpha 200 of 255, so it is partly see-through.
        backgroundColor = OptionValues.read(map, "background_color", Color.argb(200, 0, 0, 0), OptionValues::color, className);
        isActive = OptionValues.read(map, "is_active", true, OptionValues::flag, className);
        backgroundColorOfGetAppBtn = OptionValues.read(map, "background_color_of_get_app_btn", Color.rgb(46, 125, 50), OptionValues::color, className);
        textColorOfGetAppBtn = OptionValues.read(map, "text_color_of_get_app_btn", Color.WHITE, OptionValues::color, className);
        // The default texts are read from the app's string resources on each construction, for the
        // current configuration.
        textOfGetAppBtn = OptionValues.read(map, "text_of_get_app_btn", context.getString(R.string.cpv_get_app), OptionValues::string, className);
        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.promo_icon);
        textColorOfTitle = OptionValues.read(map, "text_color_of_title", Color.WHITE, OptionValues::color, className);
        textOfTitle = OptionValues.read(map, "text_of_title", context.getString(R.string.cpv_title), OptionValues::string, className);
        // Must be an Integer. A value stored as a Double, such as 3.5, fails as a parsing error
        // instead of being rounded.
        durationTime = OptionValues.read(map, "duration_time", 3, OptionValues::integer, className);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isActive() {
        return isActive;
    }

    public int getBackgroundColorOfGetAppBtn() {
        return backgroundColorOfGetAppBtn;
    }

    public int getTextColorOfGetAppBtn() {
        return textColorOfGetAppBtn;
    }

    public String getTextOfGetAppBtn() {
        return textOfGetAppBtn;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public int getTextColorOfTitle() {
        return textColorOfTitle;
    }

    public String getTextOfTitle() {
        return textOfTitle;
    }

    public int getDurationTime() {
        return durationTime;
    }
}
