/*
 * Holds an HTTP status code and its response body, which may be null.
 */
package net.jalvovia;

public final class HttpResponse2 {
    public final int statusCode;
    public final String body;

    public HttpResponse2(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
