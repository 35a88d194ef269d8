// Stand-in for the SDK API server: loopback HTTP server for document/face media, documents and guidance assets.
package com.ixsafen.stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves {@code POST v3/documents/media}, {@code POST v3/documents}, {@code POST v3/biometrics/media}
 * and {@code GET mobile-sdk-assets/android/v2/<file>} on the loopback interface, on a free port.
 * Uploaded files are stored under {@code storageDir}; assets are read from {@code assetsDir}.
 * A request whose bearer token is not one of {@code tokens} gets 401; refusals carry their reason
 * as {@code {"message": ...}}.
 */
public final class SdkApiServer {

    private static final String ASSETS_PATH = "/mobile-sdk-assets/android/v2/";
    private static final Pattern DISPOSITION_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern DISPOSITION_FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final File storageDir;
    private final File assetsDir;
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, File> media = new HashMap<>();
    private final Map<String, List<String>> documents = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public SdkApiServer(File storageDir, File assetsDir, String... tokens) {
        this.storageDir = storageDir;
        this.assetsDir = assetsDir;
        this.tokens.addAll(java.util.Arrays.asList(tokens));
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Base URL of the API, ending with a slash. */
    public String getUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** The stored file of a media id, or null when the id is unknown. */
    public synchronized File getMedia(String mediaId) {
        return media.get(mediaId);
    }

    /** The media ids of each created document. */
    public synchronized List<List<String>> getDocuments() {
        return new ArrayList<>(documents.values());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
                sendJson(exchange, 401, error("unknown token"));
            } else if (method.equals("POST") && path.equals("/v3/documents/media")) {
                storeMedia(exchange, "file", "empty document file");
            } else if (method.equals("POST") && path.equals("/v3/biometrics/media")) {
                storeMedia(exchange, null, "empty face video");
            } else if (method.equals("POST") && path.equals("/v3/documents")) {
                createDocument(exchange);
            } else if (method.equals("GET") && path.startsWith(ASSETS_PATH)) {
                sendAsset(exchange, path.substring(ASSETS_PATH.length()));
            } else {
                sendJson(exchange, 404, error("no route " + method + " " + path));
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 400, error(String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    /**
     * Stores the file part named {@code partName} (or the first file part when null) under a new
     * media id; an empty file is refused with {@code emptyMessage}.
     */
    private void storeMedia(HttpExchange exchange, String partName, String emptyMessage) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            sendJson(exchange, 400, error("multipart body expected"));
            return;
        }
        for (Part part : parseMultipart(readAll(exchange.getRequestBody()), boundary.group(1))) {
            if (part.fileName != null && (partName == null || partName.equals(part.name))) {
                if (part.data.length == 0) {
                    sendJson(exchange, 422, error(emptyMessage));
                    return;
                }
                String mediaId = UUID.randomUUID().toString();
                File file = new File(storageDir, mediaId + "_" + new File(part.fileName).getName());
                Files.write(file.toPath(), part.data);
                synchronized (this) {
                    media.put(mediaId, file);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("media_id", mediaId);
                sendJson(exchange, 201, answer);
                return;
            }
        }
        sendJson(exchange, 422, error("no file part"));
    }

    private void createDocument(HttpExchange exchange) throws IOException {
        JsonElement body = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        JsonArray ids = body.isJsonObject() ? body.getAsJsonObject().getAsJsonArray("media_ids") : null;
        if (ids == null || ids.size() == 0) {
            sendJson(exchange, 422, error("media_ids required"));
            return;
        }
        List<String> mediaIds = new ArrayList<>();
        synchronized (this) {
            for (JsonElement id : ids) {
                if (!media.containsKey(id.getAsString())) {
                    sendJson(exchange, 422, error("unknown media id " + id.getAsString()));
                    return;
                }
                mediaIds.add(id.getAsString());
            }
            String documentId = UUID.randomUUID().toString();
            documents.put(documentId, mediaIds);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", documentId);
            answer.add("media_ids", gson.toJsonTree(mediaIds));
            sendJson(exchange, 201, answer);
        }
    }

    private void sendAsset(HttpExchange exchange, String name) throws IOException {
        File file = new File(assetsDir, name);
        if (name.contains("..") || !file.isFile()) {
            sendJson(exchange, 404, error("no asset " + name));
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error;
    }

    private void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] data = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static List<Part> parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2;
            int next = indexOf(body, delimiter, partStart);
            int headersEnd = indexOf(body, headerEnd, partStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            Part part = new Part();
            Matcher name = DISPOSITION_NAME.matcher(headers);
            part.name = name.find() ? name.group(1) : null;
            Matcher fileName = DISPOSITION_FILENAME.matcher(headers);
            part.fileName = fileName.find() ? fileName.group(1) : null;
            int dataStart = headersEnd + headerEnd.length;
            part.data = java.util.Arrays.copyOfRange(body, dataStart, next - 2);
            parts.add(part);
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static final class Part {
        String name;
        String fileName;
        byte[] data;
    }
}
