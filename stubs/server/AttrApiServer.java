/*
 * Plain stand-in for the attribution API server (a server that can't be had): it listens on 127.0.0.1 only. It takes
 * the SDK's signed envelope {method, bizContent, timestamp, appid, signType "md5", sign}, checks the MD5 sign with the
 * dev token it knows for the appid, and answers {"<method>": {"success": ..., ...}} as the SDK parses it. It also
 * answers the fingerprint request (/sdk/af).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class AttrApiServer {
    /** Each accepted request: method and bizContent. */
    public final List<JsonObject> requests = new CopyOnWriteArrayList<>();
    /** The answer of a method, computed from its bizContent; methods without one answer {"success": true}. */
    public final Map<String, Function<JsonElement, JsonObject>> methods = new ConcurrentHashMap<>();
    /** Each fingerprint request's body. */
    public final List<JsonObject> fingerprints = new CopyOnWriteArrayList<>();
    private final Map<String, String> devTokens;
    private final HttpServer server;
    private final Gson gson = new Gson();

    /** devTokens: the dev token of each account id (appid) it serves. */
    public AttrApiServer(Map<String, String> devTokens) throws IOException {
        this.devTokens = devTokens;
        methods.put("EventReport", biz -> {
            JsonObject result = new JsonObject();
            result.addProperty("success", true);
            result.addProperty("count", biz.isJsonArray() ? biz.getAsJsonArray().size() : 0);
            return result;
        });
        for (String method : new String[] {"AppReport", "InstallReferrerReport", "AfReport", "PreInstallReport", "ReEngagementReport", "QueryServerPush"}) {
            methods.put(method, AttrApiServer::campaignAnswer);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int status = 200;
            String reply;
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                reply = "";
            } else if (exchange.getRequestURI().getPath().endsWith("/sdk/af")) {
                reply = fingerprint(body);
            } else {
                reply = answer(body, exchange.getRequestHeaders().getFirst("x-sdk-version"));
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
        server.start();
    }

    private String answer(String body, String sdkVersion) {
        JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
        String method = envelope.get("method").getAsString();
        JsonElement biz = envelope.get("bizContent");
        JsonObject result;
        String token = devTokens.get(envelope.get("appid").getAsString());
        if (sdkVersion == null || token == null) {
            result = failure("unknown app");
        } else if (!sign(envelope, gson.toJson(biz), token).equals(envelope.get("sign").getAsString())) {
            result = failure("sign error");
        } else {
            JsonObject request = new JsonObject();
            request.addProperty("method", method);
            request.add("bizContent", biz);
            requests.add(request);
            Function<JsonElement, JsonObject> handler = methods.get(method);
            if (handler != null) {
                result = handler.apply(biz);
            } else {
                result = new JsonObject();
                result.addProperty("success", true);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add(method, result);
        return gson.toJson(reply);
    }

    /**
     * The fingerprint request {appId, timestamp, sign, gid, wid, pid}: the sign is the MD5 of appId + timestamp + the
     * dev token; an unknown appId gets code "10010", and a known one the fingerprint f of the ids it carries.
     */
    private String fingerprint(String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        fingerprints.add(request);
        String appId = request.get("appId").getAsString();
        String token = devTokens.get(appId);
        JsonObject result;
        if (token == null) {
            result = failure("invalid account");
            result.addProperty("code", "10010");
        } else if (!md5(appId + request.get("timestamp").getAsString() + token).equals(request.get("sign").getAsString())) {
            result = failure("sign error");
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("f", fingerprintOf(request.get("gid").getAsString(), request.get("wid").getAsString(),
                    request.get("pid").getAsString()));
            result = new JsonObject();
            result.addProperty("success", true);
            result.add("data", data);
        }
        return gson.toJson(result);
    }

    /** The fingerprint of a device's ad id, website id and project id. */
    public static String fingerprintOf(String gid, String wid, String pid) {
        return md5(gid + "|" + wid + "|" + pid).substring(0, 16);
    }

    /**
     * A report's answer from its campaign text (installReferrer, conversionData, deeplinkInfo or campaignName): it matches
     * unless empty or organic, and AppsFlyer's conversion data when its af_status is "Non-organic"; deepLinkCid is its
     * utm_campaign (or cid) parameter, clickTime the request's eventTime; AppsFlyer is to be started and fed events only
     * when nothing matched.
     */
    private static JsonObject campaignAnswer(JsonElement biz) {
        JsonObject request = biz.isJsonObject() ? biz.getAsJsonObject() : new JsonObject();
        String text = "";
        for (String key : new String[] {"installReferrer", "conversionData", "deeplinkInfo", "campaignName"}) {
            if (text.isEmpty() && request.has(key) && request.get(key).isJsonPrimitive()) text = request.get(key).getAsString();
        }
        boolean match = !text.isEmpty() && !text.contains("organic");
        if (request.has("conversionData") && request.get("conversionData").isJsonPrimitive()) {
            match = request.get("conversionData").getAsString().matches("(?s).*\"af_status\"\\s*:\\s*\"Non-organic\".*");
        }
        String cid = "";
        for (String pair : text.substring(text.indexOf('?') + 1).split("[&,{}\"]")) {
            String[] kv = pair.split("[=:]", 2);
            if (kv.length == 2 && cid.isEmpty() && (kv[0].trim().equals("utm_campaign") || kv[0].trim().equals("cid"))) cid = kv[1].trim();
        }
        JsonObject data = new JsonObject();
        data.addProperty("match", match);
        JsonObject common = request.has("conversionDataRoCommon") ? request.getAsJsonObject("conversionDataRoCommon") : request;
        data.addProperty("clickTime", common.has("eventTime") ? common.get("eventTime").getAsLong() : 0L);
        data.addProperty("deepLinkCid", cid);
        JsonObject extra = new JsonObject();
        extra.addProperty("initAf", !match);
        extra.addProperty("logAfEvent", !match);
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.add("data", data);
        result.add("extra", extra);
        return result;
    }

    private static JsonObject failure(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("success", false);
        result.addProperty("message", message);
        return result;
    }

    /** MD5 hex of "appid=..&bizContent=..&method=..&timestamp=.." followed by the dev token. */
    private static String sign(JsonObject envelope, String bizContent, String token) {
        return md5("appid=" + envelope.get("appid").getAsString() + "&bizContent=" + bizContent
                + "&method=" + envelope.get("method").getAsString() + "&timestamp=" + envelope.get("timestamp").getAsString()
                + token);
    }

    private static String md5(String content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
