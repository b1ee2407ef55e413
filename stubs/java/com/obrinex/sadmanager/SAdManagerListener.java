// Stand-in for the SDK's ad listener interface (sadmanager.SAdManagerListener).
package com.obrinex.sadmanager;

import android.view.View;

import java.util.List;
import java.util.Map;

public interface SAdManagerListener {
    void contentIsReady(List<Map<String, Map<String, Object>>> list);

    void contentViewIsFailedToShow(String placement, RuntimeException e);

    void fullScreenContentWillAppear(String placement);

    void fullScreenContentDidDisappear(String placement);

    void nativeCloseButtonClicked(String placement);

    void nativeContentNeedClose(String placement);

    void nativeContentDidDisappear(String placement);

    void nativeContentWillAppear(String placement);

    void nativeContentIsReadyToShow(List<String> placements);

    void rewardedVideoDidDisappear(boolean rewarded);

    void rewardedVideoIsFailedToShow(RuntimeException e);

    void rewardedVideoIsReadyToShow();

    void rewardedVideoWillAppear();

    void standardBannerIsReadyToShow(View view, Map<String, Object> params);

    void standardBannerCloseButtonClicked();
}
