package com.gardafen.members.sdk.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import sj.t1_2;

/**
 * Client of the members API at the base URL the app gives it. Each request carries the
 * credentials of the session: c_4 the access token, d the session id, e the user id, f the
 * member id, g the device id, h the session cookie.
 */
public final class d_2 {
    public enum d_3 {
        GET, POST, PUT, PATCH, DELETE
    }

    private final String baseUrl;

    public String c_4;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;

    public d_2(final String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /**
     * Sends the request on the calling thread and returns the response text, or null when the
     * server refuses it or cannot be reached (logged). With retry, a request that could not be
     * sent is sent once more.
     */
    public String k(final d_3 method, final String path, final JSONObject body, final boolean retry) {
        try {
            return send(method, path, body);
        } catch (final IOException ex) {
            if (retry) {
                return k(method, path, body, false);
            }
            t1_2.b(this, method + " " + path + " failed: " + ex);
            return null;
        }
    }

    private String send(final d_3 method, final String path, final JSONObject body) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            connection.setRequestMethod(method.name());
            connection.setRequestProperty("Accept", "application/json");
            header(connection, "Authorization", c_4 == null ? null : "Bearer " + c_4);
            header(connection, "X-Session-Id", d);
            header(connection, "X-User-Id", e);
            header(connection, "X-Member-Id", f);
            header(connection, "X-Device-Id", g);
            header(connection, "Cookie", h);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            final int status = connection.getResponseCode();
            final InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            final String text = in == null ? "" : read(in);
            if (status >= 400) {
                t1_2.b(this, method + " " + path + " refused: " + status + " " + text);
                return null;
            }
            return text;
        } finally {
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
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
