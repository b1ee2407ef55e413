/*
 * Sets up process-wide services for the app. A static initializer passes the JSON configuration
 * and the two integration classes to Framework.init when the class loads, before any Application
 * callback. attachBaseContext installs MultiDex, and onCreate registers the library's activity and
 * component lifecycle callbacks.
 */
package com.fendaro.SongWriter;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.obrinex.bemetrics.BeMetrics;
import com.obrinex.framework.Framework;
import com.obrinex.gdpr.GDPRManager;
import com.obrinex.rxbase.ActivityCallback;
import com.obrinex.rxbase.ComponentCallback;
import com.obrinex.rxbase.Wrapper;

public class SsdApplication extends Application {
    static String appJson = "{\"orientation\":\"portrait\",\"inner_id\":\"YOUR_INNER_ID\",\"build_name\":\"2.1.0\",\"platform\":\"android\",\"gdpr_support\":\"default\",\"auth_gdpr\":false,\"company_id\":30,\"public_api_key\":\"YOUR_PUBLIC_API_KEY\",\"main_privacy_domain\":\"https://privacy0.songapp.example/api/v3/privacy/\",\"reserve_privacy_domain\":\"https://privacy1.songapp.example/api/v3/privacy/\",\"build_tech_version\":65,\"main_analytics_domain\":\"https://bh0.songapp.example/receiver/api/v2/events\",\"reserve_analytics_domain\":\"https://bh1.songapp.example/receiver/api/v2/events\",\"versions\":{\"rxbase\":\"2.6.0\",\"sadmanager\":\"5.4.3\",\"acsconfig\":\"1.2.6\",\"adfactory\":\"2.3.0\",\"crosspromovideo\":\"2.1.3\",\"crosspromofs\":\"3.0.1\",\"crosspromonative\":\"2.2.0\",\"crosspromohtml\":\"1.0.0\",\"standardbannerbase\":\"2.2.2\",\"crosspromobanner\":\"2.1.3\",\"launchscreen\":\"6.0.3\",\"internalfs\":\"1.2.0\",\"analytic-base\":\"3.4.0\",\"bemetrics\":\"3.4.0\",\"framework-full\":\"5.5.1\",\"gdpr\":\"3.1.2\",\"sadpurchase-google\":\"3.2.2\"},\"InnerID\":\"YOUR_INNER_ID\",\"project_type\":\"native\"}";
    /**
     * Holds the same array that is passed to Framework.init, because it is assigned inside the
     * call.
     */
    static Class<? extends Wrapper>[] integrationClass;

    static{
        Framework.init(appJson,
                integrationClass = new Class[]{BeMetrics.class,
                GDPRManager.class});
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered once per process here, so these callbacks see every activity of the app.
        registerActivityLifecycleCallbacks(new ActivityCallback());
        registerComponentCallbacks(new ComponentCallback());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached and before onCreate, so classes from
        // secondary dex files can be loaded by then.
        MultiDex.install(this);
    }
}
