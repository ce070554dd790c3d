package backend;

import static backend.Backend.obj;
import static backend.Backend.on;
import static backend.Backend.str;

import backend.Backend.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * Lottery: the football and basketball recommendations and schedules (data/lottery.json's matches, each "day" days
 * from today), number-lottery articles by game and column with paging (2 a page, residue = what is left), draw
 * results, trend charts, single-match results and draw recordings. Draws are computed, not stored: a game's draw n
 * of a day follows from a seed of game, day and n (high-frequency games draw perDay times a day, the others once;
 * issues are yyyyMMddNN and yyyyDDD). A trend chart covers the 30 daily issues up to {issue} ("latest": today).
 */
public class Lottery implements Backend.Area {
    static final int PAGE = 2, TREND_ISSUES = 30;

    static JsonObject lottery() {
        return Backend.data("lottery").getAsJsonObject();
    }

    static JsonObject game(String key) {
        JsonObject g = lottery().getAsJsonObject("games").getAsJsonObject(key);
        if (g == null) {
            throw new Fail(404, "彩种不存在");
        }
        return g;
    }

    static int num(JsonObject o, String name, int otherwise) {
        return o.has(name) ? o.get(name).getAsInt() : otherwise;
    }

    static LocalDate day(String date) {
        try {
            return LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            throw new Fail(400, "日期无效");
        }
    }

    /** Draw n of key on day: its red (or only) numbers and its blue ones. */
    static int[][] draw(String key, JsonObject g, LocalDate day, int n) {
        Random random = new Random((key + day + n).hashCode());
        return new int[][]{pick(random, num(g, "count", 1), num(g, "min", 1), num(g, "max", 1), g.has("repeat")),
                pick(random, num(g, "blue", 0), 1, num(g, "blueMax", 1), false)};
    }

