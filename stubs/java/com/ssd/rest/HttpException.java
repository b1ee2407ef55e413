// Stand-in for the SDK's HTTP error (com.ssd.rest.HttpException): a non-2xx answer.
package com.ssd.rest;

public class HttpException extends RuntimeException {
    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int code() {
        return code;
    }
}
