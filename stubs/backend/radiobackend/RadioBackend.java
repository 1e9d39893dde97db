// Stands in for the app's backend server, which can't be had here. It answers the app's web calls
// from the catalogue in data.json (a classpath resource) and keeps what the app posts (users,
// tokens, device check-ins, messages) in memory only. JDK HttpServer plus Gson, nothing else.
package radiobackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RadioBackend {

    private static final String AUTH = "/radioweb/web/api/auth/";
    private static final String DATA = "/radioweb/web/api/data/";
    private static final String CITYZEN = "/radio/index.php/api/";
    private static final String PODCASTS = "/podcasts/index.php/api/podcasts";
    private static final String ANNOUNCEMENTS_API = "/announcements/admin.php/api";
    private static final String BAZAAR_API = "/bazaar/index.php/api/";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter UTC_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final List<String> DAYS = List.of("SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT");
    private static final int WEEK = 7 * 86400;
    private static final byte[] WAV = makeWav();
    private static final Pattern PART_NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");

    private final HttpServer server;
    private final ExecutorService pool;
    private final String baseUrl;
    private final JsonObject data;

    private final List<Map<String, String>> users = new ArrayList<>();
    private final Map<String, Map<String, String>> tokens = new HashMap<>();
    private final Map<String, Map<String, String>> devices = new LinkedHashMap<>();
    private final List<Map<String, String>> messages = new ArrayList<>();
    private LocalDateTime stationsModified;
    private int lastUserId;

    private RadioBackend() throws IOException {
        try (InputStream in = RadioBackend.class.getClassLoader().getResourceAsStream("radiobackend/data.json")) {
            if (in == null) {
                throw new IOException("classpath resource radiobackend/data.json not found");
            }
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        stationsModified = LocalDateTime.parse(str(data, "stations_modified"), UTC_FORMAT);
        for (JsonElement e : data.getAsJsonArray("users")) {
            Map<String, String> user = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(en -> user.put(en.getKey(), en.getValue().getAsString()));
            users.add(user);
            lastUserId = Math.max(lastUserId, Integer.parseInt(user.get("user_id")));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "radio-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static RadioBackend start() throws IOException {
        RadioBackend backend = new RadioBackend();
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().baseUrl());
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** One entry per device_token: device_token, push_token, device_type, push_token_update, checked_in (UTC). */
    public synchronized List<Map<String, String>> deviceCheckIns() {
        List<Map<String, String>> out = new ArrayList<>();
        devices.values().forEach(d -> out.add(new LinkedHashMap<>(d)));
        return out;
    }

    /** Messages in the order sent: user_id, msg_user, station_id, show_id, presenter_id, msg_content, msg_date (UTC). */
    public synchronized List<Map<String, String>> messages() {
        List<Map<String, String>> out = new ArrayList<>();
        messages.forEach(m -> out.add(new LinkedHashMap<>(m)));
        return out;
    }

    /** The stations' modification time, UTC "yyyy-MM-dd HH:mm:ss". */
    public synchronized String stationsModified() {
        return UTC_FORMAT.format(stationsModified);
    }

    public synchronized void setStationsModified(String utc) {
        stationsModified = LocalDateTime.parse(utc, UTC_FORMAT);
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            Request r = new Request(ex);
            String p = r.path;
            if (p.startsWith(AUTH)) {
                sendJson(ex, guardA(() -> auth(p.substring(AUTH.length()), r)));
            } else if (p.startsWith(DATA)) {
                sendJson(ex, guardA(() -> data(p.substring(DATA.length()), r)));
            } else if (p.startsWith(CITYZEN)) {
                sendJson(ex, guardB(() -> cityzen(p.substring(CITYZEN.length()), r)));
            } else if (p.equals(PODCASTS)) {
                sendJson(ex, guardB(() -> podcasts(r)));
            } else if (p.equals(ANNOUNCEMENTS_API) || p.startsWith(ANNOUNCEMENTS_API + "/")) {
                sendJson(ex, okB(list(data.getAsJsonArray("announcements"))));
            } else if (p.equals(BAZAAR_API + "resources")) {
                sendJson(ex, okB(list(data.getAsJsonArray("bazaar"))));
            } else if (p.startsWith(BAZAAR_API)) {
                sendJson(ex, errB("Unknown call: " + p));
            } else if (p.startsWith("/audio/")) {
                send(ex, "audio/wav", WAV);
            } else if (p.matches("/img/[A-Za-z0-9_-]+\\.png")) {
                byte[] png = resource("radiobackend" + p);
                if (png == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, "image/png", png);
                }
            } else if (p.equals("/radioweb/web/site/help")) {
                sendHtml(ex, helpPage());
            } else if (p.equals("/radioweb/web/site/about")) {
                sendHtml(ex, aboutPage());
            } else if (p.equals("/announcements")) {
                sendHtml(ex, announcementsPage());
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private interface Call {
        Map<String, Object> run();
    }

    private static Map<String, Object> guardA(Call c) {
        try {
            return c.run();
        } catch (RuntimeException e) {
            return errA("Server error: " + e);
        }
    }

    private static Map<String, Object> guardB(Call c) {
        try {
            return c.run();
        } catch (RuntimeException e) {
            return errB("Server error: " + e);
        }
    }

    // ---------------------------------------------------------------- BASE_URL1: auth

    private synchronized Map<String, Object> auth(String call, Request r) {
        switch (call) {
            case "register": {
                String missing = r.missing("email", "first_name", "last_name", "password");
                if (missing != null) {
                    return errA(missing + " is required");
                }
                if (userByEmail(r.get("email")) != null) {
                    return errA("This email address is already registered");
                }
                Map<String, String> user = new LinkedHashMap<>();
                user.put("user_id", String.valueOf(++lastUserId));
                for (String k : new String[]{"email", "password", "first_name", "last_name"}) {
                    user.put(k, r.get(k).trim());
                }
                rememberDevice(user, r);
                users.add(user);
                return session(user, "Registered successfully");
            }
            case "login": {
                String missing = r.missing("email", "password");
                if (missing != null) {
                    return errA(missing + " is required");
                }
                Map<String, String> user = userByEmail(r.get("email"));
                if (user == null || !user.get("password").equals(r.get("password"))) {
                    return errA("Invalid email or password");
                }
                rememberDevice(user, r);
                return session(user, "Login successful");
            }
            case "forgotpassword": {
                if (r.get("email").isBlank()) {
                    return errA("email is required");
                }
                if (userByEmail(r.get("email")) == null) {
                    return errA("No account is registered with this email address");
                }
                return okA("Email Sent Successfully");
            }
            case "logout": {
                if (r.token.isEmpty()) {
                    return errA("access_token is required");
                }
                if (tokens.remove(r.token) == null) {
                    return errA("Invalid or expired access token");
                }
                return okA("Logged out successfully");
            }
            case "device-check-in": {
                Map<String, String> d = new LinkedHashMap<>();
                for (String k : new String[]{"device_token", "push_token", "device_type", "push_token_update"}) {
                    d.put(k, r.get(k));
                }
                d.put("checked_in", nowUtc());
                devices.put(d.get("device_token"), d);
                return okA("Device checked in");
            }
            default:
                return errA("Unknown call: auth/" + call);
        }
    }

    private Map<String, String> userByEmail(String email) {
        for (Map<String, String> u : users) {
            if (u.get("email").equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    private static void rememberDevice(Map<String, String> user, Request r) {
        for (String k : new String[]{"device_token", "push_token", "device_type"}) {
            user.put(k, r.get(k));
        }
    }

    private Map<String, Object> session(Map<String, String> user, String message) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        Map<String, Object> details = new LinkedHashMap<>();
        for (String k : new String[]{"user_id", "first_name", "last_name", "email"}) {
            details.put(k, user.get(k));
        }
        Map<String, Object> out = okA(message);
        out.put("access_token", token);
        out.put("user_details", details);
        return out;
    }

    // ---------------------------------------------------------------- BASE_URL2: data

    private synchronized Map<String, Object> data(String call, Request r) {
        switch (call) {
            case "check-station-modification": {
                String last = r.get("last_updated_date").trim();
                if (last.isEmpty()) {
                    return okA("UpdateFound");
                }
                try {
                    LocalDateTime since = LocalDateTime.parse(last, UTC_FORMAT);
                    return okA(since.isBefore(stationsModified) ? "UpdateFound" : "NoUpdate");
                } catch (DateTimeParseException e) {
                    return errA("last_updated_date must look like yyyy-MM-dd HH:mm:ss");
                }
            }
            case "get-all-messages": {
                Map<String, String> user = tokens.get(r.token);
                if (user == null) {
                    return errA(r.token.isEmpty() ? "Please sign in to see messages" : "Invalid or expired access token");
                }
                String missing = r.missing("show_code", "presenter_code");
                if (missing != null) {
                    return errA(missing + " is required");
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, String> m : messages) {
                    if (m.get("show_id").equals(r.get("show_code")) && m.get("presenter_id").equals(r.get("presenter_code"))) {
                        Map<String, Object> o = new LinkedHashMap<>();
                        o.put("msg_user", m.get("msg_user"));
                        o.put("msg_date", m.get("msg_date"));
                        o.put("msg_content", m.get("msg_content"));
                        o.put("msg_status", "sent");
                        list.add(o);
                    }
                }
                Map<String, Object> out = okA(list.isEmpty() ? "No messages yet" : list.size() == 1 ? "1 message" : list.size() + " messages");
                out.put("data", list);
                return out;
            }
            case "send-message": {
                Map<String, String> user = tokens.get(r.token);
                if (user == null) {
                    return errA(r.token.isEmpty() ? "Please sign in to send a message" : "Invalid or expired access token");
                }
                String missing = r.missing("message", "station_id", "show_id", "presenter_id");
                if (missing != null) {
                    return errA(missing.equals("message") ? "Please type a message" : missing + " is required");
                }
                Map<String, String> m = new LinkedHashMap<>();
                m.put("user_id", user.get("user_id"));
                m.put("msg_user", (user.get("first_name") + " " + user.get("last_name")).trim());
                m.put("station_id", r.get("station_id"));
                m.put("show_id", r.get("show_id"));
                m.put("presenter_id", r.get("presenter_id"));
                m.put("msg_content", r.get("message"));
                m.put("msg_date", nowUtc());
                messages.add(m);
                return okA("Message sent successfully");
            }
            case "get-all-notifications": {
                if (r.get("device_token").isBlank()) {
                    return errA("device_token is required");
                }
                Map<String, Object> out = okA("Notifications found");
                out.put("data", list(data.getAsJsonArray("notifications")));
                return out;
            }
            default:
                return errA("Unknown call: data/" + call);
        }
    }

    // ---------------------------------------------------------------- CITYZEN_URL

    private Map<String, Object> cityzen(String call, Request r) {
        if (call.equals("stations")) {
            Map<String, Object> out = okB(list(data.getAsJsonArray("stations")));
            out.put("message", "Stations found");
            return out;
        }
        String stationId = r.get("station_id").trim();
        if (stationId.isEmpty()) {
            return errB("station_id is required");
        }
        JsonObject station = find("stations", "station_id", stationId);
        if (station == null) {
            return errB("Unknown station_id " + stationId);
        }
        switch (call) {
            case "shows": {
                boolean podcastOnly = r.get("is_podcast").equals("1") || r.get("is_podcast").equalsIgnoreCase("YES");
                List<Object> list = new ArrayList<>();
                for (JsonObject s : where("shows", "station_id", stationId)) {
                    if (!podcastOnly || str(s, "is_podcast").equals("YES")) {
                        list.add(show(s));
                    }
                }
                return list.isEmpty() ? errB("No shows found") : okB(list);
            }
            case "presenters": {
                List<Object> list = new ArrayList<>();
                for (JsonObject p : where("presenters", "station_id", stationId)) {
                    list.add(copy(p));
                }
                return list.isEmpty() ? errB("No presenters found") : okB(list);
            }
            case "onair_next_later":
                return onAirNextLater(stationId);
            case "recordings": {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("recordings")) {
                    JsonObject rec = e.getAsJsonObject();
                    JsonObject show = find("shows", "show_id", str(rec, "show_id"));
                    if (show != null && str(show, "station_id").equals(stationId)) {
                        list.add(recording(rec, show));
                    }
                }
                return list.isEmpty() ? errB("No recordings found") : okB(list);
            }
            case "playlist": {
                JsonElement pl = data.getAsJsonObject("playlists").get(stationId);
                return pl == null ? errB("No playlist found") : okB(copy(pl.getAsJsonObject()));
            }
            default:
                return errB("Unknown call: " + call);
        }
    }

    private Map<String, Object> show(JsonObject s) {
        Map<String, Object> o = copy(s);
        o.remove("presenter_ids");
        o.put("show_presenters", showPresenters(s));
        return o;
    }

    private List<Object> showPresenters(JsonObject show) {
        List<Object> list = new ArrayList<>();
        for (JsonElement id : show.getAsJsonArray("presenter_ids")) {
            JsonObject p = find("presenters", "presenter_id", id.getAsString());
            if (p != null) {
                Map<String, Object> o = copy(p);
                o.put("show_id", str(show, "show_id"));
                list.add(o);
            }
        }
        return list;
    }

    private Map<String, Object> recording(JsonObject rec, JsonObject show) {
        String url = abs(str(rec, "http_url"));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("recording_id", str(rec, "recording_id"));
        o.put("title", str(rec, "title"));
        o.put("start_time", str(rec, "start_time"));
        o.put("end_time", str(rec, "end_time"));
        o.put("http_url", url);
        o.put("rtsp_url", url);
        o.put("rtmp_url", url);
        o.put("station_id", str(show, "station_id"));
        o.put("show_name", str(show, "show_name"));
        o.put("show_desc", str(show, "show_desc"));
        o.put("show_image_url", abs(str(show, "image_url")));
        List<Object> presenters = new ArrayList<>();
        for (JsonElement id : show.getAsJsonArray("presenter_ids")) {
            JsonObject p = find("presenters", "presenter_id", id.getAsString());
            if (p != null) {
                presenters.add(Map.of("presenter_name", str(p, "presenter_name"),
                        "presenter_image_url", abs(str(p, "image_url"))));
            }
        }
        o.put("presenters", presenters);
        return o;
    }

    /** Slots of the station's week in time order; the one holding the server's clock is "on-air", then "next", "later". */
    private Map<String, Object> onAirNextLater(String stationId) {
        record Slot(int start, int end, String day, JsonObject show, JsonObject time) { }
        List<Slot> slots = new ArrayList<>();
        for (JsonObject show : where("shows", "station_id", stationId)) {
            for (JsonElement e : show.getAsJsonArray("show_times")) {
                JsonObject t = e.getAsJsonObject();
                int day = DAYS.indexOf(str(t, "day"));
                if (day < 0) {
                    continue;
                }
                int from = LocalTime.parse(str(t, "start_time")).toSecondOfDay();
                int to = LocalTime.parse(str(t, "end_time")).toSecondOfDay();
                if (to == 86399) {
                    to = 86400;
                } else if (to <= from) {
                    to += 86400;
                }
                slots.add(new Slot(day * 86400 + from, day * 86400 + to, str(t, "day"), show, t));
            }
        }
        if (slots.isEmpty()) {
            return errB("No shows scheduled");
        }
        slots.sort(Comparator.comparingInt(Slot::start));
        ZonedDateTime now = ZonedDateTime.now();
        int t = (now.getDayOfWeek().getValue() % 7) * 86400 + now.toLocalTime().toSecondOfDay();
        int first = -1;
        boolean onAir = false;
        for (int i = 0; i < slots.size() && !onAir; i++) {
            Slot s = slots.get(i);
            if (Math.floorMod(t - s.start(), WEEK) < s.end() - s.start()) {
                first = i;
                onAir = true;
            }
        }
        if (!onAir) {
            first = 0;
            for (int i = 0; i < slots.size(); i++) {
                if (slots.get(i).start() > t) {
                    first = i;
                    break;
                }
            }
        }
        String[] labels = onAir ? new String[]{"on-air", "next", "later"} : new String[]{"next", "later"};
        List<Object> list = new ArrayList<>();
        for (int k = 0; k < labels.length && k < slots.size(); k++) {
            Slot s = slots.get((first + k) % slots.size());
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("status", labels[k]);
            o.put("day", s.day());
            o.put("start_time", str(s.time(), "start_time"));
            o.put("end_time", str(s.time(), "end_time"));
            o.put("show_id", str(s.show(), "show_id"));
            o.put("show_name", str(s.show(), "show_name"));
            o.put("show_desc", str(s.show(), "show_desc"));
            o.put("image_url", abs(str(s.show(), "image_url")));
            o.put("show_presenters", showPresenters(s.show()));
            list.add(o);
        }
        return okB(list);
    }

    // ---------------------------------------------------------------- podcasts (GET)

    private Map<String, Object> podcasts(Request r) {
        int limit = number(r.get("limit"), 20);
        int offset = number(r.get("offset"), 0);
        String stationId = r.get("station_id").trim();
        String showName = r.get("show_name").trim().toLowerCase(Locale.ROOT);
        String title = r.get("podcast_title").trim().toLowerCase(Locale.ROOT);
        String presenter = r.get("presenter_name").trim().toLowerCase(Locale.ROOT);
        String date = r.get("date").trim();
        LocalDate day = null;
        if (!date.isEmpty()) {
            String[] ymd = date.split("-");
            try {
                day = LocalDate.of(Integer.parseInt(ymd[0].trim()), Integer.parseInt(ymd[1].trim()), Integer.parseInt(ymd[2].trim()));
            } catch (RuntimeException e) {
                return okB(new ArrayList<>());
            }
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("podcasts")) {
            JsonObject pod = e.getAsJsonObject();
            JsonObject show = find("shows", "show_id", str(pod, "show_id"));
            JsonObject station = show == null ? null : find("stations", "station_id", str(show, "station_id"));
            if (station == null) {
                continue;
            }
            String presenters = presenterNames(show);
            String start = str(pod, "start_time");
            if ((!stationId.isEmpty() && !stationId.equals(str(station, "station_id")))
                    || (!showName.isEmpty() && !str(show, "show_name").toLowerCase(Locale.ROOT).contains(showName))
                    || (!title.isEmpty() && !str(pod, "podcast_title").toLowerCase(Locale.ROOT).contains(title))
                    || (!presenter.isEmpty() && !presenters.toLowerCase(Locale.ROOT).contains(presenter))
                    || (day != null && !start.startsWith(day.toString()))) {
                continue;
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("podcast_id", str(pod, "podcast_id"));
            o.put("podcast_title", str(pod, "podcast_title"));
            o.put("podcast_url", abs(str(pod, "podcast_url")));
            o.put("file_size", str(pod, "file_size"));
            o.put("start_time", start);
            o.put("station_id", str(station, "station_id"));
            o.put("station_name", str(station, "station_name"));
            o.put("top_bar", str(station, "top_bar"));
            o.put("slider_bg", str(station, "slider_bg"));
            o.put("slider_line", str(station, "slider_line"));
            o.put("follower_bg", str(station, "follower_bg"));
            o.put("is_radio", str(pod, "is_radio"));
            o.put("presenter_str", presenters);
            o.put("description", str(pod, "description"));
            found.add(o);
        }
        found.sort(Comparator.comparing((Map<String, Object> o) -> (String) o.get("start_time")).reversed());
        int from = Math.min(Math.max(offset, 0), found.size());
        int to = Math.min(from + Math.max(limit, 0), found.size());
        return okB(new ArrayList<>(found.subList(from, to)));
    }

    private String presenterNames(JsonObject show) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : show.getAsJsonArray("presenter_ids")) {
            JsonObject p = find("presenters", "presenter_id", id.getAsString());
            if (p != null) {
                names.add(str(p, "presenter_name"));
            }
        }
        return String.join(", ", names);
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---------------------------------------------------------------- pages

    private String helpPage() {
        StringBuilder b = new StringBuilder("<h1>Help</h1>\n");
        for (JsonElement e : data.getAsJsonArray("help")) {
            b.append("<h3>").append(esc(str(e.getAsJsonObject(), "q"))).append("</h3>\n<p>")
                    .append(esc(str(e.getAsJsonObject(), "a"))).append("</p>\n");
        }
        return page("Help", b.toString());
    }

    private String aboutPage() {
        StringBuilder b = new StringBuilder("<h1>About</h1>\n<p>").append(esc(str(data, "about"))).append("</p>\n<ul>\n");
        for (JsonElement e : data.getAsJsonArray("stations")) {
            JsonObject s = e.getAsJsonObject();
            b.append("<li><b>").append(esc(str(s, "station_name"))).append("</b> (").append(esc(str(s, "location")))
                    .append(")").append(str(s, "station_desc")).append("</li>\n");
        }
        return page("About", b.append("</ul>\n").toString());
    }

    private String announcementsPage() {
        StringBuilder b = new StringBuilder("<h1>Announcements</h1>\n");
        for (JsonElement e : data.getAsJsonArray("announcements")) {
            JsonObject a = e.getAsJsonObject();
            b.append("<h3>").append(esc(str(a, "title"))).append("</h3>\n<p><i>").append(esc(str(a, "date")))
                    .append("</i></p>\n<p>").append(esc(str(a, "body"))).append("</p>\n");
        }
        return page("Announcements", b.toString());
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>\n"
                + body + "</body></html>\n";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- data helpers

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private List<Object> list(JsonArray array) {
        List<Object> out = new ArrayList<>();
        array.forEach(e -> out.add(copy(e.getAsJsonObject())));
        return out;
    }

    /** Plain copy of a data record in which every path ("/...") becomes an absolute URL on this server. */
    private Map<String, Object> copy(JsonObject o) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            JsonElement v = en.getValue();
            if (v.isJsonObject()) {
                out.put(en.getKey(), copy(v.getAsJsonObject()));
            } else if (v.isJsonArray()) {
                List<Object> items = new ArrayList<>();
                v.getAsJsonArray().forEach(i -> items.add(i.isJsonObject() ? copy(i.getAsJsonObject()) : i.getAsString()));
                out.put(en.getKey(), items);
            } else {
                out.put(en.getKey(), abs(v.getAsString()));
            }
        }
        return out;
    }

    private String abs(String s) {
        return s.startsWith("/") ? baseUrl + s : s;
    }

    private static String nowUtc() {
        return UTC_FORMAT.format(LocalDateTime.now(ZoneOffset.UTC));
    }

    private static Map<String, Object> okA(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "success");
        m.put("message", message);
        return m;
    }

    private static Map<String, Object> errA(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "error");
        m.put("message", message);
        return m;
    }

    private static Map<String, Object> okB(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", true);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> errB(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", false);
        m.put("message", message);
        return m;
    }

    // ---------------------------------------------------------------- HTTP helpers

    private static void sendJson(HttpExchange ex, Map<String, Object> body) throws IOException {
        send(ex, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendHtml(HttpExchange ex, String html) throws IOException {
        send(ex, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        send(ex, 200, type, body);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = RadioBackend.class.getClassLoader().getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    /** Three seconds of a 440 Hz tone: 8 kHz, mono, 16-bit PCM, 48044 bytes in all. */
    private static byte[] makeWav() {
        int rate = 8000;
        int samples = rate * 3;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        }
        return b.array();
    }

    /** Path plus the fields of the query string and of a multipart or urlencoded body, and the access token. */
    private static final class Request {
        final String path;
        final Map<String, String> fields = new HashMap<>();
        final String token;

        Request(HttpExchange ex) throws IOException {
            String p = ex.getRequestURI().getRawPath();
            p = URLDecoder.decode(p.replace("+", "%2B"), StandardCharsets.UTF_8);
            while (p.length() > 1 && p.endsWith("/")) {
                p = p.substring(0, p.length() - 1);
            }
            path = p;
            parseUrlEncoded(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseMultipart(body, type);
            } else if (body.length > 0) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
            }
            String t = ex.getRequestHeaders().getFirst("Authorization");
            if (t != null && t.regionMatches(true, 0, "Bearer ", 0, 7)) {
                t = t.substring(7);
            }
            if (t == null || t.isBlank()) {
                t = ex.getRequestHeaders().getFirst("access_token");
            }
            if (t == null || t.isBlank()) {
                t = fields.get("access_token");
            }
            token = t == null ? "" : t.trim();
        }

        /** The field's value, "" when absent; a bare name (no '=') also reads as "". */
        String get(String name) {
            return fields.getOrDefault(name, "");
        }

        /** The first of the names whose field is absent or blank, or null when all are there. */
        String missing(String... names) {
            for (String n : names) {
                if (get(n).isBlank()) {
                    return n;
                }
            }
            return null;
        }

        private void parseUrlEncoded(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String type) {
            Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
            if (!m.find()) {
                return;
            }
            String delimiter = "--" + m.group(1).trim();
            String s = new String(body, StandardCharsets.ISO_8859_1);
            int pos = s.indexOf(delimiter);
            while (pos >= 0) {
                int start = pos + delimiter.length();
                if (s.startsWith("--", start)) {
                    break;
                }
                int crlf = s.indexOf("\r\n\r\n", start);
                int lf = s.indexOf("\n\n", start);
                int headerEnd = crlf >= 0 && (lf < 0 || crlf < lf) ? crlf : lf;
                if (headerEnd < 0) {
                    break;
                }
                int contentStart = headerEnd + (headerEnd == crlf ? 4 : 2);
                int next = s.indexOf("\n" + delimiter, contentStart - 1);
                if (next < 0) {
                    break;
                }
                int contentEnd = next > contentStart && s.charAt(next - 1) == '\r' ? next - 1 : next;
                String headers = s.substring(start, headerEnd);
                Matcher name = PART_NAME.matcher(headers);
                if (name.find() && !headers.toLowerCase(Locale.ROOT).contains("filename=")) {
                    String value = contentEnd > contentStart ? s.substring(contentStart, contentEnd) : "";
                    fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
                pos = next + 1;
            }
        }
    }
}
