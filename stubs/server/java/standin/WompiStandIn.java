/*
 * Stand-in for Wompi, the payment gateway behind the app's Wompi payments (its public REST API:
 * merchants, transactions, PSE banks, card and Nequi tokens). It keeps what the app creates in
 * memory. Every transaction ends DECLINED and every Nequi token is DECLINED, unless a test's own
 * call to setOutcome says otherwise.
 *
 * Start: WompiStandIn.start() binds the address of the system property wompi.server.url (the
 * setting the app's WompiService reads), http://127.0.0.1:8766/v1/ by default.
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
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class WompiStandIn {

    public static final String DEFAULT_URL = "http://127.0.0.1:8766/v1/";

    private static final ObjectMapper JSON = new ObjectMapper();
    private static WompiStandIn running;

    private final String base;
    private final String address;
    private final Map<String, ObjectNode> transactions = new ConcurrentHashMap<>();
    private final Map<String, ObjectNode> nequiTokens = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private volatile String outcome = "DECLINED";

    private WompiStandIn(URI uri) throws IOException {
        base = uri.getPath().endsWith("/") ? uri.getPath() : uri.getPath() + "/";
        address = uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort() + base;
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static synchronized WompiStandIn start() throws IOException {
        if (running == null) {
            running = new WompiStandIn(URI.create(System.getProperty("wompi.server.url", DEFAULT_URL)));
        }
        return running;
    }

    /** How the next transactions and Nequi tokens end: APPROVED, DECLINED, VOIDED or ERROR. */
    public void setOutcome(String status) {
        outcome = status;
    }

    /** A transaction as the app created it or looked it up, or null. */
    public JsonNode transaction(String id) {
        return transactions.get(id);
    }

    public void reset() {
        transactions.clear();
        nequiTokens.clear();
        outcome = "DECLINED";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        path = path.startsWith(base) ? path.substring(base.length()) : path;
        String[] parts = path.split("/");
        if (parts.length == 2 && parts[0].equals("bank")) {
            bankPage(exchange);
            return;
        }
        boolean post = "POST".equalsIgnoreCase(exchange.getRequestMethod());
        JsonNode body = post ? JSON.readTree(exchange.getRequestBody().readAllBytes()) : null;
        String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        int code = 200;
        JsonNode answer;
        if (!auth.startsWith("Bearer pub_")) {
            code = 401;
            answer = error("INVALID_ACCESS_TOKEN", "La llave pública no es válida");
        } else if (parts.length == 2 && parts[0].equals("merchants")) {
            answer = data(merchant(auth.substring("Bearer ".length())));
        } else if (parts.length == 1 && parts[0].equals("transactions") && post) {
            // Only acceptance_token and reference are required here, whereas Wompi also checks the
            // amount, currency, customer email and payment method. The error names
            // acceptance_token whichever of the two is missing.
            if (!body.hasNonNull("acceptance_token") || !body.hasNonNull("reference")) {
                code = 422;
                answer = validation("acceptance_token", "Es requerido");
            } else {
                answer = data(create(body));
            }
        } else if (parts.length == 2 && parts[0].equals("transactions")) {
            answer = data(lookup(parts[1]));
        } else if (path.equals("pse/financial_institutions")) {
            ArrayNode banks = JSON.createArrayNode();
            // Wompi lists the banks reachable through PSE; this stub always answers these two
            // fixed entries.
            banks.addObject().put("financial_institution_code", "1007").put("financial_institution_name", "Banco de Prueba");
            banks.addObject().put("financial_institution_code", "1051").put("financial_institution_name", "Banco Alterno");
            answer = data(banks);
        } else if (path.equals("tokens/cards") && post) {
            // Only the number's length is checked. Wompi's card tokenizing also checks the number
            // itself, the expiry and the CVC, and in its sandbox the test card or Nequi number
            // decides the outcome, which here comes only from setOutcome.
            if (body.path("number").asText().length() < 12) {
                code = 422;
                answer = validation("number", "Número de tarjeta inválido");
            } else {
                answer = token("tok_test_", "CREATED", null);
            }
        } else if (path.equals("tokens/nequi") && post) {
            answer = token("nequi_test_", "PENDING", body.path("phone_number").asText());
        } else if (parts.length == 3 && parts[0].equals("tokens") && parts[1].equals("nequi")) {
            ObjectNode token = nequiTokens.get(parts[2]);
            if (token == null) {
                code = 404;
                answer = error("NOT_FOUND_ERROR", "El token no existe");
            } else {
                token.put("status", outcome);
                answer = data(token);
            }
        } else {
            code = 404;
            answer = error("NOT_FOUND_ERROR", "Recurso no encontrado: " + path);
        }
        byte[] out = JSON.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The bank's page: it only sends the member back to the shop's address. */
    private void bankPage(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String redirect = query.startsWith("redirect=") ? query.substring("redirect=".length()) : "";
        byte[] out = ("<html><body><p>Banco de prueba</p><a href=\"" + redirect + "\">Volver al comercio</a></body></html>")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private ObjectNode merchant(String publicKey) {
        ObjectNode merchant = JSON.createObjectNode();
        merchant.put("id", 1);
        merchant.put("name", "Club");
        ArrayNode methods = merchant.putArray("accepted_payment_methods");
        methods.add("CARD").add("PSE").add("NEQUI").add("BANCOLOMBIA_TRANSFER");
        merchant.putObject("presigned_acceptance")
                .put("acceptance_token", "acc_" + publicKey)
                .put("permalink", address + "terms.pdf");
        return merchant;
    }

    /** Bank methods get the bank's page; every transaction starts PENDING. */
    private ObjectNode create(JsonNode body) {
        String id = "st-" + ids.incrementAndGet();
        ObjectNode transaction = JSON.createObjectNode();
        transaction.put("id", id);
        transaction.put("status", "PENDING");
        transaction.put("reference", body.path("reference").asText());
        transaction.put("amount_in_cents", body.path("amount_in_cents").asLong());
        transaction.put("customer_email", body.path("customer_email").asText());
        String type = body.path("payment_method").path("type").asText();
        ObjectNode method = transaction.putObject("payment_method");
        method.put("type", type);
        if (type.equals("PSE") || type.equals("BANCOLOMBIA_TRANSFER")) {
            method.putObject("extra").put("async_payment_url", address + "bank/" + id + "?redirect=" + body.path("redirect_url").asText());
        }
        transactions.put(id, transaction);
        return transaction;
    }

    /** A transaction is settled with the outcome when it is first looked up after creation. */
    private ObjectNode lookup(String id) {
        // An unknown id is made on the spot and settled, whereas Wompi answers 404 for a
        // transaction that does not exist.
        ObjectNode transaction = transactions.computeIfAbsent(id, key -> {
            ObjectNode created = JSON.createObjectNode();
            created.put("id", key);
            created.put("reference", "");
            return created;
        });
        if (!transaction.has("status") || "PENDING".equals(transaction.path("status").asText())) {
            transaction.put("status", outcome);
            transaction.put("status_message", outcome.equals("APPROVED") ? "Transacción aprobada" : "Transacción no aprobada por el banco");
        }
        return transaction;
    }

    private ObjectNode token(String prefix, String status, String phone) {
        ObjectNode token = JSON.createObjectNode();
        token.put("id", prefix + ids.incrementAndGet());
        token.put("status", status);
        if (phone != null) {
            token.put("phone_number", phone);
            nequiTokens.put(token.get("id").asText(), token);
        }
        ObjectNode answer = JSON.createObjectNode();
        answer.put("status", "CREATED");
        answer.set("data", token);
        return answer;
    }

    private static ObjectNode data(JsonNode payload) {
        ObjectNode answer = JSON.createObjectNode();
        answer.set("data", payload);
        return answer;
    }

    private static ObjectNode error(String type, String reason) {
        ObjectNode answer = JSON.createObjectNode();
        answer.putObject("error").put("type", type).put("reason", reason);
        return answer;
    }

    private static ObjectNode validation(String field, String message) {
        ObjectNode answer = JSON.createObjectNode();
        ObjectNode error = answer.putObject("error");
        error.put("type", "INPUT_VALIDATION_ERROR");
        error.putObject("messages").putArray(field).add(message);
        return answer;
    }
}
