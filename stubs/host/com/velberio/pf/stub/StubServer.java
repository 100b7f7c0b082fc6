// Stand-in for the app's web backend (/api/*.php), the Google Directions XML API and the Graph
// profile picture: one JDK HTTP server on 127.0.0.1, seeded from /places.json, data kept in memory.
package com.velberio.pf.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final String[] PLACE_KEYS = {"id", "name", "address", "phone", "latitude", "longtitude",
            "feeonce", "feemonthly", "opentime", "rating", "verify", "status", "desc", "tstamp"};
    private static final Pattern STR = Pattern.compile("\"([^\"]*)\"");
    private static final Pattern PAIR = Pattern.compile("\"([^\"]*)\"\\s*:\\s*\"([^\"]*)\"");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final List<Map<String, String>> users = new ArrayList<>();
    private static final List<Map<String, String>> comments = new ArrayList<>();
    private static final List<Map<String, String>> places = new ArrayList<>();
    private static final Set<String> granted = new HashSet<>();
    private static int nextId = 1;
    private static boolean started;
    private static byte[] png;

    public static synchronized void start(int port) {
        if (started) return;
        started = true;
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            seed();
        } catch (BindException e) {
            // Already served in this JVM by a copy of this class from another (sandbox) class loader.
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", StubServer::handle);
        // The server's dispatcher thread inherits the daemon flag of the thread that starts it.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void seed() throws IOException {
        String s;
        try (InputStream in = StubServer.class.getResourceAsStream("/places.json")) {
            s = new String(in.readAllBytes(), UTF_8);
        }
        Matcher g = Pattern.compile("\"granted\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(s);
        if (g.find()) {
            Matcher q = STR.matcher(g.group(1));
            while (q.find()) granted.add(q.group(1));
        }
        Matcher o = Pattern.compile("\\{[^{}]*\\}").matcher(s);
        while (o.find()) {
            Map<String, String> place = new HashMap<>();
            Matcher kv = PAIR.matcher(o.group());
            while (kv.find()) place.put(kv.group(1), kv.group(2));
            places.add(place);
            nextId = Math.max(nextId, Integer.parseInt(place.get("id")) + 1);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        p.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
        String type = "text/plain; charset=utf-8";
        byte[] body = null;
        if (path.startsWith("/api/")) {
            String answer = api(path.substring(5), p);
            if (answer != null) body = answer.getBytes(UTF_8);
        } else if (path.equals("/maps/api/directions/xml")) {
            // Only "lat,lng" pairs are understood as origin and destination, whereas the real
            // Directions API also takes addresses and place names; every other parameter, such as
            // the key or travel mode, is ignored.
            body = directions(p.get("origin"), p.get("destination")).getBytes(UTF_8);
            type = "application/xml; charset=utf-8";
        } else if (path.matches("/[^/]+/picture")) {
            // Every profile id gets the same 64x64 one-colour PNG, sent directly with status 200,
            // whereas Graph answers with a redirect to that user's own photo; size and type
            // parameters are ignored.
            body = picture();
            type = "image/png";
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    private static synchronized String api(String name, Map<String, String> p) {
        String now = LocalDateTime.now().format(TIME);
        switch (name) {
            case "adduser.php":
                users.add(p);
                return "1";
            case "addcmt.php":
                if (!has(p, "email", "username", "parkownerid", "comment", "rating", "type")
                        || !isNum(p.get("parkownerid"), true) || !isNum(p.get("rating"), false)) return "0";
                p.put("parkownerid", Long.toString(Long.parseLong(p.get("parkownerid").trim())));
                p.put("rating", Double.toString(Double.parseDouble(p.get("rating"))));
                p.put("tstamp", now);
                comments.add(p);
                return "1";
            case "loadcmt.php": {
                StringJoiner j = new StringJoiner(",", "{\"result\":[", "]}");
                for (Map<String, String> c : comments)
                    if (c.get("parkownerid").equals(p.get("parkownerid")) && c.get("type").equals(p.get("type")))
                        j.add(json(c, "email", "username", "comment", "rating", "tstamp"));
                return j.toString();
            }
            case "addnewplace.php":
                if (!has(p, "name", "address", "type") || !isNum(p.get("latitude"), false)
                        || !isNum(p.get("longtitude"), false)) return "0";
                for (String k : PLACE_KEYS) p.putIfAbsent(k, "");
                // Numeric columns left empty by the user default to 0, as a database column would.
                for (String k : new String[]{"feeonce", "feemonthly", "rating", "verify", "status"})
                    if (!isNum(p.get(k), k.equals("verify") || k.equals("status"))) p.put(k, "0");
                p.put("id", Integer.toString(nextId++));
                p.put("tstamp", now);
                places.add(p);
                return "1";
            case "syncdb.php": {
                String latest = p.getOrDefault("latest", "");
                StringJoiner j = new StringJoiner(",", "{\"result\":[", "]}");
                for (Map<String, String> place : places)
                    if (place.get("type").equals(p.get("type")) && place.get("tstamp").compareTo(latest) > 0)
                        j.add(json(place, PLACE_KEYS));
                return j.toString();
            }
            case "curtstamp.php":
                return now;
            case "users.php": // not the app's: lets tests read who registered
                return users.toString();
            case "getpermission.php":
                return granted.contains(p.get("googleid")) ? "1" : "0";
            default:
                return null;
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return m;
    }

    private static boolean has(Map<String, String> p, String... keys) {
        for (String k : keys) if (p.get(k) == null || p.get(k).isBlank()) return false;
        return true;
    }

    private static boolean isNum(String v, boolean integer) {
        try {
            if (integer) Long.parseLong(v.trim());
            else Double.parseDouble(v);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String json(Map<String, String> m, String... keys) {
        StringJoiner j = new StringJoiner(",", "{", "}");
        for (String k : keys) {
            String v = m.get(k).replace("\\", "\\\\").replace("\"", "\\\"")
                    .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
            j.add("\"" + k + "\":\"" + v + "\"");
        }
        return j.toString();
    }

    private static String directions(String origin, String destination) {
        double[] a = latLng(origin), b = latLng(destination);
        if (a == null || b == null) return "<DirectionsResponse><status>NOT_FOUND</status></DirectionsResponse>";
        // Always one leg holding one straight step from origin to destination, without the
        // distance, duration and instructions that the real API gives each step and leg.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DirectionsResponse><status>OK</status><route><leg><step>"
                + location("start_location", a) + location("end_location", b)
                + "<polyline><points>" + polyline(a, b) + "</points></polyline>"
                + "</step></leg></route></DirectionsResponse>";
    }

    private static double[] latLng(String s) {
        try {
            String[] parts = s.split(",");
            double lat = Double.parseDouble(parts[0]), lng = Double.parseDouble(parts[1]);
            if (parts.length != 2 || Math.abs(lat) > 90 || Math.abs(lng) > 180) return null;
            return new double[]{lat, lng};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String location(String tag, double[] p) {
        return "<" + tag + "><lat>" + p[0] + "</lat><lng>" + p[1] + "</lng></" + tag + ">";
    }

    /** Google's encoded polyline format; its characters (63..126) need no XML escaping. */
    private static String polyline(double[]... points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encode(sb, lat - lastLat);
            encode(sb, lng - lastLng);
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private static void encode(StringBuilder sb, long v) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    private static synchronized byte[] picture() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, 0x3b5998);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }
}
