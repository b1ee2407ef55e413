package com.obrinex.framework;

import android.content.Context;

import com.obrinex.rxbase.ActivityCallback;
import com.obrinex.rxbase.Wrapper;
import com.obrinex.rxbase.exceptions.EcoRuntimeException;
import com.obrinex.sadmanager.config.ConfigManager;
import com.obrinex.utils.DictionaryUtils;
import com.obrinex.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Starts the SDK. {@link #init} parses the app's config when the Application class loads; when the first activity
 * gives a Context, the integrations start with it, one manager is created per ad module that the config's
 * {@code versions} name, and the ad config is fetched for them.
 */
public final class Framework {
    private static final String TAG = BuildConfig.TAG;
    /** Ad module name in {@code versions} to its manager class, each with a public no-arg constructor. */
    private static final Map<String, String> MANAGERS = new LinkedHashMap<>();
    private static final List<Object> started = new ArrayList<>();
    private static Map<String, Object> config = Collections.emptyMap();

    static {
        MANAGERS.put("launchscreen", "com.obrinex.launchscreen.LaunchScreenManager");
        MANAGERS.put("crosspromobanner", "com.obrinex.crosspromobanner.BannerManager");
        MANAGERS.put("crosspromofs", "com.obrinex.crosspromofs.CPFSManager");
        MANAGERS.put("crosspromonative", "com.obrinex.crosspromonative.NativeManager");
        MANAGERS.put("crosspromovideo", "com.obrinex.crosspromovideo.CPVManager");
    }

    private Framework() {
    }

    /** Parses the config at once, so a malformed one fails here, and starts the SDK with the first activity. */
    public static void init(String configJson, Class<? extends Wrapper>[] integrations) {
        try {
            config = DictionaryUtils.toMap(new JSONObject(configJson));
        } catch (JSONException e) {
            throw new EcoRuntimeException("malformed config", e);
        }
        // An error no subscriber handles is reported, and the app goes on.
        RxJavaPlugins.setErrorHandler(e -> Wrapper.ecoErrorSend(TAG, e));
        ActivityCallback.current.take(1)
                .subscribe(activity -> start(activity.getApplicationContext(), integrations));
    }

    public static Map<String, Object> getConfig() {
        return config;
    }

    private static void start(Context context, Class<? extends Wrapper>[] integrations) {
        for (Class<? extends Wrapper> integration : integrations) {
            try {
                Wrapper wrapper = integration.getConstructor().newInstance();
                wrapper.init(context, config);
                started.add(wrapper);
            } catch (Exception e) {
                Wrapper.ecoErrorSend(TAG, e);
            }
        }
        Object versions = config.get("versions");
        for (Map.Entry<String, String> module : MANAGERS.entrySet()) {
            if (versions instanceof Map && ((Map<?, ?>) versions).containsKey(module.getKey())) {
                createManager(module.getValue());
            }
        }
        ConfigManager.update();
    }

    private static void createManager(String className) {
        try {
            started.add(Class.forName(className).getConstructor().newInstance());
        } catch (ClassNotFoundException e) {
            Logger.d(TAG, "module not in the build: " + className);
        } catch (Exception e) {
            Wrapper.ecoErrorSend(TAG, e);
        }
    }
}
