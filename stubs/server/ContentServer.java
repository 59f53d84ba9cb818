// Stand-in for the maker's content server (Firebase Storage, remote config and the JSON APIs): a small
// HTTP server that serves the files under a folder by path.
//   GET /<path>                              -> files/<path>
//   GET /v0/b/<bucket>/o/<url-encoded path>   -> files/<path>  (query such as ?alt=media ignored)
//   GET /v0/b/<bucket>/o?prefix=<p>/&delimiter=/ -> {"prefixes":[...], "items":[{"name":...}]} of files/<p>
// In .json files, ${SERVER} stands for this server's own address (http://<host>:<port>/).
// Usage: java ContentServer.java [port] [folder]   (defaults 8765, the "files" folder beside this file)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ContentServer {
    /**
     * Prefix of the storage-style paths: handle strips it, then looks for "/o" to split the bucket
     * from the object name or the listing request.
     */
    private static final String STORAGE = "/v0/b/";

    public static HttpServer start(int port, File root) throws IOException {
        // The root is made canonical once here, so that resolve can compare it as plain text
        // against canonical paths of the requested files.
        final File base = root.getCanonicalFile();
        // Binds to the loopback address only; a backlog of 0 leaves the queue length to the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One context at "/" takes every path; any RuntimeException becomes a 500 carrying its
        // text, and the finally block closes each exchange, whether or not it succeeded.
        server.createContext("/", exchange -> {
            try {
                handle(exchange, base);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        // Requests are served by at most four threads at once.
        server.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "content-server");
            thread.setDaemon(true); // a stopped server leaves nothing running in its host JVM
            return thread;
        }));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        // A port argument that is not a number stops startup with a NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File root = args.length > 1 ? new File(args[1]) : new File("files");
        start(port, root);
        System.out.println("content server on http://127.0.0.1:" + port + "/ serving " + root.getCanonicalPath());
        try {
            // Joining the current thread blocks main until it is interrupted, while the pool
            // threads go on serving.
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void handle(HttpExchange exchange, File base) throws IOException {
        // Only GET and HEAD are answered; any other method gets a 405 with an empty body.
        if (!"GET".equals(exchange.getRequestMethod()) && !"HEAD".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        String rawPath = exchange.getRequestURI().getRawPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String path;
        if (rawPath.startsWith(STORAGE)) {
            // /v0/b/<bucket>/o/<object> or the listing /v0/b/<bucket>/o
            String rest = rawPath.substring(STORAGE.length());
            // Example: rest "my-bucket/o/img%2Fa.png" gives o = 9, object "/img%2Fa.png", and,
            // after its leading slash is dropped and it is decoded, the path "img/a.png".
            int o = rest.indexOf("/o");
            if (o < 0) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            String object = rest.substring(o + 2);
            // No object name means a listing; a missing prefix query lists the root folder.
            if (object.isEmpty() || object.equals("/")) {
                list(exchange, base, query.getOrDefault("prefix", ""));
                return;
            }
            path = decode(object.substring(1));
        } else {
            // The whole path is decoded; resolve strips the leading slashes afterwards.
            path = decode(rawPath);
        }
        File file = resolve(base, path);
        if (file == null || !file.isFile()) {
            send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        if (file.getName().endsWith(".json")) {
            // links inside the data name this server as ${SERVER}, filled in with the address asked for
            String host = exchange.getRequestHeaders().getFirst("Host");
            String server = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + "/";
            body = new String(body, StandardCharsets.UTF_8).replace("${SERVER}", server).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, contentType(file.getName()), body);
    }

    private static void list(HttpExchange exchange, File base, String prefix) throws IOException {
        File dir = resolve(base, prefix);
        if (dir == null || !dir.isDirectory()) {
            send(exchange, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Example: prefix "img" becomes "img/", so a child folder "a" is listed as "img/a/" and a
        // file "x.png" as "img/x.png"; an empty prefix stays empty.
        String p = prefix.isEmpty() || prefix.endsWith("/") ? prefix : prefix + "/";
        StringBuilder prefixes = new StringBuilder();
        StringBuilder items = new StringBuilder();
        File[] children = dir.listFiles();
        // listFiles returns null when the folder cannot be read, which then gives an empty listing
        // rather than an error.
        if (children == null) children = new File[0];
        // Sorting keeps the listing order the same on every request.
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                prefixes.append(prefixes.length() > 0 ? "," : "").append(quote(p + child.getName() + "/"));
            } else {
                items.append(items.length() > 0 ? "," : "").append("{\"name\":").append(quote(p + child.getName())).append("}");
            }
        }
        String json = "{\"prefixes\":[" + prefixes + "],\"items\":[" + items + "]}";
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** The file for path inside base, or null when the path leaves base. */
    private static File resolve(File base, String path) throws IOException {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        // Making the path canonical resolves ".." and links, so a path such as "../x" ends up
        // outside base and is refused.
        File file = new File(base, p).getCanonicalFile();
        String b = base.getPath();
        // Comparing against base plus the separator stops a sibling folder, such as "files2" next
        // to "files", from passing as inside it.
        if (!file.getPath().equals(b) && !file.getPath().startsWith(b + File.separator)) return null;
        return file;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            // A pair with no '=' or an empty name is dropped, and a repeated key keeps its last
            // value.
            if (eq > 0) query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return query;
    }

    private static String decode(String s) {
        // URLDecoder turns '+' into a space, so each '+' is first escaped to %2B and stays a
        // literal plus; "a+b" stays "a+b".
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String quote(String s) {
        // Backslashes are escaped before quotes, so the backslashes added for quotes are not
        // doubled; no other characters are escaped.
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String contentType(String name) {
        // The type is chosen by the lowercased extension, so ".PNG" matches as well; any unknown
        // extension is sent as a plain byte stream.
        String n = name.toLowerCase();
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".zip")) return "application/zip";
        if (n.endsWith(".ttf") || n.endsWith(".otf")) return "font/ttf";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        // The header has to be set before sendResponseHeaders, after which the headers are already
        // sent.
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        // A length of -1 tells HttpExchange that no body follows; it is used for HEAD and for an
        // empty body, since 0 would mean a chunked body.
        exchange.sendResponseHeaders(code, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
