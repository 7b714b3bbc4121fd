// Stand-in for the app's own server: a small HTTP server on 127.0.0.1 that decrypts each request
// with the private half of its own test key pair (stubs/backend/test-key.pk8) and answers in the
// app's {code, message, data} envelope; it also serves its placeholder media and the uploads.
// Run: java -cp <classes>:<fastjson> stubs.backend.BackendServer <port>   (from the project root;
// -Dstubs.backend.dir=<dir> points it at another folder holding data.json, the keys and media/).
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public final class BackendServer {

    private static final String API = "api/wallpaper/";

    private final File dir;
    private final HttpServer server;
    private final String baseUrl;
    private final String publicKey;
    private final RSAPrivateKey privateKey;
    private final Backend backend;
    private final List<String> requested = new CopyOnWriteArrayList<>();

    private BackendServer(int port) throws Exception {
        dir = new File(System.getProperty("stubs.backend.dir", "stubs/backend"));
        publicKey = read("test-key.pub").trim();
        privateKey = (RSAPrivateKey) KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(read("test-key.pk8").trim())));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        backend = new Backend(JSON.parseObject(read("data.json")), baseUrl);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server on the port (0 picks a free one); it runs until the process ends. */
    public static BackendServer start(int port) throws Exception {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + backend.getBaseUrl());
        System.out.println("-Dwallpaper.host=" + backend.getBaseUrl() + " -Dwallpaper.rkey=" + backend.getPublicKey());
    }

    /** "http://127.0.0.1:port/", the value for wallpaper.host. */
    public String getBaseUrl() {
        return baseUrl;
    }

    /** The Base64 X.509 public key, the value for wallpaper.rkey. */
    public String getPublicKey() {
        return publicKey;
    }

    /** The live data the server answers from (appSwitch, ad queues, ...), for runs that change it. */
    public JSONObject getData() {
        return backend.data;
    }

    /** The paths asked for so far, in order, for runs that check what the app asked. */
    public List<String> getRequested() {
        return requested;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        requested.add(path);
        try {
            byte[] body = readAll(exchange.getRequestBody());
            if ("GET".equals(exchange.getRequestMethod())) {
                get(exchange, path);
                return;
            }
            Object data;
            if (path.startsWith(API)) {
                data = backend.handle(path.substring(API.length()), decrypt(body));
            } else if (path.equals("upload/creation")) {
                data = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            } else {
                throw new Backend.ApiException(400, "接口不存在：" + path);
            }
            JSONObject answer = new JSONObject(true).fluentPut("code", 200).fluentPut("message", "success").fluentPut("data", data);
            if (path.equals(API + "pay")) {
                answer.put("message", "订单未支付");
            }
            send(exchange, answer);
        } catch (Backend.ApiException e) {
            send(exchange, new JSONObject(true).fluentPut("code", e.code).fluentPut("message", e.getMessage()));
        } catch (RuntimeException e) {
            send(exchange, new JSONObject(true).fluentPut("code", 400).fluentPut("message", "参数错误：" + e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    /** Base64 text -> RSA blocks of the key's size -> PKCS#1 decrypt -> UTF-8 JSON object. */
    private JSONObject decrypt(byte[] body) throws Backend.ApiException {
        try {
            byte[] raw = Base64.getDecoder().decode(new String(body, StandardCharsets.US_ASCII).replaceAll("\\s", ""));
            int block = privateKey.getModulus().bitLength() / 8;
            if (raw.length == 0 || raw.length % block != 0) {
                throw new IllegalArgumentException("length " + raw.length);
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            for (int i = 0; i < raw.length; i += block) {
                plain.write(cipher.doFinal(raw, i, block));
            }
            JSONObject params = JSON.parseObject(new String(plain.toByteArray(), StandardCharsets.UTF_8));
            if (params == null) {
                throw new IllegalArgumentException("empty");
            }
            return params;
        } catch (Exception e) {
            throw new Backend.ApiException(500, "请求数据无法解密");
        }
    }

    /** Takes the multipart part "fileupload" of an upload. */
    private JSONObject upload(String contentType, byte[] body) throws Backend.ApiException {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            throw new Backend.ApiException(400, "上传须为 multipart/form-data");
        }
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int headersStart = at + delimiter.length + 2;
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = headersEnd < 0 ? -1 : indexOf(data, delimiter, headersEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(data, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (Pattern.compile("[; ]name=\"fileupload\"").matcher(headers).find()) {
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                return backend.upload(file.find() ? file.group(1) : "file", Arrays.copyOfRange(data, headersEnd + 4, next));
            }
            at = next;
        }
        throw new Backend.ApiException(400, "没有上传文件（fileupload）");
    }

    private void get(HttpExchange exchange, String path) throws IOException {
        byte[] content = null;
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("media/") && name.equals(path.substring(6)) && !name.startsWith(".")) {
            File file = new File(new File(dir, "media"), name);
            content = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } else if (path.startsWith("files/")) {
            content = backend.uploaded(path.substring(6));
        } else if (path.equals("share")) {
            JSONObject share = JSON.parseObject(read("data.json")).getJSONObject("share");
            content = ("<html><head><meta charset=\"utf-8\"><title>" + share.getString("title") + "</title></head><body><h1>"
                    + share.getString("title") + "</h1><p>" + share.getString("desc") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            name = "share.html";
        }
        if (content == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", mediaType(name));
        exchange.sendResponseHeaders(200, content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    private static String mediaType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "mp4":
                return "video/mp4";
            case "apk":
                return "application/vnd.android.package-archive";
            case "html":
                return "text/html;charset=utf-8";
            default:
                return "application/octet-stream";
        }
    }

    private static void send(HttpExchange exchange, JSONObject answer) throws IOException {
        byte[] json = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
