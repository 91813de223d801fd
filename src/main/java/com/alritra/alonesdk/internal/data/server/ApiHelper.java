/*
 * A singleton that turns a URL and parameters into a cold Observable of the response body: request
 * builds the form, sends it and reads the reply, and retry reruns the whole request on an I/O
 * failure.
 */
package com.alritra.alonesdk.internal.data.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import rx.Observable;

/**
 * HTTP requests to the game's servers. Nothing is sent until subscription; the request runs on
 * the subscribing thread.
 */
public class ApiHelper {

    private ApiHelper() {
    }

    public static ApiHelper get() {
        return CREATOR.INS;
    }

    private static final class CREATOR {
        private static final ApiHelper INS = new ApiHelper();
    }

    /** Sent once: an order must not be placed twice by a retry. */
    public Observable<String> getString(String url, Map<String, String> params, boolean post) {
        // With retryTimes 0 the first failure reaches the subscriber, since the predicate already
        // sees times 1.
        return getString(url, params, post, 0);
    }

    /**
     * The params go form-encoded in the body (post) or the query (get). An I/O failure, an HTTP
     * error status included, is retried up to retryTimes times.
     */
    public Observable<String> getString(final String url, final Map<String, String> params, final boolean post,
                                        final int retryTimes) {
        // times counts the failures so far: with retryTimes 2 the request runs at most three
        // times, and exceptions other than IOException are never retried.
        return Observable.fromCallable(() -> request(url, params, post))
                .retry((times, e) -> times <= retryTimes && e instanceof IOException);
    }

    private static String request(String url, Map<String, String> params, boolean post) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Keys and values are UTF-8 URL-encoded and a null value is sent as an empty one, e.g.
            // {a=x y, b=null} gives a=x+y&b=.
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        // For a GET the form joins an existing query with & or starts one with ?, e.g. path?a=1
        // with form b=2 gives path?a=1&b=2; a POST keeps the url as it is.
        String target = post || form.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + form;
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Any status outside 200..299 throws, e.g. 302 or 500, so it is retried like any other
            // I/O failure.
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } finally {
            // disconnect runs on success and on every failure alike.
            connection.disconnect();
        }
    }
}
