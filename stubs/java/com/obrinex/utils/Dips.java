// Stand-in for the SDK's dp conversion (utils.Dips).
package com.obrinex.utils;

import android.content.Context;
import android.util.TypedValue;

public final class Dips {
    private Dips() {
    }

    public static int dipsToIntPixels(float dips, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips,
                context.getResources().getDisplayMetrics()));
    }
}
