package com.obrinex.crosspromovideo.options;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obrinex.crosspromovideo.R;

import java.util.Map;

/**
 * The cross that closes the video once the timer is over; top right unless configured.
 */
public class CPVCrossOptions extends CPVCornerOptions {

    private final transient Bitmap imageCross;

    public CPVCrossOptions(Map<String, Object> map, Context context) {
        super(map, "top-right", CPVCrossOptions.class.getSimpleName());
        imageCross = BitmapFactory.decodeResource(context.getResources(), R.drawable.close_btn);
    }

    public Bitmap getImageCross() {
        return imageCross;
    }
}
