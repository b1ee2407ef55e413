// Stand-in for the SDK's HTTP client (com.ssd.rest.HttpRequester): GET requests, with every SDK host pointed at the
// SDK server stand-in named by the system property `sdk.server` (http://host/path -> <sdk.server>/host/path).
package com.ssd.rest;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Parameter;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class HttpRequester {
    public static final String SERVER_PROPERTY = "sdk.server";

    /**
     * An implementation of the API interface: each method GETs its first argument, a URL, with the other
     * arguments as query parameters named after the method's parameters, and returns the Response.
     */
    public <T> T create(Class<T> api) {
        return api.cast(Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            StringBuilder url = new StringBuilder((String) args[0]);
            Parameter[] parameters = method.getParameters();
            for (int i = 1; i < args.length; i++) {
                url.append(url.indexOf("?") < 0 ? '?' : '&').append(parameters[i].getName()).append('=')
                        .append(URLEncoder.encode(String.valueOf(args[i]), StandardCharsets.UTF_8.name()));
            }
            return get(url.toString());
        }));
    }

    /** GETs the URL from the SDK server stand-in; a non-2xx answer throws HttpException. */
    public static Response get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) resolve(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new HttpException(code, "HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return new Response(code, in.readAllBytes());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static URL resolve(String url) throws IOException {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null) {
            throw new IOException("no SDK server: set -D" + SERVER_PROPERTY);
        }
        URL original = new URL(url);
        return new URL(server + "/" + original.getHost() + original.getFile());
    }
}
