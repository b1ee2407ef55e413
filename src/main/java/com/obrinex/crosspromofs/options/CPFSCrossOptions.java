/*
 * Builds the settings for a cross-promotion close button from a parameter map: its background
 * color, its image, whether it is active and the corner it sits in. The constructor wraps the map
 * in an Observable through RxUtils.parseMapFromMap and subscribes four separate pipelines to it.
 * Each pipeline fills one field, uses a default when its key is missing, and turns any failure
 * into an EcoParametersParsingException stored in a shared field. A failing key does not stop the
 * other pipelines from running.
 */
package com.obrinex.crosspromofs.options;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Pair;
import android.widget.RelativeLayout;

import com.obrinex.adfactory.options.AdOption;
import com.obrinex.crosspromofs.R;
import com.obrinex.rxbase.exceptions.EcoParametersParsingException;
import com.obrinex.rxbase.exceptions.EcoRuntimeException;
import com.obrinex.sadmanager.utils.RxUtils;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;

import java.util.Map;
import java.util.Random;

public class CPFSCrossOptions extends AdOption {

	private static final transient String TAG = "eco-cpfs-options-cross";

	//params
	private int backgroundColor;
	/**
	 * The image is kept as bytes, and getImageCross decodes a new Bitmap from them on every call.
	 */
	private byte[] imageCrossByte;
	private boolean isActive;
	/**
	 * Holds a RelativeLayout ALIGN_PARENT_* rule constant, not a coordinate. The same applies to
	 * verticalPosition.
	 */
	private int horizontalPosition;
	private int verticalPosition;
	//additional params
	private boolean isTextClose;
	//other
	private final String className = CPFSCrossOptions.class.getSimpleName();
	/**
	 * Written by every pipeline's error callback, so a later failure overwrites an earlier one.
	 */
	private transient EcoRuntimeException exception = null;

	public CPFSCrossOptions(Map<String, Object> params, Activity activity) {
		Observable<Map<String, Object>> observable = RxUtils
				.parseMapFromMap(params);

		this.backgroundColor(observable);
		this.image(activity, observable);
		this.isActive(observable);
		this.position(observable);

		// This check only sees errors that were delivered before the subscribe calls returned.
		if (this.exception != null) {
			throw new RuntimeException(this.exception);
		}
	}

	public int getBackgroundColor(){
		return this.backgroundColor;
	}

	public Bitmap getImageCross(){
		return BitmapFactory.decodeByteArray(this.imageCrossByte, 0, this.imageCrossByte.length);
	}


	public boolean isActive(){
		return this.isActive;
	}

	public boolean isTextClose(){
		return this.isTextClose;
	}

	public int getHorizontalPosition() {
		return horizontalPosition;
	}

	public int getVerticalPosition() {
		return verticalPosition;
	}


	/**
	 * If the position value is not a String, the cast fails and the error is reported under
	 * "position". In the pair, first holds the vertical rule and second holds the horizontal rule.
	 */
	private void position(Observable<Map<String, Object>> observable) {
		observable
				.filter(map -> map.containsKey("position"))
				.map(map -> (String) map.get("position"))
				.defaultIfEmpty("top-left")
				.flatMap(this::parsePosition)
				.doOnNext(pair -> verticalPosition = pair.first)
				.doOnNext(pair -> horizontalPosition = pair.second)
				.onErrorResumeNext((Throwable error) -> Observable.error(new EcoParametersParsingException("position",
						className, error)))
				.subscribe(value -> Logger.d(TAG, String.format("position: %d:%d", value.first, value.second)), error -> this.exception = (EcoRuntimeException) error);

	}

	/**
	 * Accepts either a Boolean or an int, where any nonzero number means active (for example 0
	 * gives false). Any other type fails the cast and is reported as a parsing error.
	 */
	private void isActive(Observable<Map<String, Object>> observable) {
		observable
				.filter(map -> map.containsKey("is_active"))
				.map(map -> map.get("is_active") instanceof Boolean
						? (boolean) map.get("is_active")
						: (int) map.get("is_active") != 0)
				.defaultIfEmpty(true)
				.map(active -> this.isActive = active)
				.onErrorResumeNext((Throwable error) -> Observable.error(new EcoParametersParsingException("is_active",
						className, error)))
				.subscribe(value -> Logger.d(TAG, String.format("is_active: %s", value)), error -> this.exception = (EcoRuntimeException) error);
	}

	/**
	 * The close_btn resource is decoded while the pipeline is being built, even when the map
	 * already supplies an image.
	 */
	private void image(Activity activity, Observable<Map<String, Object>> observable) {
		observable
				.filter(map -> map.containsKey("image"))
				.map(map -> (Bitmap) map.get("image"))
				.defaultIfEmpty(BitmapFactory.decodeResource(activity.getResources(), R.drawable.close_btn))
				.flatMap(RxUtils::bitmapToByte)
				.map(image -> this.imageCrossByte = image)
				.onErrorResumeNext((Throwable error) -> Observable.error(new EcoParametersParsingException("image",
						className, error)))
				.subscribe(value -> Logger.d(TAG, String.format("image find")), error -> this.exception = (EcoRuntimeException) error);
	}

	/**
	 * The string is converted with rgbaToArgb before Color.parseColor reads it. The default is
	 * black at alpha 127, about half transparent.
	 */
	private void backgroundColor(Observable<Map<String, Object>> observable) {
		observable
				.filter(map -> map.containsKey("background_color"))
				.map(map -> (String) map.get("background_color"))
				.map(com.obrinex.utils.Color::rgbaToArgb)
				.map(Color::parseColor)
				.defaultIfEmpty(Color.argb(127, 0, 0, 0))
				.map(color -> this.backgroundColor = color)
				.onErrorResumeNext((Throwable error) -> Observable.error(new EcoParametersParsingException("background_color",
						className, error)))
				.subscribe(value -> Logger.d(TAG, String.format("background_color: %d", value)), error -> this.exception = (EcoRuntimeException) error);
	}

	/**
	 * isTextClose becomes true only for the exact value "text". That value then resolves to
	 * top-left.
	 */
	private Observable<Pair<Integer, Integer>> parsePosition(String position) {
		return Observable.just(position)
				.doOnNext(value -> isTextClose = position.equals("text"))
				.map(this::checkAndGetRandomPosition)
				.map(value -> new Pair<>(parseVerticalPosition(value), parseHorizontalPosition(value)));
	}

	/**
	 * The string "random" picks each axis with a 50/50 chance, so each of the four corners is
	 * equally likely.
	 */
	private String checkAndGetRandomPosition(String position) {
		if (!position.equals("random")) {
			return position;
		}
		Random random = new Random();
		String vertical = random.nextInt(2) > 0 ? "bottom" : "top";
		String horizontal = random.nextInt(2) > 0 ? "right" : "left";
		return vertical + "-" + horizontal;
	}

	/**
	 * Any value that does not start with "bottom" gives top. For example, "center" resolves to
	 * ALIGN_PARENT_TOP.
	 */
	private int parseVerticalPosition(String position) {
		return position.startsWith("bottom") ? RelativeLayout.ALIGN_PARENT_BOTTOM
				: RelativeLayout.ALIGN_PARENT_TOP;
	}

	/**
	 * For example, "bottom-right" gives ALIGN_PARENT_RIGHT here and ALIGN_PARENT_BOTTOM from the
	 * vertical parse.
	 */
	private int parseHorizontalPosition(String position) {
		return position.endsWith("right") ? RelativeLayout.ALIGN_PARENT_RIGHT 
				: RelativeLayout.ALIGN_PARENT_LEFT;
	}

}
