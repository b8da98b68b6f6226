// Stands in for the stats server that CrashLogSyncer and ApiUsageDataSyncer post to: a loopback HTTP
// server that takes a JSON array on /api/crash/log and a JSON object on /api/usage/log/, keeps every
// well-formed body it receives, answers 200 for those and 400 otherwise (404 on other paths).
package statsserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import playbackapi.LoopbackServer;

public final class StatsServer extends LoopbackServer {
    public static final String CRASH_PATH = "/api/crash/log";
    public static final String USAGE_PATH = "/api/usage/log/";

    public final List<JSONArray> crashLogs = new CopyOnWriteArrayList<>();
    public final List<JSONObject> usageLogs = new CopyOnWriteArrayList<>();

    private StatsServer(int port) throws IOException {
        super(port);
        server.createContext(CRASH_PATH, exchange -> handle(exchange, true));
        server.createContext(USAGE_PATH, exchange -> handle(exchange, false));
        server.start();
    }

    /** Starts a server on the loopback port (0 picks a free one). */
    public static StatsServer start(int port) throws IOException {
        return new StatsServer(port);
    }

    private void handle(HttpExchange exchange, boolean crash) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int code = 200;
        if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().equals(crash ? CRASH_PATH : USAGE_PATH)) {
            code = 404;
        } else {
            try {
                if (crash) {
                    crashLogs.add(new JSONArray(body));
                } else {
                    usageLogs.add(new JSONObject(body));
                }
            } catch (JSONException e) {
                code = 400;
            }
        }
        reply(exchange, code, (code == 200 ? "{\"status\":\"ok\"}" : "{\"status\":\"error\"}").getBytes(StandardCharsets.UTF_8));
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + code + ": " + body);
    }

    public static void main(String[] args) throws IOException {
        StatsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stats server on " + server.baseUrl() + "; the workers post here when system property aegis.stats.url is " + server.baseUrl());
    }
}
