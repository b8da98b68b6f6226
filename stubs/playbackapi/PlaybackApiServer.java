// Stands in for the product's playback API, which cannot be had: a loopback HTTP server that answers from
// the media descriptions in a folder. <videoId>.json there holds the accepted otps ("otp"), how long an
// offline licence lasts ("licenseDuration", seconds), the server's resume setting ("resume": enabled, position
// and localValidityMs, in ms) and the media's player config ("config", with {base} standing for this server's
// URL); other files (manifests, captions, media) are served as they are.
//   GET  /api/meta/<videoId>[/player/<playerId>]  the player config, or 404; the Cast player names the video
//                                                 by its playbackInfo (Base64 of {"videoId"}) instead
//   GET  /media/<file>                            a file of the folder, or 404
//   POST /api/license/<authToken>                 a license when the token's otp (or JWT) is accepted for
//                                                 its playbackInfo's video, with the server's resume setting
//                                                 for it ("resume" of its description, else enabled false);
//                                                 403 when not, 400 when unreadable
//   GET  /api/offline/options?otp=&playbackInfo=     the download options (mediaId, title, the DASH manifest as
//        /api/offline/options?token=&mediaId=        url, mimeType, licenseDuration) when the otp or token is
//                                                 accepted as for a license, 403 when not
// Errors answer {"message": ...}. The engine reaches it when the system property aegis.api.url holds its URL.
package playbackapi;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlaybackApiServer extends LoopbackServer {
    private final File mediaDir;

    private PlaybackApiServer(int port, File mediaDir) throws IOException {
        super(port);
        this.mediaDir = mediaDir;
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the loopback port (0 picks a free one) answering from the folder. */
    public static PlaybackApiServer start(int port, File mediaDir) throws IOException {
        return new PlaybackApiServer(port, mediaDir);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String method = exchange.getRequestMethod();
        try {
            if (parts.length >= 4 && "api".equals(parts[1]) && "meta".equals(parts[2]) && "GET".equals(method)) {
                JSONObject media = describe(parts[3]);
                if (media == null) {
                    media = describe(videoIdOf(URLDecoder.decode(exchange.getRequestURI().getRawPath().split("/")[3], "UTF-8")));
                }
                if (media == null) {
                    answer(exchange, 404, error("No media with id " + parts[3]));
                } else {
                    answer(exchange, 200, media.getJSONObject("config").toString().replace("{base}", baseUrl()));
                }
            } else if (parts.length == 4 && "api".equals(parts[1]) && "license".equals(parts[2]) && "POST".equals(method)) {
                exchange.getRequestBody().readAllBytes();
                license(exchange, parts[3]);
            } else if (parts.length == 4 && "api".equals(parts[1]) && "offline".equals(parts[2])
                    && "options".equals(parts[3]) && "GET".equals(method)) {
                options(exchange, exchange.getRequestURI().getRawQuery());
            } else if (parts.length == 3 && "media".equals(parts[1]) && "GET".equals(method)
                    && new File(mediaDir, parts[2]).isFile()) {
                reply(exchange, 200, Files.readAllBytes(new File(mediaDir, parts[2]).toPath()));
            } else {
                answer(exchange, 404, error("Not found"));
            }
        } catch (JSONException e) {
            answer(exchange, 500, error("Bad media description: " + e.getMessage()));
        }
        System.out.println(method + " " + exchange.getRequestURI() + " -> " + exchange.getResponseCode());
    }

    /** The token is URL-safe Base64 of {"otp"|"jwt", "playbackInfo"}; playbackInfo is Base64 of {"videoId"}. */
    private void license(HttpExchange exchange, String authToken) throws IOException, JSONException {
        String videoId;
        String credential;
        try {
            JSONObject token = new JSONObject(new String(Base64.getUrlDecoder().decode(authToken), StandardCharsets.UTF_8));
            credential = token.has("jwt") ? token.getString("jwt") : token.getString("otp");
            JSONObject info = new JSONObject(new String(Base64.getMimeDecoder().decode(token.getString("playbackInfo")),
                    StandardCharsets.UTF_8));
            videoId = info.getString("videoId");
        } catch (IllegalArgumentException | JSONException e) {
            answer(exchange, 400, error("Unreadable auth token"));
            return;
        }
        JSONObject media = describe(videoId);
        if (accepts(media, credential)) {
            JSONObject resume = media.has("resume") ? media.getJSONObject("resume") : new JSONObject().put("enabled", false);
            answer(exchange, 200, new JSONObject().put("license", videoId).put("resume", resume).toString());
        } else {
            answer(exchange, 403, error("Invalid otp for video " + videoId));
        }
    }

    /** The query names the video by its playbackInfo with an otp, or by mediaId with a token (otp or JWT). */
    private void options(HttpExchange exchange, String query) throws IOException, JSONException {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        boolean token = params.containsKey("token");
        String videoId = token ? params.getOrDefault("mediaId", "") : videoIdOf(params.getOrDefault("playbackInfo", ""));
        JSONObject media = describe(videoId);
        if (!accepts(media, params.get(token ? "token" : "otp"))) {
            answer(exchange, 403, error("Invalid otp for video " + videoId));
            return;
        }
        JSONObject config = media.getJSONObject("config");
        answer(exchange, 200, new JSONObject().put("mediaId", videoId).put("title", config.optString("title"))
                .put("url", config.getJSONObject("dash").getString("manifest").replace("{base}", baseUrl()))
                .put("mimeType", "application/dash+xml").put("licenseDuration", media.getLong("licenseDuration")).toString());
    }

    private static boolean accepts(JSONObject media, String credential) throws JSONException {
        JSONArray accepted = media == null ? null : media.optJSONArray("otp");
        for (int i = 0; accepted != null && i < accepted.length(); i++) {
            if (accepted.getString(i).equals(credential)) {
                return true;
            }
        }
        return false;
    }

    private static String videoIdOf(String playbackInfo) {
        try {
            return new JSONObject(new String(Base64.getMimeDecoder().decode(playbackInfo), StandardCharsets.UTF_8)).getString("videoId");
        } catch (IllegalArgumentException | JSONException e) {
            return "";
        }
    }

    private JSONObject describe(String videoId) throws IOException, JSONException {
        File file = new File(mediaDir, videoId + ".json");
        if (videoId.contains("..") || !file.isFile()) {
            return null;
        }
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static String error(String message) {
        return "{\"message\":" + JSONObject.quote(message) + "}";
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        reply(exchange, code, body.getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        PlaybackApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
                new File(args.length > 1 ? args[1] : "stubs/playbackapi/media"));
        System.out.println("Playback API on " + server.baseUrl() + "; the engine calls it when system property "
                + "aegis.api.url is " + server.baseUrl());
    }
}
