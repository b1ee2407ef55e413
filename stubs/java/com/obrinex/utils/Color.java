// Stand-in for the SDK's colour helper (utils.Color): config colours #RRGGBBAA to Android's #AARRGGBB.
package com.obrinex.utils;

public final class Color {
    private Color() {
    }

    public static String rgbaToArgb(String rgba) {
        if (rgba == null || rgba.length() != 9 || rgba.charAt(0) != '#') {
            return rgba;
        }
        return "#" + rgba.substring(7) + rgba.substring(1, 7);
    }
}
