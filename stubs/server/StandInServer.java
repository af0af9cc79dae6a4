// Stand-in for the maker's servers: the ad SDK's hosts (init config, native and video ads, action and
// SA logs, reward callback, trackers, click redirects, media files, the web player's controller page)
// and the app's (feedback, FAQ page, update check, device properties). One small HTTP server on
// 127.0.0.1 that answers from the files in stubs/server/data and from the request, and records
// every request it receives.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meldator.manufacturelib.props.PropertiesLibrary;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
    /** Data files, relative to the project root (the working directory of tests and the start command). */
    private static final Path DATA = Paths.get("stubs", "server", "data");

    /** One request as it arrived: method, raw path, raw query ("" when none) and body text. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Received(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final Set<String> down = ConcurrentHashMap.newKeySet();
    private final Set<String> noFill = ConcurrentHashMap.newKeySet();
    private volatile boolean noPlacements;

    private StandInServer(HttpServer http) {
        this.http = http;
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public List<Received> received() {
        return new ArrayList<>(received);
    }

    public void clear() {
        received.clear();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** While down, the endpoint at this path answers 503 (for tests of the callers' failure paths). */
    public void setDown(String path, boolean isDown) {
        if (isDown) {
            down.add(path);
        } else {
            down.remove(path);
        }
    }

    /**
     * While set, the SSP config lists this network's ad units without a source id; the stand-in
     * networks fill no unit without one (for tests of a unit that fails).
     */
    public void setNoFill(String adSource, boolean isNoFill) {
        if (isNoFill) {
            noFill.add(adSource);
        } else {
            noFill.remove(adSource);
        }
    }

    /** While set, the SSP config lists no placements (an app that has none set up yet). */
    public void setNoPlacements(boolean isNoPlacements) {
        noPlacements = isNoPlacements;
    }

    /** Points the SDK's hosts and the app's URL settings at this server. */
    public void pointAppAndSdkHere() {
        String base = baseUrl();
        unnamed.SdkConstants.adServer = base;
        unnamed.SdkConstants.sspServer = base;
        unnamed.SdkConstants.videoServer = base;
        unnamed.SdkConstants.apiServer = base;
        unnamed.ApiUrls.FEEDBACK_URL = base + "/feedback";
        unnamed.ApiUrls.UPDATE_URL = base + "/update";
        unnamed.UrlConfig.FAQ_URL = base + "/faq.html";
        PropertiesLibrary.serverUrl = base + "/properties";
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        received.add(new Received(method, path, query, body));
        try {
            route(ex, path, query, body);
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, String query, String body) throws IOException {
        if (down.contains(path)) {
            send(ex, 503, "text/plain", new byte[0]);
            return;
        }
        switch (path) {
            case "/ssp/ws/sdk/init/config/info":
                initConfig(ex, params(query));
                return;
            case "/ssp/ws/sdk/v1_1/request/native/ad":
                nativeAd(ex, parse(body));
                return;
            case "/ssp/ws/sdk/v1_1/request/video/ad":
                videoAd(ex, parse(body));
                return;
            case "/ssp/ws/sdk/v1_1/action/log":
            case "/ssp/ws/sdk/sa/log/v1_3":
            case "/ssp/ws/sdk/rewardedvideo/callback":
                sendJson(ex, parse(body) == null ? sdkAnswer(1, "bad request") : sdkAnswer(0, "ok"));
                return;
            case "/feedback":
                feedback(ex, parse(body));
                return;
            case "/update":
                sendJson(ex, JSON.parseObject(dataText("update.json")));
                return;
            case "/properties":
                properties(ex, parse(body));
                return;
        }
        if (path.startsWith("/track/")) {
            send(ex, 200, "text/plain", new byte[0]);
        } else if (path.startsWith("/click/")) {
            click(ex, path, params(query).get("to"));
        } else if (path.startsWith("/media/")) {
            sendFile(ex, "media", path.substring("/media/".length()));
        } else if (path.startsWith("/ssp/Noxmobi/")) {
            sendFile(ex, "noxmobi", path.substring("/ssp/Noxmobi/".length()));
        } else if (path.endsWith(".html")) {
            sendFile(ex, "pages", path.substring(1));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /** The SSP config of init_config.json, for a request that names its app (token and appkey). */
    private void initConfig(HttpExchange ex, Map<String, String> query) throws IOException {
        if (isEmpty(query.get("token")) || isEmpty(query.get("appkey"))) {
            sendJson(ex, sdkAnswer(1, "token and appkey are required"));
            return;
        }
        JSONObject answer = sdkAnswer(0, "ok");
        answer.getJSONArray("responseData").add(config());
        sendJson(ex, answer);
    }

    /** One ad of native_ad.json for each requested placement that the config serves from Noxmobi. */
    private void nativeAd(HttpExchange ex, JSONObject request) throws IOException {
        List<String> placementIds = new ArrayList<>();
        if (request != null && request.getJSONArray("placementIds") != null) {
            placementIds = request.getJSONArray("placementIds").toJavaList(String.class);
        } else if (request != null && request.getString("placementId") != null) {
            placementIds.add(request.getString("placementId"));
        }
        JSONArray ads = new JSONArray();
        for (String placementId : placementIds) {
            JSONObject placement = noxmobiPlacement(placementId);
            if (placement == null) {
                continue;
            }
            String impid = newId("imp");
            JSONObject ad = JSON.parseObject(dataText("native_ad.json"));
            String target = (String) ad.remove("target");
            ad.put("placementId", placementId);
            ad.put("adType", placement.getInteger("adType"));
            ad.put("impid", impid);
            ad.put("linkUrl", clickUrl(impid, target));
            ad.put("imptrackers", list(baseUrl() + "/track/impression?impid=" + impid));
            ad.put("clicktrackers", list(baseUrl() + "/track/click?impid=" + impid));
            ads.add(ad);
        }
        if (ads.isEmpty()) {
            sendJson(ex, sdkAnswer(1, "no fill"));
            return;
        }
        JSONObject response = new JSONObject();
        response.put("bidRequestId", newId("bid"));
        response.put("nativeAds", ads);
        JSONObject answer = sdkAnswer(0, "ok");
        answer.getJSONArray("responseData").add(response);
        sendJson(ex, answer);
    }

    /** The video of video_ad.json for a rewarded (3) or full-screen (1) placement served from Noxmobi. */
    private void videoAd(HttpExchange ex, JSONObject request) throws IOException {
        JSONObject placement = request == null ? null : noxmobiPlacement(request.getString("placementId"));
        int adType = placement == null ? 0 : placement.getIntValue("adType");
        if (adType != 1 && adType != 3) {
            sendJson(ex, sdkAnswer(1, "no fill"));
            return;
        }
        String impid = newId("imp");
        String track = baseUrl() + "/track/video/";
        JSONObject video = JSON.parseObject(dataText("video_ad.json"));
        String click = clickUrl(impid, (String) video.remove("target"));
        JSONObject events = new JSONObject();
        for (Object event : (JSONArray) video.remove("events")) {
            events.put((String) event, list(track + event + "?impid=" + impid));
        }
        video.put("trackingEvents", events);
        video.put("impression", track + "impression?impid=" + impid);
        video.put("imptrackers", list(baseUrl() + "/track/impression?impid=" + impid));
        video.put("clickThrough", click);
        video.put("clickTracking", track + "click?impid=" + impid);
        video.put("clickTrackings", list(baseUrl() + "/track/click?impid=" + impid));
        JSONArray companions = video.getJSONArray("companionads");
        for (int i = 0; companions != null && i < companions.size(); i++) {
            companions.getJSONObject(i).put("companionClickThrough", click);
            companions.getJSONObject(i).put("creativeViewTrackingEvent", track + "companionView?impid=" + impid);
        }
        JSONObject response = new JSONObject();
        response.put("adType", adType);
        response.put("bidid", newId("bidid"));
        response.put("impid", impid);
        response.put("bidRequestId", newId("bid"));
        response.put("videoAd", video);
        JSONObject answer = sdkAnswer(0, "ok");
        answer.getJSONArray("responseData").add(response);
        sendJson(ex, answer);
    }

    /** Two hops: /click/<impid>?to=T answers 302 to /click/<impid>/2?to=T, which answers 302 to T. */
    private void click(HttpExchange ex, String path, String target) throws IOException {
        if (isEmpty(target)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String location = path.endsWith("/2") ? target : path + "/2?to=" + encode(target);
        ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(302, -1);
    }

    /** {"error_code":0} for feedback with content; error_code 1 with error_msg otherwise. */
    private void feedback(HttpExchange ex, JSONObject request) throws IOException {
        JSONObject answer = new JSONObject();
        if (request == null || isEmpty(request.getString("content"))) {
            answer.put("error_code", 1);
            answer.put("error_msg", "content is empty");
        } else {
            answer.put("error_code", 0);
        }
        sendJson(ex, answer);
    }

    /** errNum 0 and an empty contentBody list for a body that carries the app and its properties. */
    private void properties(HttpExchange ex, JSONObject request) throws IOException {
        JSONObject answer = new JSONObject();
        if (request == null || isEmpty(request.getString("app")) || request.getJSONObject("contentBody") == null) {
            answer.put("errNum", 1);
            answer.put("message", "app and properties are required");
        } else {
            answer.put("errNum", 0);
            answer.put("message", "ok");
        }
        answer.put("contentBody", "[]");
        sendJson(ex, answer);
    }

    private JSONObject config() throws IOException {
        JSONObject config = JSON.parseObject(dataText("init_config.json"));
        if (noPlacements) {
            config.remove("placements");
            return config;
        }
        JSONArray placements = config.getJSONArray("placements");
        for (int i = 0; i < placements.size(); i++) {
            JSONArray units = placements.getJSONObject(i).getJSONArray("adUnits");
            for (int j = 0; units != null && j < units.size(); j++) {
                if (noFill.contains(units.getJSONObject(j).getString("adSource"))) {
                    units.getJSONObject(j).remove("sourceId");
                }
            }
        }
        return config;
    }

    /** The config's placement with this id if one of its units is a Noxmobi unit, else null. */
    private JSONObject noxmobiPlacement(String placementId) throws IOException {
        JSONArray placements = config().getJSONArray("placements");
        for (int i = 0; i < placements.size(); i++) {
            JSONObject placement = placements.getJSONObject(i);
            if (!placement.getString("placementId").equals(placementId)) {
                continue;
            }
            JSONArray units = placement.getJSONArray("adUnits");
            for (int j = 0; units != null && j < units.size(); j++) {
                if ("Noxmobi".equals(units.getJSONObject(j).getString("adSource"))) {
                    return placement;
                }
            }
        }
        return null;
    }

    private String clickUrl(String impid, String target) {
        return baseUrl() + "/click/" + impid + "?to=" + encode(target);
    }

    private String newId(String prefix) {
        return prefix + "-" + ids.incrementAndGet();
    }

    private static JSONObject sdkAnswer(int errNum, String message) {
        JSONObject answer = new JSONObject();
        answer.put("errNum", errNum);
        answer.put("message", message);
        answer.put("responseData", new JSONArray());
        return answer;
    }

    private static JSONArray list(String url) {
        JSONArray list = new JSONArray();
        list.add(url);
        return list;
    }

    /** The request body as a JSON object, or null when it is not one. */
    private static JSONObject parse(String body) {
        try {
            return JSON.parseObject(body);
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    /** A data file's text with ${base} replaced by this server's base URL. */
    private String dataText(String name) throws IOException {
        return new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8).replace("${base}", baseUrl());
    }

    private void sendFile(HttpExchange ex, String folder, String name) throws IOException {
        Path file = DATA.resolve(folder).resolve(name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".js") ? "application/javascript"
                : "application/octet-stream";
        byte[] bytes = Files.readAllBytes(file);
        if (type.startsWith("text/")) {
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("${base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, 200, type, bytes);
    }

    private static void sendJson(HttpExchange ex, JSONObject json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
