/*
 * The app's backend stand-in (stubs/server), not part of the app: an HTTP server on 127.0.0.1
 * built on the JDK's com.sun.net.httpserver and Gson, answering the app's server calls from an
 * in-memory store seeded from stubs/server/data.json.
 *
 *   workbench endpoints at the root:  /Authorize/SignIn, /CompanyBrand/..., /Personal/...,
 *                                     /WiseSync/GetWiseSyncDetail          (WorkbenchApi)
 *   brand API under /api:             the Retrofit LoginService and home StoreService calls,
 *                                     /api/Announcement/GetAnnouncementnum (BrandApi)
 *   web pages under /h5/:             a plain page for the brand's help, message, report,
 *                                     shop and H5 assembly addresses, and at /web/ (WebBaseUrl)
 *
 * The brand API paths also answer at the root, because the app's RestAdapter points at the
 * root until a core brand is opened. Unknown paths answer 404. Each request is logged on stdout
 * in one line.
 *
 * Run: java -cp <classes>:<gson.jar> stubserver.StubServer [port (8080)] [data file]
 * In tests: StubServer server = StubServer.start(0); ... server.baseUrl() ... server.stop();
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** Handles one request; runs while holding the store's lock. */
    interface Handler {
        Reply handle(Req r) throws Exception;
    }

    /** Exact paths (matched without regard to case) with their method and handler. */
    static final class Routes {
        private final Map<String, String> methods = new HashMap<>();
        private final Map<String, Handler> handlers = new HashMap<>();

        void get(String path, Handler h) {
            add("GET", path, h);
        }

        void post(String path, Handler h) {
            add("POST", path, h);
        }

        private void add(String method, String path, Handler h) {
            String key = path.toLowerCase(Locale.ROOT);
            methods.put(key, method);
            handlers.put(key, h);
        }

        boolean has(String path) {
            return handlers.containsKey(path.toLowerCase(Locale.ROOT));
        }

        Reply dispatch(Req r, String path) throws Exception {
            String key = path.toLowerCase(Locale.ROOT);
            if (!methods.get(key).equals(r.method)) {
                return Reply.methodNotAllowed(r.method);
            }
            return handlers.get(key).handle(r);
        }
    }

    private final Store store;
    private final HttpServer http;
    private final ExecutorService executor;
    private final Routes root = new Routes();
    private final Routes api = new Routes();
    private final CountDownLatch stopped = new CountDownLatch(1);
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastAnswered = System.currentTimeMillis();

    private StubServer(Store store, int port) throws IOException {
        this.store = store;
        WorkbenchApi workbench = new WorkbenchApi(store);
        workbench.register(root);
        new BrandApi(store, workbench).register(api);
        (store.promoterWork = new PromoterWorkApi(store)).register(api);
        (store.requestsSchedule = new RequestsScheduleApi(store)).register(api);
        (store.salesac = new SalesacApi(store)).register(api);
        (store.dudaoac = new DudaoacApi(store)).register(api);
        (store.dudaoacData = new DudaoacDataApi(store)).register(api);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread t = new Thread(runnable, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    /** Starts on 127.0.0.1 (port 0: any free port) with the default data (see Store.load). */
    public static StubServer start(int port) {
        return start(port, null);
    }

    /** Starts on 127.0.0.1 with the given data file, or the default data when it is null. */
    public static StubServer start(int port, String dataFile) {
        try {
            StubServer server = new StubServer(Store.load(dataFile), port);
            server.http.start();
            log("listening at " + server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The root address, e.g. "http://127.0.0.1:8080"; the brand API is at baseUrl() + "/api". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        stopped.countDown();
    }

    /** For tests: the current store id of the user with this account, or null. */
    public String currentStoreOf(String account) {
        synchronized (store) {
            Store.User user = store.userByLogin(account);
            return user == null ? null : user.CurrentStoreId;
        }
    }

    /** For tests: the live SMS code last sent to this mobile (also printed in the log), or null. */
    public String smsCodeOf(String mobile) {
        synchronized (store) {
            return store.pendingCode(mobile);
        }
    }

    /** For tests: no request is being answered and none came in the last ms milliseconds. */
    public boolean quietFor(long ms) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastAnswered >= ms;
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastAnswered = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        long t0 = System.nanoTime();
        String path = ex.getRequestURI().getPath();
        Reply reply;
        try {
            Req req = Req.parse(ex, baseUrl());
            synchronized (store) {
                reply = route(req, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error("服务器内部错误");
        }
        byte[] body = reply.body();
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.http, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        String query = ex.getRequestURI().getRawQuery();
        log(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " -> " + reply.http
                + " Status=" + reply.status + " (" + (System.nanoTime() - t0) / 1000000 + " ms)");
    }

    private Reply route(Req req, String path) throws Exception {
        if (root.has(path)) {
            return root.dispatch(req, path);
        }
        if (path.startsWith("/api/") && api.has(path.substring(4))) {
            return api.dispatch(req, path.substring(4));
        }
        if (api.has(path)) {
            return api.dispatch(req, path);
        }
        if (path.startsWith("/h5/") && path.length() > 4 && "GET".equals(req.method)) {
            return webPage(path.substring(4));
        }
        if (path.equals("/web/") && "GET".equals(req.method)) {
            return webPage("web");
        }
        return Reply.notFound(path);
    }

    /** A plain page standing in for the brand's web content. */
    private static Reply webPage(String name) {
        String safe = name.replaceAll("[^A-Za-z0-9_-]", "");
        return Reply.html(safe, safe);
    }

    static synchronized void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    /** Args: port (default 8080), data file (default stubs/server/data.json). */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String data = args.length > 1 ? args[1] : null;
        StubServer server = start(port, data);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        server.stopped.await();
    }
}
