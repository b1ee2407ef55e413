/*
 * Turns a standard banner unit into a ready view in two calls that must run in this order.
 * setOptions builds the option map and stores it in adOptions; generateAdContent then decodes the
 * creative file into an ImageView on the main thread, wraps it in a SubstrateLayout of the
 * constructor's pixel size, and publishes STANDARD_READY through Rx with the banner id, the view
 * and the unit's parameters.
 */
package com.obrinex.standardbannerbase;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.obrinex.adfactory.AdHandler;
import com.obrinex.adfactory.base.IBaseEntity;
import com.obrinex.adfactory.options.AdOptionsCluster;
import com.obrinex.rxbase.Rx;
import com.obrinex.sadmanager.SadManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a standard banner at the size the manager chose (320x50 or the 728x90 leaderboard) and
 * hands it to the SadManager listeners' standardBannerIsReadyToShow, with its show parameters.
 */
public class BannerHandler extends AdHandler {

    private static final String TAG = "eco-standard-base-handler";

    /**
     * Fixed for this handler's lifetime and passed unchanged to each SubstrateLayout.
     */
    private final int bannerWidthPixel;
    private final int bannerHeightPixel;
    /**
     * Shared by the two overrides: written by setOptions and read by the generateAdContent call
     * that follows.
     */
    private Map<String, Object> adOptions;

    public BannerHandler(BehaviorSubject<Activity> activity, int bannerWidthPixel,
                         int bannerHeightPixel, boolean isStandard) {
        super(activity);
        this.bannerWidthPixel = bannerWidthPixel;
        this.bannerHeightPixel = bannerHeightPixel;
    }

    /**
     * The unit's options (refresh_interval, auto_refresh, and the view_options and cross_options
     * handed on as the show parameters) plus its creative, banner_id and type, the ad kind and the
     * analytic data.
     */
    @Override
    protected Observable<Map<String, Object>> setOptions(IBaseEntity entity, Map<String, Object> startOptions,
                                                         String behaviour) {
        Object unitOptions = startOptions.get("options");
        // A missing or non-Map options entry gives an empty map. The map under "parameters" is the
        // unit's own, while options is a copy with the same top-level keys, so {refresh_interval:
        // 30} yields both options.refresh_interval = 30 and options.parameters =
        // {refresh_interval: 30}.
        Map<String, Object> parameters = unitOptions instanceof Map
                ? (Map<String, Object>) unitOptions : new HashMap<>();
        Map<String, Object> options = new HashMap<>(parameters);
        options.put("parameters", parameters);
        // These keys are put after the copy, so they replace any same-named keys from the unit's
        // options.
        options.put("creative", startOptions.get("creative"));
        options.put("banner_id", entity.getBannerId());
        options.put("type", "standard");
        options.put("ad_kind", "banner");
        Map<String, String> analyticData = new HashMap<>();
        analyticData.put("smartads_behaviour", behaviour);
        options.put("analytic_data", analyticData);
        adOptions = options;
        return Observable.just(options);
    }

    @Override
    protected Observable<AdOptionsCluster> generateAdContent(AdOptionsCluster optionsCluster) {
        // Read once here, so this banner keeps the options of the setOptions call before it, even
        // if another setOptions runs before the main thread reaches doOnNext.
        Map<String, Object> options = adOptions;
        return Observable.just(optionsCluster)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(cluster -> {
                    // Views must be built on the main thread, hence the observeOn above; the
                    // latest Activity held by the subject is their context.
                    Activity context = activity.getValue();
                    ImageView bannerView = new ImageView(context);
                    // FIT_XY stretches the bitmap to the view's bounds without keeping its aspect
                    // ratio.
                    bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
                    bannerView.setImageBitmap(BitmapFactory.decodeFile((String) options.get("creative")));
                    SubstrateLayout substrateLayout = new SubstrateLayout(context, bannerView,
                            bannerWidthPixel, bannerHeightPixel, options);
                    // The arguments after TAG are key and value pairs.
                    Rx.publish(SadManager.STANDARD_READY, TAG, "banner_id", substrateLayout.getBannerId(),
                            "content_view", substrateLayout, "parameters", options.get("parameters"));
                });
    }
}
