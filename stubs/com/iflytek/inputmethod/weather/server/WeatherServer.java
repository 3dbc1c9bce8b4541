/*
 * Stand-in for the maker's weather server (server key "forecast"), which can't be had. It is started
 * with a forecast table, one day a line: "yyyyMMdd<TAB>temperature as shown<TAB>weather code" (a line
 * whose code is no number is skipped). A GET
 * "/forecast?date=yyyyMMdd" is answered, as WeatherPresenter reads it, with the table's days from
 * that date on, in date order: {"url": the forecast's page, "days": [{"date", "temperature",
 * "code"}, ...]}; a date the table does not reach gets no days. The page ("/forecast/page?date=...")
 * lists the same days as plain HTML. The app reaches it through the setting that points all its
 * server keys at one server (UrlAddresses.LOCAL_SERVER set to "http://host:port").
 */
package com.iflytek.inputmethod.weather.server;

import com.iflytek.inputmethod.server.LocalServer;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public final class WeatherServer extends LocalServer {

    private final TreeMap<String, String[]> days = new TreeMap<>();

    public WeatherServer(Collection<String> table, int port) throws IOException {
        for (String line : table) {
            String[] fields = line.trim().split("\t");
            if (fields.length == 3 && fields[2].matches("-?\\d+")) {
                days.put(fields[0], fields);
            }
        }
        listen(port, "/forecast");
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String date = "";
        String query = exchange.getRequestURI().getQuery();
        for (String field : query == null ? new String[0] : query.split("&")) {
            if (field.startsWith("date=")) {
                date = field.substring("date=".length());
            }
        }
        Map<String, String[]> from = days.tailMap(date, true);
        byte[] answer;
        String type;
        if (exchange.getRequestURI().getPath().endsWith("/page")) {
            StringBuilder page = new StringBuilder("<html><body>");
            for (String[] day : from.values()) {
                page.append("<p>").append(day[0]).append(' ').append(day[1]).append("</p>");
            }
            answer = page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            try {
                JSONArray list = new JSONArray();
                for (String[] day : from.values()) {
                    list.put(new JSONObject().put("date", day[0]).put("temperature", day[1])
                            .put("code", Integer.parseInt(day[2])));
                }
                String host = exchange.getRequestHeaders().getFirst("Host");
                answer = new JSONObject().put("url", "http://" + host + "/forecast/page?date=" + date)
                        .put("days", list).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            type = "application/json; charset=utf-8";
        }
        LocalServer.send(exchange, type, answer);
    }

    /** Serves on port args[0] with the forecast table args[1] until the process ends. */
    public static void main(String[] args) throws IOException {
        WeatherServer server = new WeatherServer(
                Files.readAllLines(new File(args[1]).toPath(), StandardCharsets.UTF_8), Integer.parseInt(args[0]));
        System.out.println("weather server on port " + server.getPort() + " with " + server.days.size() + " days");
    }
}
