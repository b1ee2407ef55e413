// Stand-in for the SDK's configuration forwarder (rxbase.ComponentCallback): configuration changes as a subject.
package com.obrinex.rxbase;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import io.reactivex.subjects.PublishSubject;

public class ComponentCallback implements ComponentCallbacks {
    public static final PublishSubject<Configuration> onConfigurationChange = PublishSubject.create();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        onConfigurationChange.onNext(newConfig);
    }

    @Override
    public void onLowMemory() {
    }
}
