// Stand-in for the SDK's lifecycle forwarder (rxbase.ActivityCallback): activity lifecycle calls as subjects,
// plus `current`, the activity last created or resumed.
package com.obrinex.rxbase;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class ActivityCallback implements Application.ActivityLifecycleCallbacks {
    public static final PublishSubject<Activity> onCreated = PublishSubject.create();
    public static final PublishSubject<Activity> onStarted = PublishSubject.create();
    public static final PublishSubject<Activity> onResumed = PublishSubject.create();
    public static final PublishSubject<Activity> onPaused = PublishSubject.create();
    public static final PublishSubject<Activity> onStop = PublishSubject.create();
    public static final PublishSubject<Activity> onDestroyed = PublishSubject.create();
    public static final BehaviorSubject<Activity> current = BehaviorSubject.create();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current.onNext(activity);
        onCreated.onNext(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        onStarted.onNext(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current.onNext(activity);
        onResumed.onNext(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        onPaused.onNext(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        onStop.onNext(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        onDestroyed.onNext(activity);
    }
}
