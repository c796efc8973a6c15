// Stand-in for the app's backend, the AI drawing service, which can't be had here. A small HTTP
// server on this machine's loopback (JDK only) that answers the calls of api.ApiService from its
// own in-memory state; it draws no art: a picture is one plain colour computed from its text.
// Run by hand: java stubs/server/backend/BackendStub.java [port]   (the app's setting
// R.string.api_base_url points at port 8686). The tests start it themselves.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class BackendStub {
    /** The sign key shared with the app's SignForInster. */
    private static final String KEY = "aimakeimage-sign";
    /** How long a job runs before its picture is finished. */
    private static final long JOB_MILLIS = 3000;
    /** How many pictures the free trial answers with. */
    private static final int TRIAL_PICTURES = 4;

    private final Set<String> members = new HashSet<>();
    private final Set<String> trialUsed = new HashSet<>();
    private final Map<String, Job> jobs = new HashMap<>();
    private final Map<String, Job> lastJobOfUser = new HashMap<>();
    private final Map<String, List<String>> pictureLog = new HashMap<>();

    private static class Job {
        String id = UUID.randomUUID().toString();
        String text;
        String w;
        String h;
        String anime;
        long finishedAt = now() + JOB_MILLIS;
    }

    public static HttpServer start(int port) throws IOException {
        BackendStub stub = new BackendStub();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", stub::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        start(port);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/");
    }

    private static long now() {
        return Instant.now().toEpochMilli();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> p = parse(query != null ? query : body);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        String user = p.get("userID");
        String json;
        switch (exchange.getRequestURI().getPath()) {
            case "/img":
                send(exchange, "image/png", picture(p));
                return;
            case "/api/getPrompt":
                // no translation here: the description itself is the prompt
                json = members.contains(user) ? answer(1, "", "{\"text\":" + quote(p.get("text")) + "}")
                        : answer(-2, "请先开通会员", null);
                break;
            case "/api/getimagewx2":
                json = newJob(body, p);
                break;
            case "/api/getimagesm":
                Job job = jobs.get(p.get("id"));
                if (job == null) {
                    json = answer(1, "", "{\"status\":\"exception\"}");
                } else if (now() < job.finishedAt) {
                    json = answer(1, "", "{\"status\":\"running\"}");
                } else {
                    json = answer(1, "", "{\"status\":\"finished\",\"data\":{\"cdn\":"
                            + quote(base + "img?w=" + job.w + "&h=" + job.h + "&anime=" + job.anime + "&text=" + encode(job.text)) + "}}");
                }
                break;
            case "/api/addUserHandleLog":
                pictureLog.computeIfAbsent(user, k -> new ArrayList<>()).add(p.get("url"));
                json = answer(1, "保存成功", null);
                break;
            case "/api/getHomeImgs":
                StringBuilder urls = new StringBuilder("[");
                for (int n = 0; n < TRIAL_PICTURES; n++) {
                    urls.append(n == 0 ? "" : ",").append("{\"url\":")
                            .append(quote(base + "img?w=512&h=512&n=" + n + "&text=" + encode(p.get("text")))).append("}");
                }
                json = answer(1, "", urls + "]");
                break;
            case "/api/maketryOuts":
                if (trialUsed.add(user)) {
                    members.add(user);
                    json = answer(1, "恭喜您获得会员试用，快去制作吧", null);
                } else {
                    json = answer(-2, "您已领取过会员试用", null);
                }
                break;
            case "/api/getUserInfo":
                json = answer(1, "", "{\"ismember\":" + members.contains(user) + "}");
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        send(exchange, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** A job from the signed form: the sign must match, and one job at a time per user. */
    private String newJob(String body, Map<String, String> p) {
        String signed = body.substring(0, Math.max(0, body.lastIndexOf("&sign=")));
        if (!md5(signed + KEY).equals(p.get("sign"))) {
            return answer(-2, "签名错误", null);
        }
        Job running = lastJobOfUser.get(p.get("userToken"));
        if (running != null && now() < running.finishedAt) {
            long seconds = (running.finishedAt - now() + 999) / 1000;
            return answer(-1, "您有正在制作的作品，请稍候", "{\"delayTime\":" + seconds + "}");
        }
        Job job = new Job();
        job.text = p.get("text");
        job.w = p.get("w");
        job.h = p.get("h");
        job.anime = p.get("is_anime");
        jobs.put(job.id, job);
        lastJobOfUser.put(p.get("userToken"), job);
        return answer(1, "", "{\"openUid\":" + quote(job.id) + "}");
    }

    /** A PNG of the asked size in one colour computed from the text and the anime flag. */
    private static byte[] picture(Map<String, String> p) throws IOException {
        BufferedImage image = new BufferedImage(Integer.parseInt(p.get("w")), Integer.parseInt(p.get("h")), BufferedImage.TYPE_INT_RGB);
        Color color = new Color((p.get("text") + p.getOrDefault("n", "") + p.getOrDefault("anime", "")).hashCode() & 0xFFFFFF);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static String answer(int code, String msg, String info) {
        return "{\"code\":" + code + ",\"msg\":" + quote(msg) + (info == null ? "" : ",\"info\":" + info) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> p = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
