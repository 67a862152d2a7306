/*
 * Stand-in for the app's backend (the servers behind api.example, backend.example, server.example,
 * games-api.example, tournament-api.example and game-server.example). Not part of the app: a small
 * server on the JDK's com.sun.net.httpserver that keeps its data in memory (State, seeded from
 * stubs/backend/seed.json) and answers every .php endpoint the app calls from that data, routing on
 * the last path segment (so every host and path prefix is accepted), over https only: the app's
 * own requests carry no cleartext.
 * Any other GET answers a small placeholder PNG (or an uploaded file, or an HTML game page).
 * https uses the key in target/backend.p12 (PKCS12, password "changeit") that the build makes.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Security;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class Backend {

    /** A handler of one .php endpoint: answers a Reply, or any other object that is written as JSON. */
    interface Route {
        Object handle(State s, Map<String, String> p) throws Exception;
    }

    /** A non-JSON answer, or JSON with another status code. */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final byte[] PNG = placeholderPng();
    private static final Path SEED = Paths.get("stubs/backend/seed.json");

    /**
     * Bodies that a test makes an endpoint (a .php name) answer with status 200 in place of its route, as a broken
     * server reply would; reset() clears them.
     */
    public static final Map<String, String> brokenAnswers = new ConcurrentHashMap<>();

    private static volatile State state;
    private static boolean started;
    private static ExecutorService executor;

    static {
        AuthApi.register(ROUTES);
        HomeApi.register(ROUTES);
        EventApi.register(ROUTES);
        WalletApi.register(ROUTES);
        ReferApi.register(ROUTES);
        SupportApi.register(ROUTES);
    }

    private Backend() {
    }

    /** Starts https on 127.0.0.1:443, once per JVM. */
    public static synchronized void start() {
        if (started) return;
        try {
            if (state == null) state = State.load(SEED);
            executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", Backend::serve);
            https.setExecutor(executor);
            https.start();
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    /** Reloads all state from the seed file. */
    public static synchronized void reset() {
        brokenAnswers.clear();
        try {
            state = State.load(SEED);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read seed", e);
        }
    }

    /** The live state (tests may look at it or adjust it while holding its monitor). */
    public static State state() {
        if (state == null) reset();
        return state;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get("target/backend.p12"))) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = Security.getProvider("Conscrypt") != null
                ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---- request handling ----

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Route route = ROUTES.get(name);
            Reply reply;
            String broken = brokenAnswers.get(name);
            if (broken != null) {
                reply = new Reply(200, "text/html; charset=utf-8", broken.getBytes(StandardCharsets.UTF_8));
            } else if (route != null) {
                Map<String, String> params = new LinkedHashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
                State s = state();
                Object out;
                synchronized (s) {
                    out = route.handle(s, params);
                }
                reply = out instanceof Reply ? (Reply) out : json(200, out);
            } else if (name.endsWith(".php")) {
                reply = json(404, obj("status", "0", "message", "Unknown endpoint"));
            } else if ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod())) {
                reply = file(path);
            } else {
                reply = json(405, obj("status", "0", "message", "Method not allowed"));
            }
            send(ex, reply);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, json(500, obj("status", "0", "message", "Server error")));
        } finally {
            ex.close();
        }
    }

    /** Uploaded files, HTML game pages, else the placeholder image. */
    private static Reply file(String path) {
        State s = state();
        synchronized (s) {
            for (Map.Entry<String, byte[]> e : s.uploads.entrySet()) {
                if (path.endsWith("/" + e.getKey())) return new Reply(200, "image/jpeg", e.getValue());
            }
            int at = path.indexOf("/html_games/");
            if (at >= 0 && path.endsWith("/index.html")) {
                String key = path.substring(at + "/html_games/".length(), path.length() - "/index.html".length());
                for (State.HtmlGame g : s.htmlGames) {
                    if (g.slug.equals(key) || g.id.equals(key)) {
                        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + g.name
                                + "</title></head><body><h1>" + g.name + "</h1><p>Game " + g.id
                                + " of the backend stand-in.</p></body></html>";
                        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    }
                }
                return new Reply(404, "text/plain", "no such game".getBytes(StandardCharsets.UTF_8));
            }
        }
        return new Reply(200, "image/png", PNG);
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean noBody = reply.body.length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.code, noBody ? -1 : reply.body.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---- helpers for the handlers ----

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Reply json(int code, Object o) {
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** An empty 200 answer (the app reads an empty body as "nothing found"). */
    static Reply empty() {
        return new Reply(200, "text/plain", new byte[0]);
    }

    /** A parameter, trimmed, "" when absent. */
    static String p(Map<String, String> params, String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    /** An 8x8 grey PNG, built by hand (signature, IHDR, IDAT, IEND). */
    private static byte[] placeholderPng() {
        int w = 8, h = 8;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < w; x++) {
                raw.write(0xB0);
                raw.write(0xB0);
                raw.write(0xB8);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
