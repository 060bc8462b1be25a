// Stand-in for the app's weather and geocoding services: Foreca (pfa.foreca.com, current weather), World
// Weather Online (past-weather.ashx), geokeo (search.php, a typed address -> places) and Geoapify (places
// around a point). A small local HTTP server on 127.0.0.1 that computes every answer from the request
// (point and date, or the typed text), so the same request always gets the same answer. Point the app at it
// with the system properties weather.foreca.url, weather.wwo.url, geocode.geokeo.url and
// geocode.geoapify.url, e.g. http://127.0.0.1:PORT/.
// Standalone: java -cp target/classes weatherserver.WeatherServer PORT
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class WeatherServer {
    private static final String[] CLOUDS = {"Clear", "Mostly clear", "Partly cloudy", "Cloudy", "Overcast", "Thin high clouds", "Fog"};
    private static final String[] PRECIPITATION = {"", "Light rain", "Showers", "Rain", "Thunderstorms"};
    // WWO condition codes for the same cloud / precipitation classes
    private static final int[] CLOUD_CODES = {113, 116, 116, 119, 122, 116, 248};
    private static final int[] PRECIPITATION_CODES = {0, 296, 353, 302, 389};

    private final HttpServer server;

    /** Starts listening on 127.0.0.1:port (0 picks a free port, see {@link #port()}). */
    public WeatherServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // No handler reads an API key, token or other credential, so every request is answered,
        // whereas each real service refuses requests that lack a valid key.
        server.createContext("/api/v1/current/", this::foreca);
        server.createContext("/past-weather.ashx", this::worldWeatherOnline);
        server.createContext("/search.php", this::geokeo);
        server.createContext("/places", this::geoapify);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    /** Temperature in °C: warm at the equator, colder toward the poles, a little warmer to the east. */
    static int temperature(double lat, double lon) {
        return (int) Math.round(30 - Math.abs(lat) / 2 + Math.abs(lon) % 10 / 5);
    }

    static int clouds(double lat, double lon) { return (int) Math.abs(Math.floor(lat + lon)) % 7; }

    static int precipitation(double lat, double lon) { return clouds(lat, lon) < 3 ? 0 : (int) Math.abs(Math.floor(lon)) % 5; }

    // GET /api/v1/current/{lon},{lat}: Foreca current conditions
    private void foreca(HttpExchange exchange) throws IOException {
        String[] point = exchange.getRequestURI().getPath().substring("/api/v1/current/".length()).split(",");
        double lon, lat;
        try {
            lon = Double.parseDouble(point[0]);
            lat = Double.parseDouble(point[1]);
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"error\":\"bad location\"}");
            return;
        }
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            send(exchange, 400, "{\"error\":\"location out of range\"}");
            return;
        }
        int clouds = clouds(lat, lon), precipitation = precipitation(lat, lon);
        // Local solar time of the point decides day or night.
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC).withSecond(0).withNano(0);
        // The offset is the longitude divided by 15 and rounded to whole hours, whereas Foreca
        // reports time in the place's own time zone. For example, lon 100 gives +07:00 here
        // wherever the point lies.
        ZonedDateTime local = now.withZoneSameInstant(ZoneOffset.ofHours((int) Math.round(lon / 15)));
        String symbol = (local.getHour() >= 6 && local.getHour() < 18 ? "d" : "n") + clouds + precipitation + (lat > 60 ? 2 : 0);
        int temperature = temperature(lat, lon);
        send(exchange, 200, String.format(Locale.US,
                "{\"current\":{\"time\":\"%s\",\"symbol\":\"%s\",\"symbolPhrase\":\"%s\",\"temperature\":%d,"
                        + "\"feelsLikeTemp\":%d,\"relHumidity\":%d,\"windSpeed\":%d,\"windGust\":%d,\"windDir\":%d,"
                        + "\"pressure\":%.1f,\"uvIndex\":%d,\"precipProb\":%d}}",
                local.toOffsetDateTime(), symbol, phrase(clouds, precipitation), temperature, temperature - 2,
                40 + clouds * 8, (int) Math.abs(lon) % 12, (int) Math.abs(lon) % 12 + 4, (int) Math.abs(lat * 7) % 360,
                1000 + Math.abs(lat) / 3, Math.max(0, 10 - (int) Math.abs(lat) / 8), precipitation * 20));
    }

    // GET /past-weather.ashx?q=lat,lon&date=yyyy-MM-dd&tp=24&format=json: WWO day summary
    private void worldWeatherOnline(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        double lat, lon;
        LocalDate date;
        try {
            String[] point = query.get("q").split(",");
            lat = Double.parseDouble(point[0]);
            lon = Double.parseDouble(point[1]);
            date = LocalDate.parse(query.get("date"));
            if (Math.abs(lat) > 90 || Math.abs(lon) > 180) throw new IllegalArgumentException("location out of range");
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"data\":{\"error\":[{\"msg\":\"Unable to find any matching weather location to the query submitted!\"}]}}");
            return;
        }
        // Seasons: colder in the hemisphere's winter.
        double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 15) / 365.0) * (lat >= 0 ? -1 : 1);
        int temperature = (int) Math.round(temperature(lat, lon) + 8 * season);
        int clouds = (clouds(lat, lon) + date.getDayOfMonth()) % 7, precipitation = clouds < 3 ? 0 : date.getDayOfMonth() % 5;
        int code = precipitation > 0 ? PRECIPITATION_CODES[precipitation] : CLOUD_CODES[clouds];
        // There is always one hourly entry covering the whole day, whatever tp asks for, whereas
        // the real service splits the day into tp-hour steps.
        send(exchange, 200, String.format(Locale.US,
                "{\"data\":{\"weather\":[{\"date\":\"%s\",\"maxtempC\":\"%d\",\"mintempC\":\"%d\",\"hourly\":[{\"time\":\"24\","
                        + "\"tempC\":\"%d\",\"FeelsLikeC\":\"%d\",\"humidity\":\"%d\",\"pressure\":\"%d\",\"windspeedKmph\":\"%d\","
                        + "\"WindGustKmph\":\"%d\",\"winddirDegree\":\"%d\",\"uvIndex\":\"%d\",\"chanceofrain\":\"%d\","
                        + "\"weatherCode\":\"%d\",\"weatherDesc\":[{\"value\":\"%s\"}]}]}]}}",
                date, temperature + 4, temperature - 4, temperature, temperature - 2, 40 + clouds * 8,
                1000 + (int) Math.abs(lat) / 3, (int) Math.abs(lon) % 30, (int) Math.abs(lon) % 30 + 10,
                (int) Math.abs(lat * 7) % 360, Math.max(1, 10 - (int) Math.abs(lat) / 8), precipitation * 20, code,
                phrase(clouds, precipitation)));
    }

    // GET /search.php?q=text&api=KEY: geokeo forward geocoding. A text with a letter matches one place whose
    // point is derived from the text; any other text matches nothing (the service's ZERO_RESULTS answer).
    private void geokeo(HttpExchange exchange) throws IOException {
        String text = query(exchange.getRequestURI().getRawQuery()).getOrDefault("q", "").trim();
        if (!text.matches(".*\\p{L}.*")) {
            send(exchange, 200, "{\"status\":\"ZERO_RESULTS\",\"results\":[]}");
            return;
        }
        int hash = text.toLowerCase(Locale.ROOT).hashCode() & 0x7fffffff;
        double lat = hash % 12000 / 100.0 - 60, lon = (hash / 12000) % 36000 / 100.0 - 180;
        String name = text.replace("\\", "").replace("\"", "");
        send(exchange, 200, String.format(Locale.US,
                "{\"status\":\"ok\",\"results\":[{\"class\":\"place\",\"type\":\"city\",\"address_components\":"
                        + "{\"name\":\"%s\",\"city\":\"%s\",\"country\":\"Standin\",\"country_code\":\"sx\"},"
                        + "\"formatted_address\":\"%s, Standin\",\"geometry\":{\"location\":{\"lat\":\"%.5f\",\"lng\":\"%.5f\"}}}]}",
                name, name, name, lat, lon));
    }

    // GET /places?categories=..&filter=circle:lon,lat,radius&limit=N: Geoapify places, two shops just north of
    // the circle's centre; a filter that is not a circle matches nothing (an empty FeatureCollection).
    private void geoapify(HttpExchange exchange) throws IOException {
        String filter = query(exchange.getRequestURI().getRawQuery()).getOrDefault("filter", "");
        StringBuilder features = new StringBuilder();
        // Categories, limit and the circle's radius are never read, so any circle gets the same
        // two shops, whereas Geoapify filters by category, caps results at limit and also accepts
        // rect and other filters.
        String[] circle = filter.startsWith("circle:") ? filter.substring(7).split(",") : new String[0];
        double lon = Double.NaN, lat = Double.NaN;
        try {
            lon = Double.parseDouble(circle[0]);
            lat = Double.parseDouble(circle[1]);
        } catch (RuntimeException e) {
            // not a circle around a point: no match
        }
        if (circle.length == 3 && !Double.isNaN(lon + lat)) {
            for (int i = 1; i <= 2; i++) {
                if (i > 1) features.append(',');
                features.append(String.format(Locale.US, "{\"type\":\"Feature\",\"properties\":{\"name\":\"Shop %d\","
                        + "\"lat\":%.5f,\"lon\":%.5f,\"address_line1\":\"Shop %d\",\"address_line2\":\"Market street %d\"}}",
                        i, lat + i * 0.0005, lon, i, i));
            }
        }
        send(exchange, 200, "{\"type\":\"FeatureCollection\",\"features\":[" + features + "]}");
    }

    private static String phrase(int clouds, int precipitation) {
        return precipitation > 0 ? PRECIPITATION[precipitation] : CLOUDS[clouds];
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        WeatherServer server = new WeatherServer(Integer.parseInt(args[0]));
        System.out.println("Weather stand-in on http://127.0.0.1:" + server.port() + "/");
    }
}
