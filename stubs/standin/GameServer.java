/*
 * Stand-in for the game's servers (sign-in and pay server, BI log server, adbox config server),
 * which can't be had here: a small HTTP server on 127.0.0.1 that the string resources point at.
 * Each path is answered from the data file of the same name in data/ ("/" becomes "_"), with
 * ${name} filled from the request's parameters and ${seq} with a new number for every request
 * (so each order gets a new platform order id). Every request is kept for the tests to read.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {
    public static final int PORT = 18765;

    /** Each request as its path and parameters, oldest first. */
    public static final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    private static final AtomicLong seq = new AtomicLong(1000);
    private static final Pattern FIELD = Pattern.compile("\\$\\{(\\w+)}");
    private static HttpServer server;

    public static class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return path + " " + params;
        }
    }

    /** Starts the server once; later calls return at once. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", GameServer::handle);
        server.start();
    }

    /** The requests made to a path, oldest first. */
    public static List<Request> requestsTo(String path) {
        List<Request> found = new ArrayList<>();
        synchronized (requests) {
            for (Request request : requests) {
                if (request.path.equals(path)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        requests.add(new Request(path, params));

        byte[] body;
        int status = 200;
        try (InputStream in = GameServer.class.getResourceAsStream("data/" + path.replace('/', '_') + ".json")) {
            if (in == null) {
                status = 404;
                body = ("{\"error\":\"no such path: " + path + "\"}").getBytes(StandardCharsets.UTF_8);
            } else {
                body = fill(new String(in.readAllBytes(), StandardCharsets.UTF_8), params)
                        .getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String fill(String template, Map<String, String> params) {
        Matcher m = FIELD.matcher(template);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            String value = name.equals("seq") ? String.valueOf(seq.incrementAndGet()) : params.get(name);
            m.appendReplacement(out, Matcher.quoteReplacement(value == null ? "" : value));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        if (form.startsWith("{")) {
            into.put("body", form);
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
