/*
 * Stand-in for the question bank's HTTP back end: a small server on localhost answering the app's
 * form-encoded POST api/<name> calls (see Store) and serving the files their answers link to (each
 * question's audio, the update's APK, the users' avatars), all made on the fly.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The running server. Its state starts from the seed file (the system property "question.seed",
 * else stubs/server/seed.json from the working directory) and lives in memory while it runs.
 */
public class QuestionServer {

    public static final String SEED_KEY = "question.seed";
    private static final String JSON_TYPE = "application/json;charset=utf-8";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;

    private QuestionServer(int port, String seedFile) throws IOException {
        store = new Store(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/api/", this::api);
        server.createContext("/files/", this::file);
        server.start();
    }

    /** Starts a server on localhost; port 0 takes a free one. */
    public static QuestionServer start(int port) {
        return start(port, System.getProperty(SEED_KEY, "stubs/server/seed.json"));
    }

    private static QuestionServer start(int port, String seedFile) {
        try {
            return new QuestionServer(port, seedFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Arguments: [port (8080)] [seed file]. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        QuestionServer server = start(port, args.length > 1 ? args[1] : System.getProperty(SEED_KEY, "stubs/server/seed.json"));
        System.out.println("Question server running at http://localhost:" + server.getPort() + "/");
    }

    /** api/<name>: the fields of the form body (and of the query, if any) go to the Store. */
    private void api(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> fields = new HashMap<>();
            form(exchange.getRequestURI().getRawQuery(), fields);
            form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), fields);
            String name = exchange.getRequestURI().getPath().substring("/api/".length());
            JSONObject answer = store.call(name, fields, base(exchange));
            if (answer == null) {
                JSONObject unknown = new JSONObject(true);
                unknown.put("status", 0);
                unknown.put("code", "404");
                unknown.put("message", "没有这个接口: " + name);
                send(exchange, 404, JSON_TYPE, unknown.toJSONString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, JSON_TYPE, answer.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * files/audio/<chapter>/<question>.wav (a tone as long as the question's audio_time),
     * files/apk/<the newest version's APK>, files/avatar/<user id>.png.
     */
    private void file(HttpExchange exchange) throws IOException {
        String[] part = exchange.getRequestURI().getPath().split("/");
        if (part.length == 5 && part[2].equals("audio")) {
            JSONObject question = store.audioQuestion(part[3], part[4]);
            if (question != null) {
                send(exchange, 200, "audio/wav",
                        wav(question.getIntValue("audio_time"), 220 + (int) (question.getLongValue("id") % 12) * 40));
                return;
            }
        } else if (part.length == 4 && part[2].equals("apk") && part[3].equals(store.apkName())) {
            send(exchange, 200, "application/vnd.android.package-archive", apk(store.version()));
            return;
        } else if (part.length == 4 && part[2].equals("avatar") && part[3].endsWith(".png")
                && store.isUser(part[3].substring(0, part[3].length() - 4))) {
            send(exchange, 200, "image/png", avatar(part[3].hashCode()));
            return;
        }
        send(exchange, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** Adds the fields of a form-encoded string (a=1&b=2). */
    private static void form(String text, Map<String, String> fields) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The server's address as the client reached it (its Host header). */
    private String base(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "localhost:" + getPort());
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, head ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    /** A mono 8 kHz 8-bit PCM WAV: a sine tone of {@code hz} for {@code seconds}. */
    private static byte[] wav(int seconds, int hz) {
        int rate = 8000;
        int n = rate * Math.max(1, seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + (int) (60 * Math.sin(2 * Math.PI * hz * i / rate))));
        }
        return b.array();
    }

    /** A small zip standing in for the new version's APK. */
    private static byte[] apk(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("com.sytelin.question " + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A 64x64 PNG: a disc in a colour taken from {@code seed} on a white ground. */
    private static byte[] avatar(int seed) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (seed & 0xBFBFBF);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                boolean inside = (x - 32) * (x - 32) + (y - 32) * (y - 32) < 30 * 30;
                image.setRGB(x, y, inside ? colour : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
