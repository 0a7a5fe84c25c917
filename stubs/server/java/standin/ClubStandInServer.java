/*
 * Stand-in for the club's server, which can't be had here. It answers the actions that the app
 * sends (GET query "action=...", POST form field "action") in the envelope that
 * ClubServerResponse and KTServerResponse read: {"success", "message", "response", "date"}
 * (the server's time).
 *
 * - The club's data lives in JSON files under stubs/server/data: for action A the payload comes from
 *   the first of data/A@<Param>=<value>.json (for each request parameter) and data/A.json; a payload
 *   object holding "__fail__" is answered as a failure with that message; one holding "__message__"
 *   is answered as a success with that message and the "__response__" payload ("" when absent);
 *   a "__fail__" object may give the HTTP status too ("__status__": 401 closes the app's session);
 *   one holding "__empty__" is answered with no body at all, and one holding "__drop__" gets no
 *   answer: the connection is closed, as when the network fails.
 * - getsocio (login) decodes the posted "data" with the app's SCManager encoding (Base64 of a JSON
 *   object) and checks it against the members in data/members.json; getinfosocio answers the member
 *   whose id is posted the same way. Both answer the member encoded the same way.
 * - gettoken issues a new token (an hour long) for the app's service user.
 * - Every POST is kept (action and fields): sent(action) returns them, and GET action=__sent lists
 *   them, so a run can read what the app sent. A POST with no data file answers success.
 * - An action with no data file, sent by GET, is answered as a failure that names it.
 *
 * Start: ClubStandInServer.start() binds the address of the system property club.server.url
 * (the same setting the app reads); main() does that from the command line.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClubStandInServer {

    public static final String DEFAULT_URL = "http://127.0.0.1:8765/services/club.php";

    private static final ObjectMapper JSON = new ObjectMapper();
    /** The system property that holds the POSTs kept, once the server is bound. */
    private static final String SENT = "standin.club.sent";
    private static ClubStandInServer running;

    private final File dataDir;
    private final List<Map<String, String>> sent;

    /**
     * Robolectric loads this class anew in each of its sandboxes (one for each graphics mode): the
     * first copy binds the address, and the later ones share its record of the POSTs.
     */
    @SuppressWarnings("unchecked")
    private ClubStandInServer(URI uri, File dataDir) throws IOException {
        this.dataDir = dataDir;
        synchronized (System.getProperties()) {
            List<Map<String, String>> kept = (List<Map<String, String>>) System.getProperties().get(SENT);
            sent = kept != null ? kept : new CopyOnWriteArrayList<>();
            if (kept == null) {
                HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
                server.createContext("/", this::handle);
                server.start();
                System.getProperties().put(SENT, sent);
            }
        }
    }

    /** Starts the server at the address of club.server.url, once per JVM. */
    public static synchronized ClubStandInServer start() throws IOException {
        if (running == null) {
            URI uri = URI.create(System.getProperty("club.server.url", DEFAULT_URL));
            running = new ClubStandInServer(uri, new File(System.getProperty("club.server.data", "stubs/server/data")));
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Club stand-in server at " + System.getProperty("club.server.url", DEFAULT_URL));
    }

    /** The form fields of every POST of this action, oldest first. */
    public List<Map<String, String>> sent(String action) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> fields : sent) {
            if (action.equals(fields.get("action"))) out.add(fields);
        }
        return out;
    }

    public void clearSent() {
        sent.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), params);
        boolean post = "POST".equalsIgnoreCase(exchange.getRequestMethod());
        if (post) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type, params);
            } else {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
            }
            sent.add(params);
        }
        ObjectNode answer;
        try {
            answer = answer(params.getOrDefault("action", ""), params, post);
        } catch (Exception e) {
            answer = failure("Stand-in server error: " + e);
        }
        if (answer.has("__drop__")) {
            exchange.close();
            return;
        }
        int status = answer.has("__status__") ? answer.remove("__status__").asInt() : 200;
        byte[] out = answer.has("__empty__") ? new byte[0] : JSON.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private ObjectNode answer(String action, Map<String, String> params, boolean post) throws IOException {
        switch (action) {
            case "gettoken":
                String token = UUID.randomUUID().toString();
                ObjectNode t = JSON.createObjectNode();
                t.put("access_token", token);
                t.put("expires_in", "3600");
                return success(JSON.createArrayNode().add(t));
            case "getsocio":
                return login(params);
            case "getinfosocio":
                return memberInfo(params);
            case "__sent":
                return success(JSON.valueToTree(sent));
            default:
                break;
        }
        JsonNode payload = payload(action, params);
        if (payload == null) {
            if (post) return success(JSON.getNodeFactory().textNode(""), "OK");
            return failure("Unknown action: " + action);
        }
        if (payload.isObject() && (payload.has("__empty__") || payload.has("__drop__"))) return (ObjectNode) payload;
        if (payload.isObject() && payload.has("__fail__")) {
            ObjectNode refused = failure(payload.get("__fail__").asText());
            if (payload.has("__status__")) refused.set("__status__", payload.get("__status__"));
            return refused;
        }
        if (payload.isObject() && payload.has("__message__")) {
            String message = payload.get("__message__").asText();
            JsonNode response = payload.has("__response__") ? payload.get("__response__") : JSON.getNodeFactory().textNode("");
            return success(response, message);
        }
        return success(payload);
    }

    private JsonNode payload(String action, Map<String, String> params) throws IOException {
        if (action.isEmpty() || action.contains("/") || action.contains("..")) return null;
        for (Map.Entry<String, String> p : params.entrySet()) {
            File f = new File(dataDir, action + "@" + p.getKey() + "=" + p.getValue() + ".json");
            if (!p.getKey().equals("action") && f.isFile()) return JSON.readTree(f);
        }
        File f = new File(dataDir, action + ".json");
        return f.isFile() ? JSON.readTree(f) : null;
    }

    private ObjectNode login(Map<String, String> params) throws IOException {
        JsonNode credentials = JSON.readTree(decode(params.get("data")));
        String user = credentials.path("email").asText("");
        String password = credentials.path("password").asText("");
        if (user.isEmpty() || password.isEmpty()) return failure("Usuario y clave son obligatorios");
        for (JsonNode m : members()) {
            boolean sameUser = user.equalsIgnoreCase(m.path("CorreoElectronico").asText())
                    || user.equals(m.path("NumeroDocumento").asText())
                    || user.equals(m.path("Usuario").asText());
            if (sameUser) {
                if (!password.equals(m.path("Clave").asText())) return failure("Usuario o clave incorrectos");
                ObjectNode member = publicMember(m);
                member.put("TokenSesion", UUID.randomUUID().toString());
                return success(JSON.getNodeFactory().textNode(encode(JSON.writeValueAsString(member))));
            }
        }
        return failure("Usuario o clave incorrectos");
    }

    private ObjectNode memberInfo(Map<String, String> params) throws IOException {
        String id = decode(params.get("data"));
        for (JsonNode m : members()) {
            if (id.equals(m.path("IDSocio").asText()) || id.equals(m.path("IDUsuario").asText())) {
                return success(JSON.getNodeFactory().textNode(encode(JSON.writeValueAsString(publicMember(m)))));
            }
        }
        return failure("Socio no encontrado");
    }

    private ArrayNode members() throws IOException {
        return (ArrayNode) JSON.readTree(new File(dataDir, "members.json"));
    }

    private static ObjectNode publicMember(JsonNode m) {
        ObjectNode member = m.deepCopy();
        member.remove("Clave");
        return member;
    }

    private static String decode(String s) {
        if (s == null || s.isEmpty()) return "";
        return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
    }

    private static String encode(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static ObjectNode success(JsonNode payload) {
        return success(payload, "");
    }

    private static ObjectNode success(JsonNode payload, String message) {
        ObjectNode o = JSON.createObjectNode();
        o.put("success", true);
        o.put("date", now());
        o.put("message", message);
        o.set("response", payload);
        return o;
    }

    private static ObjectNode failure(String message) {
        ObjectNode o = JSON.createObjectNode();
        o.put("success", false);
        o.put("date", now());
        o.put("message", message);
        o.putNull("response");
        return o;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new java.util.Date());
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    /** Text parts by name; a file part keeps its file name as the value. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> into) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) continue;
            String headers = part.substring(0, headersEnd);
            String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (name.equals(headers)) continue;
            String value = part.substring(headersEnd + 4).replaceAll("\r\n$", "");
            if (headers.contains("filename=\"")) {
                value = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            } else {
                value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
            into.put(name, value);
        }
    }
}
