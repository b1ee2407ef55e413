/*
 * Presents standard-size banner ads. On creation it sizes the banner from the first activity,
 * builds the ad handler with that size, starts a resource load on each queue emission, and sets up
 * the event-bus streams that decide when a show request may be drawn. The opened and closed banner
 * id sets and the allowedToPresent flag are written by the bus subscribers and read by the
 * presentation pipeline. A full-screen ad turns presentation off until it closes and the app is
 * resumed. Requests that pass every check are handed to BannerPresenter on the main thread.
 */
package com.obrinex.standardbannerbase;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Pair;
import android.view.ViewGroup;

import com.obrinex.adfactory.AdFactory;
import com.obrinex.adfactory.base.IBaseEntity;
import com.obrinex.rxbase.ActivityCallback;
import com.obrinex.rxbase.Rx;
import com.obrinex.sadmanager.SadManager;
import com.obrinex.sadmanager.base.IContentItem;
import com.obrinex.sadmanager.loading.SmartAdLoader;
import com.obrinex.sadmanager.support.SAdManagerStatus;
import com.obrinex.utils.Dips;
import com.obrinex.utils.Logger;
import com.obrinex.utils.info.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class StandardBannerManager extends AdFactory {
    private static final String TAG = "eco-standard-base-manager";

    /**
     * Static, so the size computed by one instance is shared by all instances; calcBannerType sets
     * it before the handler is built.
     */
    private static int bannerWidthPixel;
    private static int bannerHeightPixel;

    /**
     * Starts true, so requests pass until a full-screen ad is shown.
     */
    private final BehaviorSubject<Boolean> allowedToPresent = BehaviorSubject.createDefault(true);

    /**
     * Set to false only for a tablet whose screen is clearly wider than a 728dp banner, where the
     * 728x90 size is kept; nothing here sets it back to true.
     */
    private boolean isStandard = true;

    protected static final String STANDARD_CLOSED = "standard_closed";

    /**
     * Holds ids closed since the last standard banner was shown; every standard item_shown event
     * clears it.
     */
    private final Set<String> closedBanners = new HashSet<>();
    private final Set<String> openedBanners = new HashSet<>();

    private final BehaviorSubject<Boolean> outerDismiss = BehaviorSubject.createDefault(false);

    public StandardBannerManager(String presentingLocation,
                                 String loadingLocation) {
        super();
        HashSet<String> types = new HashSet<String>() {{
            add("standard");
        }};
        // Because of take(1), only the first activity emission sizes the banner and creates the
        // handler; later activities never resize it.
        calcBannerType(activity)
                .take(1)
                .doOnNext(e -> StandardBannerManager.this.initAdHandler(new BannerHandler(activity, bannerWidthPixel, bannerHeightPixel, isStandard)))
                .subscribe();

        getQueue()
                .doOnNext(e -> loadResources(types,
                        SmartAdLoader.load(presentingLocation, loadingLocation)))
                .subscribe();
        showStandard();
    }


    protected boolean isStandard() {
        return isStandard;
    }

    private void showStandard() {
        // Tracks whether an activity is resumed. It starts false, so the full-screen gate can only
        // reopen after a resume event has been seen.
        BehaviorSubject<Boolean> showed = BehaviorSubject.createDefault(false);
        Observable.merge(
                ActivityCallback.onResumed.map(e -> true),
                ActivityCallback.onPaused.map(e -> false))
                .doOnNext(showed::onNext)
                .subscribe();

        // A closed banner moves from the opened set to the closed set, which lets isNotPresenting
        // accept it again.
        Rx.<Map<String, Object>>subscribe(STANDARD_CLOSED)
                .filter(map -> map.get("type").equals("standard"))
                .doOnNext(map -> closedBanners.add((String) map.get("banner_id")))
                .doOnNext(map -> openedBanners.remove(map.get("banner_id")))
                .subscribe();

        Rx.<Map<String, Object>>subscribe("item_shown")
                .filter(map -> map.get("type").equals("standard"))
                .doOnNext(map -> openedBanners.add((String) map.get("banner_id")))
                .doOnNext(map -> closedBanners.clear())
                .subscribe();

        // Full-screen ads block banner presentation until they are closed and the app is resumed
        Rx.<Map<String, Object>>subscribe("item_shown")
                .filter(map -> map.get("ad_kind").equals("interstitial")
                        || map.get("ad_kind").equals("rewarded")
                        || map.get("ad_kind").equals("offer")
                        || map.get("ad_kind").equals("launch_screen"))
                .doOnNext(map -> allowedToPresent.onNext(false))
                .switchMap(map -> Rx.<Map<String, Object>>subscribe("item_closed")
                        .filter(closed -> closed.get("ad_kind").equals("interstitial")
                                || closed.get("ad_kind").equals("rewarded")
                                || closed.get("ad_kind").equals("offer")
                                || closed.get("ad_kind").equals("launch_screen"))
                        .filter(closed -> closed.get("banner_id").equals(map.get("banner_id")))
                        .delay(map.get("ad_kind").equals("launch_screen") ? 6 : 0, TimeUnit.SECONDS)
                        .flatMap(v -> showed.filter(shown -> shown))
                        .take(1)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(map -> allowedToPresent.onNext(true))
                .subscribe();

        // combineLatest waits for the first request. It then replays the latest request whenever
        // allowedToPresent turns true again, so a request that a full-screen ad blocked is
        // presented once that ad has closed.
        Observable.combineLatest(allowedToPresent,
                Rx.<Map<String, Object>>subscribe("show_standard_with_parameters"), Pair::create)
                .filter(pair -> pair.first)
                .map(pair -> pair.second)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(map -> {
                    // Requests are dropped unless the ad manager reports the AllElemets status.
                    boolean result = SadManager.getAdStatus().equals(SAdManagerStatus.AllElemets);
                    if (!result) Logger.v(TAG(), "filtered by SAdManagerStatus");
                    return result;
                })
                .filter(map -> {
                    boolean result = isNotPresenting(map, openedBanners, closedBanners);
                    if (!result) Logger.v(TAG(), "filtered by isNotPresenting");
                    return result;
                })
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .flatMap(m -> {
                    // A request that carries a view_controller goes to the ViewGroup overload;
                    // otherwise the Context stored under "context" is used.
                    if (m.containsKey("view_controller"))
                        return BannerPresenter.getInstance().presentBanner(activity.getValue(),
                                (SubstrateLayout) m.get("content_view"),
                                (ViewGroup) m.get("view_controller"),
                                (Map<String, Object>) m.get("parameters"));
                    else
                        return BannerPresenter.getInstance().presentBanner(activity.getValue(),
                                (SubstrateLayout) m.get("content_view"),
                                (Context) m.get("context"),
                                (Map<String, Object>) m.get("parameters"));
                })
                .subscribe(v -> {

                }, e -> Logger.e(TAG, e));
    }

    // True when the banner is not currently open or has already been closed
    private boolean isNotPresenting(Map<String, Object> map,
                                    Set<String> openedBanners,
                                    Set<String> closedBanners) {
        Logger.v(TAG(), "openedBanners->" + openedBanners + ",closedBanners->" + closedBanners);
        // The banner id comes from the SubstrateLayout under content_view. For example, an id in
        // both sets (opened, then closed) passes, while an id only in openedBanners is rejected.
        return !openedBanners.contains(((SubstrateLayout) map.get("content_view")).getBannerId())
                || closedBanners.contains(((SubstrateLayout) map.get("content_view")).getBannerId());
    }

    @Override
    protected Observable<Map<String, Object>> showSubscribe(IBaseEntity banner) {
        // Clones each prepared item so that changes never touch the shared item. Only items whose
        // id matches this banner are kept, and their arguments become the show parameters.
        return Rx.<IContentItem>subscribe("prepare_standard", IContentItem.class)
                .map(IContentItem::clone)
                .filter(e -> e.id().equals(banner.getBannerId()))
                .map(IContentItem::arguments);
    }


    private Observable<Activity> calcBannerType(BehaviorSubject<Activity> activity) {
        // Starts from the 728x90 dp leaderboard size, converted to pixels for the current
        // activity.
        return activity
                .doOnNext(current -> bannerWidthPixel = Dips.dipsToIntPixels(728, current))
                .doOnNext(current -> bannerHeightPixel = Dips.dipsToIntPixels(90, current))
                .doOnNext(current -> {
                    if (DeviceInfo.isTablet(current)) {
                        boolean screenNarrowerThanBanner = DeviceInfo.getScreenWidth(current)
                                < bannerWidthPixel;

                        boolean isLandscape = DeviceInfo.getOrientation(current)
                                == Configuration.ORIENTATION_LANDSCAPE;

                        // For example, a 960px-wide screen at density 1 against a 728px banner
                        // gives a ratio of 960/728 ≈ 1.32, which is within 1.34.
                        boolean screenNearBannerWidth = ((float) DeviceInfo.getScreenWidth(current)
                                / bannerWidthPixel) <= 1.34;

                        // && binds tighter than ||. So the tablet falls back to 320x50 either when
                        // it is landscape and near the banner width, or when its screen is
                        // narrower than the banner at all. In the example above, portrait keeps
                        // 728x90 and sets isStandard to false.
                        if (screenNearBannerWidth && isLandscape || screenNarrowerThanBanner) {
                            bannerWidthPixel = Dips.dipsToIntPixels(320, current);
                            bannerHeightPixel = Dips.dipsToIntPixels(50, current);
                        } else
                            isStandard = false;
                    } else {
                        // Devices that are not tablets always get the 320x50 dp banner.
                        bannerWidthPixel = Dips.dipsToIntPixels(320, current);
                        bannerHeightPixel = Dips.dipsToIntPixels(50, current);
                    }
                });
    }

    /**
     * Supplies the log tag used by the TAG() calls in this class.
     */
    @Override
    protected String TAG() {
        return TAG;
    }
}
