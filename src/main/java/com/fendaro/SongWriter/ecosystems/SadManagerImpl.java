/*
 * Receives the ad library's callbacks for ready content, full-screen content appearing and
 * disappearing, native content events and close buttons, rewarded video readiness, appearance,
 * failure and dismissal, and standard banners. Every method body here is empty, so no callback
 * changes any state or view. Most native and full-screen callbacks identify their ad by a
 * placement string.
 */
package com.fendaro.SongWriter.ecosystems;

import android.view.View;

import com.obrinex.sadmanager.SAdManagerListener;

import java.util.List;
import java.util.Map;

public class SadManagerImpl implements SAdManagerListener {
    /**
     * Content arrives as a list of string-keyed maps whose values are themselves string-keyed
     * maps; nothing in it is read here.
     */
    @Override
    public void contentIsReady(List<Map<String, Map<String, Object>>> list) {

    }




    /**
     * The failure arrives as a RuntimeException object passed in, not thrown, so ignoring it does
     * not stop the caller.
     */
    @Override
    public void contentViewIsFailedToShow(String placement, RuntimeException e) {

    }

    @Override
    public void fullScreenContentWillAppear(String placement) {

    }

    @Override
    public void fullScreenContentDidDisappear(String placement) {

    }

    @Override
    public void nativeCloseButtonClicked(String placement) {

    }

    @Override
    public void nativeContentNeedClose(String placement) {

    }

    @Override
    public void nativeContentDidDisappear(String placement) {

    }




    @Override
    public void nativeContentWillAppear(String placement) {

    }

    @Override
    public void nativeContentIsReadyToShow(List<String> list) {

    }

    @Override
    public void rewardedVideoDidDisappear(boolean rewarded) {

    }

    @Override
    public void rewardedVideoIsFailedToShow(RuntimeException e) {

    }

    @Override
    public void rewardedVideoIsReadyToShow() {

    }

    @Override
    public void rewardedVideoWillAppear() {

    }

    @Override
    public void standardBannerIsReadyToShow(View view, Map<String, Object> map) {

    }

    @Override
    public void standardBannerCloseButtonClicked() {

    }
}
