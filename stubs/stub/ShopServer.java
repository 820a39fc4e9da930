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

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ShopServer {

    /** One endpoint: computes the answer to one request. */
    public interface Route {
        JSONObject answer(Request request) throws Exception;
    }

    /** What the app sent: the form (or JSON) fields and the uploaded files. */
    public static final class Request {
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        /** The field's value, or "" when it was not sent. */
        public String param(String name) {
            return form.getOrDefault(name, "");
        }
    }

    private static ShopServer running;

    public final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final String base;

    private ShopServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Users.register(this);
        Catalogue.register(this);
        Messages.register(this);
        Shop.register(this);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the stand-in once per class loader on a free loopback port, points the app at it
     * and returns it with its store seeded afresh.
     */
    public static synchronized ShopServer start() throws Exception {
        if (running == null) {
            running = new ShopServer();
            System.setProperty("zallevik.root_url", running.base + "api/");
            System.setProperty("zallevik.images_url", running.base);
            System.setProperty("zallevik.shortener_url", running.base + "shortener?key=YOUR_API_KEY");
        }
        running.store.reset();
        return running;
    }

    /** The server's own base URL, ending in "/". */
    public String base() {
        return base;
    }

    /** Routes a path: an API path without "/api/" (e.g. "v1/login"), any other path whole. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /**
     * Answers a routed path with the route's JSON (status "0" with the error when it throws), or
     * with the redirect ("location") or page ("html") it gives; any other path is an image under
     * the image root and gets the placeholder picture.
     */
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Route route = routes.get(path.startsWith("/api/") ? path.substring("/api/".length()) : path);
        if (route == null) {
            send(exchange, 200, "image/png", Store.class.getResourceAsStream("/product.png").readAllBytes());
            return;
        }
        JSONObject answer;
        try {
            answer = route.answer(read(exchange));
        } catch (Exception e) {
            answer = Store.fail(String.valueOf(e));
        }
        if (answer.has("location")) {
            exchange.getResponseHeaders().add("Location", answer.optString("location"));
            send(exchange, 302, "text/plain", new byte[0]);
        } else if (answer.has("html")) {
            send(exchange, 200, "text/html", answer.optString("html").getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Reads a url-encoded form, a multipart form (COMPLETE_REG) or a JSON object (the shortener). */
    private static Request read(HttpExchange exchange) throws Exception {
        Request request = new Request();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (type.startsWith("application/json")) {
            JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                request.form.put(key, json.getString(key));
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return request;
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

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
