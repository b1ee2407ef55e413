/*
 * Shows a launch-screen popup and decides when to close it, using RxJava streams tied to ad
 * loading and the activity lifecycle. The constructor waits for the first launch_screen load, then
 * subscribeEventShowLaunchScreen waits for the options that showLaunch publishes, builds and shows
 * the popup, and emits into launchScreenShowEvent. The static block wires chains that react to
 * that event: publishing item_shown, picking a close reason and publishing item_closed, then
 * dismissing the popup and restoring fullscreen. All state is static, and showLaunch sets
 * launchScreenPopup before it emits options, so the popup exists before getPopUp dereferences it.
 */
package com.obrinex.launchscreen;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.obrinex.adfactory.AdFactory;
import com.obrinex.adfactory.base.IBaseEntity;
import com.obrinex.adfactory.options.AdOptionsCluster;
import com.obrinex.adfactory.options.parser.AdOptionsParser;
import com.obrinex.launchscreen.options.LSOptionsCluster;
import com.obrinex.launchscreen.options.parser.LSOptionsParser;
import com.obrinex.launchscreen.ui.CustomLayout;
import com.obrinex.launchscreen.ui.LaunchScreenPopup;
import com.obrinex.launchscreen.ui.LaunchScreenPopupImpl;
import com.obrinex.rxbase.ActivityCallback;
import com.obrinex.rxbase.Rx;
import com.obrinex.sadmanager.SadManager;
import com.obrinex.sadmanager.config.ConfigManager;
import com.obrinex.sadmanager.loading.SmartAdLoader;
import com.obrinex.sadmanager.smartadsbehavior.bannerSpace.BannerSpaceEvent;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observables.GroupedObservable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class LaunchScreenManager extends AdFactory {
  private static final String TAG = "eco-launchScreen-manager";
  protected static final String SDK = "launch_screen";

  /**
   * Shared close signal for lsFinish, setMaxProgressOnTimerInterrupt and showLaunch: only
   * item_closed events whose type equals SDK pass.
   */
  private static final Observable<Map<String, Object>> lsClosed = Rx.subscribe("item_closed").filter(
      s -> s.get("type").equals(SDK));

  /**
   * A BehaviorSubject, so a subscriber that arrives after showLaunch still receives the latest
   * options.
   */
  private static final BehaviorSubject<LSOptionsCluster> showOptions = BehaviorSubject.create();
  /**
   * Emits "popup" once the popup is shown, and replays it to later subscribers such as skipUntil
   * in closeLaunchScreenAfterMaxDuration.
   */
  private static final BehaviorSubject<String> launchScreenShowEvent = BehaviorSubject.create();
  /**
   * A ReplaySubject, so a zip created after a pause and resume still sees a true value emitted
   * earlier.
   */
  private static final ReplaySubject<Boolean> configInterruption = ReplaySubject.create();
  /**
   * Second from which the progress timer resumes; intervalHandler advances it to the last tick
   * plus one.
   */
  private static final BehaviorSubject<Long> startingFromBehaviorSubject =
      BehaviorSubject.createDefault(0L);
  /**
   * Count of one-second ticks before the timer closes the popup; replaced by the options' max
   * duration before the popup is shown.
   */
  private static int duration = 10;
  private static LaunchScreenPopup launchScreenPopup = null;
  /**
   * Holds the activity whose FLAG_FULLSCREEN was set at show time, so lsFinish can add the flag
   * back.
   */
  private static final BehaviorSubject<Activity> fullscreenActivity = BehaviorSubject.create();
  private static Map<String, String> analyticData;
  private static String bannerId;
  private static final LaunchScreenSAdManagerListenerImpl lsSAdManagerListener =
      new LaunchScreenSAdManagerListenerImpl();
  private static LaunchScreenOfferHandler launchScreenOfferHandler;

  public LaunchScreenManager() {
    super();

    // take(1) makes only the first load subscribe the show handler.
    SmartAdLoader.load(SDK, SDK).take(1)
        .doOnNext(s -> Logger.d(TAG, "loaded:launch"))
        .doOnNext(this::subscribeEventShowLaunchScreen)
        .subscribe(s -> {}, e -> Logger.e(TAG, e));

    Set<String> types = new HashSet<String>() {
      {
        add(SDK);
      }
    };

    initAdHandler(new LaunchScreenHandler(activity));

    loadResources(types, SmartAdLoader.load(SDK, SDK));
  }

  static {
    // The analytic data and listener are set from the first smart-ads behavior value only.
    getSmartAdsBehavior().take(1)
        .doOnNext(v -> {
          analyticData = getAnalyticData(v.getVersion());
          SadManager.addSAdManagerListener(lsSAdManagerListener);
        })
        .subscribe(e -> Logger.v(TAG, "subscribe sadmanagerlistener"));

    // All these chains subscribe at class load, before any show event can occur.
    lsShow();
    lsClose();
    lsNoEventCondition();
    lsFinish();
    setMaxProgressOnTimerInterrupt();
  }

  private static void lsShow() {
    // take(1) makes item_shown publish once per process, even if the subject emits again.
    launchScreenShowEvent
        .take(1)
        .doOnNext(finished -> Rx.publish(
            "item_shown", SDK,
            "banner_id", bannerId, "type", SDK, "ad_kind", SDK, "analytic_data", analyticData))
        .subscribe();
  }

  private static Map<String, String> getAnalyticData(String behaviour) {

    Map<String, String> analyticData = new HashMap<>();

    analyticData.put("smartads_behaviour", behaviour);

    return analyticData;

  }

  private static void lsClose() {

    // Both chains below react to the first show.
    // configInterruption is set by the first item of the next flow or by a config update error,
    // whichever comes first.
    launchScreenShowEvent
        .take(1)
        .flatMap(closeEvent -> Observable.merge(
            getFlow()
                .doOnNext(v -> Logger.v(TAG, "configInterruption_flow"))
                .skip(1) // for delay  by 1 value to actual use new flow
                .flatMap(
                    flow -> flow.getFlowItem(0).doOnNext(v -> Logger.v(TAG, "configInterruption_first_item"))
                ),
            getConfigManager()
                .flatMap(ConfigManager::errorUpdateConfig)
                .doOnNext(v -> Logger.v(TAG, "configInterruption_no_update"))
        ))
        .take(1)
        .doOnNext(success -> configInterruption.onNext(true))
        .subscribe(
            success -> Logger.v(TAG, "configInterruption_success"),
            err -> Logger.e(TAG, "configInterruption_error", err),
            () -> Logger.v(TAG, "configInterruption_complete")
        );

    // Three close reasons race, and take(1) publishes item_closed only once. For example, if the
    // config finishes before any pause, the first zip fires. If the app pauses first, that branch
    // ends and the second fires on the next resume once configInterruption holds true. Otherwise
    // the timer branch fires after duration ticks.
    Observable.merge(
            // Close when configuration ended before we go background
            Observable.zip(
                    launchScreenShowEvent,
                    configInterruption, (a, b) -> a)
                .takeUntil(ActivityCallback.onPaused),
            // Close when we go background to foreground, but configuration ended
            launchScreenShowEvent
                .switchMap(v -> ActivityCallback.onPaused)
                .switchMap(activity ->
                    Observable.zip(ActivityCallback.onResumed, configInterruption,
                        (resumedActivity, b) -> resumedActivity)
                ),
            // Close when launch screen time ends
            closeLaunchScreenAfterMaxDuration()
                .doOnNext(tick -> Rx.publish("ready_smart_ad_status_changed", TAG))
                .doOnNext(
                    tick -> Logger.v(TAG, "sendReadyToShowEventName after timer expires "))
        )
        .take(1)
        .doOnNext(finished -> Rx.publish(
            "item_closed", SDK,
            "banner_id", bannerId, "type", SDK, "ad_kind", SDK, "analytic_data", analyticData))
        .subscribe();
  }

  private static void lsNoEventCondition() {
    // groupBy then getKey yields each distinct event key once per banner-space value. If the
    // present launch-screen event name is absent, the listener is removed.
    getBs().flatMap(z -> Observable
        .fromIterable(z.getBannerSpaceEventList())
        .groupBy(BannerSpaceEvent::getEventKey)
        .map(GroupedObservable::getKey)
        .toList()
        .toObservable()
    )
        .filter(x -> !x.contains(lsSAdManagerListener.getPresentLaunchScreenEventName()))
        .doOnNext(v -> removeSAdManagerListener(lsSAdManagerListener))
        .subscribe(x -> Logger.d(TAG, "No launchscreen event found in current config"));
  }


  private static void lsFinish() {

    // After the close, the first offer event name is logged as an inner analytic event. This needs
    // launchScreenOfferHandler set by showLaunch.
    lsClosed.flatMap(
        state -> launchScreenOfferHandler.getLaunchScreenOfferEvent()
    ).take(1).doOnNext(eventName -> Rx.publish(
        "analytic_inner_log_event",
        TAG,
        "event_name",
        eventName
    )).subscribe(event -> Logger.v(TAG, "event_sent"));

    // After the close, the popup stays until 4 seconds pass or an item_shown of a type other than
    // "standard" arrives, whichever comes first. The UI work then runs on the main thread.
    lsClosed.flatMap(

        end -> Observable.merge(
            Observable.timer(4, TimeUnit.SECONDS)
                .doOnNext(f -> Logger.v(TAG, "lsClosed popup_closed with end timer")),
            Rx.subscribe("item_shown")
                .doOnNext(f -> Logger.v(TAG, "lsClosed popup_closed with ITEM_SHOWN " + f.get("type")))
                .filter(f -> !f.get("type").equals("standard")))

    )
        .take(1)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(finished -> dismissPopUp())
        .doOnNext(finished -> removeLsOfferHandler())
        .filter(finished -> fullscreenActivity.hasValue())
        .doOnNext(
            finished -> fullscreenActivity.getValue().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN))
        .subscribe(finished -> Logger.v(TAG, "popup_closed"), e -> Logger.e(TAG, e));


  }

  private static void removeLsOfferHandler() {
    // Unregisters the handler's listener before dropping the reference, so the SadManager keeps no
    // listener for a discarded handler.
    SadManager.removeSAdManagerListener(launchScreenOfferHandler.getLaunchscrenContentSAdManagerListener());
    launchScreenOfferHandler = null;
  }

  private static void dismissPopUp() {
    if (launchScreenPopup != null) {
      launchScreenPopup.dismissPopUp();
    }
  }

  /**
   * The timer starts on the first show and restarts on every resume after it. withLatestFrom
   * supplies the saved start second, and switchMap drops the old interval. Example with duration
   * 10: ticks 0 to 3 run, then a pause stores 4. After the resume, intervalHandler(4) emits 4 to
   * 10, and 10 passes skipWhile seven seconds later.
   */
  private static Observable<Long> closeLaunchScreenAfterMaxDuration() {
    // Logs each saved start value; this subscription has no other effect.
    startingFromBehaviorSubject
        .doOnNext(d -> Logger.v(TAG, "startingFromBehaviorSubject : " + d))
        .subscribe();


    return Observable.merge(
            launchScreenShowEvent.take(1),
            ActivityCallback.onResumed.skipUntil(launchScreenShowEvent)
        )
        .withLatestFrom(startingFromBehaviorSubject, (activity, time) -> time)
        .switchMap(LaunchScreenManager::intervalHandler)
        .skipWhile(x -> x < duration)
        .doOnNext(x -> Logger.v(TAG, "time > duration"))
        .take(1)
        .doOnError(e -> Logger.e(TAG, "popupMaxTimer_error", e))
        .doOnNext(x -> Logger.v(TAG, "popupMaxTimer_finished"));
  }

  private static void setMaxProgressOnTimerInterrupt() {

    // Once the shown popup is closed for any reason, its progress view is updated on the main
    // thread.
    launchScreenShowEvent
        .switchMap(f -> lsClosed)
        .take(1)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(f -> launchScreenPopup.updateProgressView())
        .subscribe(f -> {}, e -> Logger.e(TAG, e));

  }

  /**
   * The cast needs an LSOptionsCluster. The popup receives the close and interruption streams for
   * use on configuration changes. Emitting the options last lets subscribeEventShowLaunchScreen go
   * on only after the popup and offer handler exist.
   */
  public static void showLaunch(AdOptionsCluster optionsCluster) {
    Logger.v(TAG, "launchscrenn will be shown");
    LSOptionsCluster lsOptionsCluster = (LSOptionsCluster) optionsCluster;
    launchScreenPopup = new LaunchScreenPopupImpl(activity, lsOptionsCluster);

    launchScreenPopup.rerunPopUpOnConfigurationChange(
        Observable.merge(lsClosed, configInterruption));

    launchScreenOfferHandler = new LaunchScreenOfferHandler(lsOptionsCluster);
    SadManager.addSAdManagerListener(launchScreenOfferHandler.getLaunchscrenContentSAdManagerListener());

    showOptions.onNext(lsOptionsCluster);

  }

  /**
   * bannerId is stored for the item_shown and item_closed payloads. duration is set before the
   * show event, so the timer uses the configured length.
   */
  private void subscribeEventShowLaunchScreen(Map<String, Object> data) {

    bannerId = (String) data.get("banner_id");

    // The show event is emitted only if showPopup returns true, so a popup that fails to show
    // starts no timer and no close chains.
    showOptions.take(1)
        .doOnNext(options -> duration = options.getMaxDurationTime())
        .observeOn(AndroidSchedulers.mainThread())
        .map(v -> getPopUp())
        .filter(v -> showPopup())
        .doOnNext(v -> launchScreenShowEvent.onNext("popup"))
        .subscribe(v -> Logger.d(TAG, "show launch"), e -> Logger.e(TAG, e));
  }

  private PopupWindow getPopUp() {
    return launchScreenPopup.createPopUp();
  }


  private boolean showPopup() {
    // Read from the current activity before showing, because lsFinish later adds this flag back.
    int flags = activity.getValue().getWindow().getAttributes().flags;
    if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
      // Remember the fullscreen activity so the flag is restored once the popup closes
      fullscreenActivity.onNext(activity.getValue());
    }

    return launchScreenPopup.showPopup();
  }

  /**
   * Emits t, t+1 and onward each second and pushes each value to the popup's progress. It stops on
   * pause. The next start is recorded after takeUntil, so it only covers ticks that were emitted.
   */
  private static Observable<Long> intervalHandler(long t) {
    return Observable.interval(1, TimeUnit.SECONDS)
        .map(time -> time + t)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(time -> launchScreenPopup.onProgressChanged(time))
        .takeUntil(ActivityCallback.onPaused.doOnNext(z -> Logger.d(TAG, "interval onPaused")))
        .doOnNext(z -> startingFromBehaviorSubject.onNext(z + 1))
        .doOnNext(time -> Logger.d(TAG, "launchscreen: " + time));
  }

  /**
   * Needs launchScreenPopup, which showLaunch creates.
   */
  public static void setCustomFragment(CustomLayout customFragment) {
    launchScreenPopup.setCustomFragment(customFragment);
  }

  @Override
  protected IBaseEntity getEntity(Map<String, Object> map) {
    return new LaunchScreenEntity(map);
  }

  @Override protected AdOptionsParser getParser() {
    return new LSOptionsParser(activity.getValue());
  }

  @Override protected AdOptionsCluster getOptionsCluster() {
    return new LSOptionsCluster();
  }

  /**
   * Launch-screen flow items declare no resources to load.
   */
  @Override protected List<String> getResourceNames(Map.Entry<String, Map<String, Object>> flowItem) {
    return new ArrayList<>();
  }

  /**
   * Reports the launch_screen engine identifier shared with SDK.
   */
  @Override protected String getEngine() {
    return SDK;
  }
}
