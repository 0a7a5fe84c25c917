/*
 * Stand-in for the web payment pages of the clubs' pay types (the page the app posts the pay's
 * form fields to). It keeps each post and answers a page that sends the member back to the app's
 * address with the outcome: RECHAZADO (declined) unless a test's own call to setOutcome says
 * otherwise.
 *
 * Start: WebPayStandIn.start() binds the system property webpay.server.url,
 * http://127.0.0.1:8768/pagos/web by default; the pay types in the club's data name that address.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebPayStandIn {

    public static final String DEFAULT_URL = "http://127.0.0.1:8768/pagos/web";
    /** The app's own address (its scheme_app resource), where the page sends the member back. */
    public static final String APP_RETURN = "https://miclubapp.zerotwo.clubs/pagos/respuesta";

    private static WebPayStandIn running;

    private final List<Map<String, String>> posts = new CopyOnWriteArrayList<>();
    private volatile String outcome = "RECHAZADO";

    private WebPayStandIn(URI uri) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), this::handle);
        server.start();
    }

    public static synchronized WebPayStandIn start() throws IOException {
        if (running == null) {
            running = new WebPayStandIn(URI.create(System.getProperty("webpay.server.url", DEFAULT_URL)));
        }
        return running;
    }

    /** APROBADO or RECHAZADO for the next pages. */
    public void setOutcome(String status) {
        outcome = status;
    }

    /** The form fields of every post, oldest first. */
    public List<Map<String, String>> posts() {
        return posts;
    }

    /** The address the page sends the member back to, with the outcome. */
    public String returnUrl() {
        return APP_RETURN + "?estado=" + outcome;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        posts.add(fields);
        String title = "APROBADO".equals(outcome) ? "Pago aprobado" : "Pago rechazado";
        byte[] out = ("<html><body><h1>" + title + "</h1><a href=\"" + returnUrl() + "\">Volver al club</a></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
