/*
 * Stand-in for the app's server (the address in ZwfwActivity.serverUrl), which can't be had here.
 * It answers the app's four POST paths and the apk downloads from the small data beside it in stubs/:
 * timetable.txt, software.txt, version.txt and apk/. It listens on 127.0.0.1 only.
 * Run it alone with: java stubs/HuocheServer.java PORT   (from the project's root)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class HuocheServer {
    /** The key that ResponseParser decrypts with, padded with 0 to 32 bytes as it does. */
    private static final String KEY = "REPLACE_WITH_AES_KEY";
    /** The answer's end mark that ResponseParser looks for. */
    private static final String MARK = "□■◇◆";
    /** How long a new lookup of a station, train and direction stays "still looking". */
    private static final long LOOKUP_MILLIS = 1000;

    private final Path data = Path.of("stubs");
    private final HttpServer server;
    private final Map<String, Long> lookups = new ConcurrentHashMap<>();
    /** Each opinion (neirong) that kaoshi_yijian_up.aspx received. */
    public final List<String> opinions = new ArrayList<>();

    public HuocheServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        post("/android/huoche/cx.aspx", this::trainQuery);
        post("/android/kaoshi/software.aspx", this::softwareList);
        post("/android/kaoshi/v.aspx", form -> version(form.get("host")));
        post("/android/kaoshi/kaoshi_yijian_up.aspx", this::opinion);
        server.createContext("/apk/", this::apk);
        server.start();
    }

    /** The serverUrl that the app is to use. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/android/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        HuocheServer s = new HuocheServer(Integer.parseInt(args[0]));
        System.out.println("stand-in server at " + s.url());
    }

    private void post(String path, Function<Map<String, String>, String> answer) {
        server.createContext(path, ex -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            form.put("host", "http://" + ex.getRequestHeaders().getFirst("Host"));
            send(ex, answer.apply(form).getBytes(StandardCharsets.UTF_8));
        });
    }

    private static void send(HttpExchange ex, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private List<String> lines(String name) {
        try {
            return Files.readAllLines(data.resolve(name), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** cs (station), cc (train), df (1 arrive, 0 depart): the encrypted answer from timetable.txt. */
    private String trainQuery(Map<String, String> form) {
        String station = form.getOrDefault("cs", "").replaceAll("站$", "");
        String train = form.getOrDefault("cc", "").toUpperCase();
        boolean arrive = "1".equals(form.get("df"));
        String text;
        long first = lookups.computeIfAbsent(station + "," + train + "," + arrive, k -> System.currentTimeMillis());
        if (System.currentTimeMillis() - first < LOOKUP_MILLIS) {
            text = "查询中，请稍候...";
        } else {
            text = "未查到" + train + "次列车在" + station + "站的" + (arrive ? "到达" : "出发") + "信息，请核对车次和车站。";
            for (String line : lines("timetable.txt")) {
                // 车次,车站,到达,出发,晚点分钟,窗口电话
                String[] t = line.split(",");
                if (t.length == 6 && t[0].equalsIgnoreCase(train) && t[1].equals(station)) {
                    LocalTime planned = LocalTime.parse(arrive ? t[2] : t[3]);
                    int late = Integer.parseInt(t[4]);
                    String what = arrive ? "到达" : "出发";
                    text = train + "次 " + station + "站\n计划" + what + " " + planned + "，"
                            + (late == 0 ? "正点" + what : "晚点" + late + "分钟，预计 " + planned.plusMinutes(late) + " " + what)
                            + "\n窗口电话：" + t[5] + "\n";
                }
            }
        }
        return encrypt(text) + MARK;
    }

    private static String encrypt(String text) {
        try {
            String key = (KEY + "0".repeat(32)).substring(0, 32);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** find: the apps of software.txt whose title or description holds it (all when empty). */
    private String softwareList(Map<String, String> form) {
        String find = form.getOrDefault("find", "");
        List<String> items = new ArrayList<>();
        for (String line : lines("software.txt")) {
            // 标题□apk 文件□说明
            String[] app = line.split("□");
            if (app.length == 3 && (app[0].contains(find) || app[2].contains(find))) {
                items.add(app[0] + "□" + form.get("host") + "/apk/" + app[1] + "□" + app[2]);
            }
        }
        return "共" + items.size() + "个软件■" + String.join("■", items);
    }

    /** version.txt: version, name, date, note, apk file. */
    private String version(String host) {
        List<String> v = lines("version.txt");
        return "{版本号" + v.get(0) + "}■" + v.get(1) + "■" + v.get(2) + "■" + v.get(3) + "■" + host + "/apk/" + v.get(4);
    }

    private String opinion(Map<String, String> form) {
        String text = form.getOrDefault("neirong", "").trim();
        if (text.isEmpty()) {
            return "意见为空，提交失败";
        }
        synchronized (opinions) {
            opinions.add(text);
        }
        return "提交成功";
    }

    /** GET /apk/NAME: the bytes of stubs/apk/NAME with their Content-Length. */
    private void apk(HttpExchange ex) throws IOException {
        Path file = data.resolve("apk").resolve(Path.of(ex.getRequestURI().getPath()).getFileName());
        if (Files.isRegularFile(file)) {
            send(ex, Files.readAllBytes(file));
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        }
    }
}
