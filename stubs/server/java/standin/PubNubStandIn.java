/*
 * Stand-in for the PubNub network, which can't be had here. The app's chat uses the real
 * pubnub-gson client; pointed at this server (PNConfiguration origin = the system property
 * pubnub.origin, plain http), it answers the REST calls that the chat makes:
 *
 * - publish/{pub}/{sub}/0/{channel}/0/{message}: keeps the message (JSON) with a new timetoken and
 *   the publisher's uuid, answers [1, "Sent", "<timetoken>"].
 * - v3/history/sub-key/{sub}/channel/{channels}: the newest "max" messages older than "start"
 *   (when given) per channel, oldest first, with timetoken, uuid and meta.
 * - v2/subscribe/{sub}/{channels}/0?tt=..: tt=0 answers the current timetoken at once; otherwise
 *   waits (a few seconds at most) for messages newer than tt on those channels and answers them.
 * - v2/objects/{sub}/uuids/{uuid}: PATCH keeps the user's name (and email), GET answers it (404
 *   when unknown).
 * - v2/presence/...: heartbeat and leave answer OK; /time/0 answers the current timetoken.
 *
 * Start: PubNubStandIn.start() binds the address of pubnub.origin (default 127.0.0.1:8766).
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class PubNubStandIn {

    public static final String DEFAULT_ORIGIN = "127.0.0.1:8769";
    /**
     * Real PubNub holds a subscribe request open for minutes. This stub waits at most this long,
     * then answers an empty message list that carries the caller's own timetoken back.
     */
    private static final long SUBSCRIBE_WAIT_MS = 3000;

    private static final ObjectMapper JSON = new ObjectMapper();
    private static PubNubStandIn running;

    private final HttpServer server;
    private final Map<String, List<ObjectNode>> channels = new HashMap<>();
    private final Map<String, ObjectNode> users = new HashMap<>();
    private long lastTimetoken;

    private PubNubStandIn(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server at the address of pubnub.origin, once per JVM. */
    public static synchronized PubNubStandIn start() throws IOException {
        if (running == null) {
            String origin = System.getProperty("pubnub.origin", DEFAULT_ORIGIN);
            int colon = origin.lastIndexOf(':');
            running = new PubNubStandIn(origin.substring(0, colon), Integer.parseInt(origin.substring(colon + 1)));
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("PubNub stand-in at " + System.getProperty("pubnub.origin", DEFAULT_ORIGIN));
    }

    /** The messages kept for a channel, oldest first (each: message, timetoken, uuid, meta). */
    public synchronized List<ObjectNode> messages(String channel) {
        return new ArrayList<>(channels.getOrDefault(channel, new ArrayList<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "").split("/");
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        int code = 200;
        JsonNode answer;
        try {
            // The publish and subscribe keys in the path are never checked, unlike PubNub, which
            // rejects unknown keys. Every key pair shares this one in-memory store of channels and
            // users.
            if (path[0].equals("publish") && path.length >= 7) {
                answer = publish(decode(path[4]), JSON.readTree(decode(path[6])), query.get("uuid"), query.get("meta"));
            } else if (path[0].equals("v3") && path.length >= 6 && path[1].equals("history")) {
                answer = history(decode(path[5]).split(","), query);
            } else if (path[0].equals("v2") && path.length >= 4 && path[1].equals("subscribe")) {
                answer = subscribe(decode(path[3]).split(","), Long.parseLong(query.getOrDefault("tt", "0")));
            } else if (path[0].equals("v2") && path.length >= 5 && path[1].equals("objects") && path[3].equals("uuids")) {
                String uuid = decode(path[4]);
                if ("PATCH".equalsIgnoreCase(exchange.getRequestMethod())) {
                    answer = setUser(uuid, JSON.readTree(body));
                } else {
                    answer = getUser(uuid);
                    if (answer == null) {
                        code = 404;
                        answer = JSON.createObjectNode().put("status", 404).set("error",
                                JSON.createObjectNode().put("message", "Requested object was not found."));
                    }
                }
            } else if (path[0].equals("v2") && path.length >= 2 && path[1].equals("presence")) {
                // Presence is not tracked. Heartbeats and leaves only get this fixed OK, where
                // PubNub records occupancy and sends join and leave events to subscribers.
                answer = JSON.createObjectNode().put("status", 200).put("message", "OK").put("service", "Presence");
            } else if (path[0].equals("time")) {
                answer = JSON.createArrayNode().add(nextTimetoken());
            } else {
                code = 400;
                answer = JSON.createObjectNode().put("status", 400).put("message", "Unknown request").put("error", true);
            }
        } catch (Exception e) {
            code = 400;
            answer = JSON.createObjectNode().put("status", 400).put("message", "Bad request: " + e).put("error", true);
        }
        byte[] out = JSON.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JsonNode publish(String channel, JsonNode message, String uuid, String meta) throws IOException {
        long timetoken = nextTimetoken();
        ObjectNode item = JSON.createObjectNode();
        item.set("message", message);
        item.put("timetoken", String.valueOf(timetoken));
        item.put("uuid", uuid);
        item.set("meta", meta == null ? JSON.getNodeFactory().textNode("") : JSON.readTree(meta));
        channels.computeIfAbsent(channel, c -> new ArrayList<>()).add(item);
        notifyAll();
        return JSON.createArrayNode().add(1).add("Sent").add(String.valueOf(timetoken));
    }

    private synchronized JsonNode history(String[] names, Map<String, String> query) {
        int max = Integer.parseInt(query.getOrDefault("max", "25"));
        long start = Long.parseLong(query.getOrDefault("start", String.valueOf(Long.MAX_VALUE)));
        ObjectNode result = JSON.createObjectNode();
        for (String name : names) {
            List<ObjectNode> older = new ArrayList<>();
            for (ObjectNode item : channels.getOrDefault(name, new ArrayList<>())) {
                if (Long.parseLong(item.get("timetoken").asText()) < start) older.add(item);
            }
            if (older.isEmpty()) continue;
            ArrayNode page = result.putArray(name);
            for (ObjectNode item : older.subList(Math.max(0, older.size() - max), older.size())) page.add(item);
        }
        ObjectNode envelope = JSON.createObjectNode().put("status", 200).put("error", false).put("error_message", "");
        envelope.set("channels", result);
        return envelope;
    }

    private synchronized JsonNode subscribe(String[] names, long timetoken) throws InterruptedException {
        ArrayNode messages = JSON.createArrayNode();
        if (timetoken == 0) return subscribeEnvelope(nextTimetoken(), messages);
        long until = System.currentTimeMillis() + SUBSCRIBE_WAIT_MS;
        long newest = timetoken;
        while (true) {
            for (String name : names) {
                for (ObjectNode item : channels.getOrDefault(name, new ArrayList<>())) {
                    long itemTimetoken = Long.parseLong(item.get("timetoken").asText());
                    if (itemTimetoken <= timetoken) continue;
                    newest = Math.max(newest, itemTimetoken);
                    ObjectNode m = JSON.createObjectNode();
                    m.put("a", "1").put("f", 0).put("i", item.get("uuid").asText()).put("k", "sub").put("c", name).put("b", name);
                    m.set("p", JSON.createObjectNode().put("t", item.get("timetoken").asText()).put("r", 1));
                    m.set("d", item.get("message"));
                    messages.add(m);
                }
            }
            long left = until - System.currentTimeMillis();
            if (messages.size() > 0 || left <= 0) break;
            wait(left);
        }
        return subscribeEnvelope(newest, messages);
    }

    private static JsonNode subscribeEnvelope(long timetoken, ArrayNode messages) {
        ObjectNode envelope = JSON.createObjectNode();
        envelope.set("t", JSON.createObjectNode().put("t", String.valueOf(timetoken)).put("r", 1));
        envelope.set("m", messages);
        return envelope;
    }

    private synchronized JsonNode setUser(String uuid, JsonNode payload) {
        ObjectNode user = users.computeIfAbsent(uuid, u -> JSON.createObjectNode().put("id", u));
        payload.fields().forEachRemaining(e -> {
            if (!e.getValue().isNull()) user.set(e.getKey(), e.getValue());
        });
        user.put("updated", java.time.Instant.now().toString());
        return JSON.createObjectNode().put("status", 200).set("data", user);
    }

    private synchronized JsonNode getUser(String uuid) {
        ObjectNode user = users.get(uuid);
        return user == null ? null : JSON.createObjectNode().put("status", 200).set("data", user);
    }

    /** Tenths of a microsecond since 1970, always increasing. */
    private synchronized long nextTimetoken() {
        lastTimetoken = Math.max(lastTimetoken + 1, System.currentTimeMillis() * 10000);
        return lastTimetoken;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }
}
