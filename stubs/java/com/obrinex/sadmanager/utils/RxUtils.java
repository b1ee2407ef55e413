// Stand-in for the SDK's Rx helpers (sadmanager.utils.RxUtils).
package com.obrinex.sadmanager.utils;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import io.reactivex.Observable;

public final class RxUtils {
    private RxUtils() {
    }

    /** Emits the map once, synchronously; nothing for null. */
    public static Observable<Map<String, Object>> parseMapFromMap(Map<String, Object> map) {
        return map == null ? Observable.empty() : Observable.just(map);
    }

    public static Observable<byte[]> bitmapToByte(Bitmap bitmap) {
        return Observable.fromCallable(() -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        });
    }

    public static Observable<View> viewClickAsObservable(View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(emitter::onNext);
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }

    /** Emits the view when a touch ends; the touch goes on to the view. */
    public static Observable<View> viewTouchAsObservable(View view) {
        return Observable.create(emitter -> {
            view.setOnTouchListener((touched, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    emitter.onNext(touched);
                }
                return false;
            });
            emitter.setCancellable(() -> view.setOnTouchListener(null));
        });
    }
}
