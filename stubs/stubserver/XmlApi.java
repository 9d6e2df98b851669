package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the old generation's XML price API (the api.php script that TPriceService reaches
 * through TCommUtilForum at KeyStore.BASEURL), which cannot be had. StubServer serves it under
 * /xml/, so the old generation's base URL setting is StubServer's base URL + "xml/". Requests are
 * form POSTs dispatched on their "class" and "action" parameters; each reply is the document the
 * SAX parsers read: a price_com_hk root holding a status block (type, code, message) and the
 * reply's own elements, built from StubServer's in-memory data. An error reply carries its
 * status block and the elements the handler wrote before it failed.
 */
public final class XmlApi {

    /** Answers one class/action by writing the reply's elements (the status block is added). */
    public interface Handler {
        void handle(Map<String, String> params, Xml out) throws StubServer.ApiError;
    }

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();

    static {
        XmlCatalogue.registerAll();
        XmlShops.registerAll();
    }

    private XmlApi() {
    }

    public static void register(String clazz, String action, Handler handler) {
        HANDLERS.put(clazz + "/" + action, handler);
    }

    static void serve(HttpExchange exchange) throws IOException {
        Xml reply = new Xml();
        Xml payload = new Xml();
        try {
            Map<String, String> params = StubServer.params(exchange);
            String key = params.get("class") + "/" + params.get("action");
            StubServer.log("xml:" + key);
            Handler handler = HANDLERS.get(key);
            if (handler == null) {
                throw new StubServer.ApiError("404", "Unknown action " + key);
            }
            synchronized (StubServer.class) {
                handler.handle(params, payload);
            }
            status(reply, "success", "0", "success");
            reply.raw(payload.toString());
        } catch (StubServer.ApiError e) {
            status(reply, "error", e.code, e.getMessage());
            // Elements written before the error go with it (verify_tel's verification block).
            reply.raw(payload.toString());
        } catch (RuntimeException e) {
            status(reply, "error", "500", String.valueOf(e));
        }
        byte[] out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><price_com_hk>" + reply + "</price_com_hk>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void status(Xml reply, String type, String code, String message) {
        reply.open("status").leaf("type", type).leaf("code", code).leaf("message", message).close("status");
    }

    /** A small XML writer: elements are opened and closed in order, text is escaped. */
    public static final class Xml {
        private final StringBuilder sb = new StringBuilder();

        public Xml open(String name) {
            sb.append('<').append(name).append('>');
            return this;
        }

        public Xml close(String name) {
            sb.append("</").append(name).append('>');
            return this;
        }

        public Xml leaf(String name, Object value) {
            return open(name).text(value == null ? "" : String.valueOf(value)).close(name);
        }

        public Xml text(String text) {
            for (char c : text.toCharArray()) {
                switch (c) {
                    case '<': sb.append("&lt;"); break;
                    case '>': sb.append("&gt;"); break;
                    case '&': sb.append("&amp;"); break;
                    case '"': sb.append("&quot;"); break;
                    default: sb.append(c);
                }
            }
            return this;
        }

        Xml raw(String xml) {
            sb.append(xml);
            return this;
        }

        @Override
        public String toString() {
            return sb.toString();
        }
    }
}
