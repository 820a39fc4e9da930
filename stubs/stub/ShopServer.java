/*
 * Stand-in for the shop's REST backend and the outside services the app reaches (URL shortener,
 * SMS/email/WhatsApp sending, payment gateway page, product images). The real backend cannot be
 * had, so this small server answers every path the app calls, on 127.0.0.1, computing each answer
 * from the in-memory Store (seeded from catalogue.json) and what the app has sent.
 * Start it with ShopServer.start(); it points the app at itself through the system properties
 * that ZallevikConstants and URLShort read.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ShopServer {

    /** One endpoint: computes the JSON answer to one request. */
    public interface Route {
        JSONObject answer(Request request) throws Exception;
    }

    /** What the app sent: the path after "/api/", the form fields and the uploaded files. */
    public static final class Request {
        public final String path;
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(String path) {
            this.path = path;
        }

        /** The field's value, or "" when it was not sent. */
        public String param(String name) {
            String value = form.get(name);
            return value == null ? "" : value;
        }
    }

    private static ShopServer running;

    public final Store store = new Store();
    final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;
    private final String base;

    private ShopServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Users.register(this);
        Catalogue.register(this);
        Messages.register(this);
        Shop.register(this);
        server.createContext("/api/", this::api);
        server.createContext("/", this::other);
        server.start();
    }

    /**
     * Starts the stand-in once per class loader on a free loopback port (or the one given),
     * points the app at it and returns it with its store seeded afresh.
     */
    public static synchronized ShopServer start(int port) throws IOException {
        if (running == null) {
            running = new ShopServer(port);
            System.setProperty("zallevik.root_url", running.base + "api/");
            System.setProperty("zallevik.images_url", running.base);
            System.setProperty("zallevik.shortener_url", running.base + "shortener?key=YOUR_API_KEY");
        }
        running.store.reset(running.base);
        return running;
    }

    public static ShopServer start() throws IOException {
        return start(0);
    }

    /** The server's own base URL, ending in "/". */
    public String base() {
        return base;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Request request = new Request(path);
        JSONObject answer;
        try {
            readBody(exchange, request);
            Route route = routes.get(path);
            if (route == null) {
                answer = Store.fail("Unknown path " + path);
            } else {
                synchronized (store) {
                    answer = route.answer(request);
                }
            }
        } catch (Exception e) {
            answer = Store.fail(String.valueOf(e));
        }
        if (answer.has("html")) {
            send(exchange, 200, "text/html", answer.optString("html").getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Everything outside /api/: the shortener, its short links, the payment page and images. */
    private void other(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Route route = routes.get(path);
        if (route != null) {
            Request request = new Request(path);
            try {
                readBody(exchange, request);
                JSONObject answer;
                synchronized (store) {
                    answer = route.answer(request);
                }
                if (answer.has("location")) {
                    exchange.getResponseHeaders().add("Location", answer.getString("location"));
                    send(exchange, 302, "text/plain", new byte[0]);
                } else if (answer.has("html")) {
                    send(exchange, 200, "text/html", answer.getString("html").getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        byte[] image = store.image(path);
        if (image == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "image/png", image);
        }
    }

    private static void readBody(HttpExchange exchange, Request request) throws Exception {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (type != null && type.startsWith("application/json")) {
            JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                request.form.put(key, json.getString(key));
            }
        } else {
            readForm(new String(body, StandardCharsets.UTF_8), request.form);
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            Map<String, String> fromQuery = new LinkedHashMap<>();
            readForm(query, fromQuery);
            fromQuery.forEach(request.form::putIfAbsent);
        }
    }

    private static void readForm(String body, Map<String, String> form) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body into its fields and files (a part with a filename is a file). */
    private static void readMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            if (headers.contains("filename=\"")) {
                request.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                request.form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the stand-in alone: java stub.ShopServer [port]. */
    public static void main(String[] args) throws IOException {
        ShopServer shop = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop stand-in at " + shop.base());
    }
}
