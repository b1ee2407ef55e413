/*
 * Wraps an ad banner view in a full-width RelativeLayout that carries the banner's ad options and
 * a close cross. The constructor reads every option once into final fields, which the getters only
 * return. It then centers the banner and adds, after it, an area of the same size and centering
 * that holds a small "X" TextView. Because the area is added after the banner, it sits over it.
 */
package com.obrinex.standardbannerbase;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.rxbase.Rx;
import com.obrinex.sadmanager.SadManager;
import com.obrinex.utils.Dips;

import java.util.Map;

/**
 * Holds a banner view and, over it, a cross button in its cross area, with the banner's ad data.
 * A tap on the cross reaches the SadManager listeners' standardBannerCloseButtonClicked.
 */
public class SubstrateLayout extends RelativeLayout {

    /**
     * Passed as the publisher tag with each cross click event.
     */
    private static final String TAG = "eco-standard-base-substrate";

    private final String bannerId;
    private final String type;
    private final Object adKind;
    private final Object analyticData;
    private final long bannerRefreshInterval;
    private final boolean autoRefresh;
    private final View bannerView;
    private final RelativeLayout crossButtonArea;
    private final TextView crossButton;

    /**
     * The ad options give banner_id, type, ad_kind, analytic_data, refresh_interval (seconds) and
     * auto_refresh. The banner is centered at the given pixel size, the cross in its top right corner.
     */
    public SubstrateLayout(Context activity, View bannerView, int width, int height,
                           Map<String, Object> adOptions) {
        // The Context must reach the superclass before any child view can be created or added.
        super(activity);
        // A missing key gives null. A value of another type throws ClassCastException here, so the
        // whole layout fails to build.
        bannerId = (String) adOptions.get("banner_id");
        type = (String) adOptions.get("type");
        adKind = adOptions.get("ad_kind");
        analyticData = adOptions.get("analytic_data");
        Object interval = adOptions.get("refresh_interval");
        // Any Number is accepted: Integer 30 gives 30 and Double 12.9 gives 12. A missing value or
        // a String "30" gives 0.
        bannerRefreshInterval = interval instanceof Number ? ((Number) interval).longValue() : 0;
        // Only Boolean.TRUE counts, so a missing value, null or the String "true" all give false.
        autoRefresh = Boolean.TRUE.equals(adOptions.get("auto_refresh"));
        // The height wraps its content, so the substrate is as tall as the banner and cross area
        // it holds.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        this.bannerView = bannerView;
        // Replaces whatever id the banner view had with a fresh generated one.
        bannerView.setId(View.generateViewId());
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(width, height);
        bannerParams.addRule(CENTER_HORIZONTAL);
        addView(bannerView, bannerParams);

        // Same width, height and centering rule as the banner, so the area covers the banner
        // exactly and the cross lands on the banner's corner.
        crossButtonArea = new RelativeLayout(activity);
        // Gravity pulls the single child, the cross, into the area's top right corner.
        crossButtonArea.setGravity(Gravity.TOP | Gravity.RIGHT);
        RelativeLayout.LayoutParams areaParams = new RelativeLayout.LayoutParams(width, height);
        areaParams.addRule(CENTER_HORIZONTAL);
        addView(crossButtonArea, areaParams);

        // The square side comes from ViewUtils.CROSS_SIZE_DP (24 dp) and is turned into pixels for
        // this context, so it is 48 px at a density of 2.
        int crossSize = Dips.dipsToIntPixels(ViewUtils.CROSS_SIZE_DP, activity);
        crossButton = new TextView(activity);
        crossButton.setText("X");
        crossButton.setGravity(Gravity.CENTER);
        crossButton.setTextColor(Color.WHITE);
        crossButton.setBackgroundColor(Color.DKGRAY);
        // The event carries the pair "banner_id" and this substrate's bannerId, which was assigned
        // earlier in the constructor.
        crossButton.setOnClickListener(v -> Rx.publish(SadManager.STANDARD_CROSS_CLICKED, TAG,
                "banner_id", bannerId));
        crossButtonArea.addView(crossButton, new RelativeLayout.LayoutParams(crossSize, crossSize));
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getType() {
        return type;
    }

    public Object getAdKind() {
        return adKind;
    }

    public Object getAnalyticData() {
        return analyticData;
    }

    public View getBannerView() {
        return bannerView;
    }

    public RelativeLayout getCrossButtonArea() {
        return crossButtonArea;
    }

    public View getCrossButton() {
        return crossButton;
    }

    /**
     * In seconds, as read from refresh_interval. It is 0 when that option is missing or not a
     * number.
     */
    public long getBannerRefreshInterval() {
        return bannerRefreshInterval;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }
}
