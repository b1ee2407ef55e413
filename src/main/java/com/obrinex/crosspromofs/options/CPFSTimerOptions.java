/*
 * Parses a timer's display settings from a key-value map into typed fields, and uses a default for
 * each key that is absent. The constructor passes the map through RxUtils.parseMapFromMap and
 * hands the resulting stream to one parser per setting. Each parser filters for its key, converts
 * the value, falls back to a default, stores the result in a field and logs it. A failing
 * conversion is wrapped in an EcoParametersParsingException naming the key and kept in a shared
 * field, which the constructor rethrows after every parser has run. Position strings become
 * RelativeLayout alignment rules, and "random" picks a corner.
 */
package com.obrinex.crosspromofs.options;

import android.util.Pair;
import android.widget.RelativeLayout;

import com.obrinex.adfactory.options.AdOption;
import com.obrinex.rxbase.exceptions.EcoParametersParsingException;
import com.obrinex.rxbase.exceptions.EcoRuntimeException;
import com.obrinex.sadmanager.utils.RxUtils;
import com.obrinex.utils.Color;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;

import java.util.Map;
import java.util.Random;

/**
 * Every getter returns a value fixed in the constructor, and no field has a setter, so an instance
 * does not change after construction.
 */
public class CPFSTimerOptions extends AdOption {
    private static final transient String TAG = "eco-cpfs-options-timer";

    private final String className = CPFSTimerOptions.class.getSimpleName();

    /**
     * Holds the error of the most recent failing parser. Each failure overwrites it, so with
     * several bad keys only the last in constructor order is reported: a bad background_color and
     * a bad width_of_timer_line together throw the width error.
     */
    private transient EcoRuntimeException exception = null;

    /**
     * Colors are packed ARGB ints as produced by android.graphics.Color.
     */
    private int colorOfTimerLine;
    private int backgroundColor;
    private int indentFromEdgeOfTimerLine;
    private int durationTime;
    private boolean isActive;
    /**
     * Both position fields hold RelativeLayout rule constants, not coordinates.
     */
    private int verticalPosition;
    private int horizontalPosition;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getColorOfTimerLine() {
        return colorOfTimerLine;
    }

    public int getDurationTime() {
        return durationTime;
    }

    public int getIndentFromEdgeOfTimerLine() {
        return indentFromEdgeOfTimerLine;
    }

    public boolean isActive() {
        return isActive;
    }

    public int getHorizontalPosition() {
        return horizontalPosition;
    }

    public int getVerticalPosition() {
        return verticalPosition;
    }

    public int getTextColorOfNumber() {
        return textColorOfNumber;
    }

    public int getWidthOfTimerLine() {
        return widthOfTimerLine;
    }

    private int textColorOfNumber;
    private int widthOfTimerLine;

    public CPFSTimerOptions(final Map<String, Object> options) {
        Observable<Map<String, Object>> optionsObservable = RxUtils.parseMapFromMap(options);

        backgroundColor(optionsObservable);
        colorOfTimerLine(optionsObservable);
        durationTime(optionsObservable);
        indentFromEdgeOfTimerLine(optionsObservable);
        isActive(optionsObservable);
        position(optionsObservable);
        textColorOfNumber(optionsObservable);
        widthOfTimerLine(optionsObservable);

        // Parsers never throw from subscribe, because their errors are collected instead. This
        // check sees only failures recorded before it runs, and it rethrows them wrapped in a
        // RuntimeException.
        if (exception != null) {
            throw new RuntimeException(exception);
        }
    }

