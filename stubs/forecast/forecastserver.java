// Stand-in for the daily forecast service (/data/2.5/forecast/daily), which can't be had here.
// It answers from a forecast data file, one row a day for a place: lat,lon,date,Kelvin,main.
// Start: java stubs/forecast/forecastserver.java PORT stubs/forecast/forecast.csv
// It listens on 127.0.0.1:PORT; the app reaches it through http.proxyHost/http.proxyPort.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class forecastserver {
    static List<String[]> rows = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.trim().split("\\s*,\\s*"));
            }
        }
        rows.sort((a, b) -> a[2].compareTo(b[2]));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/data/2.5/forecast/daily", forecastserver::daily);
        server.start();
        System.out.println("forecast stand-in on 127.0.0.1:" + args[0] + " with " + rows.size() + " rows");
    }

    static void daily(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        // Only lat and lon are read and every other parameter is ignored; the real service refuses
        // a request without a valid key.
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        double lat, lon;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (NullPointerException | NumberFormatException e) {
            answer(exchange, 400, "{\"cod\":\"400\",\"message\":\"wrong latitude or longitude\"}");
            return;
        }
        StringBuilder list = new StringBuilder();
        for (String[] row : rows) {
            // Only rows whose coordinates equal the query exactly count, so any other point gets a
            // 404 here, while the real service gives a forecast for any valid coordinates.
            if (Double.parseDouble(row[0]) == lat && Double.parseDouble(row[1]) == lon) {
                long dt = LocalDate.parse(row[2]).atTime(12, 0).toEpochSecond(ZoneOffset.UTC);
                list.append(list.length() == 0 ? "" : ",").append("{\"dt\":").append(dt)
                        .append(",\"temp\":{\"day\":").append(row[3]).append("},\"weather\":[{\"main\":\"")
                        .append(row[4]).append("\"}]}");
            }
        }
        if (list.length() == 0) {
            answer(exchange, 404, "{\"cod\":\"404\",\"message\":\"city not found\"}");
        } else {
            answer(exchange, 200, "{\"cod\":\"200\",\"list\":[" + list + "]}");
        }
    }

    static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println(status + " " + exchange.getRequestURI());
    }
}
