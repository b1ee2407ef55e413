// Stand-in for the SDK's HTTP response (com.ssd.rest.Response): status code and body.
package com.ssd.rest;

public class Response {
    private final int code;
    private final Body body;

    public Response(int code, byte[] bytes) {
        this.code = code;
        this.body = new Body(bytes);
    }

    public int code() {
        return code;
    }

    public Body body() {
        return body;
    }

    public static class Body {
        private final byte[] bytes;

        Body(byte[] bytes) {
            this.bytes = bytes;
        }

        public byte[] bytes() {
            return bytes;
        }
    }
}
