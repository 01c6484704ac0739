package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's HTTP backend, which can't be had: a small working server on this machine,
 * plain JDK (com.sun.net.httpserver) and Gson. The app sends every request for its placeholder
 * hosts (*.example) here through the alvitra.server setting, so this server serves by path only: the
 * first path segment (server, appServer, meetingServer, alvitraServer, deviceServer, faceIdServer)
 * is dropped, then "v1/" and "mobile/" or "admin/". The state lives in {@link Backend}.
 *
 * Account known at start: phone 13800000000, email demo@norveto.example, password alvitra123
 * (real name "Demo User", member of the organisation "Norveto Demo"). SMS and email codes are
 * random and printed on the console.
 *
 * Start: {@code java backend.BackendServer [port]} (default 18080), or from tests
 * {@code BackendServer.start(0)}, which returns the bound port, then {@code BackendServer.stop()}.
 */
public final class BackendServer {

    private static HttpServer server;
    private static Backend backend;

    private BackendServer() {
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) with fresh state; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        final Backend state = new Backend();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", exchange -> handle(state, exchange));
        s.start();
        server = s;
        backend = state;
        return s.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            backend = null;
        }
    }

    /** The last SMS or email code issued to a phone number or email, as printed on the console. */
    public static synchronized String lastCode(String phoneOrEmail) {
        return backend == null ? null : backend.lastCode(phoneOrEmail);
    }

    /** The error logs received (common/saveMessage), oldest first. */
    public static synchronized List<String> errorLogs() {
        if (backend == null) {
            return new ArrayList<>();
        }
        synchronized (backend) {
            return backend.errorLogs();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("[backend] listening on http://127.0.0.1:" + port
                + " (set -Dalvitra.server=http://127.0.0.1:" + port + ")");
    }

    private static void handle(Backend state, HttpExchange exchange) throws IOException {
        try {
            Req req = parse(exchange);
            Object result;
            synchronized (state) {
                result = state.route(req);
            }
            if (result instanceof Backend.FileBody) {
                Backend.FileBody file = (Backend.FileBody) result;
                send(exchange, 200, file.contentType, file.bytes);
            } else if (result != null) {
                send(exchange, 200, "application/json; charset=utf-8", result.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject notFound = new JsonObject();
                notFound.addProperty("code", "404");
                notFound.addProperty("msg", "no such endpoint: " + req.method + " " + req.rawPath);
                System.out.println("[backend] 404 " + req.method + " " + req.rawPath);
                send(exchange, 404, "application/json; charset=utf-8", notFound.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /** One request: method, path, token header, and the parameters of the query and the body. */
    static final class Req {
        String method;
        String rawPath;
        /** The path after the server segment, "v1/" and "mobile/" or "admin/", without end slash. */
        String path;
        String token;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        JsonElement json;

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** A JSON array from the body, whether it came as an array or as a form field of JSON text. */
        JsonArray array(String name) {
            if (json != null && json.isJsonObject() && json.getAsJsonObject().get(name) != null
                    && json.getAsJsonObject().get(name).isJsonArray()) {
                return json.getAsJsonObject().getAsJsonArray(name);
            }
            JsonArray out = new JsonArray();
            String v = p(name);
            if (v.startsWith("[")) {
                return JsonParser.parseString(v).getAsJsonArray();
            }
            for (String part : v.split(",")) {
                if (!part.trim().isEmpty()) {
                    out.add(part.trim());
                }
            }
            return out;
        }
    }

    static Req parse(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod().toUpperCase();
        req.rawPath = exchange.getRequestURI().getRawPath();
        req.path = normalise(req.rawPath);
        req.token = exchange.getRequestHeaders().getFirst("token");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            readForm(query, req.params);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            readMultipart(body, type, req);
        } else if (type.contains("json") || text.startsWith("{") || text.startsWith("[")) {
            if (!text.isEmpty()) {
                req.json = JsonParser.parseString(text);
                if (req.json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : req.json.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            req.params.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
        } else if (!text.isEmpty()) {
            readForm(text, req.params);
        }
        return req;
    }

    static String normalise(String rawPath) {
        String p = rawPath;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        int slash = p.indexOf('/');
        p = slash < 0 ? "" : p.substring(slash + 1);
        if (p.startsWith("v1/")) {
            p = p.substring(3);
        }
        if (p.startsWith("mobile/")) {
            p = p.substring(7);
        } else if (p.startsWith("admin/")) {
            p = p.substring(6);
        }
        return p;
    }

    private static void readForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    /** multipart/form-data: text parts become parameters, parts with a file name become files. */
    private static void readMultipart(byte[] body, String type, Req req) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        // ISO-8859-1 maps each byte to one char, so the parts can be cut as text and turned back.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = all.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                byte[] content = part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                String name = headerValue(headers, "name");
                String fileName = headerValue(headers, "filename");
                if (name != null) {
                    if (fileName != null) {
                        req.files.put(name, content);
                        req.fileNames.put(name, fileName);
                    } else {
                        req.params.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next + 2;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = headers.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int end = headers.indexOf('"', i + marker.length());
        return end < 0 ? null : headers.substring(i + marker.length(), end);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
