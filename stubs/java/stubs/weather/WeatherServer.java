/*
 * Serves JSON built by hand from the fixed tables. serve routes on the path after collapsing
 * repeated leading slashes, and a missing parameter, an unknown place or a date not in yyyy-MM-dd
 * gets 400. daily gives four days starting at the date, with min and max at the daily mean minus
 * and plus half of dailyRange. hourly gives 24 readings between those same bounds, all rounded to
 * one decimal. The outlook index comes from the place id's hashCode plus seven times the day of
 * year, so a place and day always get the same outlook.
 */
package stubs.weather;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the weather service (not to be had): a small HTTP server on this machine answering
 * the paths of WeatherApi from a small data set of its own (two continents, three countries, six
 * places with a yearly mean temperature, a seasonal swing and a latitude). Forecasts are computed:
 * the daily mean follows the season (coldest mid-January), the outlook comes from the place and the
 * day, and the hourly temperature follows the sun (coolest at 04:00, warmest at 16:00).
 *
 * GET /continents, /countries?continent=, /places?continent=&country=,
 *     /forecasts/daily?date=yyyy-MM-dd&place=, /forecasts/hourly?date=&place=
 */
public class WeatherServer extends NanoHTTPD {
    private static final String[][] CONTINENTS = {{"EU", "Europe"}, {"AS", "Asia"}};
    private static final String[][] COUNTRIES = {{"IT", "Italia", "EU"}, {"FR", "France", "EU"}, {"JP", "Japan", "AS"}};
    /** id, name, country, yearly mean (°C), seasonal swing (°C), latitude */
    private static final Object[][] PLACES = {
            {"IT-RM", "Roma", "IT", 15.5, 8.5, 41.9},
            {"IT-MI", "Milano", "IT", 13.0, 10.5, 45.5},
            {"IT-NA", "Napoli", "IT", 16.5, 8.0, 40.9},
            {"FR-PA", "Paris", "FR", 12.0, 8.0, 48.9},
            {"FR-MA", "Marseille", "FR", 15.0, 9.0, 43.3},
            {"JP-TK", "Tokyo", "JP", 15.8, 10.5, 35.7},
    };
    /** outlook code (the app's icon number) and its description */
    private static final Object[][] OUTLOOKS = {
            {1, "sereno"}, {3, "poco nuvoloso"}, {4, "nubi sparse"}, {8, "coperto"},
            {9, "pioggia debole"}, {10, "pioggia"}, {13, "temporale"}, {14, "nebbia"},
    };

    public WeatherServer(int port) {
        super("127.0.0.1", port);
    }

    public WeatherServer startServer() throws IOException {
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return this;
    }

    @Override
    public Response serve(IHTTPSession session) {
        Map<String, List<String>> params = session.getParameters();
        String path = session.getUri().replaceAll("^/+", "/");
        try {
            switch (path) {
                case "/continents":
                    return json(continents());
                case "/countries":
                    return json(countries(param(params, "continent")));
                case "/places":
                    return json(places(param(params, "country")));
                case "/forecasts/daily":
                    return json(daily(place(param(params, "place")), LocalDate.parse(param(params, "date"))));
                case "/forecasts/hourly":
                    return json(hourly(place(param(params, "place")), LocalDate.parse(param(params, "date"))));
                default:
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, path);
            }
        } catch (IllegalArgumentException | DateTimeParseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
        }
    }

    private static String param(Map<String, List<String>> params, String name) {
        List<String> values = params.get(name);
        if (values == null || values.isEmpty()) {
            throw new IllegalArgumentException("missing " + name);
        }
        return values.get(0);
    }

    private Response json(String body) {
        return newFixedLengthResponse(Response.Status.OK, "application/json", body);
    }

    private static String quote(String s) {
        return "\"" + s.replace("\"", "\\\"") + "\"";
    }

    private static String continents() {
        List<String> items = new ArrayList<>();
        for (String[] c : CONTINENTS) {
            items.add("{\"id\":" + quote(c[0]) + ",\"name\":" + quote(c[1]) + "}");
        }
        return "[" + String.join(",", items) + "]";
    }

    private static String countries(String continent) {
        List<String> items = new ArrayList<>();
        for (String[] c : COUNTRIES) {
            if (c[2].equals(continent)) {
                items.add("{\"id\":" + quote(c[0]) + ",\"name\":" + quote(c[1]) + ",\"continent\":" + quote(c[2]) + "}");
            }
        }
        return "[" + String.join(",", items) + "]";
    }

    private static String places(String country) {
        List<String> items = new ArrayList<>();
        for (Object[] p : PLACES) {
            if (p[2].equals(country)) {
                items.add("{\"id\":" + quote((String) p[0]) + ",\"name\":" + quote((String) p[1]) + "}");
            }
        }
        return "[" + String.join(",", items) + "]";
    }

    private static Object[] place(String id) {
        for (Object[] p : PLACES) {
            if (p[0].equals(id)) {
                return p;
            }
        }
        throw new IllegalArgumentException("unknown place " + id);
    }

    /** Daily mean: yearly mean minus the swing at mid-January, plus it at mid-July. */
    static double dailyMean(Object[] place, LocalDate date) {
        double phase = 2 * Math.PI * (date.getDayOfYear() - 15) / 365.0;
        return (double) place[3] - (double) place[4] * Math.cos(phase);
    }

    /** Day-night range grows with distance from the sea-level tropics, here with latitude. */
    static double dailyRange(Object[] place) {
        return 4 + ((double) place[5] - 30) / 5;
    }

    private static Object[] outlook(Object[] place, LocalDate date) {
        int index = Math.floorMod(((String) place[0]).hashCode() + date.getDayOfYear() * 7, OUTLOOKS.length);
        return OUTLOOKS[index];
    }

    private static String daily(Object[] place, LocalDate date) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            LocalDate day = date.plusDays(i);
            double mean = dailyMean(place, day);
            double half = dailyRange(place) / 2;
            Object[] outlook = outlook(place, day);
            items.add("{\"minTemperature\":" + round(mean - half) + ",\"maxTemperature\":" + round(mean + half)
                    + ",\"outlook\":" + outlook[0] + ",\"outlookDescription\":" + quote((String) outlook[1])
                    + ",\"timeDetails\":{\"day\":" + day.getDayOfMonth() + ",\"month\":" + day.getMonthValue()
                    + ",\"lightTime\":\"DAY\"}}");
        }
        return "[{\"forecasts\":[" + String.join(",", items) + "]}]";
    }

    private static String hourly(Object[] place, LocalDate date) {
        List<String> items = new ArrayList<>();
        double mean = dailyMean(place, date);
        double half = dailyRange(place) / 2;
        for (int hour = 0; hour < 24; hour++) {
            double temperature = mean - half * Math.cos(2 * Math.PI * (hour - 4) / 24.0);
            items.add("{\"forecastTs\":" + quote(String.format("%sT%02d:00:00+01:00", date, hour))
                    + ",\"temperature\":" + round(temperature) + "}");
        }
        return "[{\"forecasts\":[" + String.join(",", items) + "]}]";
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }
}