    private void widthOfTimerLine(Observable<Map<String, Object>> observableOptions) {
        // The (int) cast unboxes an Integer. A Long, Double or String value throws
        // ClassCastException, and a null value throws NullPointerException; both become the
        // parsing exception below. The default of 1 applies only when the key is missing.
        observableOptions
                .filter((value) -> value.containsKey("width_of_timer_line"))
                .map((value) -> (int) value.get("width_of_timer_line"))
                .defaultIfEmpty(1)
                .map((value) -> widthOfTimerLine = value)
                .onErrorResumeNext((Throwable e) -> Observable.error(new EcoParametersParsingException("width_of_timer_line", className, e)))
                .subscribe((value) -> Logger.d(TAG, String.format("width_of_timer_line: %d", value)), (e) -> exception = (EcoRuntimeException) e);
    }

    private void textColorOfNumber(Observable<Map<String, Object>> observableOptions) {
        // The string goes through Color.rgbaToArgb before parseColor, and parseColor throws
        // IllegalArgumentException for a malformed string. The opaque white default is used only
        // when the key is absent, not when its value fails.
        observableOptions
                .filter((value) -> value.containsKey("text_color_of_number"))
                .map((value) -> (String) value.get("text_color_of_number"))
                .map((value) -> Color.rgbaToArgb(value))
                .map((value) -> android.graphics.Color.parseColor(value))
                .defaultIfEmpty(android.graphics.Color.argb(255, 255, 255, 255))
                .map((value) -> textColorOfNumber = value)
                .onErrorResumeNext((Throwable e) -> Observable.error(new EcoParametersParsingException("text_color_of_number", className, e)))
                .subscribe((value) -> Logger.d(TAG, String.format("text_color_of_number: %d", value)), (e) -> exception = (EcoRuntimeException) e);
    }

    private void position(Observable<Map<String, Object>> observableOptions) {
        // Position is matched by prefix and suffix, not as a whole string. The default top_left
        // has no bottom prefix and no right suffix, so it gives top and left, while bottom_right
        // gives bottom and right. Any other text, such as center, also lands top-left.
        observableOptions
                .filter((value) -> value.containsKey("position"))
                .map((value) -> (String) value.get("position"))
                .defaultIfEmpty("top_left")
                .flatMap((value) -> parsePosition(value))
                .doOnNext((value) -> verticalPosition = value.first)
                .doOnNext((value) -> horizontalPosition = value.second)
                .onErrorResumeNext((Throwable e) -> Observable.error(new EcoParametersParsingException("position", className, e)))
                .subscribe((value) -> Logger.d(TAG, String.format("position: %d:%d", value.first, value.second)), (e) -> exception = (EcoRuntimeException) e);
    }

    private void isActive(Observable<Map<String, Object>> observableOptions) {
        // Accepts a Boolean as it is, or an int where any nonzero value means true, so 2 gives
        // true and 0 gives false. Any other type fails the int cast and is reported as a parsing
        // error.
        observableOptions
                .filter((value) -> value.containsKey("is_active"))
                .map((value) -> value.get("is_active") instanceof Boolean ? (boolean) value.get("is_active") : (int) value.get("is_active") != 0)
                .defaultIfEmpty(true)
                .map((value) -> isActive = value)
                .onErrorResumeNext((Throwable e) -> Observable.error(new EcoParametersParsingException("is_active", className, e)))
                .subscribe((value) -> Logger.d(TAG, String.format("is_active: %s", value)), (e) -> exception = (EcoRuntimeException) e);
    }

    private void indentFromEdgeOfTimerLine(Observable<Map<String, Object>> observableOptions) {
        // The indent defaults to 0 when absent and, like the other ints, is stored as given
        // without a range check.
        observableOptions
                .filter((value) -> value.containsKey("indent_from_edge_of_timer_line"))
                .map((value) -> (int) value.get("indent_from_edge_of_timer_line"))
                .defaultIfEmpty(0)
                .map((value) -> indentFromEdgeOfTimerLine = value)
                .onErrorResumeNext((Throwable e) -> Observable.error(new EcoParametersParsingException("indent_from_edge_of_timer_line", className, e)))
                .subscribe((value) -> Logger.d(TAG, String.format("indent_from_edge_of_timer_line: %d", value)), (e) -> exception = (EcoRuntimeException) e);
    }

