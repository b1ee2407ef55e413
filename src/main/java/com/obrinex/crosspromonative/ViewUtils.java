package com.obrinex.crosspromonative;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Turns the position strings of the options ("top-left", "bottom-right", ...) into RelativeLayout
 * rules and places views with them. Sizes and indents are in dp.
 */
final class ViewUtils {

    private ViewUtils() {
    }

    static int horizontalPosition(String position) {
        return position.endsWith("right") ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT;
    }

    static int verticalPosition(String position) {
        return position.startsWith("bottom") ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP;
    }

    static int visible(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    static void setSizeAndPosition(View view, int width, int height, int horizontalRule, int verticalRule) {
        setSizeAndPosition(view, width, height, horizontalRule, verticalRule, 0);
    }

    /**
     * The indent is kept from the edge named by the vertical rule.
     */
    static void setSizeAndPosition(View view, int width, int height, int horizontalRule, int verticalRule, int indent) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp(view, width), dp(view, height));
        params.addRule(horizontalRule);
        params.addRule(verticalRule);
        if (verticalRule == RelativeLayout.ALIGN_PARENT_BOTTOM) {
            params.bottomMargin = dp(view, indent);
        } else {
            params.topMargin = dp(view, indent);
        }
        view.setLayoutParams(params);
    }

    // MATCH_PARENT and WRAP_CONTENT are negative and pass unchanged.
    private static int dp(View view, int size) {
        return size > 0 ? Math.round(size * view.getResources().getDisplayMetrics().density) : size;
    }
}
