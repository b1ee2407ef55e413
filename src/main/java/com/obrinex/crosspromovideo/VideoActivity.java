/*
 * Plays a full-screen promotional video overlaid with a close cross, countdown timer, progress
 * bar, mute button and an info panel that later switches to a second layout, all styled from a
 * static options cluster set before launch. Once the video is first shown, startTimer receives its
 * length; a 30 ms interval then feeds elapsed time into timerInterval, whose ticks drive the
 * progress views and fire the one-shot cross and panel events. A pause stops the interval, and a
 * later resume can restart it from the player's position. Taps open the store link, and analytics
 * events are published through Rx.publish.
 */
package com.obrinex.crosspromovideo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.obrinex.adfactory.ui.ProgressTimer;
import com.obrinex.crosspromovideo.options.CPVAdOptions;
import com.obrinex.crosspromovideo.options.CPVCrossOptions;
import com.obrinex.crosspromovideo.options.CPVFirstStaticViewOptions;
import com.obrinex.crosspromovideo.options.CPVOptionsCluster;
import com.obrinex.crosspromovideo.options.CPVProgressOptions;
import com.obrinex.crosspromovideo.options.CPVSecondStaticViewOptions;
import com.obrinex.crosspromovideo.options.CPVTimerOptions;
import com.obrinex.crosspromovideo.options.CPVTouchOptions;
import com.obrinex.crosspromovideo.options.CPVVideoOptions;
import com.obrinex.crosspromovideo.options.CPVVolumeOptions;
import com.obrinex.crosspromovideo.structs.Position;
import com.obrinex.rxbase.Rx;
import com.obrinex.sadmanager.base.RxActivity;
import com.obrinex.sadmanager.utils.RxUtils;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class VideoActivity extends RxActivity {
  private static final String TAG = "promo";

  /**
   * Tick period of the timer in milliseconds; every tick advances the elapsed value by this much,
   * so a 15000 ms video needs 500 ticks to reach its end.
   */
  public static final int PERIOD = 30;

  /**
   * Current mute state. As a BehaviorSubject it replays its latest value, so the volume chain
   * applies it as soon as the video is prepared, and the sound button can read it with getValue
   * because onCreate seeds it before any click can arrive.
   */
  private BehaviorSubject<Boolean> mute = BehaviorSubject.create();

  /**
   * Lengths in milliseconds: the full video length, and the moments at which the cross and the
   * second panel appear, which setDurationLimit clamps once the video length is known.
   */
  private int videoDuration, crossDuration, presenterDuration;
  /**
   * Set when the player reports completion, and sent as item_completed in the closed event.
   */
  private boolean isPromoVideoPlayed;
  /**
   * Remaining milliseconds to count. The first value is the full video length; later values are
   * what is left after a pause and resume.
   */
  private BehaviorSubject<Integer> startTimer = BehaviorSubject.create();
  /**
   * Emitted on every tick past the cross threshold, as presenterEvent is for the panel threshold;
   * only the first emission of each is acted on, because their consumers take one.
   */
  private PublishSubject<Boolean> crossEvent = PublishSubject.create();
  private PublishSubject<Boolean> presenterEvent = PublishSubject.create();
  /**
   * Elapsed milliseconds since the latest timer start, always a multiple of PERIOD, counting again
   * from zero after each restart.
   */
  private BehaviorSubject<Long> timerInterval = BehaviorSubject.create();
  // After a pause and resume, restarts the timer with the time left from the current video position
  private final Disposable timerDisposable = startTimer
          .take(1)
          .switchMap(duration -> startTimer
                  .switchMap(d -> Observable.zip(onPaused, onResumed, (paused, resumed) -> paused)
                          .take(1)
                          .flatMap(b -> timerInterval)
                          .doOnNext(interval ->
                                  resumeTimer(duration, this.cpVideoPlayer.getSeekPosition())
                          )
                  )
          )
          .subscribe();

  /**
   * Queues a restart with the remaining time: for a 15000 ms video paused at 6000 ms it emits
   * 9000. The timer chain turns that into a fresh interval, and the restart chain's own switchMap
   * drops its current wait, so one pause and resume yields one restart.
   */
  private void resumeTimer(Integer duration, int seekPosition) {
    startTimer.onNext(duration - seekPosition);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * Created in onCreate and set to null by the destroy chain.
   */
  private CPVideoPlayer cpVideoPlayer;
  /**
   * Info panel shown with the first layout and reconfigured in place by changePresenter.
   */
  private RelativeLayout interstitial;

  private ImageView[] stars;

  private ImageView icon, crossButton;
  private TextView votes, gameTitle;
  private Button downloadButton;

  private ImageButton soundButton;

  private ProgressTimer timerView;
  private ProgressBar progressBar;

  private VideoView videoView;

  private View background;

  private LinearLayout starsContainer;

  /**
   * Shared across launches through setCpvOptions; the destroy chain clears it, so each launch
   * needs it set again.
   */
  static CPVOptionsCluster cpvOptions;
  CPVAdOptions cpvAdOptions;
  CPVCrossOptions crossOptions;
  CPVFirstStaticViewOptions firstStaticViewOptions;
  CPVSecondStaticViewOptions secondStaticViewOptions;
  CPVTimerOptions timerOptions;
  private CPVProgressOptions progressOptions;
  CPVVideoOptions videoOptions;
  CPVVolumeOptions volumeOptions;
  CPVTouchOptions touchOptions;

  public VideoActivity() {
    // If paused before any tick, seed the timer interval so a resume can restart it
    this.onPaused.filter(abstractActivity -> !timerInterval.hasValue())
            .take(1)
            .doOnNext(abstractActivity -> timerInterval.onNext(0L))
            .subscribe();
  }

  /**
   * Must be called before the activity starts; without options, onCreate finishes at once.
   */
  public static void setCpvOptions(CPVOptionsCluster cpvOptions) {
    VideoActivity.cpvOptions = cpvOptions;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setContentView, which Android requires for window features.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.video_activity);
    // Runs before the options check, so the views are bound even when the activity then finishes.
    bindViews();
    // Without options nothing is configured or subscribed, including the destroy chain, so no
    // closed event is sent for such a launch.
    if (cpvOptions == null)  {
      finish();
      return;
    }
    cpvAdOptions = cpvOptions.getCpvAdOptions();

    crossOptions = cpvOptions.getCpvCrossOptions();
    firstStaticViewOptions = cpvOptions.getCpvFirstStaticViewOptions();
    secondStaticViewOptions = cpvOptions.getCpvSecondStaticViewOptions();
    timerOptions = cpvOptions.getCpvTimerOptions();
    progressOptions = cpvOptions.getCpvProgressOptions();
    videoOptions = cpvOptions.getCpvVideoOptions();
    volumeOptions = cpvOptions.getCpvVolumeOptions();
    touchOptions = cpvOptions.getCpvTouchOptions();
    // Adjusts the Position objects in place, so it must run before the layout rules below read
    // them.
    solveConflictPosition(crossOptions, volumeOptions, timerOptions);
    // Computed once and shared by the shown, clicked and closed events.
    Map<String, String> analyticData = getAnalyticData();
    // Any other orientation value leaves the orientation as it is; the sensor variants allow both
    // directions of the chosen orientation.
    if (cpvOptions.getOrientation().equals("portrait") || cpvOptions.getOrientation().equals("landscape")) {
      setRequestedOrientation(cpvOptions.getOrientation().equals("portrait")
              ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
              : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    background.setBackgroundColor(cpvOptions.getBackgroundColor());

    // Each overlay drops the four sibling-alignment rules and then takes its vertical and
    // horizontal rules from its options.
    RelativeLayout.LayoutParams close = ((RelativeLayout.LayoutParams) crossButton.getLayoutParams());
    clearLayoutParams(close);
    close.addRule(crossOptions.getPosition().getVerticalPosition());
    close.addRule(crossOptions.getPosition().getHorizontalPosition());
    crossButton.setImageBitmap(crossOptions.getImageCross());
    // Stays hidden until the first crossEvent shows it.
    crossButton.setVisibility(View.GONE);

    // Each button recolours its own copy of the shared round drawable.
    GradientDrawable crossBackground = (GradientDrawable) getResources().getDrawable(R.drawable.round).mutate();
    crossBackground.setColor(crossOptions.getBackgroundColor());
    crossButton.setBackground(crossBackground);

    RelativeLayout.LayoutParams timer = ((RelativeLayout.LayoutParams) timerView.getLayoutParams());
    clearLayoutParams(timer);
    timer.addRule(timerOptions.getPosition().getVerticalPosition());
    timer.addRule(timerOptions.getPosition().getHorizontalPosition());
    timerView.setTextColor(timerOptions.getTextColorOfNumber());
    // onTimerStart sets this visibility again on every timer start.
    timerView.setVisibility(timerOptions.isActive() ? View.VISIBLE : View.GONE);
    timerView.setBackgroundColor(timerOptions.getBackgroundColor());
    timerView.setWithOfTimerLine(timerOptions.getWidthOfTimerLine());
    timerView.setProgressColor(timerOptions.getColorOfTimerLine());


    // SRC_IN recolours only the drawable's opaque pixels with the configured colour.
    progressBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(progressOptions.getColor(),
            PorterDuff.Mode.SRC_IN));
    // The option value sets the bar's height; these new params replace any rules the layout gave
    // the bar.
    progressBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            progressOptions.getWidthOfProgressLine()));

    RelativeLayout.LayoutParams sound = ((RelativeLayout.LayoutParams) soundButton.getLayoutParams());
    clearLayoutParams(sound);
    sound.addRule(volumeOptions.getPosition().getVerticalPosition());
    sound.addRule(volumeOptions.getPosition().getHorizontalPosition());
    // An inactive volume button is hidden, but the initial mute state still applies to the player.
    soundButton.setVisibility(volumeOptions.isActive() ? View.VISIBLE : View.GONE);

    GradientDrawable soundBackground = (GradientDrawable) getResources().getDrawable(R.drawable.round).mutate();
    soundBackground.setColor(volumeOptions.getBackgroundColor());
    soundButton.setBackground(soundBackground);

    interstitial.setBackgroundColor(firstStaticViewOptions.getBackgroundColor());
    interstitial.setVisibility(firstStaticViewOptions.isActive() ? View.VISIBLE : View.GONE);
    // The same background drawable is recoloured later by changePresenter.
    GradientDrawable buttonBackground = (GradientDrawable) downloadButton.getBackground();
    buttonBackground.setColor(firstStaticViewOptions.getBackgroundColorOfGetAppBtn());
    downloadButton.setTextColor(firstStaticViewOptions.getTextColorOfGetAppBtn());
    downloadButton.setText(firstStaticViewOptions.getTextOfGetAppBtn());
    icon.setImageBitmap(firstStaticViewOptions.getIcon());
    gameTitle.setTextColor(firstStaticViewOptions.getTextColorOfTitle());
    gameTitle.setText(firstStaticViewOptions.getTextOfTitle());
    // Closes the activity after the configured number of seconds; for example, 20 gives 20000 ms.
    // A value of zero or less still starts the timer, but the filter drops its tick, so nothing
    // closes.
    Observable.timer(cpvOptions.getDurationTimeToClose() * 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .takeUntil(onDestroyed)
            .filter(aLong -> cpvOptions.getDurationTimeToClose() > 0)
            .doOnNext(aLong -> Logger.d(TAG, "close activity after duration time"))
            .subscribe(aLong -> finish());

    cpVideoPlayer = new CPVideoPlayer(videoView, this);
    String videoPath = videoOptions.getVideoPath()
            .replace("file:///android_res", "android.resource://" + getPackageName());
    cpVideoPlayer.setVideo(videoPath);
    // Seeds the mute state before anything subscribes, as the inverse of the configured volume
    // flag.
    mute.onNext(!videoOptions.isVolumeOn());
    cpVideoPlayer.start();

    // The options give seconds; the timer works in milliseconds.
    crossDuration = timerOptions.getDurationTime() * 1000;
    presenterDuration = firstStaticViewOptions.getDurationTime() * 1000;

    // Closing the video stops pause and resume from restarting the timer.
    cpVideoPlayer.getOnVideoClose()
            .doOnNext(integer -> {
              if (timerDisposable != null) {
                timerDisposable.dispose();
              }
            })
            .doOnNext(integer -> Logger.d(TAG, "close video"))
            .subscribe(integer -> Logger.d(TAG, "add event close video"));

    // Only the rewarded ad kind publishes item_rewarded, while every completion marks the video as
    // played.
    cpVideoPlayer.getOnVideoComplete()
            .doOnNext(integer -> {
              if (cpvAdOptions.getAdKind().equals("rewarded")) {
                Rx.publish("item_rewarded",
                        "promo",
                        "banner_id", cpvAdOptions.getBannerId(),
                        "type", "fs_video",
                        "ad_kind", cpvAdOptions.getAdKind());
              }
            })
            .doOnNext(integer -> isPromoVideoPlayed = true)
            .doOnNext(integer -> Logger.d(TAG, "complete video"))
            .subscribe(integer -> Logger.d(TAG, "add event complete video"));

    // A touch on the get-app button, or a click on the icon, video, panel or root view, opens the
    // store URL. throttleFirst lets only the first tap in each two-second window through, so a
    // burst gives one launch and one item_clicked event. An error, such as no app handling the
    // URL, is reported and ends this chain, after which taps do nothing.
    RxUtils.viewTouchAsObservable(downloadButton)
            .takeUntil(onDestroyed)
            .mergeWith(RxUtils.viewClickAsObservable(findViewById(R.id.icon)))
            .mergeWith(RxUtils.viewClickAsObservable(videoView))
            .mergeWith(RxUtils.viewClickAsObservable(interstitial))
            .mergeWith(RxUtils.viewClickAsObservable(findViewById(R.id.activity_player)))
            .throttleFirst(2, TimeUnit.SECONDS)
            .doOnNext(view -> Logger.d(TAG, "touch " + Thread.currentThread()))
            .map(view ->
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse(touchOptions.getMarketUrl())))
            .doOnNext(this::startActivity)
            .doOnNext(intent -> {
              Rx.publish("item_clicked",
                      cpvOptions.getSdkName(),
                      "banner_id", cpvAdOptions.getBannerId(),
                      "type", cpvAdOptions.getAdType(),
                      "ad_kind", cpvAdOptions.getAdKind(),
                      "analytic_data", analyticData);
            })
            .subscribe(intent -> {
              Logger.d(TAG, "app close after open url ");
            }, e -> CPVManager.ecoErrorSend(TAG, e));

    // Flips the mute state; the volume chain below applies it.
    RxUtils.viewClickAsObservable(soundButton)
            .takeUntil(onDestroyed)
            .subscribe(view -> mute.onNext(!this.mute.getValue()));

    // Waits for the player to be prepared, then applies the current mute state, and every later
    // toggle, to the player and to the button image.
    cpVideoPlayer.getOnVideoPrepared()
            .takeUntil(onDestroyed)
            .flatMap(mediaPlayer -> mute)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(isMute -> {
              if (isMute) {
                cpVideoPlayer.setVolumeIsOff();
                soundButton.setImageBitmap(volumeOptions.getVolumeOffImage());
              } else {
                cpVideoPlayer.setVolumeIsOn();
                soundButton.setImageBitmap(volumeOptions.getVolumeOnImage());
              }
            })
            .subscribe();

    // item_shown is sent only on the first resume.
    onResumed
            .take(1)
            .doOnNext(abstractActivity ->
                    Rx.publish("item_shown",
                            cpvOptions.getSdkName(),
                            "banner_id", cpvAdOptions.getBannerId(),
                            "type", cpvAdOptions.getAdType(),
                            "ad_kind", cpvAdOptions.getAdKind(),
                            "analytic_data", analyticData)
            )
            .subscribe();

    // item_closed is sent only if the activity was started at least once and the options are still
    // set; the static options and the player are then cleared.
    onDestroyed
            .zipWith(onStarted.take(1), (o, o2) -> o)
            .filter(abstractActivity -> cpvOptions != null)
            .doOnNext(abstractActivity ->
                    Rx.publish("item_closed",
                            cpvOptions.getSdkName(),
                            "banner_id", cpvAdOptions.getBannerId(),
                            "item_completed", isPromoVideoPlayed,
                            "type", cpvAdOptions.getAdType(),
                            "ad_kind", cpvAdOptions.getAdKind(),
                            "analytic_data", analyticData))
            .doOnNext(activity ->{
              cpvOptions = null;
                    }
            )
            .doOnNext(activity -> cpVideoPlayer = null)
            .subscribe(activity -> Logger.d(TAG, "video activity destroyed"));
    // On the first shown event the player's duration is read, the cross and panel limits are
    // clamped, and the timer starts. startVideoTimer reads the crossDuration field after
    // setDurationLimit has updated it.
    cpVideoPlayer.getOnVideoShown()
            .take(1)
            .doOnNext(i -> Logger.d(TAG, "shown video"))
            .map(integer -> cpVideoPlayer.getDuration())
            .doOnNext(videoDuration -> Logger.d(TAG, "video duration:" + videoDuration))
            .doOnNext(videoDuration -> setDurationLimit(videoDuration))
            .doOnNext(videoDuration -> startVideoTimer(videoDuration, crossDuration))
            .subscribe();

    // Each startTimer value shows the timer views and starts a fresh interval on the computation
    // scheduler, which stops at the next pause. Tick n arrives after n+1 periods with the value
    // n*30, so elapsed values lag real time by one period. take(1) ends the whole chain the first
    // time elapsed reaches the value, for example at tick 500 for 15000 ms; after that, later
    // startTimer values start no interval.
    startTimer
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(duration ->
                    onTimerStart(
                            timerOptions.isActive(),
                            progressOptions.isActive()))
            .observeOn(Schedulers.computation())
            .switchMap(duration -> Observable.interval(PERIOD, TimeUnit.MILLISECONDS)
                      .takeUntil(onPaused)
                      .map(interval -> interval * PERIOD)
                      .observeOn(AndroidSchedulers.mainThread())
                      .doOnNext(interval -> {
                                  // Publishes each tick to the update chain and to the restart
                                  // chain.
                                  timerInterval.onNext(interval);
                              }
                      )
                      .filter(interval -> interval >= duration)
            )
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(integer -> {Logger.v(TAG, "Timer complete");});



    // Captures the first startTimer value as the full length and pairs each tick with the latest
    // startTimer value. Played time is the full length minus that remaining budget plus the tick:
    // a full 15000, restarted with 9000, at tick 300 gives 6300.
    startTimer
            .take(1)
            .switchMap(duration -> {
              return timerInterval
                      .observeOn(AndroidSchedulers.mainThread())
                      .withLatestFrom(startTimer, Pair::create)
                      .doOnNext(interval -> updateVideoProgress(duration, interval.first, interval.second))
                      .doOnNext(interval -> updateTimerProgress(duration, interval.first, interval.second))
                      .doOnNext(interval -> updateTimerView(duration, crossDuration, interval.first, interval.second))
                      .doOnNext(interval -> updateCross(interval.first, interval.second))
                      .doOnNext(interval -> updatePresenter(interval.first, interval.second));
            })
            .subscribe();


    // The first cross event hides the countdown, shows the cross if it is active, and ends
    // pause-and-resume restarts.
    crossEvent
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(aBoolean -> onTimerFinish(crossOptions.isActive()))
            .subscribe(aBoolean -> Logger.d(TAG, "crossEvent"));

    // The first panel event switches the panel to its second layout.
    presenterEvent
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(aBoolean -> changePresenter())
            .subscribe(aBoolean -> Logger.d(TAG, "presenterEvent"));
  }

  /**
   * Fires presenterEvent once the elapsed time reaches presenterDuration.
   */
  private void updatePresenter(Long interval, Integer duration) {
    updateEvent(interval, duration, presenterDuration, presenterEvent);
  }

  private void updateCross(Long interval, Integer duration) {
    updateEvent(interval, duration, crossDuration, crossEvent);
  }

  /**
   * Converts the absolute event moment into elapsed time since the latest restart by subtracting
   * what was played before that restart. With a 5000 ms event, a 15000 ms video and a restart with
   * 12000 left, 3000 ms were played, so the event fires once the tick reaches 2000. A moment
   * already passed gives a negative threshold and fires on the next tick; the event keeps firing
   * on every later tick.
   */
  private void updateEvent(Long interval, Integer duration, int eventDuration, PublishSubject<Boolean> event) {
    int eventTime = eventDuration - (videoDuration - duration);
    if (interval  >= eventTime) {
      event.onNext(true);
    }
  }

  /**
   * Skippable ads show the cross and second panel at the configured time, capped at the video
   * length: 5000 for a 15000 ms video, but 3000 for a 3000 ms one. Non-skippable ads show both
   * only at the end.
   */
  private void setDurationLimit(Integer videoDuration) {
    this.videoDuration = videoDuration;
    if (cpvAdOptions.isSkippable()) {
      presenterDuration = presenterDuration < videoDuration ? presenterDuration : videoDuration;
      crossDuration = crossDuration < videoDuration ? crossDuration : videoDuration;
    } else {
      presenterDuration = videoDuration;
      crossDuration = videoDuration;
    }
  }

  /**
   * A rule anchor of zero removes that rule from the params.
   */
  private void clearLayoutParams(RelativeLayout.LayoutParams layoutParams) {
    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
    layoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
  }

  /**
   * Panel children are found inside the panel and stars inside their container; setContentView
   * must have run first.
   */
  private void bindViews() {
    background = findViewById(R.id.activity_player);
    crossButton = findViewById(R.id.close);
    videoView = findViewById(R.id.video_view);
    soundButton = findViewById(R.id.sound_button);
    timerView = findViewById(R.id.progress_timer);
    progressBar = findViewById(R.id.progress);

    interstitial = findViewById(R.id.interstitial);
    icon = interstitial.findViewById(R.id.icon);
    votes = interstitial.findViewById(R.id.votes);
    gameTitle = interstitial.findViewById(R.id.game_title);
    downloadButton = interstitial.findViewById(R.id.download_button);
    starsContainer = interstitial.findViewById(R.id.stars_container);
    stars = new ImageView[5];
    stars[0] = starsContainer.findViewById(R.id.star1);
    stars[1] = starsContainer.findViewById(R.id.star2);
    stars[2] = starsContainer.findViewById(R.id.star3);
    stars[3] = starsContainer.findViewById(R.id.star4);
    stars[4] = starsContainer.findViewById(R.id.star5);
  }

  /**
   * Restyles the same panel views with the second options, hides the panel if the second view is
   * inactive, and reveals the star rating.
   */
  public void changePresenter() {
    interstitial.setBackgroundColor(secondStaticViewOptions.getBackgroundColor());
    interstitial.setVisibility(secondStaticViewOptions.isActive() ? View.VISIBLE : View.GONE);
    GradientDrawable buttonBackground = (GradientDrawable) downloadButton.getBackground();
    buttonBackground.setColor(secondStaticViewOptions.getBackgroundColorOfGetAppBtn());
    downloadButton.setTextColor(secondStaticViewOptions.getTextColorOfGetAppBtn());
    downloadButton.setText(secondStaticViewOptions.getTextOfGetAppBtn());
    icon.setImageBitmap(secondStaticViewOptions.getIcon());
    gameTitle.setTextColor(secondStaticViewOptions.getTextColorOfTitle());
    gameTitle.setText(secondStaticViewOptions.getTextOfTitle());
    // A zero rating count leaves the votes view as the layout set it; otherwise the bracketed
    // form, such as (1234), replaces the plain number.
    if (secondStaticViewOptions.getCountOfRating() != 0) {
      votes.setText(String.valueOf(secondStaticViewOptions.getCountOfRating()));
      votes.setVisibility(View.VISIBLE);
      votes.setText(String.format("(%d)", secondStaticViewOptions.getCountOfRating()));
      votes.setTextColor(secondStaticViewOptions.getTextColorOfCountOfRating());
    }


    Animation ping = AnimationUtils.loadAnimation(this, R.anim.ping);
    downloadButton.startAnimation(ping);
    starsContainer.setVisibility(View.VISIBLE);
    setRating();
  }

  /**
   * The integer part of the rating gives full stars, any remaining fraction gives one half star,
   * and the rest are empty. So 3.5 gives three full, one half and one empty; 4.0 gives four full
   * and one empty; 0 gives five empty; and 5 or above gives five full.
   */
  private void setRating() {
    double countOfRatingStars = secondStaticViewOptions.getCountOfRatingStars();
    int amountFullStar = (int) (countOfRatingStars / 1) - 1;

    for (int i = 0; i < 5; i++) {
      if (i <= amountFullStar) {
        stars[i].setImageBitmap(secondStaticViewOptions.getImageOfFullStar());
        continue;
      }
      if (countOfRatingStars > i) {
        stars[i].setImageBitmap(secondStaticViewOptions.getImageOfHalfStar());
        continue;
      }
      if (countOfRatingStars < i + 1) {
        stars[i].setImageBitmap(secondStaticViewOptions.getImageOfEmptyStar());
        continue;
      }

    }
  }

  /**
   * Runs only when the volume button is active. When it shares a corner with an active cross or
   * timer, that overlay moves if its random-position flag is set; otherwise the volume button
   * moves. Positions change in place, so the timer check sees the volume button's corner as
   * already moved by the cross check.
   */
  private void solveConflictPosition(CPVCrossOptions crossOptions,
                                     CPVVolumeOptions volumeOptions,
                                     CPVTimerOptions timerOptions) {
    if (!volumeOptions.isActive()) {
      return;
    }
    Position crossPosition = crossOptions.getPosition();
    Position volumePosition = volumeOptions.getPosition();
    Position timerPosition = timerOptions.getPosition();

    if (volumePosition.equals(crossPosition) ||
            volumePosition.equals(timerPosition)) {
      if (volumePosition.equals(crossPosition)) {
        if (crossOptions.isActive()) {
          if (crossOptions.isRandomPosition()) {
            generateNewPosition(crossPosition, volumePosition, timerPosition);
          } else {
            generateNewPosition(volumePosition, crossPosition, timerPosition);
          }
        }
      }
      if (volumePosition.equals(timerPosition)) {
        if (timerOptions.isActive()) {
          if (timerOptions.isRandomPosition()) {
            generateNewPosition(timerPosition, volumePosition, crossPosition);
          } else {
            generateNewPosition(volumePosition, timerPosition, crossPosition);
          }
        }
      }
    }
  }

  // Moves position to a random corner not taken by taken or otherTaken
  private void generateNewPosition(Position position, Position taken, Position otherTaken) {
    // Keys must equal the horizontal rule followed by the vertical rule, written as decimal
    // strings, as the removals below build them. Two different taken corners leave two choices,
    // and a shared or unmatched one leaves more, so nextInt always gets a positive bound.
    Map<String, Pair<Integer, Integer>> sources = new HashMap<>();
    sources.put("1112", Pair.create(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM));
    sources.put("1110", Pair.create(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP));
    sources.put("912", Pair.create(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM));
    sources.put("910", Pair.create(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP));
    sources.remove("" + taken.getHorizontalPosition() + taken.getVerticalPosition());
    sources.remove("" + otherTaken.getHorizontalPosition() + otherTaken.getVerticalPosition());
    Pair<Integer, Integer> newPos = new ArrayList<>(sources.values())
            .get(new Random()
                    .nextInt(sources.size()));
    position.setHorizontalPosition(newPos.first);
    position.setVerticalPosition(newPos.second);
  }


  /**
   * Emitting on startTimer first starts the tick and update chains and arms the restart chain. The
   * bar counts against the video length and the timer ring against the cross time, both in
   * milliseconds.
   */
  public void startVideoTimer(int videoDuration, int crossDuration) {
    startTimer.onNext(videoDuration);
    progressBar.setMax(videoDuration);
    timerView.setMax(crossDuration);

  }

  /**
   * Runs on each timer start or restart and hides the cross.
   */
  private void onTimerStart(boolean timerIsActive, boolean progressIsActive) {
    progressBar.setVisibility(progressIsActive ? View.VISIBLE : View.GONE);
    timerView.setVisibility(timerIsActive ? View.VISIBLE : View.GONE);
    crossButton.setVisibility(View.GONE);
  }

  /**
   * After this, a pause and resume no longer restarts the timer. An active cross mutes the player
   * and closes the activity on click, while an inactive one gets an empty listener.
   */
  private void onTimerFinish(boolean isActive) {
    if (timerDisposable != null) {
      timerDisposable.dispose();
    }
    timerView.setVisibility(View.GONE);
    crossButton.setVisibility(isActive ? View.VISIBLE : View.GONE);
    crossButton.setOnClickListener(isActive ? view -> {
      cpVideoPlayer.setVolumeIsOff();
      finish();
    } : view -> {});
  }

  private void updateTimerView(Integer duration, int crossDuration, Long interval, Integer timerDuration) {
    if (interval % 10 == 0) {
      // Seconds left until the cross: the cross time, minus the time played before the restart,
      // minus the elapsed time. With 5000, 0 and 1230 that is 3770 ms, shown as 4.
      int secondsLeft = millisecondsToSeconds((crossDuration - (duration - timerDuration)) - interval);
      timerView.setText("" + secondsLeft);
    }
  }

  private void updateTimerProgress(Integer duration, Long interval, Integer timerDuration) {
    // Updates only while the countdown is shown; once the cross hides it, the ring stops updating.
    if (timerView.getVisibility() == View.VISIBLE) {
      int playedBeforeRestart = duration - timerDuration;
      timerView.setProgress(playedBeforeRestart + interval.intValue());
    }
  }

  private void updateVideoProgress(Integer duration, Long interval, Integer timerDuration) {
    // Progress is played milliseconds, measured against the video length set as the bar's maximum.
    int playedBeforeRestart = duration - timerDuration;
    progressBar.setProgress(playedBeforeRestart + interval.intValue());
  }

  private int millisecondsToSeconds(long mls) {
    // Rounds up to whole seconds, so 3770 gives 4 and 1001 gives 2; anything up to 1000, zero and
    // negative values included, shows 1.
    return mls > 1000 ? (int) Math.floor(((mls + 999)/1000)) : 1;
  }

  private Map<String, String> getAnalyticData() {
    Map<String, String> map = new HashMap<>();
    // promo_id is the last path segment with everything from its first dot removed, so a path
    // ending in raw/promo.mp4 gives promo, and a.b.mp4 gives a.
    map.put("promo_id", videoOptions.getVideoPath().split("/")[videoOptions.getVideoPath().split("/").length - 1].replaceAll("\\..+", ""));
    map.put("ad_type", cpvAdOptions.getAdType());
    map.put("ad_net", cpvOptions.getSdkName());
    map.put("smartads_behaviour", cpvOptions.getCpvAdOptions().getBehaviorVersion());
    return map;
  }
}