    static int[] pick(Random random, int count, int min, int max, boolean repeat) {
        List<Integer> pool = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            pool.add(i);
        }
        int[] out = new int[count];
        for (int i = 0; i < count; i++) {
            out[i] = repeat ? min + random.nextInt(max - min + 1) : pool.remove(random.nextInt(pool.size()));
        }
        if (!repeat) {
            Arrays.sort(out);
        }
        return out;
    }

    static void format(List<String> out, int[] numbers, int max) {
        for (int n : numbers) {
            out.add(max >= 10 ? String.format("%02d", n) : String.valueOf(n));
        }
    }

    static String issue(JsonObject g, LocalDate day, int n) {
        return g.has("perDay") ? day.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%02d", n + 1)
                : String.format("%d%03d", day.getYear(), day.getDayOfYear());
    }

    static JsonObject result(String key, LocalDate day, int n) {
        JsonObject g = game(key);
        int[][] d = draw(key, g, day, n);
        List<String> numbers = new ArrayList<>();
        format(numbers, d[0], num(g, "max", 1));
        format(numbers, d[1], num(g, "blueMax", 1));
        return obj("game", key, "name", str(g, "name"), "issue", issue(g, day, n), "numbers", numbers,
                "cycle", g.has("perDay") ? "每日" + num(g, "perDay", 1) + "期" : "每日开奖",
                "time", day + String.format(" %02d:30", 9 + 2 * n));
    }

    /** A day's draws of key, newest first. */
    static List<JsonObject> results(String key, LocalDate day) {
        List<JsonObject> list = new ArrayList<>();
        for (int n = num(game(key), "perDay", 1) - 1; n >= 0; n--) {
            list.add(result(key, day, n));
        }
        return list;
    }

    /** Each number's miss (0 where drawn) and run per issue, and its summary; hits holds each issue's drawn indexes. */
    static JsonObject area(List<Set<Integer>> hits, int size) {
        JsonArray miss = new JsonArray(), combo = new JsonArray(), summary = new JsonArray();
        int[] m = new int[size], c = new int[size], appear = new int[size], maxMiss = new int[size], maxCombo = new int[size];
        for (Set<Integer> row : hits) {
            JsonArray rowMiss = new JsonArray(), rowCombo = new JsonArray();
            for (int k = 0; k < size; k++) {
                boolean hit = row.contains(k);
                m[k] = hit ? 0 : m[k] + 1;
                c[k] = hit ? c[k] + 1 : 0;
                appear[k] += hit ? 1 : 0;
                maxMiss[k] = Math.max(maxMiss[k], m[k]);
                maxCombo[k] = Math.max(maxCombo[k], c[k]);
                rowMiss.add(m[k]);
                rowCombo.add(c[k]);
            }
            miss.add(rowMiss);
            combo.add(rowCombo);
        }
        for (int k = 0; k < size; k++) {
            summary.add(obj("appear", appear[k], "avgMiss", (hits.size() - appear[k]) / (appear[k] + 1), "maxMiss", maxMiss[k],
                    "maxCombo", maxCombo[k]));
        }
        return obj("miss", miss, "combo", combo, "summary", summary);
    }

    static Set<Integer> indexes(int[] numbers, int min) {
        Set<Integer> s = new HashSet<>();
        for (int n : numbers) {
            s.add(n - min);
        }
        return s;
    }

    static JsonObject trend(String key, String issue) {
        JsonObject g = game(key);
        LocalDate end = issue.matches("\\d{7}") ? LocalDate.ofYearDay(Integer.parseInt(issue.substring(0, 4)),
                Integer.parseInt(issue.substring(4))) : LocalDate.now();
        List<int[][]> draws = new ArrayList<>();
        List<String> issues = new ArrayList<>();
        for (int i = TREND_ISSUES - 1; i >= 0; i--) {
            draws.add(draw(key, g, end.minusDays(i), 0));
            issues.add(issue(g, end.minusDays(i), 0));
        }
        JsonArray trend = new JsonArray();
        int min = num(g, "min", 1), size = num(g, "max", 1) - min + 1;
        if ("qxc".equals(key)) {
            JsonObject[] positions = new JsonObject[num(g, "count", 1)];
            JsonArray summary = new JsonArray();
            for (int p = 0; p < positions.length; p++) {
                List<Set<Integer>> hits = new ArrayList<>();
                for (int[][] d : draws) {
                    hits.add(indexes(new int[]{d[0][p]}, min));
                }
                positions[p] = area(hits, size);
                summary.add(positions[p].get("summary"));
            }
            for (int i = 0; i < draws.size(); i++) {
                JsonArray miss = new JsonArray(), combo = new JsonArray();
                for (JsonObject position : positions) {
                    miss.add(position.getAsJsonArray("miss").get(i));
                    combo.add(position.getAsJsonArray("combo").get(i));
                }
                List<String> numbers = new ArrayList<>();
                format(numbers, draws.get(i)[0], 9);
                trend.add(obj("issue", issues.get(i), "numbers", numbers, "miss", obj("miss", miss), "comboNumbers", obj("combo", combo)));
            }
            return obj("trend", trend, "summary", obj("summary", summary));
        }
        List<Set<Integer>> redHits = new ArrayList<>(), blueHits = new ArrayList<>();
        for (int[][] d : draws) {
            redHits.add(indexes(d[0], min));
            blueHits.add(indexes(d[1], 1));
        }
        JsonObject red = area(redHits, size), blue = area(blueHits, num(g, "blue", 0) == 0 ? 0 : num(g, "blueMax", 1));
        for (int i = 0; i < draws.size(); i++) {
            List<String> redNumbers = new ArrayList<>(), blueNumbers = new ArrayList<>();
            format(redNumbers, draws.get(i)[0], 10);
            format(blueNumbers, draws.get(i)[1], 10);
            trend.add(obj("issue", issues.get(i), "red", redNumbers, "blue", blueNumbers,
                    "redMiss", red.getAsJsonArray("miss").get(i), "blueMiss", blue.getAsJsonArray("miss").get(i),
                    "redCombo", red.getAsJsonArray("combo").get(i), "blueCombo", blue.getAsJsonArray("combo").get(i)));
        }
        return obj("trend", trend, "summary", obj("red", red.get("summary"), "blue", blue.get("summary")));
    }

    static JsonArray matches(String sport) {
        JsonArray m = lottery().getAsJsonObject("matches").getAsJsonArray(sport);
        if (m == null) {
            throw new Fail(404, "赛事类型不存在");
        }
        return m;
    }

    /** The rows (each "day" days from today) on date. */
    static JsonArray onDay(JsonArray rows, LocalDate date) {
        JsonArray out = new JsonArray();
        for (JsonElement m : rows) {
            if (LocalDate.now().plusDays(m.getAsJsonObject().get("day").getAsInt()).equals(date)) {
                out.add(m);
            }
        }
        return out;
    }

    /** The articles whose field is value (all when field is null), after the article after. */
    static JsonObject articles(String field, String value, String after) {
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement a : lottery().getAsJsonArray("articles")) {
            if (field == null || value.equals(str(a.getAsJsonObject(), field))) {
                all.add(a);
            }
        }
        return Backend.page(all, after, "_id", PAGE);
    }

    @Override
    public void routes() {
        on("GET", "/cms/api/home/lottery/{sport}", r -> {
            JsonArray schedule = new JsonArray();
            for (int day = 0; day < 2; day++) {
                LocalDate date = LocalDate.now().plusDays(day);
                schedule.add(obj("date", date.toString(), "list", onDay(matches(r.get("sport")), date)));
            }
            return obj("parts", lottery().get("parts"), "schedule", schedule,
                    "advert", "football".equals(r.get("sport")) ? lottery().get("advert") : null);
        });
        on("GET", "/dc/api/{sport}/schedule/selectDate", r -> {
            Set<String> dates = new TreeSet<>();
            for (JsonElement m : matches(r.get("sport"))) {
                dates.add(LocalDate.now().plusDays(m.getAsJsonObject().get("day").getAsInt()).toString());
            }
            return dates;
        });
        on("GET", "/web/odds/{sport}/schedule/date/{date}", r -> onDay(matches(r.get("sport")), day(r.get("date"))));
        on("GET", "/dc/api/index/digit", r -> {
            JsonObject out = lottery().getAsJsonObject("digit").deepCopy();
            articles(null, null, null).entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
            return out;
        });
        on("GET", "/dc/api/games/{category}/articles/experts/first", r -> articles("game", r.get("category"), null));
        on("GET", "/dc/api/games/{category}/articles/experts/next/{id}", r -> articles("game", r.get("category"), r.get("id")));
        on("GET", "/dc/api/lottery/hall4", r -> {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : lottery().getAsJsonObject("games").entrySet()) {
                JsonObject g = e.getValue().getAsJsonObject(), latest = result(e.getKey(), LocalDate.now(), num(g, "perDay", 1) - 1);
                if (!g.has("group")) {
                    out.add(e.getKey(), latest);
                } else {
                    if (!out.has(str(g, "group"))) {
                        out.add(str(g, "group"), new JsonArray());
                    }
                    out.getAsJsonArray(str(g, "group")).add(latest);
                }
            }
            return out;
        });
        on("GET", "/dc/api/v2/lottery/{game}/date/{date}", r -> obj("list", results(r.get("game"), day(r.get("date")))));
        on("GET", "/dc/api/v2/lottery/{game}/trend/{issue}", r -> trend(r.get("game"), r.get("issue")));
        on("GET", "/dc/api/lottery/dcsfgg/date/{time}", r -> obj("date", r.get("time"), "list", onDay(lottery().getAsJsonArray("dcsfgg"), day(r.get("time")))));
        on("GET", "/live/api/signals/{type}/prev", r -> {
            JsonElement list = lottery().getAsJsonObject("playbacks").get(r.get("type"));
            return obj("list", list == null ? new JsonArray() : list);
        });
    }
}
