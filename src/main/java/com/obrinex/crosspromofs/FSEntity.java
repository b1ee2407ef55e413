/*
 * Wraps an ad offer whose parameters name an HTML file, and turns that entry into a downloadable
 * resource tagged with the screen orientation given at construction. parseParams must run before
 * loadResource, because html() is what fills htmlFilePath from the "html" parameter. The download
 * result is pushed through an Observable as the emitted item, whether it is a file spec or a
 * throwable.
 */
package com.obrinex.crosspromofs;

import android.content.Context;

import com.obrinex.adfactory.base.BaseEntity;
import com.obrinex.resourcemanager.SadAssetFileEntity;
import com.obrinex.resourcemanager.SadResourceCallback;
import com.obrinex.resourcemanager.SadResourceManager;
import com.obrinex.rxbase.exceptions.EcoParametersParsingException;
import com.obrinex.rxbase.exceptions.EcoRuntimeException;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class FSEntity extends BaseEntity {
    private static final transient String TAG = "eco-ad-entity-offer";

    String htmlFilePath;

    private final String className = FSEntity.class.getSimpleName();
    private String orientation;

    protected FSEntity(Map<String, Object> parametersSource, String orientation) {
        super(parametersSource);
        this.orientation = orientation;
    }

    private void html() {
        // A missing "html" key leaves the stream empty, and switchIfEmpty turns that into a
        // parsing error; a failed cast is wrapped by onErrorResumeNext.
        Observable<String> filePath = getParams()
                .filter(map -> map.containsKey("html"))
                .map(map -> (String) map.get("html"))
                .map(s -> htmlFilePath = s)
                .onErrorResumeNext((Throwable e) -> Observable.error(new EcoParametersParsingException("html", className, e)))
                .switchIfEmpty(Observable.error(new EcoParametersParsingException("html", className)));
        // Errors are not thrown here but stored in the inherited exception field, so parseParams
        // can check it once after this call returns.
        filePath.subscribe(s -> Logger.v(TAG, String.format("html: %s", s)),
                e -> exception = (EcoRuntimeException) e);
    }

    public String getHtmlFilePath() {
        return htmlFilePath;
    }

    public String getOrientation() {
        return orientation;
    }

    @Override
    public void parseParams(Map<String, Object> parametersSource) {
        super.parseParams(parametersSource);
        html();
        // This check turns a missing or bad "html" parameter into an unchecked exception that ends
        // parsing.
        if (exception != null) {
            throw new RuntimeException(exception);
        }
    }

    @Override
    public Observable<Object> loadResource(Context context, String urlPrefix) {
        SadResourceManager resourceManager = new SadResourceManager(context, "eco_fs");
        return Observable.create(e -> {
            // Last path segment is used as the local file name
            String fileName = htmlFilePath.split("/")[htmlFilePath.split("/").length-1];
            resourceManager.loadFile(urlPrefix + htmlFilePath, fileName, new SadResourceCallback() {
                @Override
                public void onSuccess(SadAssetFileEntity spec) {
                    // Orientation is attached to the spec so whoever receives the file can choose
                    // how to show it.
                    spec.add("orientation", orientation);
                    e.onNext(spec);
                }

                @Override
                public void onError(Throwable exception) {
                    // Failures arrive as ordinary items, so subscribers must check whether each
                    // item is a Throwable.
                    e.onNext(exception);
                }
            });

        });
    }

    /**
     * Rewrites each match: "webkit.messageHandlers.buy.postMessage" becomes "Android.buy", and
     * every occurrence of that call is replaced.
     */
    private String replaceWebKitMessageHandlersPostMessage(String value) {
        String patternString = "(webkit.messageHandlers).(\\w+).(postMessage)";
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(value);
        while (matcher.find()) {
            String group = matcher.group(2);
            String[] items = {"webkit.messageHandlers", group, "postMessage"};
            String old = Arrays.stream(items).collect(Collectors.joining("."));
            String fmt = "Android.%s";
            String redef = String.format(fmt, group);
            value = value.replaceAll(old, redef);
            Logger.d(TAG, group);
        }
        return value;
    }
}
