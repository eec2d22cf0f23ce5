/*
 * Performs a blocking HTTPS GET and returns the status code and body as an HttpResponse2. buildUrl
 * appends the query parameters, URL-encoding values as UTF-8 but leaving keys as given. execute
 * then opens the connection with ten-second timeouts, applies the headers map and reads the whole
 * body as UTF-8 text. In its finally block it closes the stream and disconnects.
 */
package net.jalvovia;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpGetRequest {
    public final String url;
    public final Map<String, String> params;
    /**
     * Starts empty; entries added before execute() are sent as request properties.
     */
    public final HashMap headers;

    public HttpGetRequest(String url, HashMap params) {
        this.url    = url;
        this.params = params;
        this.headers = new HashMap<>();
    }

    public static String buildUrl(String url, Map params) throws UnsupportedEncodingException {
        StringBuilder joiner = new StringBuilder();
        Iterator iterator = params.entrySet().iterator();
        Map.Entry paramsEntry;
        // The first pair is written without a leading ampersand; the loop below prefixes every
        // later pair with one.
        if (iterator.hasNext()) {
            paramsEntry = (Map.Entry) iterator.next();
            joiner.append((String) paramsEntry.getKey()).append("=")
                    .append(
                            paramsEntry.getValue() != null
                                    ? URLEncoder.encode((String) paramsEntry.getValue(), "UTF-8")
                                    : ""
                    );
        }

        while (iterator.hasNext()) {
            paramsEntry = (Map.Entry) iterator.next();

            joiner.append("&").append((String) paramsEntry.getKey()).append("=")
                    .append(
                            paramsEntry.getValue() != null
                                    ? URLEncoder.encode((String) paramsEntry.getValue(), "UTF-8")
                                    : ""
                    );
        }
        String joined = joiner.toString();
        // With no parameters the URL is returned unchanged, without a trailing question mark.
        if (joined.isEmpty()) return url;

        // A URL that already contains a question mark is extended with an ampersand unless it
        // already ends with one; for example, "h?x=1" plus "a=2" gives "h?x=1&a=2".
        return url.contains("?")
                ? url.concat(!url.endsWith("&") ? "&".concat(joined): joined)
                : url + "?" + joined;
    }

    public final HttpResponse2 execute() throws IOException {
        HttpsURLConnection connection = null;
        InputStream inputStream = null;

        // Assigned only inside the try block, so reaching the return means it was set.
        int status;
        String body = null;

        try {
            // buildUrl may throw UnsupportedEncodingException, a subclass of IOException, which
            // execute propagates.
            String url = buildUrl(this.url, params);
            Log.d("HttpGetRequest", "GET Request URL: ".concat(url));

            // 1. Open connection
            connection = (HttpsURLConnection) new URL(url)
                    .openConnection();

            // Both timeouts are in milliseconds, so each is ten seconds.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");

            // 2. Add headers
            for (Map.Entry<String, String> entry : ((Map<String, String>) headers).entrySet()) {
                connection.addRequestProperty(
                        entry.getKey(),
                        entry.getValue()
                );
            }

            // 3. Connect
            connection.connect();

            // 4. Read response
            status = connection.getResponseCode();

            // HttpURLConnection throws IOException here for error statuses of 400 and above, so
            // those reach the caller as exceptions rather than as an HttpResponse2.
            inputStream = connection.getInputStream();
            if (inputStream != null) {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(inputStream, "UTF-8")
                );

                // Reads in chunks of 8192 chars until end of stream, appending only the number of
                // chars each read returned.
                char[] buffer = new char[8192];
                int count;
                StringBuilder builder = new StringBuilder();

                while ((count = reader.read(buffer)) != -1) {
                    builder.append(buffer, 0, count);
                }

                body = builder.toString();
            }
        } finally {
            // Closing the underlying stream here also releases the reader built on top of it.
            if (inputStream != null) {
                inputStream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        // body stays null when no stream was obtained.
        return new HttpResponse2(status, body);
    }
}
