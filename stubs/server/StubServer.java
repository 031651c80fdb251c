// Stand-in for the app maker's style-list and ad-settings servers, for local runs and tests.
// Serves HTTPS on 127.0.0.1:443 with server.p12; point the host names here via stubs/hosts.
// Run from the repo root: java stubs/server/StubServer.java [data dir, default stubs/server]
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import javax.net.ssl.*;

public class StubServer {
    static final char[] PASS = "changeit".toCharArray();
    static final String APP = "com.renrofen.fancytext";
    static Path dir;

    public static void main(String[] a) throws Exception {
        dir = Path.of(a.length > 0 ? a[0] : "stubs/server");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) { ks.load(in, PASS); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.setExecutor(Executors.newCachedThreadPool());
        s.createContext("/", StubServer::handle);
        s.start();
        System.out.println("StubServer on https://127.0.0.1:443, data in " + dir.toAbsolutePath());
    }

    static void handle(HttpExchange x) throws IOException {
        // Without a Host header this becomes "null", matches no route and gets a 404. The port is
        // cut so "api.styles.example:443" still matches.
        String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
        String path = x.getRequestURI().getPath();
        Map<String, String> q = query(x.getRequestURI().getRawQuery());
        String body = null;
        if (host.equals("api.styles.example") && path.equals("/list.php")) {
            String hl = q.getOrDefault("hl", "");
            // For example, hl=de serves list-de.json. A missing hl or an unknown language falls
            // back to list.json.
            Path p = dir.resolve("list-" + hl + ".json");
            body = read(Files.isRegularFile(p) ? p : dir.resolve("list.json"));
        } else if (host.equals("list-backup.example") && path.equals("/.json")) {
            body = read(dir.resolve("list.json"));
        } else if (host.equals("ads-settings.example") && path.equals("/setting/admob/get_adsid.php")) {
            body = ads(q.get("app_id"));
        } else if (host.equals("ads-settings-backup.example") && path.equals("/.json")) {
            // The backup host takes no app id and always answers with this app's settings.
            body = ads(APP);
        }
        // Unmatched routes and missing files all get the same JSON error with status 404.
        byte[] b = (body == null ? "{\"error\":\"not found\"}" : body).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(body == null ? 404 : 200, b.length);
        try (OutputStream o = x.getResponseBody()) { o.write(b); }
    }

    // The settings of app "id", from ads-<id>.json, or null.
    static String ads(String id) throws IOException {
        Path p = dir.resolve("ads-" + id + ".json");
        // A null id would resolve to "ads-null.json", so the id is checked before the file.
        return id != null && Files.isRegularFile(p) ? read(p) : null;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            String[] p = kv.split("=", 2);
            // A pair without "=" maps to an empty value. On a repeated key the last one wins.
            m.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        return m;
    }

    static String read(Path p) throws IOException {
        // Stripped, so a trailing newline in a data file is not sent.
        return Files.readString(p, StandardCharsets.UTF_8).strip();
    }
}
