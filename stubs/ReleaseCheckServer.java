// STAND-IN for the release-check server (there is none on the build machines).
//
// Run:  java stubs/ReleaseCheckServer.java [PORT] [VERSION]     (defaults 8765 and 1.00)
//
// The program (ReminderDialog -> StatusPollDialog -> HttpPostWorker) POSTs to the URL in app
// property ap28.1 (http://localhost:8765/release-check) a body made of
// ap28.2 + product + ap28.3 + version + ap28.4 + id, that is "product=P&version=V&id=H".
// This server answers in the properties form StatusPollDialog reads:
//   status=newer|current      (the key is the value of app property ap27)
//   P=VERSION                 (the latest version, under the product name)
// "newer" when VERSION is above the posted version, else "current".

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class ReleaseCheckServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        final String latest = args.length > 1 ? args[1] : "1.00";

        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
            String product = form.getOrDefault("product", "");
            String posted = form.getOrDefault("version", "");
            String status = compareVersions(latest, posted) > 0 ? "newer" : "current";
            System.out.println("release check: product=" + product + " version=" + posted
                + " -> " + status + " " + latest);

            byte[] reply = ("status=" + status + "\n" + product + "=" + latest + "\n").getBytes("ISO-8859-1");
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        System.out.println("release check server on http://localhost:" + port + "/ with version " + latest);
    }

    static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toString("ISO-8859-1");
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.trim().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return form;
    }

    // dotted numeric comparison: 1.10 > 1.9
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int na = i < pa.length ? number(pa[i]) : 0;
            int nb = i < pb.length ? number(pb[i]) : 0;
            if (na != nb) {
                return na < nb ? -1 : 1;
            }
        }
        return 0;
    }

    static int number(String s) {
        String digits = s.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
