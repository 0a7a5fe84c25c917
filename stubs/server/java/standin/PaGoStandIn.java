/*
 * Stand-in for PaGo, the payment gateway behind the app's PaGo payments: the one-time code login
 * by e-mail, the member's registered cards, payments and logout. Codes and sessions live in
 * memory; a test reads the code PaGo "sent" with codeFor. Every payment is DECLINED unless a
 * test's own call to setOutcome says otherwise.
 *
 * Start: PaGoStandIn.start() binds the system property pago.server.url,
 * http://127.0.0.1:8767/pago by default; the club's getconfiguracionpago data names that address.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PaGoStandIn {

    public static final String DEFAULT_URL = "http://127.0.0.1:8767/pago";

    private static final ObjectMapper JSON = new ObjectMapper();
    private static PaGoStandIn running;

    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final List<JsonNode> payments = new CopyOnWriteArrayList<>();
    private volatile String outcome = "DECLINED";

    private PaGoStandIn(URI uri) throws IOException {
        base = uri.getPath();
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static synchronized PaGoStandIn start() throws IOException {
        if (running == null) {
            running = new PaGoStandIn(URI.create(System.getProperty("pago.server.url", DEFAULT_URL)));
        }
        return running;
    }

    /** APPROVED or DECLINED for the next payments. */
    public void setOutcome(String status) {
        outcome = status;
    }

    /** The last code sent to this e-mail, or null. */
    public String codeFor(String email) {
        return codes.get(email);
    }

    /** The payments asked for, oldest first, as the app sent them. */
    public List<JsonNode> payments() {
        return payments;
    }

    public void reset() {
        codes.clear();
        sessions.clear();
        payments.clear();
        outcome = "DECLINED";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        path = path.startsWith(base) ? path.substring(base.length()) : path;
        boolean post = "POST".equalsIgnoreCase(exchange.getRequestMethod());
        JsonNode body = post ? JSON.readTree(exchange.getRequestBody().readAllBytes()) : JSON.createObjectNode();
        String email = exchange.getRequestHeaders().getFirst("X-EM");
        String token = exchange.getRequestHeaders().getFirst("X-S-T-K");
        boolean signedIn = email != null && token != null && token.equals(sessions.get(email));
        int code = 200;
        ObjectNode answer = JSON.createObjectNode();
        switch (path) {
            case "/auth/otp":
                codes.put(body.path("email").asText(), String.format("%04d", random.nextInt(10000)));
                answer.put("status", "OK");
                break;
            case "/auth/token":
                String sent = codes.get(body.path("email").asText());
                if (sent != null && sent.equals(body.path("code").asText())) {
                    String session = UUID.randomUUID().toString();
                    sessions.put(body.path("email").asText(), session);
                    codes.remove(body.path("email").asText());
                    answer.put("token", session);
                } else {
                    code = 401;
                    answer.put("message", "El código no es válido");
                }
                break;
            case "/auth/logout":
                if (email != null) {
                    sessions.remove(email);
                }
                answer.put("status", "OK");
                break;
            case "/cards":
                if (!signedIn) {
                    code = 401;
                    answer.put("message", "Sesión vencida");
                    break;
                }
                answer.putArray("cards").addObject().put("id", "card-1").put("brand", "VISA").put("mask", "**** 1111");
                break;
            case "/payments":
                if (!signedIn) {
                    code = 401;
                    answer.put("message", "Sesión vencida");
                    break;
                }
                payments.add(body);
                boolean approved = "APPROVED".equals(outcome);
                answer.put("status", outcome);
                answer.put("message", approved ? "Transacción aprobada" : "Transacción rechazada por el emisor");
                answer.put("authorization", approved ? String.format("%06d", random.nextInt(1000000)) : "");
                answer.put("reference", body.path("reference").asText());
                answer.put("amount", body.path("amount").asText());
                answer.put("currency", body.path("currency").asText());
                answer.put("date", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                answer.put("card", body.path("cardId").asText());
                answer.put("dues", body.path("dues").asText());
                break;
            default:
                code = 404;
                answer.put("message", "Recurso no encontrado: " + path);
        }
        byte[] out = JSON.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
