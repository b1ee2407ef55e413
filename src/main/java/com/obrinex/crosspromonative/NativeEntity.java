/*
 * Parses an html promotion from a parameter map and shows it in a WebView. parseParams runs the
 * base parsing, then reads the "html" and "ad_kind" values into fields; a missing key or a failed
 * read is stored in the exception field and rethrown as a RuntimeException. loadResource downloads
 * the page from serverPath plus the html path and emits the local file name, the path's last
 * segment. getView derives that same name, sets promoId and blocks until a JavaScript-enabled
 * WebView loading the saved file is built on the main thread. htmlFilePath must be set by
 * parseParams before loadResource or getView run, since both split it with no null check.
 */
package com.obrinex.crosspromonative;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.obrinex.adfactory.base.BaseEntity;
import com.obrinex.resourcemanager.SadResourceManager;
import com.obrinex.rxbase.exceptions.EcoParametersParsingException;
import com.obrinex.rxbase.exceptions.EcoRuntimeException;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class represents json parameters for promotion type - html
 */

public final class NativeEntity extends BaseEntity {

    private static final String TAG = "eco-native-entity";
    /**
     * Passed to every EcoParametersParsingException raised here, to name the failing class.
     */
    private final String className = NativeEntity.class.getSimpleName();
    /**
     * Set only by html(); stays null until parseParams has run.
     */
    String htmlFilePath;


    private String promoId;
    private String adKind;

    public NativeEntity(Map<String, Object> data) {
        super(data);
    }


    /**
     * Reads the "html" value. An absent key reaches switchIfEmpty and becomes a parsing exception;
     * a non-String value fails the cast, and onErrorResumeNext wraps that in one too.
     */
    private void html() {
        getParams()
                .filter(params -> params.containsKey("html"))
                .map(params -> (String) params.get("html"))
                .map(htmlPath -> {
                    // Stores the path as a side effect; the value passes on unchanged to be
                    // logged.
                    htmlFilePath = htmlPath;
                    return htmlPath;
                })
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("html", className, throwable)))
                .switchIfEmpty(Observable.error(new EcoParametersParsingException("html", className)))
                .subscribe(htmlPath -> Logger.v(TAG, String.format("html: %s", htmlPath)),
                        throwable -> exception = (EcoRuntimeException) throwable);
    }

    public String getHtmlFilePath() {
        return htmlFilePath;
    }

    @Override
    public void parseParams(Map<String, Object> data) {
        // Both helpers run even when the first fails, so if both keys fail, the ad_kind error
        // overwrites the html one in exception.
        super.parseParams(data);
        html();
        adKind();
        // html() and adKind() record a parse failure in exception instead of throwing, so it is
        // rethrown here.
        if (exception !=null) {
            throw new RuntimeException(exception);
        }
    }

    @Override
    public Observable<Object> loadResource(Context context, String serverPath) {
        // The same "eco_context" name is used in getWebView, so getPath finds the file saved here.
        SadResourceManager loader = new SadResourceManager(context, "eco_context");

        // The download starts only on subscription, and each new subscription downloads again.
        return Observable.create(dataSubscriber ->
            {
                // For "promos/summer.html" the file is saved as "summer.html" and fetched from
                // serverPath + "promos/summer.html", joined with no separator.
                final String localFileName = htmlFilePath.split("/")[htmlFilePath.split("/").length - 1];
                loader.loadFile(serverPath + htmlFilePath,
                        localFileName,
                        new SadResourceManager.OnLoadListener() {
                            @Override
                            public void onSuccess(File file) {
                                // Emits the local name, not the File, as the single item before
                                // completing.
                                dataSubscriber.onNext(localFileName);
                                dataSubscriber.onComplete();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                dataSubscriber.onError(throwable);
                            }
                        });

        });


    }

    /**
     * Rewrites calls of the form webkit.messageHandlers.<name>.postMessage to Android.<name>, so
     * "webkit.messageHandlers.close.postMessage(x)" becomes "Android.close(x)"; every occurrence
     * of each matched name is replaced.
     */
    private String replaceWebKitMessageHandlersPostMessage(String rawResource) {
        String javascriptName = null;
        Pattern pattern =
                Pattern.compile("(webkit.messageHandlers).(\\w+).(postMessage)");
        Matcher matcher = pattern.matcher(rawResource);

        while (matcher.find()) {
            javascriptName = matcher.group(2);
            rawResource = rawResource.replaceAll("webkit.messageHandlers." + javascriptName +".postMessage", "Android." + javascriptName);
            Logger.d(TAG, javascriptName);
        }
        return rawResource;
    }

    public View getView(Context context) {
        // Derives the promo id from the last path segment, cut at its first dot:
        // "promos/summer.v2.html" gives "summer.v2.html", then "summer". The page is looked up
        // under that segment, the name loadResource saved it under.
        String localFileName = getHtmlFilePath().split("/")[getHtmlFilePath().split("/").length - 1];
        promoId = localFileName.replaceAll("\\..+","");
        return getWebView(context, localFileName);

    }
    /**
     * On the main thread, trampoline runs the map at once. Posting to the main looper there would
     * wait on a thread that is itself blocked in blockingGet and would never return.
     */
    private WebView getWebView(Context context, String localFileName) {

       // The WebView is built on the main thread, and blockingGet makes the caller wait until it
       // is returned; a caller on the main thread builds it at once.
       return Single.just("")
                .observeOn(Looper.myLooper() == Looper.getMainLooper() ? Schedulers.trampoline() : AndroidSchedulers.mainThread())
                .map((input) -> {
                             SadResourceManager loader = new SadResourceManager(context, "eco_context");
                                // The path is passed straight to loadUrl below as the page
                                // address.
                                String localHtmlPath = loader.getPath(localFileName);
                                WebView webView = new WebView(context);
                                WebSettings settings = webView.getSettings();

                                // JavaScript and file access are on for the local page; from API
                                // 16, file URLs may not read other files or reach other origins.
                                settings.setJavaScriptEnabled(true);
                                settings.setAllowFileAccess(true);

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    settings.setAllowFileAccessFromFileURLs(false);
                                    settings.setAllowUniversalAccessFromFileURLs(false);
                                }



                                webView.loadUrl(localHtmlPath);

                                // Fills its parent when added to a RelativeLayout.
                                webView.setLayoutParams(new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.MATCH_PARENT));
                                return webView;
                        }).blockingGet();

    }

    /**
     * Null until getView has run.
     */
    public String getPromoId() {
            return promoId;
    }

    /**
     * Null until parseParams has read "ad_kind".
     */
    public String getAdKind() {
        return adKind;
    }

    /**
     * Works the same way as html() for the "ad_kind" key, storing its failure in the same
     * exception field.
     */
    private void adKind() {
        getParams()
            .filter(params -> params.containsKey("ad_kind"))
            .map(params -> (String) params.get("ad_kind"))
            .map(adKind -> {
                this.adKind = adKind;
                return adKind;
            })
            .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("ad_kind", className, throwable)))
            .switchIfEmpty(Observable.error(new EcoParametersParsingException("ad_kind", className)))
              .subscribe(kind -> Logger.v(TAG, String.format("ad_kind: %s", kind)),
               throwable -> exception = (EcoRuntimeException) throwable);
    }
}
