// Stand-in for the multiplayer server behind the app's IRuthService (see the class comment).
package ruth.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the multiplayer server behind the app's IRuthService: a local HTTP server (on
 * 127.0.0.1, paths under /api/) holding users, saved lineups and played games in memory. It
 * answers in the JSON shapes the app reads (the fields of RealmRuthUser, MpGameScore with its
 * GameHit lists, TeamLineupResult); an error is a 4xx status with {"error": text}.
 * <p>
 * A session ticket (the sessionId of every call) begins with its user's PlayFab id, up to its
 * first '-', and that id is the user's id here; users/login creates the user on its first ticket.
 * Ranked games cost the player one energy point and give the winner 3 points.
 */
public class RuthServer {

    private static final int PAGE_SIZE = 20;
    private static final int START_ENERGY = 10;
    private static final int WIN_POINTS = 3;

    private final HttpServer http;
    private final Random random = new Random();
    private final Gson gson = new Gson();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> lineups = new HashMap<>();
    private final Map<String, JsonObject> games = new HashMap<>();

    /**
     * A player, in RealmRuthUser's fields.
     */
    static class User {
        String id;
        String gamerTag;
        String teamName;
        String teamCity;
        String teamColor;
        int teamLogo;
        int pts;
        int ranking;
        int energy;
    }

