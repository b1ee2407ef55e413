/*
 * Shows a banner layout either inside a caller's ViewGroup or in a shared PopupWindow, and closes
 * it when its activity stops, a refresh timer fires, a dismiss event arrives or a matching failure
 * event arrives. Each presentBanner call first fires innerDismiss to close the previous banner,
 * then pushes the new layout into substrateLayout, where the constructor pipeline starts a stopper
 * and a resumer for it. outerDismiss holds the latest prepare/dismiss state and cancels
 * presentations still waiting to attach. Placement of the banner and its cross button comes from
 * the "view_options" and "cross_options" maps.
 */
package com.obrinex.standardbannerbase;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.obrinex.rxbase.ActivityCallback;
import com.obrinex.rxbase.Rx;
import com.obrinex.rxbase.Wrapper;
import com.obrinex.utils.Logger;
import com.obrinex.utils.Views;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BannerPresenter {

    private static final String TAG = "eco-standard-base-presenter";

    /**
     * Created lazily by getInstance; every presentation shares this one popup and these subjects
     * through it.
     */
    private static BannerPresenter instance;



    /**
     * Passed to closeBanner as reloadRequired to choose whether a "reload_standard" event follows
     * the close.
     */
    private static final boolean SHOULD_NOT_RELOAD = false;
    private static final boolean SHOULD_RELOAD = true;
    /**
     * Indices into RelativeLayout rule arrays that areViewsInSamePosition compares.
     */
    private static final List<Integer> PARENT_EDGE_RULES = new ArrayList<Integer>() {{
        add(RelativeLayout.ALIGN_PARENT_LEFT);
        add(RelativeLayout.ALIGN_PARENT_RIGHT);
    }};


    public static BannerPresenter getInstance() {

        if (instance == null) {
            instance = new BannerPresenter();
        }

        return instance;
    }

    /**
     * Every layout pushed here gets its own stopper and resumer in the constructor pipeline.
     */
    private PublishSubject<SubstrateLayout> substrateLayout = PublishSubject.create();
    /**
     * Shared by all popup presentations; closeBanner clears and dismisses it on every close, even
     * for banners shown in a ViewGroup.
     */
    private final PopupWindow popupWindow = new PopupWindow();
    /**
     * A BehaviorSubject replays its latest value, so a presentation subscribing after a dismiss
     * and before the next prepare sees true at once and is dropped by takeUntil.
     */
    private final BehaviorSubject<Boolean> outerDismiss = BehaviorSubject.createDefault(false);
    /**
     * A PublishSubject reaches only current subscribers, so the signal from presentBanner is heard
     * by the previous banner's stopper and not by the stopper of the layout being presented.
     */
    private final PublishSubject<Boolean> innerDismiss = PublishSubject.create();

    private BannerPresenter() {

        // Pairs each new layout with a fresh abort subject shared by its stopper and resumer;
        // switchMap disposes the previous resumer as soon as a newer layout arrives.
        substrateLayout.observeOn(AndroidSchedulers.mainThread())
                .map(itemLayout -> Pair.create(itemLayout, PublishSubject.<Boolean>create()))
                .doOnNext(pair -> stopper(pair.first, pair.second))
                .switchMap(pair -> resumer(pair.first, pair.second))
                .subscribe();

        // A "prepare_standard" event sets outerDismiss to false at once, while "dismiss_standard"
        // sets it to true after 50 ms on the computation thread.
        Observable.merge(Rx.subscribe("prepare_standard")
                        .doOnNext(m -> Logger.v(TAG, "outerDismiss->false"))
                        .map(r -> false),
                Rx.subscribeOnComputation("dismiss_standard")
                        .delay(50, TimeUnit.MILLISECONDS)
                        .doOnNext(m -> Logger.v(TAG, "outerDismiss->true"))
                        .map(r -> true))
                .doOnNext(dismiss -> outerDismiss.onNext(dismiss))
                .subscribe();

    }


    /**
     * Validates on the computation thread, waits 100 ms, stops if outerDismiss is true by then,
     * and then, on the main thread, applies the options and moves the layout into viewController.
     * It emits true once on success and completes empty when validation fails.
     */
    Observable<Boolean> presentBanner(Activity activity, SubstrateLayout substrateLayout, ViewGroup viewController, Map<String, Object> options) {

        return Observable.just(true)
                .observeOn(Schedulers.computation())
                .map(success -> {
                    // For example, a container inflated with an application context fails here,
                    // and nothing is shown or published.
                    if (!(activity.equals(viewController.getContext()))) {
                        Logger.e(TAG, "View Controller context is not a context of the current activity");
                        return false;
                    }
                    // The parameter is already typed as SubstrateLayout, so this check fails only
                    // for null.
                    if (!(substrateLayout instanceof SubstrateLayout)) {
                        Logger.e(TAG, "Content View is not valid");
                        return false;
                    }
                    // Fired before the new layout is published, so its own stopper is not yet
                    // subscribed to hear it.
                    innerDismiss.onNext(true);
                    this.substrateLayout.onNext(substrateLayout);
                    Rx.publish("item_shown", TAG,
                            "banner_id", substrateLayout.getBannerId(),
                            "type", substrateLayout.getType(),
                            "ad_kind", substrateLayout.getAdKind(),
                            "analytic_data", substrateLayout.getAnalyticData());
                    return true;
                })
                .filter(success -> success)
                .delay(100, TimeUnit.MILLISECONDS)
                .takeUntil(outerDismiss.filter(dismiss -> dismiss))
                .observeOn(AndroidSchedulers.mainThread())
                .map(show -> {
                    applyParams(activity, substrateLayout, options);
                    // ViewGroup.addView throws if the child already has a parent, so the layout is
                    // detached from any earlier container first.
                    Views.removeFromParent(substrateLayout);
                    viewController.addView(substrateLayout);
                    return true;
                });
    }

    /**
     * Popup variant: viewController must be the activity itself, because it is cast to Activity
     * when the popup is shown. The same 100 ms delay and outerDismiss cancellation apply as in the
     * ViewGroup variant.
     */
    Observable<Boolean> presentBanner(Activity activity, SubstrateLayout substrateLayout, Context viewController, Map<String, Object> options) {

        return Observable.just(true)
                .observeOn(Schedulers.computation())
                .map(success -> {
                    if (!(activity.equals(viewController))) {
                        Logger.e(TAG, "View Controller context is not a context of the current activity");
                        return false;
                    }
                    if (!(substrateLayout instanceof SubstrateLayout)) {
                        Logger.e(TAG, "Content View is not valid");
                        return false;
                    }
                    innerDismiss.onNext(true);

                    Logger.e(TAG, "popupWindow.setContentView(substrateLayout)");
                    this.substrateLayout.onNext(substrateLayout);
                    Rx.publish("item_shown", TAG,
                            "banner_id", substrateLayout.getBannerId(),
                            "type", substrateLayout.getType(),
                            "ad_kind", substrateLayout.getAdKind(),
                            "analytic_data", substrateLayout.getAnalyticData());
                    return true;
                })
                .filter(success -> success)
                .delay(100, TimeUnit.MILLISECONDS)
                .takeUntil(outerDismiss.filter(dismiss -> dismiss))
                .observeOn(AndroidSchedulers.mainThread())
                .map(show -> {
                    // Set before applyParams so that applyPopupParams can read the content view's
                    // system UI flags.
                    popupWindow.setContentView(substrateLayout);
                    applyParams(viewController, substrateLayout, options);
                    Views.removeFromParent(substrateLayout);
                    // The popup takes its size from the layout params that applyViewOptions has
                    // just set.
                    int width = substrateLayout.getLayoutParams().width;
                    int height = substrateLayout.getLayoutParams().height;
                    popupWindow.setWidth(width);
                    popupWindow.setHeight(height);
                    // The popup is shown only when options contain "view_options"; otherwise
                    // applyPopupParams returns before showAtLocation.
                    applyPopupParams((Activity) viewController, options);
                    return true;
                });
    }


    /**
     * Combines the horizontal and vertical gravity parsed from "position" and copies the decor
     * view's system UI flags onto the content, so the popup keeps the activity's system bar state.
     * It is placed with offset 0,0 relative to the root view.
     */
    private void applyPopupParams(Activity activity,
                                  Map<String, Object> options) {
        if (!options.containsKey("view_options")) {
            return;
        }
        Map<String, Object> viewOptions = (Map) options.get("view_options");
        String position = (String) viewOptions.get("position");
        int horizontalPosition = ViewUtils.parseHorizontalGravity(position);
        int verticalPosition = ViewUtils.parseVerticalGravity(position);
        popupWindow.getContentView().setSystemUiVisibility(
                activity.getWindow().getDecorView().getSystemUiVisibility());
        popupWindow.showAtLocation(activity.getWindow().getDecorView().getRootView(), verticalPosition | horizontalPosition, 0, 0);
    }

    /**
     * The order matters: cross and view options change the layout rules first, and only then are
     * the rules read back to decide whether the cross fits. Both the cross and banner views must
     * carry RelativeLayout.LayoutParams for the casts to succeed.
     */
    private void applyParams(Context activity,
                             SubstrateLayout substrateLayout,
                             Map<String, Object> options) {

        View bannerView = substrateLayout.getBannerView();
        RelativeLayout crossButtonArea = substrateLayout.getCrossButtonArea();
        View crossButton = substrateLayout.getCrossButton();
        applyCrossOptions(crossButton, crossButtonArea, bannerView, options, substrateLayout);
        applyViewOptions(substrateLayout, bannerView, crossButtonArea, options);
        int[] crossLayoutRules = ((RelativeLayout.LayoutParams) crossButton.getLayoutParams())
                .getRules();
        int[] viewLayoutRules = ((RelativeLayout.LayoutParams) bannerView.getLayoutParams())
                .getRules();
        ViewUtils.setCrossInvisibleIfNotFits(activity,
                crossButton,
                crossButtonArea.getLayoutParams().width,
                areViewsInSamePosition(crossLayoutRules, viewLayoutRules));
    }

    /**
     * Merges four close triggers, and take(1) makes sure the banner is closed once, by whichever
     * fires first. The timer, event and error paths also fire abortCondition, which ends the
     * resumer; the stop path does not, so a later resume of the same activity class can still
     * request a reload.
     */
    private synchronized void stopper(SubstrateLayout substrateLayout,
                                      PublishSubject<Boolean> abortCondition) {

        Logger.d(TAG, "new stopper");


        // This subscription only logs aborts; the resumer holds the subscription that acts on
        // them.
        abortCondition
                .doOnNext(aborted -> Logger.d(TAG, "abortCondition"))
                .subscribe();

        // The timer path applies only to type "standard" with auto refresh off and a positive
        // interval; with an interval of 30 the banner closes after 30 seconds and a reload is
        // requested.
        Observable.mergeArray(
                //Closed by activity stop
                ActivityCallback.onStop
                        .filter(activity -> activity.equals(substrateLayout.getContext()))
                        .doOnNext(r -> Logger.d(TAG, "item closed by stop"))
                        .map(r -> SHOULD_NOT_RELOAD),
                //Closed by refresh timer
                Observable.just(substrateLayout.getBannerRefreshInterval())
                        .filter(it -> substrateLayout.getType().equals("standard"))
                        .filter(it -> !substrateLayout.isAutoRefresh())
                        .filter(it -> it > 0)
                        .switchMap(interval -> Observable.timer(interval, TimeUnit.SECONDS))
                        .doOnNext(r -> Logger.d(TAG, "item closed by timer"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(r -> abortCondition.onNext(true))
                        .map(k -> SHOULD_RELOAD),
                //Closed by event
                Observable.merge(
                        outerDismiss.filter(r -> r), innerDismiss)
                        .doOnNext(r -> Logger.d(TAG, "item closed by event"))
                        .doOnNext(r -> abortCondition.onNext(true))
                        .map(r -> SHOULD_NOT_RELOAD),
                //Closed by error
                Rx.subscribe("item_failed")
                        .filter(map -> substrateLayout.getBannerId().equals(map.get("banner_id")))
                        .doOnNext(r -> Logger.d(TAG, "item closed by error"))
                        .doOnNext(r -> abortCondition.onNext(true))
                        .map(r -> SHOULD_RELOAD))
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(r -> closeBanner(substrateLayout, r))
                .subscribe(r -> {
                            Logger.d(TAG, "stopper task has been completed");
                        },
                        e -> Wrapper.ecoErrorSend(TAG, e));
    }

    /**
     * Records every resumed activity and passes those whose canonical class name matches that of
     * the layout's context, publishing "reload_standard" for each. It runs until abortCondition
     * fires or switchMap drops it for a newer layout. For example, a banner closed because its
     * activity stopped gets a reload request when an activity of that class resumes.
     */
    private synchronized Observable<Activity> resumer(SubstrateLayout substrateLayout,
                                                      PublishSubject<Boolean> abortCondition) {

        // A BehaviorSubject replays the latest resume, so a resume that arrives before switchMap
        // subscribes is not lost.
        BehaviorSubject<Activity> lastResumed = BehaviorSubject.create();

        Disposable watcher = ActivityCallback.onResumed
                .doOnNext(activity -> lastResumed.onNext(activity))
                .subscribe(a -> {
                        },
                        e -> Wrapper.ecoErrorSend(TAG, e));

        return lastResumed.filter(activity -> activity.getClass().getCanonicalName()
                .equals(substrateLayout.getContext().getClass().getCanonicalName()))
                .doOnNext(r -> Logger.d(TAG, "lastResumed same"))
                .doOnNext(activity -> Logger.d(TAG, "item resumed"))
                .filter(activity -> activity.getClass().getCanonicalName()
                        .equals(substrateLayout.getContext().getClass().getCanonicalName()))
                .doOnNext(r -> Rx.publish("reload_standard", TAG,
                        "banner_id", substrateLayout.getBannerId()))
                .takeUntil(abortCondition)
                // The resume watcher ends with the layout: on abort, or when a newer layout
                // replaces it.
                .doFinally(watcher::dispose);
    }

    /**
     * Handles both display modes at once: it detaches the layout from any parent and clears the
     * popup. It publishes "standard_closed" before any reload request.
     */
    private void closeBanner(SubstrateLayout substrateLayout,
                             Boolean reloadRequired) {
        Logger.d(TAG, "closeBanner");
        Views.removeFromParent(substrateLayout);
        popupWindow.setContentView(null);
        popupWindow.dismiss();
        Logger.d(TAG, "close popupWindow");
        Rx.publish("standard_closed", TAG,
                "banner_id", substrateLayout.getBannerId(),
                "type", substrateLayout.getType(),
                "ad_kind", substrateLayout.getAdKind(),
                "analytic_data", substrateLayout.getAnalyticData());
        if (reloadRequired) {
            Rx.publish("reload_standard", TAG,
                    "banner_id", substrateLayout.getBannerId());
        }
    }

    /**
     * Returns true when both rule arrays set ALIGN_PARENT_LEFT to RelativeLayout.TRUE, or both set
     * ALIGN_PARENT_RIGHT to it; for example, a cross and a banner both aligned to the right edge
     * give true.
     */
    private boolean areViewsInSamePosition(int[] crossLayoutRules, int[] viewLayoutRules) {
        for (int index : PARENT_EDGE_RULES) {
            if (crossLayoutRules[index] == viewLayoutRules[index]
                    && crossLayoutRules[index] == RelativeLayout.TRUE) {
                return true;
            }
        }
        return false;
    }

    /**
     * "position" and "is_active" are both optional; an "is_active" of 1 marks the cross active,
     * and any other integer is treated as inactive. A missing "default_close_button_position"
     * counts as true.
     */
    private void applyCrossOptions(View crossButton,
                                   RelativeLayout crossButtonArea,
                                   View bannerView,
                                   Map<String, Object> options,
                                   RelativeLayout substrateLayout) {
        if (!options.containsKey("cross_options")) {
            return;
        }

        Map<String, Object> crossOptions = (Map) options.get("cross_options");

        if (crossOptions.containsKey("position")) {

            String crossPosValue = (String) crossOptions.get("position");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) crossButton.getLayoutParams();
            layoutParams = ViewUtils.applyCrossPosition(layoutParams,
                    ViewUtils.parseCrossHorizontalPosition(crossPosValue),
                    ViewUtils.parseCrossVerticalPosition(crossPosValue));
            crossButton.setLayoutParams(layoutParams);
        }

        if (crossOptions.containsKey("is_active")) {

            int visibility = (int) crossOptions.get("is_active");
            int visibilityParam = ViewUtils.applyCrossIsActive(visibility == 1);
            crossButton.setVisibility(visibilityParam);
        }
        // Runs whenever "cross_options" is present, even when it has neither of the keys above.
        ViewUtils.applyCrossDefaultPosition(crossButtonArea,
                bannerView,
                !crossOptions.containsKey("default_close_button_position")
                        || (boolean) crossOptions.get("default_close_button_position"),
                substrateLayout, crossButton);
    }

    /**
     * The same horizontal and vertical position parsed from "position" is applied to the outer
     * layout and to the banner. The cross area is then placed from the banner's updated params, so
     * the banner has to be set first.
     */
    private void applyViewOptions(RelativeLayout substrateLayout,
                                  View bannerView,
                                  RelativeLayout crossButtonArea,
                                  Map<String, Object> options) {
        if (!options.containsKey("view_options")) {
            return;
        }

        Map<String, Object> viewOptions = (Map) options.get("view_options");

        String itemPositionValue = (String) viewOptions.get("position");
        int horizontalPosition = ViewUtils.parseViewHorizontalPosition(itemPositionValue);
        int verticalPosition = ViewUtils.parseViewVerticalPosition(itemPositionValue);

        substrateLayout.setLayoutParams(ViewUtils.applyViewPositionParams(horizontalPosition,
                verticalPosition,
                substrateLayout.getLayoutParams()));

        bannerView.setLayoutParams(ViewUtils.applyViewPositionParams(horizontalPosition,
                verticalPosition,
                bannerView.getLayoutParams()));

        // Reads the banner params that were just replaced, so the cross area follows the new
        // banner position.
        crossButtonArea.setLayoutParams(ViewUtils.applyViewCrossParams(
                horizontalPosition,
                verticalPosition,
                (RelativeLayout.LayoutParams) bannerView.getLayoutParams(),
                (RelativeLayout.LayoutParams)crossButtonArea.getLayoutParams()));
    }
}
