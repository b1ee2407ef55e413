/*
 * Builds native cross-promotion display options from a parameter map. The constructor wraps the
 * map in an observable and runs three separate parsers, for position, active flag and background
 * color. Each parser fills its field or falls back to a default when its key is absent. A parse
 * failure is wrapped with the key name and stored in one shared field instead of being thrown from
 * the subscriber, and the constructor checks that field after all three parsers are subscribed.
 * The text-close flag is never read from the map.
 */
package com.obrinex.crosspromonative.options;

import android.graphics.Color;

import com.obrinex.adfactory.options.AdOption;
import com.obrinex.rxbase.exceptions.EcoParametersParsingException;
import com.obrinex.rxbase.exceptions.EcoRuntimeException;
import com.obrinex.sadmanager.utils.RxUtils;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;

import java.util.Map;
import java.util.Random;

public class NativeCrossOptions extends AdOption {

  private static final transient String TAG = "eco-native-options-cross";
  private final String className = NativeCrossOptions.class.getSimpleName();
  private boolean isActive;
  private int backgroundColor;
  private String position;
  private boolean isTextClose;
  /**
   * Holds a parse error recorded by a subscriber's error callback so that the constructor can
   * throw it.
   */
  private transient EcoRuntimeException exception = null;

  public NativeCrossOptions(Map<String, Object> map) {
    Observable<Map<String, Object>> observable = RxUtils.parseMapFromMap(map);
    position(observable);
    isActive(observable);
    backgroundColor(observable);

    // Any recorded parse error aborts construction.
    if (exception != null) {
      throw new RuntimeException(exception);
    }
  }

  /**
   * A missing key yields "top-left", which still goes through parsePosition, and "random" becomes
   * a corner. A value that is not a String fails the cast and is reported as a position error.
   */
  private void position(Observable<Map<String, Object>> observable) {
    observable
        .filter(map -> map.containsKey("position"))
        .map(map -> (String) map.get("position"))
        .defaultIfEmpty("top-left")
        .flatMap(this::parsePosition)
        .doOnNext(position -> this.position = position)
        .onErrorResumeNext(
            (Throwable e) -> Observable.error(new EcoParametersParsingException("position", className, e)))
        .subscribe(
            s -> Logger.d(TAG, String.format("position: %s", s)),
            e -> exception = (EcoRuntimeException) e);
  }

  /**
   * The value must be an Integer, and any non-zero number means active: 2 gives true, 0 gives
   * false. A missing key gives true.
   */
  private void isActive(Observable<Map<String, Object>> observable) {
    observable
        .filter(map -> map.containsKey("is_active"))
        .map(map -> (int) map.get("is_active"))
        .map(integer -> !integer.equals(0))
        .defaultIfEmpty(true)
        .map(b -> this.isActive = b)
        .onErrorResumeNext(
            (Throwable e) -> Observable.error(new EcoParametersParsingException("is_active", className, e)))
        .subscribe(
            b -> Logger.d(TAG, String.format("is_active: %s", b)),
            e -> exception = (EcoRuntimeException) e);
  }

  /**
   * The string is reordered from RGBA to ARGB before Color.parseColor. A missing key gives black
   * with alpha 127, about half transparent.
   */
  private void backgroundColor(Observable<Map<String, Object>> observable) {
    observable
        .filter(map -> map.containsKey("background_color"))
        .map(map -> (String) map.get("background_color"))
        .map(com.obrinex.utils.Color::rgbaToArgb)
        .map(Color::parseColor)
        .defaultIfEmpty(Color.argb(127, 0, 0, 0))
        .map(integer -> this.backgroundColor = integer)
        .onErrorResumeNext(
            (Throwable e) ->
                Observable.error(
                    new EcoParametersParsingException("background_color", className, e)))
        .subscribe(
            integer -> Logger.d(TAG, String.format("background_color: %d", integer)),
            e -> exception = (EcoRuntimeException) e);
  }

  public boolean isActive() {
    return isActive;
  }

  public int getBackgroundColor() {
    return backgroundColor;
  }

  public void setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public String getPosition() {
    return position;
  }

  private Observable<String> parsePosition(String position) {
    return Observable.just(position)
        .map(this::checkAndGetRandomPosition);
  }

  // "random" is replaced by one of the four corners.
  private String checkAndGetRandomPosition(String position) {
    final String result;
    if (position.equals("random")) {
      Random random = new Random();
      // nextInt(2) returns 0 or 1, so each of the four corners is equally likely.
      String verticalPosition = 0 < random.nextInt(2) ? "bottom" : "top";
      String horizontalPosition = 0 < random.nextInt(2) ? "right" : "left";
      result = verticalPosition + "-" + horizontalPosition;
    } else result = position;
    return result;
  }

  public boolean isTextClose() {
    return isTextClose;
  }

  /**
   * This setter is the only way the flag changes, and it starts false.
   */
  public void setTextClose(boolean textClose) {
    isTextClose = textClose;
  }
}
