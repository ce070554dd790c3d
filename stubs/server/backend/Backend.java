package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpContentDecompressor;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.multipart.Attribute;
import io.netty.handler.codec.http.multipart.DefaultHttpDataFactory;
import io.netty.handler.codec.http.multipart.FileUpload;
import io.netty.handler.codec.http.multipart.HttpPostRequestDecoder;
import io.netty.handler.codec.http.multipart.InterfaceHttpData;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: plays every server the app talks to, on one port of this machine, for tests and local runs.
 * netty-socketio serves socket.io (engine.io 3, which socket.io-client 1.0.x speaks) at /socket.io/ and, with custom
 * requests allowed, hands every other HTTP request to the routes that the area files of this package register: each
 * top-level class here that implements {@link Area} is found and registered at start, so an area adds its endpoints
 * and its data files (stubs/server/data/NAME.json) without editing a shared file. Paths are those of the app:
 * {@code <base>/<backend prefix>/api/...}, e.g. /dc/api/visitor. Writes stay in memory while the process runs.
 * Run: {@code mvn -q -B test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.Backend} (port
 * 8089, or -Dexec.arguments=PORT). Tests call {@link #start()} in @BeforeClass, before any app class reads ServerUrls.
 */
public class Backend {
    /** An app area's endpoints (and socket.io namespaces). */
    public interface Area {
        void routes();

        default void socket(SocketIOServer io) {
        }
    }

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An error answer: the HTTP status, and {statusCode, message} as body. */
    public static class Fail extends RuntimeException {
        public final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A non-JSON answer. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<Object[]> routes = new ArrayList<>();
    private static final Map<String, JsonElement> data = new HashMap<>();
    private static String url;

    public static void main(String[] args) throws Exception {
        System.out.println("stand-in backend at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8089));
        Thread.currentThread().join();
    }

    /** Starts the server on a free port, once per class loader; sets and returns server.url. */
    public static String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        if (url != null) {
            return url;
        }
        try {
            if (port == 0) {
                try (ServerSocket s = new ServerSocket(0)) {
                    port = s.getLocalPort();
                }
            }
            Configuration c = new Configuration();
            c.setHostname("127.0.0.1");
            c.setPort(port);
            c.setAllowCustomRequests(true);
            c.setMaxHttpContentLength(16 << 20);
            c.setHttpCompression(false);
            SocketIOServer io = new SocketIOServer(c);
            io.setPipelineFactory(new SocketIOChannelInitializer() {
                @Override
                protected void addSocketioHandlers(ChannelPipeline p) {
                    super.addSocketioHandlers(p);
                    p.addAfter(HTTP_REQUEST_DECODER, "inflater", new HttpContentDecompressor());
                    p.addBefore(WRONG_URL_HANDLER, "routes", new Http());
                }
            });
            File dir = new File(Backend.class.getResource("Backend.class").toURI()).getParentFile();
            for (String f : new java.util.TreeSet<>(java.util.Arrays.asList(dir.list()))) {
                Class<?> k = f.endsWith(".class") && !f.contains("$") ? Class.forName("backend." + f.replace(".class", "")) : Object.class;
                if (Area.class.isAssignableFrom(k) && !k.isInterface()) {
                    Area a = (Area) k.getDeclaredConstructor().newInstance();
                    a.routes();
                    a.socket(io);
                }
            }
            io.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        url = "http://127.0.0.1:" + port;
        System.setProperty("server.url", url);
        return url;
    }

    /** Registers a handler; {name} matches one path segment, a last * the rest. Literal segments win over names. */
    public static synchronized void on(String method, String path, Handler h) {
        routes.add(new Object[]{method, path.split("/"), h});
    }

    /** The data file stubs/server/data/NAME.json, read once; writes to what it returns stay in memory. */
    public static synchronized JsonElement data(String name) {
        return data.computeIfAbsent(name, n -> {
            try {
                byte[] b = Files.readAllBytes(Paths.get(System.getProperty("server.data", "stubs/server/data"), n + ".json"));
                return new JsonParser().parse(new String(b, StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** A JSON object of alternating names and values. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    public static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The size items after the one whose idField is after (the first page for null, none for an unknown one), as {list, residue}. */
    public static JsonObject page(List<? extends JsonElement> all, String after, String idField, int size) {
        int from = after == null ? 0 : all.size();
        for (int i = 0; after != null && i < all.size(); i++) {
            from = after.equals(str(all.get(i).getAsJsonObject(), idField)) ? i + 1 : from;
        }
        List<? extends JsonElement> list = all.subList(from, Math.min(from + size, all.size()));
        return obj("list", list, "residue", all.size() - from - list.size());
    }

    static synchronized Object dispatch(Req r) throws Exception {
        String[] parts = r.path.split("/");
        Object[] best = null;
        int bestScore = -1;
        Map<String, String> vars = new HashMap<>();
        for (Object[] route : routes) {
            String[] p = (String[]) route[1];
            boolean rest = p[p.length - 1].equals("*");
            if (!route[0].equals(r.method) || (rest ? parts.length < p.length - 1 : parts.length != p.length)) {
                continue;
            }
            Map<String, String> v = new HashMap<>();
            int score = 0;
            for (int i = 0; i < p.length && score >= 0; i++) {
                if (p[i].equals("*")) {
                    v.put("*", String.join("/", java.util.Arrays.copyOfRange(parts, i, parts.length)));
                } else if (p[i].startsWith("{")) {
                    v.put(p[i].substring(1, p[i].length() - 1), QueryStringDecoder.decodeComponent(parts[i]));
                } else {
                    score = p[i].equals(parts[i]) ? score + 1 : -1;
                }
            }
            if (score > bestScore) {
                best = route;
                bestScore = score;
                vars = v;
            }
        }
        if (best == null) {
            System.err.println("stand-in backend: no route for " + r.method + " " + r.path);
            throw new Fail(404, "no route");
        }
        r.vars.putAll(vars);
        return ((Handler) best[2]).handle(r);
    }

    /** A request: path variables, query and form fields, JSON body, uploaded files, cookies. */
    public static class Req {
        public final String method, path, base;
        public final Map<String, String> vars = new HashMap<>(), fields = new HashMap<>(), cookies = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JsonObject json = new JsonObject();

        Req(FullHttpRequest q) throws Exception {
            method = q.method().name();
            QueryStringDecoder d = new QueryStringDecoder(q.uri());
            path = d.path();
            base = "http://" + q.headers().get(HttpHeaderNames.HOST, "127.0.0.1");
            d.parameters().forEach((k, v) -> fields.put(k, v.get(0)));
            for (String c : q.headers().getAll(HttpHeaderNames.COOKIE)) {
                for (String kv : c.split(";")) {
                    String[] p = kv.trim().split("=", 2);
                    cookies.put(p[0], p.length > 1 ? p[1] : "");
                }
            }
            String body = q.content().toString(StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                json = new JsonParser().parse(body).getAsJsonObject();
            } else if (!body.isEmpty()) {
                HttpPostRequestDecoder p = new HttpPostRequestDecoder(new DefaultHttpDataFactory(false), q);
                for (InterfaceHttpData h : p.getBodyHttpDatas()) {
                    if (h instanceof FileUpload) {
                        files.put(h.getName(), ((FileUpload) h).get());
                    } else {
                        fields.put(h.getName(), ((Attribute) h).getValue());
                    }
                }
                p.destroy();
            }
        }

        /** A path variable, query or form field, JSON body field or cookie; null when absent or blank. */
        public String get(String name) {
            String v = vars.containsKey(name) ? vars.get(name) : fields.containsKey(name) ? fields.get(name)
                    : json.has(name) ? str(json, name) : cookies.get(name);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        /** get(name), or a 400 error with message when it is absent. */
        public String need(String name, String message) {
            String v = get(name);
            if (v == null) {
                throw new Fail(400, message);
            }
            return v;
        }
    }

    static class Http extends SimpleChannelInboundHandler<FullHttpRequest> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest q) {
            Reply out;
            String base = "http://" + q.headers().get(HttpHeaderNames.HOST, "127.0.0.1");
            try {
                Object o = dispatch(new Req(q));
                out = o instanceof Reply ? (Reply) o : json(200, GSON.toJson(o).replace("{base}", base));
            } catch (Fail f) {
                out = json(f.status, obj("statusCode", f.status, "message", f.getMessage()).toString());
            } catch (Exception e) {
                e.printStackTrace();
                out = json(500, obj("statusCode", 500, "message", String.valueOf(e)).toString());
            }
            FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.valueOf(out.status), Unpooled.wrappedBuffer(out.body));
            res.headers().set(HttpHeaderNames.CONTENT_TYPE, out.type).setInt(HttpHeaderNames.CONTENT_LENGTH, out.body.length);
            if (HttpUtil.isKeepAlive(q)) {
                ctx.writeAndFlush(res);
            } else {
                ctx.writeAndFlush(res).addListener(ChannelFutureListener.CLOSE);
            }
        }

        static Reply json(int status, String s) {
            return new Reply(status, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }
}
