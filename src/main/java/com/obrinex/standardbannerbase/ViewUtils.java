package com.obrinex.standardbannerbase;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obrinex.utils.Dips;

/**
 * Positions, gravities and cross rules from the option strings. A position names a vertical and a
 * horizontal part, e.g. "top-left", "bottom-center" or "center"; a part it leaves out is centered.
 */
final class ViewUtils {

    /** Side of the square cross button, in dp. */
    static final int CROSS_SIZE_DP = 24;

    private static final int[] POSITION_RULES = {RelativeLayout.ALIGN_PARENT_LEFT,
            RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_HORIZONTAL,
            RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_BOTTOM,
            RelativeLayout.CENTER_VERTICAL, RelativeLayout.CENTER_IN_PARENT};

    private ViewUtils() {
    }

    private static int pick(String position, String first, int firstValue, String second,
                            int secondValue, int centerValue) {
        if (position != null && position.contains(first)) return firstValue;
        if (position != null && position.contains(second)) return secondValue;
        return centerValue;
    }

    static int parseHorizontalGravity(String position) {
        return pick(position, "left", Gravity.LEFT, "right", Gravity.RIGHT, Gravity.CENTER_HORIZONTAL);
    }

    static int parseVerticalGravity(String position) {
        return pick(position, "top", Gravity.TOP, "bottom", Gravity.BOTTOM, Gravity.CENTER_VERTICAL);
    }

    static int parseViewHorizontalPosition(String position) {
        return pick(position, "left", RelativeLayout.ALIGN_PARENT_LEFT,
                "right", RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_HORIZONTAL);
    }

    static int parseViewVerticalPosition(String position) {
        return pick(position, "top", RelativeLayout.ALIGN_PARENT_TOP,
                "bottom", RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_VERTICAL);
    }

    static int parseCrossHorizontalPosition(String position) {
        return parseViewHorizontalPosition(position);
    }

    static int parseCrossVerticalPosition(String position) {
        return parseViewVerticalPosition(position);
    }

    /** Replaces the position rules of the params with the two given ones. */
    static RelativeLayout.LayoutParams applyCrossPosition(RelativeLayout.LayoutParams params,
                                                          int horizontal, int vertical) {
        for (int rule : POSITION_RULES) {
            params.removeRule(rule);
        }
        params.addRule(horizontal);
        params.addRule(vertical);
        return params;
    }

    static ViewGroup.LayoutParams applyViewPositionParams(int horizontal, int vertical,
                                                          ViewGroup.LayoutParams params) {
        RelativeLayout.LayoutParams relative = params instanceof RelativeLayout.LayoutParams
                ? (RelativeLayout.LayoutParams) params
                : new RelativeLayout.LayoutParams(params != null ? params
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return applyCrossPosition(relative, horizontal, vertical);
    }

    /** The cross area follows the banner: its place and height, keeping its own width. */
    static ViewGroup.LayoutParams applyViewCrossParams(int horizontal, int vertical,
                                                       RelativeLayout.LayoutParams bannerParams,
                                                       RelativeLayout.LayoutParams crossAreaParams) {
        crossAreaParams.height = bannerParams.height;
        return applyCrossPosition(crossAreaParams, horizontal, vertical);
    }

    static int applyCrossIsActive(boolean isActive) {
        return isActive ? View.VISIBLE : View.GONE;
    }

    /**
     * By default the cross lies in the banner's top right corner: the cross area takes the banner's
     * width. Otherwise the area spans the whole substrate and the cross keeps the rules of its
     * position option.
     */
    static void applyCrossDefaultPosition(RelativeLayout crossButtonArea, View bannerView,
                                          boolean useDefault, RelativeLayout substrateLayout,
                                          View crossButton) {
        RelativeLayout.LayoutParams areaParams = (RelativeLayout.LayoutParams) crossButtonArea.getLayoutParams();
        if (useDefault) {
            areaParams.width = bannerView.getLayoutParams().width;
            crossButtonArea.setGravity(Gravity.TOP | Gravity.RIGHT);
            RelativeLayout.LayoutParams crossParams = (RelativeLayout.LayoutParams) crossButton.getLayoutParams();
            for (int rule : POSITION_RULES) {
                crossParams.removeRule(rule);
            }
            crossButton.setLayoutParams(crossParams);
        } else {
            areaParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        crossButtonArea.setLayoutParams(areaParams);
    }

    /**
     * A cross on the same side as the banner would lie on the ad, and one in an area narrower than
     * itself would be cut: either way it is hidden.
     */
    static void setCrossInvisibleIfNotFits(Context context, View crossButton, int crossAreaWidth,
                                           boolean sameSideAsBanner) {
        boolean tooNarrow = crossAreaWidth >= 0 && crossAreaWidth < Dips.dipsToIntPixels(CROSS_SIZE_DP, context);
        if (sameSideAsBanner || tooNarrow) {
            crossButton.setVisibility(View.INVISIBLE);
        }
    }
}
