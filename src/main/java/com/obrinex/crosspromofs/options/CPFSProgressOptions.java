/*
 * Builds the settings for a progress line (color, active flag, line width) from a nested options
 * map that RxUtils turns into an Observable. The constructor runs three parsers in a fixed order:
 * color, then is_active, then width. Each parser looks up its key, converts the value, falls back
 * to a default when the key is absent, and stores the result in its field. Failures are wrapped as
 * EcoParametersParsingException and recorded in a shared field, which the constructor checks at
 * the end.
 */
package com.obrinex.crosspromofs.options;

import com.obrinex.rxbase.exceptions.EcoParametersParsingException;
import com.obrinex.rxbase.exceptions.EcoRuntimeException;
import com.obrinex.sadmanager.utils.RxUtils;
import com.obrinex.utils.Color;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.Map;

public class CPFSProgressOptions implements Serializable {

    private static final transient String TAG = "eco-cpv-timer";

    /**
     * Passed to each EcoParametersParsingException so that a failed key is reported with this
     * class as its source.
     */
    private final String className = CPFSProgressOptions.class.getSimpleName();

    private int color;
    private boolean isActive;
    private int widthOfProgressLine;

    /**
     * Shared by the three parsers, and each failure overwrites it, so only the last failure (in
     * color, is_active, width order) survives.
     */
    private transient EcoRuntimeException exception = null;

    public CPFSProgressOptions(Map<String, Object> progressOptions) {
        // The same observable is subscribed to three times, once by each parser below.
        Observable<Map<String, Object>> options = RxUtils.parseMapFromMap(progressOptions);

        color(options);
        isActive(options);
        width(options);

        // A failed key does not stop the remaining parsers, so this throws only after all three
        // have run, and the half-filled object is never returned.
        if (exception != null) {
            throw new RuntimeException(exception);
        }
    }

    public int getColor() {
        return color;
    }

    public boolean isActive() {
        return isActive;
    }

    public int getWidthOfProgressLine() {
        return widthOfProgressLine;
    }

    private void width(Observable<Map<String, Object>> options) {
        options
                .filter(map -> map.containsKey("width_of_progress_line"))
                .map(map -> (Integer) map.get("width_of_progress_line"))
                .defaultIfEmpty(1)
                .map(value -> {
                    // A key that is present but holds a value that is not an Integer, such as the
                    // string "3", fails the cast and is reported as a width_of_progress_line error
                    // instead of defaulting to 1.
                    widthOfProgressLine = value;
                    return value;
                })
                .onErrorResumeNext((Throwable error) -> Observable.error(new EcoParametersParsingException("width_of_progress_line", className, error)))
                .subscribe(value -> Logger.d(TAG, String.format("width_of_progress_line: %d", value)),
                        error -> exception = (EcoRuntimeException) error);
    }

    private void isActive(Observable<Map<String, Object>> options) {
        // Accepts a Boolean as is, or an Integer that counts as true when nonzero, so 0 gives
        // false and 2 gives true; any other type fails the cast and is reported as an is_active
        // error.
        options
                .filter(map -> map.containsKey("is_active"))
                .map(map -> map.get("is_active") instanceof Boolean ? (Boolean) map.get("is_active") : (Integer) map.get("is_active") != 0)
                .defaultIfEmpty(false)
                .map(value -> {
                    isActive = value;
                    return value;
                })
                .onErrorResumeNext((Throwable error) -> Observable.error(new EcoParametersParsingException("is_active", className, error)))
                .subscribe(value -> Logger.d(TAG, String.format("is_active: %s", value)),
                        error -> exception = (EcoRuntimeException) error);
    }

    /**
     * The string is converted from RGBA to ARGB order before Android parses it. A missing key
     * yields opaque white.
     */
    private void color(Observable<Map<String, Object>> options) {
        // A key that holds a non-String value, or a string that parseColor rejects, is reported as
        // a color error rather than falling back to white.
        options
                .filter(map -> map.containsKey("color"))
                .map(map -> (String) map.get("color"))
                .map(Color::rgbaToArgb)
                .map(android.graphics.Color::parseColor)
                .defaultIfEmpty(android.graphics.Color.WHITE)
                .map(color -> {
                    this.color = color;
                    return color;
                })
                .onErrorResumeNext((Throwable error) -> Observable.error(new EcoParametersParsingException("color", className, error)))
                .subscribe(value -> Logger.d(TAG, String.format("color: %d", value)), error -> exception = (EcoRuntimeException) error);
    }
}
