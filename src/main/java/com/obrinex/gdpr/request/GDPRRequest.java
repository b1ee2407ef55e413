package com.obrinex.gdpr.request;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Fetches the policy parameters; each fetched set arrives on {@link #arrivalOfParameters}.
 */
public interface GDPRRequest {

    Subject<GDPRParams> arrivalOfParameters = PublishSubject.<GDPRParams>create().toSerialized();

    void request();
}
