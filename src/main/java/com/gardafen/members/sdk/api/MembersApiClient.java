package com.gardafen.members.sdk.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import sj.ClassLog;

/**
 * Client of the members API at the base URL the app gives it. Each request carries the
 * credentials of the session: the access token, session id, user id, member id, device id and
 * session cookie.
 */
public final class MembersApiClient {
    public enum Method {
        GET, POST, PUT, PATCH, DELETE
    }

    private final String baseUrl;

    public String accessToken;
    public String sessionId;
    public String userId;
    public String memberId;
    public String deviceId;
    public String sessionCookie;

    public MembersApiClient(final String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /**
     * Sends the request on the calling thread and returns the response text, or null when the
     * server refuses it or cannot be reached (logged). With retry, a request that could not be
     * sent is sent once more.
     */
    public String request(final Method method, final String path, final JSONObject body, final boolean retry) {
        // Only an IOException is retried, and only once, by calling back with retry false. A
        // refused request (status 400 or more) returns null at once.
        try {
            return send(method, path, body);
        } catch (final IOException ex) {
            if (retry) {
                return request(method, path, body, false);
            }
            ClassLog.warn(this, method + " " + path + " failed: " + ex);
            return null;
        }
    }

    private String send(final Method method, final String path, final JSONObject body) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            // The enum constant's name is sent as the HTTP verb.
            connection.setRequestMethod(method.name());
            connection.setRequestProperty("Accept", "application/json");
            // A header with a null value is left out, so "Bearer null" is never sent.
            header(connection, "Authorization", accessToken == null ? null : "Bearer " + accessToken);
            header(connection, "X-Session-Id", sessionId);
            header(connection, "X-User-Id", userId);
            header(connection, "X-Member-Id", memberId);
            header(connection, "X-Device-Id", deviceId);
            header(connection, "Cookie", sessionCookie);
            if (body != null) {
                // Output must be enabled before getOutputStream(). The body is then written as
                // UTF-8 JSON.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Reading the status sends the request and waits for the response.
            final int status = connection.getResponseCode();
            // For 400 and above getInputStream() throws, so the error stream is read instead. It
            // may be null, in which case the text is "".
            final InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            final String text = in == null ? "" : read(in);
            if (status >= 400) {
                ClassLog.warn(this, method + " " + path + " refused: " + status + " " + text);
                return null;
            }
            return text;
        } finally {
            // The connection is closed in every case, including after an exception.
            connection.disconnect();
        }
    }

    private static void header(final HttpURLConnection connection, final String name, final String value) {
        if (value != null) {
            connection.setRequestProperty(name, value);
        }
    }

    private static String read(final InputStream in) throws IOException {
        try (InputStream stream = in) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            // read() returns -1 at the end. With a 4096-byte buffer it does not return 0, so the
            // loop stops only at the end.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The text is decoded as UTF-8 whatever charset the response names.
            return out.toString("UTF-8");
        }
    }
}
