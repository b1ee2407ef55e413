package com.obrinex.crosspromovideo;

import android.content.Context;

import com.obrinex.adfactory.base.BaseEntity;
import com.obrinex.resourcemanager.SadResourceManager;
import com.obrinex.rxbase.exceptions.EcoParametersParsingException;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

/**
 * A video ad unit: its params hold the video's path on the ad server ("video", required), the
 * promoted app's store page ("market_url", required) and optionally "ad_kind" ("rewarded" or
 * "interstitial"). loadResource downloads the video into the "eco_video" store.
 */
public final class CPVEntity extends BaseEntity {

    private final String className = CPVEntity.class.getSimpleName();
    private String videoFilePath;
    private String marketUrl;
    private String adKind;
    private String localVideoPath;

    public CPVEntity(Map<String, Object> data) {
        super(data);
    }

    @Override
    public void parseParams(Map<String, Object> data) {
        super.parseParams(data);
        getParams().subscribe(params -> {
            videoFilePath = (String) params.get("video");
            marketUrl = (String) params.get("market_url");
            adKind = params.containsKey("ad_kind") ? (String) params.get("ad_kind") : "interstitial";
        }, e -> exception = new EcoParametersParsingException("params", className, e));
        if (exception == null && (videoFilePath == null || marketUrl == null)) {
            exception = new EcoParametersParsingException(videoFilePath == null ? "video" : "market_url", className);
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Emits the downloaded file's name, stored under the last segment of its path, and completes.
     */
    @Override
    public Observable<Object> loadResource(Context context, String serverPath) {
        String localFileName = videoFilePath.substring(videoFilePath.lastIndexOf('/') + 1);
        return Observable.create(subscriber -> new SadResourceManager(context, "eco_video")
                .loadFile(serverPath + videoFilePath, localFileName, new SadResourceManager.OnLoadListener() {
                    @Override
                    public void onSuccess(File file) {
                        localVideoPath = file.getAbsolutePath();
                        subscriber.onNext(localFileName);
                        subscriber.onComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        subscriber.onError(throwable);
                    }
                }));
    }

    public String getLocalVideoPath() {
        return localVideoPath;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public String getAdKind() {
        return adKind;
    }
}
