// Stand-in for the members API server: a loopback HTTP server that knows the sessions it is given and ends one on DELETE authentication/logout.
package com.gardafen.members.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class MembersApiServer {
    private final Set<String> sessions = new HashSet<>();
    private HttpServer server;

    /**
     * @param tokens the access tokens of the sessions the server knows
     */
    public MembersApiServer(final Collection<String> tokens) {
        sessions.addAll(tokens);
    }

    /**
     * Starts on a free loopback port and returns the base URL.
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/authentication/logout", this::logout);
        server.createContext("/", exchange -> answer(exchange, 404, "{\"error\":\"not found\"}"));
        server.start();
        final InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized boolean knows(final String token) {
        return sessions.contains(token);
    }

    private void logout(final HttpExchange exchange) throws IOException {
        if (!"DELETE".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "{\"error\":\"method not allowed\"}");
            return;
        }
        final String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        final String token = authorization != null && authorization.startsWith("Bearer ")
                ? authorization.substring("Bearer ".length()) : null;
        final boolean ended;
        synchronized (this) {
            ended = token != null && sessions.remove(token);
        }
        if (ended) {
            answer(exchange, 200, "{\"logged_out\":true}");
        } else {
            answer(exchange, 401, "{\"error\":\"unknown session\"}");
        }
    }

    private static void answer(final HttpExchange exchange, final int status, final String json) throws IOException {
        final byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
