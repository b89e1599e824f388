package com.belvelor.phonepe.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server (api.service.example:8090/DeliverProductInfo/), which can't be
 * had here: genuineness appraisal, genuine check, repair data and the forum's thread details.
 * Every reply is computed from the request and server.properties beside this file (read from the
 * project root). Run: java stubs/com/belvelor/phonepe/server/AppServer.java PORT
 */
public final class AppServer {
  static final String DATA = "stubs/com/belvelor/phonepe/server/server.properties";
  static final String ART = "src/main/res/drawable";
  /** The share of matching specs, in percent, from which a device counts as genuine. */
  static final int GENUINE_FROM = 80;
  final Properties data = new Properties();
  final Map<String, String> appraisals = new ConcurrentHashMap<String, String>();

  public static void main(String[] args) throws IOException {
    start(Integer.parseInt(args[0]));
    System.out.println("Serving on http://127.0.0.1:" + args[0] + "/DeliverProductInfo/");
  }

  /** Serves on 127.0.0.1:port (0 picks a free port). */
  public static HttpServer start(int port) throws IOException {
    AppServer app = new AppServer();
    try (Reader r = Files.newBufferedReader(Paths.get(DATA), StandardCharsets.UTF_8)) {
      app.data.load(r);
    }
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", app::handle);
    server.start();
    return server;
  }

  void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    if (path.endsWith(".png")) { // the forum's pictures: the app's own art
      byte[] png = Files.readAllBytes(Paths.get(ART, path.substring(path.lastIndexOf('/') + 1)));
      ex.sendResponseHeaders(200, png.length);
      ex.getResponseBody().write(png);
      ex.close();
      return;
    }
    Map<String, String> p = new HashMap<String, String>();
    form(ex.getRequestURI().getRawQuery(), p);
    form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
    String reply = reply(path.substring(path.lastIndexOf('/') + 1), p);
    if (reply != null) { // picture addresses point back at this server
      reply = reply.replace("{host}", ex.getRequestHeaders().getFirst("Host"));
    }
    byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
    ex.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
    OutputStream out = ex.getResponseBody();
    out.write(body);
    out.close();
  }

  String reply(String action, Map<String, String> p) {
    String device = p.get("DeviceID");
    String type = p.get("machineType");
    switch (action) {
      case "genuineAppraisal.action": {
        Map<String, String> spec = section("spec." + type + ".");
        int matched = 0;
        for (Map.Entry<String, String> e : spec.entrySet()) {
          if (e.getValue().equals(p.get(e.getKey()))) {
            matched++;
          }
        }
        int percent = spec.isEmpty() ? 0 : matched * 100 / spec.size();
        int genuine = spec.isEmpty() ? -2 : percent >= GENUINE_FROM ? 1 : 0;
        String vo = "{\"isGenuine\":" + genuine + ",\"genuinePercent\":" + percent + "}";
        appraisals.put(String.valueOf(device), vo);
        return ok(vo);
      }
      case "getGenuineResult.action": {
        String vo = appraisals.get(String.valueOf(device));
        return vo != null ? ok(vo) : fail("This device has not been appraised yet");
      }
      case "getRepairData.action": {
        Map<String, String> r = section("repair." + device + ".");
        if (r.isEmpty()) {
          r = section("repair." + type + ".");
        }
        if (r.isEmpty()) {
          return fail("No repair data for this device");
        }
        LocalDate sold = LocalDate.parse(r.get("activation_date"));
        return ok("{\"product_date\":" + millis(LocalDate.parse(r.get("product_date")))
            + ",\"activation_date\":" + millis(sold)
            + ",\"repairs_service_date\":" + millis(sold.plusMonths(
                Integer.parseInt(r.get("warranty_months"))))
            + ",\"make_in\":" + quote(r.get("make_in")) + ",\"sale_in\":" + quote(r.get("sale_in")) + "}");
      }
      case "mobile.do": {
        String title = data.getProperty("thread." + p.get("tid") + ".title");
        if (!"details".equals(p.get("action")) || title == null) {
          return fail("No such thread");
        }
        return ok("{\"tid\":" + quote(p.get("tid")) + ",\"title\":" + quote(title) + ",\"content\":"
            + quote(data.getProperty("thread." + p.get("tid") + ".content")) + "}");
      }
      default:
        return null;
    }
  }

  Map<String, String> section(String prefix) {
    Map<String, String> m = new HashMap<String, String>();
    for (String k : data.stringPropertyNames()) {
      if (k.startsWith(prefix)) {
        m.put(k.substring(prefix.length()), data.getProperty(k));
      }
    }
    return m;
  }

  static void form(String s, Map<String, String> p) {
    if (s == null || s.isEmpty()) {
      return;
    }
    for (String pair : s.split("&")) {
      int i = pair.indexOf('=');
      if (i > 0) {
        p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
      }
    }
  }

  static long millis(LocalDate d) {
    return d.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
  }

  static String ok(String vo) {
    return "{\"success\":true,\"message\":\"\",\"data\":" + vo + "}";
  }

  static String fail(String message) {
    return "{\"success\":false,\"message\":" + quote(message) + "}";
  }

  static String quote(String s) {
    StringBuilder b = new StringBuilder("\"");
    for (char c : s.toCharArray()) {
      if (c == '"' || c == '\\') {
        b.append('\\').append(c);
      } else if (c < ' ') {
        b.append(String.format("\\u%04x", (int) c));
      } else {
        b.append(c);
      }
    }
    return b.append('"').toString();
  }
}
