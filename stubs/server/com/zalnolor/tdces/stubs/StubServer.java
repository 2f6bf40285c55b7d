// Stand-in for the app's back-end server (POST /api/<method>, /wx/<method>), its update service
// (POST /Service.asmx/<method>, reached as update.example through stubs/hosts) and its file host and
// image upload service (GET /files/<path>, POST /upload). Runs in the test JVM on 127.0.0.1:27015, over
// HTTPS with the self-signed certificate in stubs/stub-tls.p12 (for update.example and 127.0.0.1), which
// the test JVM trusts (surefire's argLine).
package com.zalnolor.tdces.stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    public static final int PORT = 27015;
    /** Base URL of the file host: a served path appended to it gives the file's URL. */
    public static final String FILE_HOST = "https://127.0.0.1:" + PORT + "/files/";
    static final Path STUBS = Paths.get(System.getProperty("basedir", "."), "stubs").toAbsolutePath().normalize();

    private static HttpsServer server;
    private static Store store;
    private static Path uploads;

    private StubServer() {
    }

    /** Loads stubs/seed.json and stubs/seed/*.json and starts serving; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            store = Store.load(STUBS.resolve("seed.json"));
            uploads = Files.createTempDirectory("tdces-stub").toAbsolutePath();
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(tls()));
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            for (String base : new String[]{"/api/", "/wx/", "/Service.asmx/"}) {
                s.createContext(base, StubServer::method);
            }
            s.createContext("/upload", StubServer::upload);
            s.createContext("/files/", StubServer::file);
            // The server's dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (IOException | GeneralSecurityException | InterruptedException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** The server's TLS context: the key and certificate of stubs/stub-tls.p12 (password "stubtls"). */
    private static SSLContext tls() throws IOException, GeneralSecurityException {
        char[] password = "stubtls".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(STUBS.resolve("stub-tls.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** The server's state, as the requests so far have left it. */
    public static synchronized Store store() {
        return store;
    }

    /** The file the file host serves at /files/{@code path} (an upload or a seeded file), or null. */
    public static Path file(String path) {
        for (Path root : new Path[]{uploads, STUBS.resolve("files")}) {
            Path p = root.resolve(path).normalize();
            if (p.startsWith(root) && Files.isRegularFile(p)) {
                return p;
            }
        }
        return null;
    }

    private static void method(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Dispatcher.Handler handler = Dispatcher.HANDLERS.get(path.substring(path.lastIndexOf('/') + 1));
        if (handler == null || !"POST".equals(ex.getRequestMethod())) {
            System.err.println("stub server: no method " + ex.getRequestMethod() + " " + path);
            send(ex, 404, "text/plain; charset=utf-8", "no such method");
            return;
        }
        try {
            Request req = Request.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Store st = store();
            String json;
            synchronized (st) {
                json = handler.handle(req, st).toJson();
            }
            send(ex, 200, "application/json; charset=utf-8", json);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    private static void upload(HttpExchange ex) throws IOException {
        String img = Request.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("imgStr");
        if (img != null && img.startsWith("data:")) {
            img = img.substring(img.indexOf(',') + 1);
        }
        boolean ok = false;
        String result;
        if (img == null || img.trim().isEmpty()) {
            result = "缺少图片数据";
        } else {
            try {
                byte[] bytes = Base64.getDecoder().decode(img.replaceAll("\\s", ""));
                result = "upload/" + UUID.randomUUID() + ".jpg";
                Files.createDirectories(uploads.resolve("upload"));
                Files.write(uploads.resolve(result), bytes);
                ok = true;
            } catch (IllegalArgumentException e) {
                result = "图片数据无法解码";
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", ok);
        reply.addProperty("result", result);
        send(ex, 200, "application/json; charset=utf-8", reply.toString());
    }

    private static void file(HttpExchange ex) throws IOException {
        Path p = file(ex.getRequestURI().getPath().substring("/files/".length()));
        if (p == null || !"GET".equals(ex.getRequestMethod())) {
            send(ex, 404, "text/plain; charset=utf-8", "not found");
            return;
        }
        String name = p.getFileName().toString();
        String type = URLConnection.guessContentTypeFromName(name);
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(200, Files.size(p));
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(p, out);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
