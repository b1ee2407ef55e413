// Stand-in for the SDK's servers: one HTTP server on loopback serving the privacy endpoint (policy parameters by
// the request's language, or the HTTP status the data gives for a host) and the ad server's files, all from
// stubs/data (on the class path under stubdata/). start() points the SDK's hosts at it (system property sdk.server).
package com.ssd.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ssd.rest.HttpRequester;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class SdkServer {
    private static HttpServer server;

    private SdkServer() {
    }

    /** Starts the server once, on the port (0: a free one), sets sdk.server to it and returns its URL. */
    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", SdkServer::handle);
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(HttpRequester.SERVER_PROPERTY, url);
        return url;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("SDK server stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /** Serves /<original host>/<path>. */
    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int hostEnd = path.indexOf('/', 1);
        String host = path.substring(1, hostEnd < 0 ? path.length() : hostEnd);
        String file = hostEnd < 0 ? "/" : path.substring(hostEnd);
        int status = 200;
        byte[] body;
        if (file.startsWith("/api/v3/privacy")) {
            JsonObject data = JsonParser.parseString(new String(read("privacy.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject statuses = data.getAsJsonObject("http_status");
            JsonObject languages = data.getAsJsonObject("languages");
            String language = "en";
            for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                String value = pair.substring(pair.indexOf('=') + 1);
                if (pair.startsWith("language=") && languages.has(value)) {
                    language = value;
                }
            }
            if (statuses.has(host)) {
                status = statuses.get(host).getAsInt();
            }
            body = languages.get(language).toString().getBytes(StandardCharsets.UTF_8);
        } else {
            body = read(file.substring(1));
            if (body == null) {
                status = 404;
                body = new byte[0];
            }
        }
        exchange.getResponseHeaders().set("Content-Type", file.endsWith(".png") ? "image/png"
                : file.endsWith(".html") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = SdkServer.class.getClassLoader().getResourceAsStream("stubdata/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }
}
