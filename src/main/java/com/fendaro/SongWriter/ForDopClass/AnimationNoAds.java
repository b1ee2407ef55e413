package com.fendaro.SongWriter.ForDopClass;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

/**
 * The No Ads button's attention animation: the button pulses (grows and shrinks about its centre)
 * over and over until animationStop. The start page pulses a little, the editor a little more.
 */
public class AnimationNoAds {
    private final Button button;

    public AnimationNoAds(Context context, Button button) {
        this.button = button;
    }

    public void animationStartBegin() {
        start(1.1f);
    }

    public void animationStartPrime() {
        start(1.2f);
    }

    public void animationStop() {
        button.clearAnimation();
    }

    private void start(float scale) {
        Animation pulse = new ScaleAnimation(1f, scale, 1f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600);
        pulse.setRepeatCount(Animation.INFINITE);
        pulse.setRepeatMode(Animation.REVERSE);
        button.startAnimation(pulse);
    }
}
