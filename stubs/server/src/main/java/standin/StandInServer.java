package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the servers the app talks to, on 127.0.0.1: the app's own backend (devices and
 * their configuration, users and coins, orders, tasks, scratch cards, surveys, coin plans and
 * purchases, contact messages), TikTok's pages and counts, the video-download service, and the
 * public-IP and geo lookups. All state is kept in memory; see {@link Backend}, {@link TikTok} and
 * {@link IpLookup}.
 * Run: {@code java standin.StandInServer [port]} (default 8089); tests call {@link #start(int)}.
 */
public final class StandInServer {

    private final HttpServer http;
    private final TikTok tikTok;
    private final Backend backend;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        tikTok = new TikTok(this);
        backend = new Backend(this, tikTok);
        http.createContext("/", this::handle);
    }

    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("Stand-in server cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** http://127.0.0.1:&lt;port&gt;/ with the port actually bound. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Sets one value of the configuration register-device hands out (lists comma-separated), as POST admin/config does. */
    public synchronized void setConfig(String key, String value) {
        backend.setConfig(key, value);
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server listening on " + server.baseUrl());
    }

    private synchronized void handle(HttpExchange http) throws IOException {
        Exchange ex = new Exchange(http);
        try {
            if (!IpLookup.handle(ex) && !tikTok.handle(ex) && !backend.handle(ex)) {
                ex.sendText(404, "Not found: " + ex.path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendText(500, String.valueOf(e));
        } finally {
            http.close();
        }
    }

    /** One request: its path, its parameters (query and form body), and the ways to answer it. */
    static final class Exchange {
        final HttpExchange http;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();

        Exchange(HttpExchange http) throws IOException {
            this.http = http;
            path = http.getRequestURI().getPath().replaceAll("/{2,}", "/");
            parseForm(http.getRequestURI().getRawQuery());
            parseForm(new String(http.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String param(String name) {
            return params.get(name);
        }

        /** The rest of the raw query from {@code name=} on, so an unencoded link keeps its own query. */
        String rawParam(String name) {
            String q = http.getRequestURI().getRawQuery();
            if (q == null) {
                return null;
            }
            int at = q.startsWith(name + "=") ? 0 : q.indexOf("&" + name + "=") + 1;
            if (at == 0 && !q.startsWith(name + "=")) {
                return null;
            }
            return decode(q.substring(at + name.length() + 1).replace("+", "%2B"));
        }

        void send(int status, String type, byte[] body) throws IOException {
            http.getResponseHeaders().set("Content-Type", type);
            http.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = http.getResponseBody()) {
                out.write(body);
            }
        }

        void sendJson(int status, JsonObject json) throws IOException {
            send(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        void sendHtml(String html) throws IOException {
            send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        void sendText(int status, String text) throws IOException {
            send(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
