// Stand-in for the SDK's activity base (sadmanager.base.RxActivity): its lifecycle as subjects.
package com.obrinex.sadmanager.base;

import android.app.Activity;
import android.os.Bundle;

import io.reactivex.subjects.PublishSubject;

public abstract class RxActivity extends Activity {
    public final PublishSubject<RxActivity> onCreated = PublishSubject.create();
    public final PublishSubject<RxActivity> onStarted = PublishSubject.create();
    public final PublishSubject<RxActivity> onResumed = PublishSubject.create();
    public final PublishSubject<RxActivity> onPaused = PublishSubject.create();
    public final PublishSubject<RxActivity> onStopped = PublishSubject.create();
    public final PublishSubject<RxActivity> onDestroyed = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreated.onNext(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        onStarted.onNext(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumed.onNext(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPaused.onNext(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        onStopped.onNext(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onDestroyed.onNext(this);
    }
}
