// Stand-in for the shop's API server: serves ApiService's endpoints (and goods images) on this machine.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.gardanex.ErrorMessages;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * HTTP side: routes "lastSegment?c/m/a" to an endpoint, checks the ev signature, wraps replies in
 * the {respCode, respContent, respTime, data} envelope. Images are GET /images/<name>.png.
 */
public class ShopServer {
    static final Gson GSON = new Gson();
    // 通用失败码；签名错误用 USER_SIGN_INVALID (1011)
    static final int FAILED = ErrorMessages.ZIXUN_FAILD;
    static final List<String> COMMON = Arrays.asList("ev", "appv", "apiv", "ptf", "time", "token", "c", "m", "a");

    interface Endpoint {
        Object call(Map<String, String> form) throws ApiError;
    }

    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg != null ? msg : ErrorMessages.messageFor(code));
            this.code = code;
        }
    }

    static class Envelope {
        int respCode;
        String respContent;
        long respTime = System.currentTimeMillis() / 1000;
        Object data;
    }

    private final HttpServer http;
    private final Map<String, Endpoint> routes = new HashMap<>();

    public static ShopServer start(int port) {
        return start(port, new File("src/main/assets/city_data.json"));
    }

    public static ShopServer start(int port, File cityData) {
        try {
            return new ShopServer(port, cityData);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ShopServer(int port, File cityData) throws IOException {
        // Bound to the loopback address only; port 0 lets the system pick a free port, which
        // port() then reports.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        String images = baseUrl() + "images/";
        final Accounts accounts = new Accounts(images);
        final Catalogue catalogue = new Catalogue(images);
        final Addresses addresses = new Addresses(cityData);
        routes.put("?/sms/send", accounts::sendSms);
        routes.put("app.php?user/login/quickestway", accounts::login);
        routes.put("app.php?user/my/index", f -> accounts.userInfo(accounts.user(f)));
        routes.put("app.php?user/login/out", accounts::logout);
        routes.put("app.php?//", f -> catalogue.home());
        routes.put("app.php?goods//list", catalogue::list);
        routes.put("app.php?goods//details", f -> catalogue.details(f.get("gid")));
        routes.put("app.php?order/confirm/show", f -> catalogue.confirm(f.get("gid"), addresses.defaultOf(accounts.user(f).uid)));
        routes.put("app.php?user/address/", f -> addresses.list(accounts.user(f).uid));
        routes.put("app.php?user/address/add", f -> addresses.add(accounts.user(f).uid, f));
        routes.put("app.php?user/address/update", f -> addresses.update(accounts.user(f).uid, f));
        routes.put("app.php?user/address/changedef", f -> addresses.setDefault(accounts.user(f).uid, f.get("id")));
        routes.put("app.php?user/address/del", f -> addresses.delete(accounts.user(f).uid, f.get("id")));
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    /**
     * Because this is synchronized, requests run one at a time, so the HashMaps in Accounts,
     * Addresses and routes are never touched concurrently.
     */
    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("GET".equals(method) && path.matches("/images/[\\w-]+\\.png")) {
                send(ex, 200, "image/png", png(path.substring(8, path.length() - 4)));
                return;
            }
            Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
            Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            LinkedHashMap<String, String> form = parse(body.hasNext() ? body.next() : "");
            // c/m/a 取自查询串，没有时取表单字段
            for (String k : new String[]{"c", "m", "a"}) {
                query.putIfAbsent(k, form.get(k));
            }
            String last = path.substring(path.lastIndexOf('/') + 1);
            // For example, POST /app.php with c=goods, an empty m and a=list gives
            // "app.php?goods//list"; a missing part becomes empty.
            String route = last + "?" + value(query, "c") + "/" + value(query, "m") + "/" + value(query, "a");
            Endpoint endpoint = routes.get(route);
            if (!"POST".equals(method) || endpoint == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such endpoint: " + route).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Envelope reply = new Envelope();
            try {
                // The signature is checked before any endpoint runs, and a failure still answers
                // HTTP 200 with the error code in the envelope.
                if (!sign(form).equals(form.get("ev"))) {
                    throw new ApiError(ErrorMessages.USER_SIGN_INVALID, "签名错误");
                }
                reply.data = endpoint.call(form);
                reply.respCode = ErrorMessages.SUCCESS;
                reply.respContent = ErrorMessages.messageFor(ErrorMessages.SUCCESS);
            } catch (ApiError e) {
                reply.respCode = e.code;
                reply.respContent = e.getMessage();
            }
            System.out.println("[ShopServer] " + route + " -> " + reply.respCode + " " + reply.respContent);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * The ev the client must have sent for these fields (same rules as RequestSigner).
     */
    static String sign(Map<String, String> form) {
        StringBuilder sb = new StringBuilder("APP");
        for (Map.Entry<String, String> e : form.entrySet()) {
            String k = e.getKey();
            // Only fields outside COMMON and without the p_ prefix are signed, each as its key's
            // first letter plus at most 10 value characters, in the form's order.
            if (!k.isEmpty() && !k.startsWith("p_") && !COMMON.contains(k)) {
                sb.append(k.charAt(0)).append(cut(e.getValue()));
            }
        }
        String ptf = form.get("ptf"), token = value(form, "token");
        sb.append('a').append(form.get("appv")).append('a').append(form.get("apiv")).append('p').append(ptf)
                .append('t').append(form.get("time")).append(token.isEmpty() ? "" : "t" + cut(token)).append(ptf).append("YOUR_SIGN_SECRET");
        // The string is cut to 100 characters before hashing, so fields past that point do not
        // affect ev.
        return md5(sb.length() > 100 ? sb.substring(0, 100) : sb.toString());
    }

    static String cut(String s) {
        return s.length() > 10 ? s.substring(0, 10) : s;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String value(Map<String, String> map, String key) {
        String v = map.get(key);
        return v == null ? "" : v;
    }

    static LinkedHashMap<String, String> parse(String encoded) throws IOException {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * A 96x96 PNG in one colour taken from the name's hash.
     */
    static byte[] png(String name) throws IOException {
        int c = name.hashCode();
        ByteArrayOutputStream pixels = new ByteArrayOutputStream(), bytes = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            // Each colour channel is 64 plus seven bits of the hash, so it lies in 64..191.
            for (int i = 0; i < 96 * 97; i++) { // 每行: 过滤方式 0 + 96 个 RGB 像素
                z.write(i % 97 == 0 ? new byte[]{0} : new byte[]{(byte) (64 + (c & 127)), (byte) (64 + (c >> 8 & 127)), (byte) (64 + (c >> 16 & 127))});
            }
        }
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 96, 0, 0, 0, 96, 8, 2, 0, 0, 0}); // 8 位 RGB
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
