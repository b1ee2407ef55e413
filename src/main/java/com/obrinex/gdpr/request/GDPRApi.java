package com.obrinex.gdpr.request;

import com.ssd.rest.Response;

/**
 * The privacy endpoint, implemented by com.ssd.rest.HttpRequester: a GET of the privacy domain with
 * the language and the public api key. A non-2xx answer throws com.ssd.rest.HttpException.
 */
interface GDPRApi {

    Response getData(String url, String language, String publicApiKey);
}
