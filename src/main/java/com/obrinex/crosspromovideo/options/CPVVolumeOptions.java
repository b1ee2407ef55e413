/*
 * Adds the sound button's two images to the shared corner options. The corner comes from the map
 * with a top-left default, while the images always come from bundled drawables.
 */
package com.obrinex.crosspromovideo.options;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obrinex.crosspromovideo.R;

import java.util.Map;

/**
 * The sound button, top left unless configured, with its images for sound off and on.
 */
public class CPVVolumeOptions extends CPVCornerOptions {

    private final transient Bitmap volumeOffImage;
    private final transient Bitmap volumeOnImage;

    public CPVVolumeOptions(Map<String, Object> map, Context context) {
        super(map, "top-left", CPVVolumeOptions.class.getSimpleName());
        // Both images are decoded up front, so switching between them needs no further decoding.
        volumeOffImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.sound_off_btn);
        volumeOnImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.sound_on_btn);
    }

    public Bitmap getVolumeOffImage() {
        return volumeOffImage;
    }

    public Bitmap getVolumeOnImage() {
        return volumeOnImage;
    }
}
