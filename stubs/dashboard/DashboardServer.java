// Stand-in for the dashboard server behind Const.BASE_API_URL, which can't be had here: a small
// working replacement on this machine's loopback, built on the JDK's HTTP server and Gson.
package dashboard;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers {@code GET /?packname=...&action=getAllAds|getAllLink} from a JSON data file that holds
 * apps by package name, each with "active", its "ads" ids and its "links". The file is read on
 * each request, so an edit shows at once; a file that can't be read or parsed gives HTTP 500.
 */
public class DashboardServer {

    private final HttpServer server;
    private final Path dataFile;

    public DashboardServer(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JsonObject apps = new Gson().fromJson(
                    new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), JsonObject.class);
            answer = answer(apps.getAsJsonObject(query.get("packname")), query.get("action"));
        } catch (RuntimeException | IOException e) {
            status = 500;
            answer = failure("Server error: " + e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject answer(JsonObject app, String action) {
        if (app == null) {
            return failure("Data Tidak Ada!");
        }
        if (!app.get("active").getAsBoolean()) {
            return failure("App Deactived!");
        }
        JsonElement data = null;
        if ("getAllAds".equals(action)) {
            data = app.get("ads");
        } else if ("getAllLink".equals(action)) {
            JsonArray links = app.getAsJsonArray("links");
            data = links == null || links.size() == 0 ? null : links;
        }
        if (data == null) {
            return failure("Data Tidak Ada!");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 0);
        answer.addProperty("message", message);
        return answer;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
