package com.obrinex.gdpr.request;

import com.obrinex.rxbase.Rx;
import com.obrinex.rxbase.exceptions.EcoParametersParsingException;
import com.obrinex.utils.DictionaryUtils;
import com.obrinex.utils.Logger;
import com.ssd.rest.HttpException;
import com.ssd.rest.HttpRequester;
import com.ssd.rest.Response;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * <p>gdpr parameters requester from remote host</p>
 * Required parameters for construct
 *
 * @see RequestData
 */
public final class ServerGDPRRequester implements GDPRRequest {

    /**
     * tag for logs
     */
    private final static String TAG = "eco-gdpr-request";

    /**
     * hold url strings of privacy domains
     */
    private final PublishSubject<String> resetPolicyRequest = PublishSubject.create();

    /**
     * request terminal
     */
    private PublishSubject<Object> request = PublishSubject.create();

    /**
     * data for request
     */
    private final RequestData requestData;

    /**
     * @param requestData require request for fetching {@link GDPRRequest}
     */
    public ServerGDPRRequester(RequestData requestData) {
        this.requestData = requestData;

        // take(1) means only the first request() call starts a fetch; later calls do nothing. The
        // fetch runs on the io scheduler.
        request.take(1)
                .observeOn(Schedulers.io())
                .throttleFirst(10, TimeUnit.SECONDS)
                .doOnNext(o -> resetGDPRParamsObservable(requestData.getMainPrivacyDomain()))
                .subscribe(
                        o -> {},
                        e -> Logger.e(TAG, e)
                );

        // Every domain emitted here starts a new fetch. This is the retry path used by
        // errorHandling.
        resetPolicyRequest
                .observeOn(Schedulers.io())
                .doOnNext(domain -> Logger.v(TAG, "Reset request to policy with url= " + domain))
                .subscribe(
                        domain -> resetGDPRParamsObservable(domain)
                );
    }

    /**
     * when user call {@link #request} we produce request to {@link GDPRApi}
     */
    @Override
    public void request() {
        // Only the signal matters; the emitted value is ignored.
        request.onNext("");
    }

    private void resetGDPRParamsObservable(String domain) {
        //start request
        Single.just(new HttpRequester())
                .map(requester -> requester.create(GDPRApi.class))
                .map(
                        api -> api.getData(domain,
                                requestData.getLanguage(),
                                requestData.getPublicApiKey()
                        )
                )
                .flatMap(response -> responseToParams(response))
                .doOnSuccess(params -> arrivalOfParameters.onNext(params))
                .subscribe(
                        params -> {
                        },
                        e -> errorHandling(domain, e)
                );
    }

    /**
     * if use before worked incorrectly
     * we try set to second domain.
     * <p>
     * on other errors we will reset to main domain after 10 seconds
     *
     * @param domain privacy domain used for the request
     * @param e error on GDPRRequest
     */
    private void errorHandling(String domain, Throwable e) {
        Logger.e(TAG, "errorHandling", e);
        if (e instanceof HttpException) {
            // An HttpException from the main domain switches to the reserve domain once. An
            // HttpException from the reserve domain ends the retries.
            if (domain.equals(requestData.getMainPrivacyDomain()))
                resetPolicyRequest.onNext(requestData.getReservePrivacyDomain());
        } else {
            // Any non-HTTP failure, including a response that fails to parse, retries the main
            // domain after 10 seconds. Each failed retry schedules another, so this repeats until
            // a fetch succeeds or an HttpException occurs.
            Observable.timer(10, TimeUnit.SECONDS)
                    .subscribe(
                            l -> resetPolicyRequest.onNext(requestData.getMainPrivacyDomain()),
                            e2 -> Logger.e(TAG, e2)
                    );
            // An error event is published on each non-HTTP failure, once per retry.
            Rx.publish("gdpr_error_response", TAG);
        }
    }

    /**
     * mapper Response -> GDPRParams for Single
     *
     * @param response response for mapping
     */
    private Single<GDPRParams> responseToParams(Response response) {
        // Any parsing or building error is rethrown as EcoParametersParsingException, so
        // errorHandling treats it as non-HTTP and takes the 10-second retry path.
        return Single.just(response.body().bytes())
                .map(bytes -> new String(bytes))
                .doOnSuccess(s -> Logger.v(TAG, "Response with gdpr params : " + s))
                .map(s -> new JSONObject(s))
                .map(DictionaryUtils::toMap)
                .map(this::buildParameters)
                .doOnError(e -> Logger.e(TAG, e.getMessage()))
                .onErrorResumeNext(
                        e -> Single.error(new EcoParametersParsingException(e.getMessage(), "gdpr_params_response"))
                );
    }

    /**
     * constructor for GDPRParams
     *
     * @param map response body
     */
    private GDPRParams buildParameters(Map<String, Object> map) {
        ParametersBuilder builder = new ParametersBuilder();
        // Validation runs before build.
        builder.validateParameters(map);
        return builder.build(map);
    }
}