    private void durationTime(Observable<Map<String, Object>> observableOptions) {
        // Defaults to 3 when duration_time is missing. Zero or negative values pass through
        // unchanged.
        observableOptions
                .filter((value) -> value.containsKey("duration_time"))
                .map((value) -> (int) value.get("duration_time"))
                .defaultIfEmpty(3)
                .map((value) -> durationTime = value)
                .onErrorResumeNext((Throwable e) -> Observable.error(new EcoParametersParsingException("duration_time", className, e)))
                .subscribe((value) -> Logger.d(TAG, String.format("duration_time: %d", value)), (e) -> exception = (EcoRuntimeException) e);
    }

    private void colorOfTimerLine(Observable<Map<String, Object>> observableOptions) {
        // Follows the same string-to-color path as text_color_of_number, with the same opaque
        // white default.
        observableOptions
                .filter((value) -> value.containsKey("color_of_timer_line"))
                .map((value) -> (String) value.get("color_of_timer_line"))
                .map((value) -> Color.rgbaToArgb(value))
                .map((value) -> android.graphics.Color.parseColor(value))
                .defaultIfEmpty(android.graphics.Color.argb(255, 255, 255, 255))
                .map((value) -> colorOfTimerLine = value)
                .onErrorResumeNext((Throwable e) -> Observable.error(new EcoParametersParsingException("color_of_timer_line", className, e)))
                .subscribe((value) -> Logger.d(TAG, String.format("color_of_timer_line: %d", value)), (e) -> exception = (EcoRuntimeException) e);
    }

    private void backgroundColor(Observable<Map<String, Object>> observableOptions) {
        // The default has alpha 127 out of 255, which is a half-transparent black.
        observableOptions
                .filter((value) -> value.containsKey("background_color"))
                .map((value) -> (String) value.get("background_color"))
                .map((value) -> Color.rgbaToArgb(value))
                .map((value) -> android.graphics.Color.parseColor(value))
                .defaultIfEmpty(android.graphics.Color.argb(127, 0, 0, 0))
                .map((value) -> backgroundColor = value)
                .onErrorResumeNext((Throwable e) -> Observable.error(new EcoParametersParsingException("background_color", className, e)))
                .subscribe((value) -> Logger.d(TAG, String.format("background_color: %d", value)), (e) -> exception = (EcoRuntimeException) e);
    }

    /**
     * Wrapping the value in an Observable lets exceptions from the helpers reach the caller's
     * onErrorResumeNext. The pair holds the vertical rule first and the horizontal rule second, so
     * bottom-right gives (ALIGN_PARENT_BOTTOM, ALIGN_PARENT_RIGHT).
     */
    private Observable<Pair<Integer, Integer>> parsePosition(String position) {
        return Observable
                .just(position)
                .map((value) -> checkAndGetRandomPosition(value))
                .map((value) -> Pair.create(parseVerticalPosition(value), parseHorizontalPosition(value)));
    }

    // "random" is replaced by a randomly chosen corner
    private String checkAndGetRandomPosition(String position) {
        if (!position.equals("random")) {
            return position;
        }

        // Two independent coin flips give each of the four corners a one-in-four chance. The
        // corner is drawn once during construction, so the instance keeps it. The hyphenated
        // result still parses because only its prefix and suffix are tested.
        Random random = new Random();
        String verticalPosition = random.nextInt(2) > 0 ? "bottom" : "top";
        String horizontalPosition = random.nextInt(2) > 0 ? "right" : "left";

        return verticalPosition + "-" + horizontalPosition;
    }

    /**
     * Only a bottom prefix selects the bottom edge; every other string, including top, maps to the
     * top.
     */
    private int parseVerticalPosition(String position) {
        return position.startsWith("bottom") ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP;
    }

    /**
     * Only a right suffix selects the right edge; anything else falls back to the left.
     */
    private int parseHorizontalPosition(String position) {
        return position.endsWith("right") ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT;
    }
}
