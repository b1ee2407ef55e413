package com.obrinex.crosspromovideo.options;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.obrinex.crosspromovideo.structs.Position;
import com.obrinex.rxbase.exceptions.EcoParametersParsingException;

import io.reactivex.functions.Function;

import java.util.Map;
import java.util.Objects;
import java.util.Random;

/**
 * Reads one key of an options map the way the video options classes do: a missing key gives the
 * default, and a value that is null or can't be read is a parsing error naming the key.
 */
final class OptionValues {

    private OptionValues() {
    }

    static <T> T read(Map<String, Object> map, String key, T defaultValue, Function<Object, T> parse, String className) {
        if (map == null || !map.containsKey(key)) {
            return defaultValue;
        }
        try {
            return parse.apply(Objects.requireNonNull(map.get(key)));
        } catch (Exception e) {
            throw new RuntimeException(new EcoParametersParsingException(key, className, e));
        }
    }

    static <T> T required(Map<String, Object> map, String key, Function<Object, T> parse, String className) {
        T value = read(map, key, null, parse, className);
        if (value == null) {
            throw new RuntimeException(new EcoParametersParsingException(key, className));
        }
        return value;
    }

    static String string(Object value) {
        return (String) value;
    }

    static int integer(Object value) {
        return (Integer) value;
    }

    static double number(Object value) {
        return ((Number) value).doubleValue();
    }

    static boolean flag(Object value) {
        return value instanceof Boolean ? (Boolean) value : (Integer) value != 0;
    }

    /**
     * Colours are given as "#RRGGBBAA" text.
     */
    static int color(Object value) {
        return Color.parseColor(com.obrinex.utils.Color.rgbaToArgb((String) value));
    }

    /**
     * "random" picks one of the four corners, each as likely.
     */
    static Position position(String position) {
        if (!position.equals("random")) {
            return Position.parse(position);
        }
        Random random = new Random();
        return new Position(
                random.nextBoolean() ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT,
                random.nextBoolean() ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);
    }
}