    /**
     * An answer that is not a success.
     */
    private static class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private RuthServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::handle);
        http.start();
    }

    /**
     * Starts a server on 127.0.0.1.
     *
     * @param port the port, or 0 for any free one
     */
    public static RuthServer start(int port) throws IOException {
        return new RuthServer(port);
    }

    /**
     * Runs a server until the process ends: {@code RuthServer [port]} (8080 by default).
     */
    public static void main(String[] args) throws IOException {
        RuthServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Multiplayer server at " + server.baseUrl());
    }

    /**
     * @return the base URL for the app's ruth.api.url setting
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            answer = answer(exchange.getRequestMethod() + " " + path, params(exchange));
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = Collections.singletonMap("error", refusal.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = Collections.singletonMap("error", String.valueOf(e));
        }
        byte[] body = (answer instanceof JsonElement ? answer.toString() : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String route, Map<String, String> params) throws Refusal {
        String session = params.get("sessionId");
        if (route.equals("POST users/login")) {
            return login(session);
        }
        User user = users.get(session == null ? null : playFabId(session));
        if (user == null) {
            throw new Refusal(401, "Unknown session");
        }
        if (route.equals("GET users/me")) {
            return rank(user);
        } else if (route.matches("GET users/rankings/\\d+")) {
            return rankings(Integer.parseInt(after(route, "GET users/rankings/")));
        } else if (route.equals("POST game/lineup")) {
            return saveLineup(user, params.get("team"));
        } else if (route.equals("POST game/opponents")) {
            return opponents(user, 5);
        } else if (route.equals("GET news")) {
            return new ArrayList<>();
        } else if (route.equals("POST game/play")) {
            List<User> opponents = opponents(user, 1);
            if (opponents.isEmpty()) {
                throw new Refusal(404, "No opponent with a lineup");
            }
            return play(user, opponents.get(0), true);
        } else if (route.startsWith("POST game/play/")) {
            return play(user, find(after(route, "POST game/play/")), Boolean.parseBoolean(params.get("isRanked")));
        } else if (route.startsWith("GET gameScore/")) {
            JsonObject game = games.get(after(route, "GET gameScore/"));
            if (game == null) {
                throw new Refusal(404, "No such game");
            }
            return game;
        }
        throw new Refusal(404, "No route " + route);
    }

    private static String after(String route, String prefix) {
        return route.substring(prefix.length());
    }

    private User login(String session) throws Refusal {
        if (session == null || session.isEmpty()) {
            throw new Refusal(401, "No session");
        }
        String id = playFabId(session);
        if (!users.containsKey(id)) {
            User user = new User();
            user.id = id;
            do {
                user.gamerTag = code("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789", 10);
            } while (findByTag(user.gamerTag) != null);
            user.energy = START_ENERGY;
            users.put(user.id, user);
        }
        return rank(users.get(id));
    }

    private static String playFabId(String session) {
        return session.split("-")[0];
    }

    private List<User> rankings(int page) {
        List<User> ranked = new ArrayList<>();
        for (User user : users.values()) {
            if (lineups.containsKey(user.id)) {
                ranked.add(rank(user));
            }
        }
        ranked.sort((a, b) -> Integer.compare(b.pts, a.pts));
        int from = Math.min(Math.max(page, 0) * PAGE_SIZE, ranked.size());
        return new ArrayList<>(ranked.subList(from, Math.min(from + PAGE_SIZE, ranked.size())));
    }

    private Map<String, String> saveLineup(User user, String teamJson) throws Refusal {
        JsonObject team;
        try {
            team = new JsonParser().parse(teamJson).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal(400, "The team is not a JSON object");
        }
        lineups.put(user.id, team);
        user.teamName = text(team, "name");
        user.teamCity = text(team, "city");
        String color = text(team, "color");
        user.teamColor = color == null || color.startsWith("#") ? color : "#" + color;
        user.teamLogo = team.has("logo") ? team.get("logo").getAsInt() : 0;
        return new HashMap<>();
    }

    /** @return up to count other users with a lineup, in random order */
    private List<User> opponents(User user, int count) {
        List<User> found = new ArrayList<>();
        for (User other : users.values()) {
            if (other != user && lineups.containsKey(other.id)) {
                found.add(rank(other));
            }
        }
        Collections.shuffle(found, random);
        return new ArrayList<>(found.subList(0, Math.min(count, found.size())));
    }

    /** @return the user with that id or gamer tag */
    private User find(String idOrTag) throws Refusal {
        User user = users.containsKey(idOrTag) ? users.get(idOrTag) : findByTag(idOrTag);
        if (user == null) {
            throw new Refusal(404, "No player " + idOrTag);
        }
        return user;
    }

    private User findByTag(String tag) {
        for (User user : users.values()) {
            if (user.gamerTag.equalsIgnoreCase(tag)) {
                return user;
            }
        }
        return null;
    }

    /** Sets the user's ranking: 1 + the number of users with more points. */
    private User rank(User user) {
        int better = 0;
        for (User other : users.values()) {
            if (other.pts > user.pts) {
                better++;
            }
        }
        user.ranking = better + 1;
        return user;
    }

    /**
     * Plays a game, the player at home, and keeps it.
     *
     * @return the game, in MpGameScore's fields
     */
    private JsonObject play(User player, User opponent, boolean ranked) throws Refusal {
        JsonObject home = lineups.get(player.id);
        JsonObject visitor = lineups.get(opponent.id);
        if (player == opponent) {
            throw new Refusal(400, "A player can't play against himself");
        }
        if (home == null || visitor == null) {
            throw new Refusal(409, home == null ? "Save a lineup first" : "The opponent has no lineup");
        }
        if (ranked && player.energy <= 0) {
            throw new Refusal(403, "No energy left");
        }
        String[] homeBatters = playerIds(home, "listBatters", 9);
        String[] visitorBatters = playerIds(visitor, "listBatters", 9);
        String[] homePitchers = playerIds(home, "listPitchers", Integer.MAX_VALUE);
        String[] visitorPitchers = playerIds(visitor, "listPitchers", Integer.MAX_VALUE);
        JsonArray homeHits = new JsonArray();
        JsonArray visitorHits = new JsonArray();
        int[] homeNext = {0};
        int[] visitorNext = {0};
        int homeScore = 0;
        int visitorScore = 0;
        int innings = 0;
        // Nine innings, then extra ones while tied, up to twelve
        while (innings < 9 || (homeScore == visitorScore && innings < 12)) {
            int relief = innings >= 6 ? 1 : 0;
            visitorScore += halfInning(visitorHits, visitorBatters, visitorNext, homePitchers[relief * (homePitchers.length - 1)]);
            homeScore += halfInning(homeHits, homeBatters, homeNext, visitorPitchers[relief * (visitorPitchers.length - 1)]);
            innings++;
        }
        // A tie goes to the visitor, as the app reads it
        boolean homeWins = homeScore > visitorScore;
        String winnerCity = text(homeWins ? home : visitor, "city");
        String loserCity = text(homeWins ? visitor : home, "city");
        if (ranked) {
            player.energy--;
            (homeWins ? player : opponent).pts += WIN_POINTS;
        }

        JsonObject details = new JsonObject();
        details.addProperty("id", UUID.randomUUID().toString());
        details.addProperty("inningsCount", innings + 1);
        details.addProperty("homeTeamScore", homeScore);
        details.addProperty("visitorTeamScore", visitorScore);
        details.addProperty("summary", String.format(Locale.US, "%s %d, %s %d", winnerCity,
                Math.max(homeScore, visitorScore), loserCity, Math.min(homeScore, visitorScore)));
        details.addProperty("homeTeamId", text(home, "id"));
        details.addProperty("visitorTeamId", text(visitor, "id"));
        details.add("homeHitResults", homeHits);
        details.add("visitorHitResults", visitorHits);
        details.addProperty("winnerCity", winnerCity);
        details.addProperty("loserCity", loserCity);

        JsonObject game = details.deepCopy();
        game.addProperty("detailsAsJson", details.toString());
        game.add("homeTeam", teamOf(home));
        game.add("visitorTeam", teamOf(visitor));
        games.put(details.get("id").getAsString(), game);
        return game;
    }

    /**
     * Plays one half-inning: the pitcher's entry (7), then each plate appearance (0 out in play,
     * 8 strikeout, 1 walk, 2-5 single to home run) and a 6 for each run, until three outs.
     *
     * @return the runs scored
     */
    private int halfInning(JsonArray results, String[] batters, int[] next, String pitcherId) {
        JsonArray hits = new JsonArray();
        hits.add(hit(pitcherId, 7));
        String[] bases = new String[3];
        int outs = 0;
        int runs = 0;
        while (outs < 3) {
            String batter = batters[next[0]++ % batters.length];
            int roll = random.nextInt(100);
            int result = roll < 44 ? 0 : roll < 66 ? 8 : roll < 74 ? 1 : roll < 90 ? 2 : roll < 95 ? 3 : roll < 96 ? 4 : 5;
            hits.add(hit(batter, result));
            if (result == 0 || result == 8) {
                outs++;
            } else if (result == 1) {
                // A walk moves only the runners it forces
                if (bases[0] != null) {
                    if (bases[1] != null) {
                        if (bases[2] != null) {
                            hits.add(hit(bases[2], 6));
                            runs++;
                        }
                        bases[2] = bases[1];
                    }
                    bases[1] = bases[0];
                }
                bases[0] = batter;
            } else {
                int advance = result - 1;
                for (int base = 2; base >= 0; base--) {
                    if (bases[base] != null) {
                        if (base + advance >= 3) {
                            hits.add(hit(bases[base], 6));
                            runs++;
                        } else {
                            bases[base + advance] = bases[base];
                        }
                        bases[base] = null;
                    }
                }
                if (advance >= 4) {
                    hits.add(hit(batter, 6));
                    runs++;
                } else {
                    bases[advance - 1] = batter;
                }
            }
        }
        results.add(hits);
        return runs;
    }

    private static JsonObject hit(String hitterId, int result) {
        JsonObject hit = new JsonObject();
        hit.addProperty("hitterId", hitterId);
        hit.addProperty("result", result);
        return hit;
    }

    private static JsonObject teamOf(JsonObject lineup) {
        JsonObject team = new JsonObject();
        team.add("teamJson", lineup);
        return team;
    }

    /** @return the ids of the first players of a team's list (the team's id if the list is empty) */
    private static String[] playerIds(JsonObject team, String list, int max) {
        List<String> ids = new ArrayList<>();
        if (team.has(list)) {
            for (JsonElement player : team.getAsJsonArray(list)) {
                if (ids.size() < max) {
                    ids.add(text(player.getAsJsonObject(), "id"));
                }
            }
        }
        if (ids.isEmpty()) {
            ids.add(text(team, "id"));
        }
        return ids.toArray(new String[0]);
    }

    private static String text(JsonObject object, String member) {
        JsonElement value = object.get(member);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private String code(String alphabet, int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return code.toString();
    }

    /** @return the query parameters and, for a form POST, the form fields */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equals(exchange.getRequestMethod())) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            decode(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void decode(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }
}
