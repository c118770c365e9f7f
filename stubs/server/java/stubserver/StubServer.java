package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Replacement for the app's own server, which can't be had: a small HTTP server on 127.0.0.1
 * that answers the endpoints the app calls, in the shapes its parsing code reads
 * ({code:"0", msg, body:{...}}), computed from the state it keeps ({@link Store}, seeded from the
 * JSON files in stubs/server/data) and never canned per test. What the real server would send
 * to a phone (SMS codes) goes to the {@link Outbox}. An unknown path answers 404 and is logged,
 * so a missing endpoint shows.
 *
 * Each part of the app has its own routing class ({@link CoreApi}, {@link AccountApi},
 * {@link ShopApi}, {@link HomeApi}, {@link CallApi}, {@link ImApi}, {@link TranslateApi}); a
 * part adds its endpoints in its own class's register method with {@link #route} or
 * {@link #prefix}.
 *
 * In tests and the start host it runs in-process ({@link #shared()}); standalone:
 * java -cp target/test-classes:CLASSPATH stubserver.StubServer [port]
 */
public class StubServer {

    /** A route's answer to one request. */
    public interface Handler {
        Reply handle(Request req) throws Exception;
    }

    private static StubServer shared;
    /** Port of the last shared server: one started again after a stop takes it again. */
    private static int sharedPort;

    private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<String, Handler>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> misses = Collections.synchronizedList(new ArrayList<String>());
    private final Outbox outbox = new Outbox();
    private volatile Store store;
    private HttpServer http;
    private ExecutorService executor;
    private String baseUrl;
    /** Print every request (404s and errors always print); -Dstub.verbose=true turns it on. */
    private volatile boolean verbose = Boolean.getBoolean("stub.verbose");

    public StubServer() {
        Api[] parts = {new CoreApi(), new AccountApi(), new ShopApi(), new HomeApi(), new CallApi(),
                new ImApi(), new TranslateApi()};
        for (Api part : parts) {
            part.register(this);
        }
    }

    /**
     * The server that tests and the host share in this class loader, started on first use. Once
     * stopped (a test of the app without its server), the next use starts it again on the same
     * port: the app keeps the server addresses it read at its first start in static fields.
     */
    public static synchronized StubServer shared() {
        if (shared == null) {
            shared = new StubServer();
            shared.start(sharedPort);
            sharedPort = shared.port();
        }
        return shared;
    }

    /** Starts on a free port. */
    public String start() {
        return start(0);
    }

    /**
     * Starts on 127.0.0.1:port (0 = any free port), seeds the store and returns the base URL
     * "http://127.0.0.1:PORT/".
     */
    public synchronized String start(int port) {
        if (http != null) {
            return baseUrl;
        }
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not bind 127.0.0.1:" + port, e);
        }
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
        log("[stub] serving on " + baseUrl);
        return baseUrl;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
            if (shared == this) {
                shared = null;
            }
        }
    }

    /** Drops all state and seeds it again from the data files; clears the outbox and logs. */
    public void reset() {
        store = new Store(baseUrl);
        outbox.clear();
        requests.clear();
        misses.clear();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public Outbox outbox() {
        return outbox;
    }

    /** "METHOD /path" of every request served since the last reset, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    /** "METHOD /path" of every request that found no route since the last reset. */
    public List<String> misses() {
        synchronized (misses) {
            return new ArrayList<String>(misses);
        }
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /** Answers path (e.g. "api/device/v1/sync", any method). */
    public void route(String path, Handler handler) {
        routes.put(Request.normalize(path), handler);
    }

    /** Answers every path that starts with prefix (e.g. "static/"), longest prefix first. */
    public void prefix(String prefix, Handler handler) {
        prefixes.put(Request.normalize(prefix), handler);
    }

    private Handler find(String path) {
        Handler handler = routes.get(path);
        if (handler != null) {
            return handler;
        }
        String best = null;
        for (String p : prefixes.keySet()) {
            if (path.startsWith(p) && (best == null || p.length() > best.length())) {
                best = p;
            }
        }
        return best == null ? null : prefixes.get(best);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        try {
            Request req = new Request(exchange.getRequestMethod(), exchange.getRequestURI(),
                    exchange.getRequestHeaders(), readAll(exchange.getRequestBody()),
                    exchange.getRemoteAddress().getAddress().getHostAddress());
            line = req.method() + " /" + req.path();
            requests.add(line);
            Handler handler = find(req.path());
            if (handler == null) {
                misses.add(line);
                log("[stub] 404 no route: " + line + (req.bodyText().isEmpty() ? "" : " body=" + abbreviate(req.bodyText())));
                reply = Reply.notFound(req.path());
            } else {
                reply = handler.handle(req);
                if (reply == null) {
                    reply = Reply.ok();
                }
                log("[stub] " + reply.status() + " " + line);
            }
        } catch (Exception e) {
            log("[stub] 500 " + line + ": " + e);
            e.printStackTrace();
            reply = Reply.status(500, "stub server error: " + e);
        }
        byte[] bytes = reply.bytes();
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        for (Map.Entry<String, String> h : reply.headers().entrySet()) {
            exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        exchange.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream os = exchange.getResponseBody();
            os.write(bytes);
            os.close();
        }
        exchange.close();
    }

    private void log(String message) {
        if (verbose || message.startsWith("[stub] 404") || message.startsWith("[stub] 500")) {
            System.out.println(message);
        }
    }

    private static String abbreviate(String s) {
        return s.length() > 200 ? s.substring(0, 200) + "..." : s;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Runs the server standalone until killed: StubServer [port]. */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        server.setVerbose(true);
        String url = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub server for the app at " + url + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }
}
