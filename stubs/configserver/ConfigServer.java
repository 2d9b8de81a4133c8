package configserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Stand-in for the maker's config server (not reachable): answers
 * {@code GET <base>/api/queryConfigByKey?key=K} on this machine's loopback with the JSON that the
 * data file stores under K (an object of keys to AdConfigModel-shaped answers), and with code 0
 * and a message for an unknown key. The file is read again on every request.
 * Run: {@code ConfigServer <port> <data file>}; the base URL is then http://127.0.0.1:<port>/m/.
 */
public final class ConfigServer {
    private final HttpServer server;

    public ConfigServer(int port, Path dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/m/api/queryConfigByKey", exchange -> {
            String key = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("key=")) {
                    key = URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
                }
            }
            byte[] body = answer(dataFile, key).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    static String answer(Path dataFile, String key) throws IOException {
        Map<String, JsonElement> data;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, new TypeToken<Map<String, JsonElement>>() { }.getType());
        }
        JsonElement stored = key == null ? null : data.get(key);
        if (stored != null) {
            return stored.toString();
        }
        JsonObject unknown = new JsonObject();
        unknown.addProperty("code", 0);
        unknown.addProperty("msg", "no config for key " + key);
        return unknown.toString();
    }

    public ConfigServer start() {
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL that the app's requests resolve against. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/m/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ConfigServer server = new ConfigServer(Integer.parseInt(args[0]), Paths.get(args[1])).start();
        System.out.println("Config server on " + server.baseUrl() + " answering from " + args[1]);
    }
}
