package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stub server routes of the app's translation part: text, voice and photo translation from the
 * phrase table in translate.json (rows keyed by the language codes the app sends), the older
 * translator's service (process/translate: text from the same table; it makes out no speech), and
 * the currency converter's rates and rate history from translate-currency.json (rates per US
 * dollar; the history between the dated rates is drawn as straight lines).
 */
public class TranslateApi implements Api {

    private static final long DAY = 24L * 3600;

    @Override
    public void register(StubServer server) {
        server.route("api/ls/v1/translate/getTranslateResult", req -> translate(server.store(), req));
        server.route("process/translate", req -> processTranslate(server.store(), req));
        server.route("api/xcurrency/v1/rates", req -> rates(server.store()));
        server.route("api/xcurrency/v1/history", req -> history(server.store(), req));
    }

    /**
     * BaiduTranslateSendData in ({query, from, to, inputSource, ...}); body.trans_result holds one
     * {src, dst} per line of the query. A line missing from the phrase table is answered with a
     * note saying so; an empty query is refused with code "1".
     */
    static Reply translate(Store store, Request req) {
        String query = req.string("query", "");
        String from = req.string("from", "");
        String to = req.string("to", "");
        if (query.trim().isEmpty()) {
            return Reply.error("1", "query is empty");
        }
        JsonArray result = new JsonArray();
        for (String line : query.split("\\r?\\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            JsonObject pair = new JsonObject();
            pair.addProperty("src", line);
            pair.addProperty("dst", translateLine(store, line.trim(), from, to));
            result.add(pair);
        }
        JsonObject body = new JsonObject();
        body.addProperty("from", from);
        body.addProperty("to", to);
        body.add("trans_result", result);
        return Reply.ok(body);
    }

    static String translateLine(Store store, String line, String from, String to) {
        if (from.equals(to)) {
            return line;
        }
        String key = normalize(line);
        for (JsonElement e : store.doc("translate").getAsJsonArray("phrases")) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(from) && normalize(row.get(from).getAsString()).equals(key)) {
                if (row.has(to)) {
                    return row.get(to).getAsString();
                }
                break;
            }
        }
        return "（短语表中没有“" + line + "”的" + to + "译文）";
    }

    /** The language pairs of the older translator's transtype codes. */
    private static final String[][] TRANS_TYPES = {
            {"1", "en", "zh"}, {"2", "zh", "en"}, {"3", "zh", "jp"}, {"4", "zh", "kor"}, {"5", "zh", "th"},
            {"6", "zh", "ru"}, {"11", "zh", "fra"}, {"23", "jp", "zh"}, {"24", "kor", "zh"}, {"25", "th", "zh"}};

    /**
     * The older translator's service: {message, transtype, type TEXT|VIDEO, base64audio, ...} in,
     * {result, message, transMessage, base64TransAudio} out, result "5100" on success. A text is
     * translated from the phrase table (no speech comes back); a recording is answered "5101", not
     * made out, as this server recognises no speech.
     */
    static Reply processTranslate(Store store, Request req) {
        JsonObject out = new JsonObject();
        String message = req.string("message", "");
        if (!"TEXT".equals(req.string("type", ""))) {
            out.addProperty("result", "5101");
            out.addProperty("message", "");
            out.addProperty("transMessage", "");
            out.addProperty("base64TransAudio", "");
            return Reply.json(out);
        }
        String[] pair = null;
        for (String[] type : TRANS_TYPES) {
            if (type[0].equals(req.string("transtype", ""))) {
                pair = type;
            }
        }
        out.addProperty("result", pair == null || message.trim().isEmpty() ? "5102" : "5100");
        out.addProperty("message", message);
        out.addProperty("transMessage", pair == null ? "" : translateLine(store, message.trim(), pair[1], pair[2]));
        out.addProperty("base64TransAudio", "");
        return Reply.json(out);
    }

    /** Lower case, without spaces at the ends and without closing punctuation. */
    static String normalize(String text) {
        return text.trim().replaceAll("[\\s。.!！?？,，、]+$", "").toLowerCase(Locale.ROOT);
    }

    /** The newest rates: body = {date, currencies: [{code, symbol, country, name, price, xch-sell}]}. */
    static Reply rates(Store store) {
        JsonObject data = store.doc("translate-currency");
        JsonObject body = new JsonObject();
        body.add("date", data.get("date"));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("currencies")) {
            JsonObject currency = new JsonObject();
            for (java.util.Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                if (!"history".equals(field.getKey())) {
                    currency.add(field.getKey(), field.getValue());
                }
            }
            list.add(currency);
        }
        body.add("currencies", list);
        return Reply.ok(body);
    }

    /**
     * The rate of quote per base over a period (7d, 1m: daily; 6m, 1y: weekly), oldest first,
     * ending at the date of the newest rates: body.history = [{time (seconds), rate}].
     */
    static Reply history(Store store, Request req) throws ParseException {
        JsonObject data = store.doc("translate-currency");
        JsonObject base = currency(data, req.string("base", ""));
        JsonObject quote = currency(data, req.string("quote", ""));
        if (base == null || quote == null) {
            return Reply.error("1", "unknown currency");
        }
        String period = req.string("period", "7d");
        int days = "1y".equals(period) ? 364 : "6m".equals(period) ? 182 : "1m".equals(period) ? 30 : 7;
        long step = days > 30 ? 7 * DAY : DAY;
        boolean sell = "xch-sell".equals(req.string("type", "price"));
        double spread = sell ? spread(quote) / spread(base) : 1;
        long end = seconds(data.get("date").getAsString().substring(0, 10));
        JsonArray history = new JsonArray();
        for (long t = end - days * DAY; t <= end; t += step) {
            JsonObject point = new JsonObject();
            point.addProperty("time", t);
            point.addProperty("rate", price(quote, t) / price(base, t) * spread);
            history.add(point);
        }
        JsonObject body = new JsonObject();
        body.add("history", history);
        return Reply.ok(body);
    }

    private static JsonObject currency(JsonObject data, String code) {
        for (JsonElement e : data.getAsJsonArray("currencies")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static double spread(JsonObject currency) {
        return currency.get("xch-sell").getAsDouble() / currency.get("price").getAsDouble();
    }

    /** The middle rate at a time, between the dated rates of the currency's history. */
    private static double price(JsonObject currency, long time) throws ParseException {
        JsonArray points = currency.getAsJsonArray("history");
        long previousTime = 0;
        double previous = 0;
        for (int i = 0; i < points.size(); i++) {
            long t = seconds(points.get(i).getAsJsonArray().get(0).getAsString());
            double value = points.get(i).getAsJsonArray().get(1).getAsDouble();
            if (time <= t) {
                return i == 0 ? value : previous + (value - previous) * (time - previousTime) / (t - previousTime);
            }
            previousTime = t;
            previous = value;
        }
        return previous;
    }

    private static long seconds(String day) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(day).getTime() / 1000;
    }
}
