/* The stand-in server's part that answers the support SDK's routes under /sdk/ (the stand-in of the support service, which cannot be had here). */
package im.pubu.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import im.pubu.server.Model.Upload;
import im.pubu.server.StandInServer.Fail;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers the routes of the SDK's Retrofit services (stubs/com/zendesk/sdk/network) from memory, in
 * snake_case JSON; a call with a bearer token needs one that it issued.
 */
public final class SupportDesk implements HttpHandler {

    private final StandInServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> endUsers = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, JsonObject> uploads = new HashMap<>();
    private final Map<Long, Upload> files = new HashMap<>();
    private final List<JsonObject> requests = new ArrayList<>();
    private final Map<String, Long> fieldIds = new LinkedHashMap<>();
    private final Map<String, JsonObject> pushes = new HashMap<>();
    private final Map<Long, JsonObject> categories = new LinkedHashMap<>();
    private final Map<Long, JsonObject> sections = new LinkedHashMap<>();
    private final Map<Long, JsonObject> articles = new LinkedHashMap<>();
    private final Map<Long, JsonObject> authors = new LinkedHashMap<>();
    private final Map<String, JsonArray> articleFiles = new HashMap<>();
    private final Map<Long, JsonObject> votes = new LinkedHashMap<>();
    private final List<JsonObject> views = new ArrayList<>();
    private final Map<String, String> authentication = new HashMap<>();
    private long seq;

    SupportDesk(StandInServer server) {
        this.server = server;
        named(authors, "Help centre", null);
    }

    /**
     * Adds an article to the help centre, in the category and section of these names (made when new); returns its id.
     */
    public synchronized long addArticle(String category, String section, String title, String body, String... labels) {
        JsonObject s = named(sections, section, named(categories, category, null).get("id"));
        articles.put(++seq, json("id", seq, "section_id", s.get("id"), "author_id", authors.keySet().iterator().next(),
                "title", title, "body", body, "label_names", labels, "created_at", now()));
        return seq;
    }

    /**
     * Sets how an application's end users are identified ("anonymous", the default, or "jwt"), as the
     * account's administrator would.
     */
    public synchronized void setAuthentication(String applicationId, String type) {
        authentication.put(applicationId, type);
    }

    /**
     * Adds a file to an article's attachments of this type ("inline" or "block").
     */
    public synchronized void addArticleAttachment(long articleId, String type, String fileName, String contentType, byte[] bytes) {
        articleFiles.computeIfAbsent(articleId + "/" + type, k -> new JsonArray()).add(store(fileName, contentType, bytes));
    }

    /**
     * The file names of the uploads that no request has taken yet and that were not deleted.
     */
    public synchronized List<String> uploads() {
        List<String> names = new ArrayList<>();
        for (JsonObject attachment : uploads.values()) {
            names.add(attachment.get("file_name").getAsString());
        }
        return names;
    }

    private JsonObject named(Map<Long, JsonObject> map, String name, JsonElement categoryId) {
        for (JsonObject o : map.values()) {
            if (o.get("name").getAsString().equals(name) && (categoryId == null || categoryId.equals(o.get("category_id")))) {
                return o;
            }
        }
        JsonObject o = categoryId == null ? json("id", ++seq, "name", name) : json("id", ++seq, "category_id", categoryId, "name", name);
        map.put(seq, o);
        return o;
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Req {
        String method, path, key, auth, type;
        byte[] body;
        List<String> seg = new ArrayList<>();
        Map<String, String> params = new LinkedHashMap<>();
        JsonObject json = new JsonObject();

        String seg(int i) {
            return i < seg.size() ? seg.get(i) : null;
        }

        long id(int i) {
            return Long.parseLong(seg(i));
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        server.reply(exchange, () -> {
            Req r = parse(exchange);
            synchronized (this) {
                Object answer = route(r);
                return answer instanceof Upload || answer == null ? answer : answer.toString();
            }
        });
    }

    /** The route key is the method and the segments after /sdk/, numbers as #. */
    private static Req parse(HttpExchange exchange) throws IOException {
        Req r = new Req();
        r.method = exchange.getRequestMethod();
        r.path = exchange.getRequestURI().getRawPath();
        StringBuilder key = new StringBuilder(r.method);
        for (String s : r.path.split("/")) {
            if (!s.isEmpty()) {
                r.seg.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
                key.append(r.seg.size() == 1 ? "" : (r.seg.size() == 2 ? " " : "/") + (s.matches("\\d+") ? "#" : s));
            }
        }
        r.key = key.toString();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            r.params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        r.auth = exchange.getRequestHeaders().getFirst("Authorization");
        r.type = exchange.getRequestHeaders().getFirst("Content-Type");
        r.body = exchange.getRequestBody().readAllBytes();
        if (r.type != null && r.type.startsWith("application/json") && r.body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
            r.json = e.isJsonObject() ? e.getAsJsonObject() : r.json;
        }
        return r;
    }

    // ---------------------------------------------------------------- routes

    private Object route(Req r) {
        String area = String.valueOf(r.seg(1));
        if (area.equals("settings") && r.method.equals("GET")) {
            if (r.seg.size() != 3) {
                throw new Fail(404, "no such application");
            }
            String locale = r.params.get("locale");
            // The settings answer is fixed, with the help centre and rate-my-app always on and
            // only the authentication type configurable, unlike the real support service, where
            // each of these follows the account administrator's settings for the application.
            return json("authentication", authentication.getOrDefault(r.seg(2), "anonymous"), "help_center_enabled", true,
                    "help_center_locale", locale == null || locale.isEmpty() ? "en-us" : locale.toLowerCase(Locale.ROOT),
                    "rate_my_app_enabled", true, "rate_my_app_store_url", "https://play.google.com/store/apps/details?id=" + r.seg(2));
        }
        if (area.equals("push") && r.method.equals("PUT") && r.seg.size() == 3) {
            JsonObject registration = obj(r.json, "push_registration_request").deepCopy();
            registration.addProperty("identifier", r.seg(2));
            pushes.put(r.seg(2), registration);
            return registration;
        }
        if (area.equals("push") && r.method.equals("DELETE") && r.seg.size() == 3) {
            return gone(pushes.remove(r.seg(2)), "no such push registration");
        }
        if (r.key.startsWith("GET attachments/#/") && r.seg.size() == 4) {
            Upload file = files.get(r.id(2));
            return file != null ? file : gone(null, "no such attachment");
        }
        if (r.key.equals("POST access/jwt")) {
            // Any JWT is refused here with a 401, unlike the real service, which checks the token
            // against the account's JWT settings and answers with an access token.
            throw new Fail(401, "the stand-in cannot verify JWTs");
        }
        if (r.key.equals("POST access/anonymous")) {
            return anonymousToken(obj(r.json, "user"));
        }
        JsonObject user = r.auth != null && r.auth.startsWith("Bearer ") ? tokens.get(r.auth.substring(7)) : null;
        if (user == null) {
            throw new Fail(401, "unknown access token");
        }
        if (area.equals("hc")) {
            return helpCentre(r, user);
        }
        if (area.equals("uploads") && r.method.equals("DELETE") && r.seg.size() == 3) {
            JsonObject attachment = uploads.remove(r.seg(2));
            return gone(attachment == null ? null : files.remove(attachment.get("id").getAsLong()), "no such upload");
        }
        JsonArray tags = user.getAsJsonArray("tags");
        switch (r.key) {
            case "POST uploads": {
                if (r.params.get("filename") == null || r.params.get("filename").isEmpty()) {
                    throw new Fail(422, "no filename");
                }
                String token = new BigInteger(130, random).toString(32);
                uploads.put(token, store(r.params.get("filename"), r.type, r.body));
                return json("upload", json("token", token, "attachment", uploads.get(token)));
            }
            case "GET requests": {
                JsonArray mine = new JsonArray();
                for (JsonObject q : requests) {
                    if (q.get("requester_id").equals(user.get("id"))) {
                        mine.add(q);
                    }
                }
                return json("requests", mine);
            }
            case "POST requests":
                return createRequest(obj(r.json, "request"), user);
            case "GET users/me":
                return json("user", user);
            case "PUT users/me":
                for (Map.Entry<String, JsonElement> e : obj(r.json, "user_fields").entrySet()) {
                    user.getAsJsonObject("user_fields").add(e.getKey(), e.getValue());
                    fieldIds.computeIfAbsent(e.getKey(), k -> ++seq);
                }
                return json("user", user);
            case "POST users/me/tags":
                for (JsonElement tag : items(r.json, "tags")) {
                    if (!tags.contains(tag)) {
                        tags.add(tag);
                    }
                }
                return json("user", user);
            case "DELETE users/me/tags":
                for (String tag : csv(r.params.get("tags"))) {
                    tags.remove(new JsonPrimitive(tag));
                }
                return json("user", user);
            case "GET user_fields": {
                JsonArray fields = new JsonArray();
                for (Map.Entry<String, Long> e : fieldIds.entrySet()) {
                    String title = e.getKey().substring(0, 1).toUpperCase(Locale.ROOT) + e.getKey().substring(1).replace('_', ' ');
                    fields.add(json("id", e.getValue(), "key", e.getKey(), "title", title));
                }
                return json("user_fields", fields);
            }
            default:
                throw new Fail(404, "no such call");
        }
    }

    /** A new token for the end user of this device guid and e-mail (made when new, renamed as sent). */
    private JsonObject anonymousToken(JsonObject identity) {
        String guid = str(identity, "sdk_guid");
        if (guid == null || guid.isEmpty()) {
            throw new Fail(422, "no sdk_guid");
        }
        JsonObject user = endUsers.computeIfAbsent(guid + "\n" + str(identity, "email"),
                k -> json("id", ++seq, "tags", new JsonArray(), "user_fields", new JsonObject()));
        user.addProperty("name", str(identity, "name"));
        user.addProperty("email", str(identity, "email"));
        String token = new BigInteger(130, random).toString(32);
        tokens.put(token, user);
        return json("authentication", json("access_token", token));
    }

    private JsonObject createRequest(JsonObject in, JsonObject user) {
        String description = str(in, "description");
        if (description == null || description.trim().isEmpty()) {
            throw new Fail(422, "the description is empty");
        }
        JsonArray attachments = new JsonArray();
        for (JsonElement token : items(in, "attachments")) {
            if (!uploads.containsKey(token.getAsString())) {
                throw new Fail(422, "no such upload token");
            }
            attachments.add(uploads.get(token.getAsString()));
        }
        for (JsonElement token : items(in, "attachments")) {
            uploads.remove(token.getAsString());
        }
        requests.add(0, json("id", String.valueOf(++seq), "subject", in.get("subject"), "description", description, "status", "new",
                "created_at", now(), "requester_id", user.get("id"), "tags", items(in, "tags"), "attachments", attachments,
                "custom_fields", items(in, "custom_fields"), "ticket_form_id", in.get("ticket_form_id")));
        return json("request", requests.get(0));
    }

    private JsonObject helpCentre(Req r, JsonObject user) {
        if (r.key.startsWith("GET hc/articles/#/attachments/") && r.seg.size() == 6) {
            find(articles, r.id(3));
            return json("article_attachments", articleFiles.getOrDefault(r.id(3) + "/" + r.seg(5), new JsonArray()));
        }
        switch (r.key) {
            case "GET hc/categories":
                return json("categories", categories.values());
            case "GET hc/categories/#":
                return json("category", find(categories, r.id(3)));
            case "GET hc/categories/#/sections": {
                JsonElement categoryId = find(categories, r.id(3)).get("id");
                JsonArray found = new JsonArray();
                for (JsonObject s : sections.values()) {
                    if (s.get("category_id").equals(categoryId)) {
                        found.add(s);
                    }
                }
                return json("sections", found);
            }
            case "GET hc/sections/#":
                return json("section", find(sections, r.id(3)));
            case "GET hc/sections/#/articles":
                r.params.put("section", String.valueOf(find(sections, r.id(3)).get("id")));
                return page(r, "articles", matching(r, ""));
            case "GET hc/articles":
                return page(r, "articles", matching(r, ""));
            case "GET hc/articles/search":
                // Search is a plain case-insensitive substring test on title and body, with
                // results ordered by the sort parameters, unlike the real help centre search,
                // which does full-text matching ranked by relevance.
                return page(r, "results", matching(r, r.params.getOrDefault("query", "")));
            case "GET hc/articles/suggested": {
                JsonArray results = new JsonArray();
                for (JsonObject a : matching(r, r.params.getOrDefault("query", "").split("\\s+"))) {
                    results.add(json("id", a.get("id"), "title", a.get("title")));
                }
                return json("results", results);
            }
            case "GET hc/articles/#": {
                JsonObject out = json("article", find(articles, r.id(3)));
                include(out, Collections.singletonList(find(articles, r.id(3))), r.params.get("include"));
                return out;
            }
            case "POST hc/articles/#/votes": {
                JsonElement articleId = find(articles, r.id(3)).get("id");
                votes.values().removeIf(v -> v.get("item_id").equals(articleId) && v.get("user_id").equals(user.get("id")));
                int value = r.json.has("value") ? r.json.get("value").getAsInt() : 1;
                votes.put(++seq, json("id", seq, "value", value, "item_id", articleId, "item_type", "Article", "user_id", user.get("id"), "created_at", now()));
                return json("vote", votes.get(seq));
            }
            case "DELETE hc/votes/#": {
                JsonObject vote = votes.get(r.id(3));
                return gone(vote != null && vote.get("user_id").equals(user.get("id")) ? votes.remove(r.id(3)) : null, "no such vote");
            }
            case "POST hc/articles/#/views":
                find(articles, r.id(3));
                views.add(json("article_id", r.id(3), "user_id", user.get("id"), "locale", r.params.get("locale"), "view", r.json));
                return null;
            default:
                throw new Fail(404, "no such call");
        }
    }

    /** The articles with one of the texts in title or body (any case), in the category and section, with all the labels asked for. */
    private List<JsonObject> matching(Req r, String... texts) {
        String category = r.params.get("category");
        String section = r.params.get("section");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : articles.values()) {
            JsonObject s = sections.get(a.get("section_id").getAsLong());
            String text = (a.get("title").getAsString() + "\n" + a.get("body").getAsString()).toLowerCase(Locale.ROOT);
            boolean hit = false;
            for (String t : texts) {
                hit |= text.contains(t.toLowerCase(Locale.ROOT));
            }
            for (String label : csv(r.params.get("label_names"))) {
                hit &= a.getAsJsonArray("label_names").contains(new JsonPrimitive(label));
            }
            if (hit && (section == null || section.equals(s.get("id").getAsString()))
                    && (category == null || category.equals(s.get("category_id").getAsString()))) {
                found.add(a);
            }
        }
        return found;
    }

    /** One page of the articles sorted as asked, with paging links and the users, sections and categories asked for. */
    private JsonObject page(Req r, String key, List<JsonObject> found) {
        String by = r.params.getOrDefault("sort_by", "position");
        Comparator<JsonObject> order = Comparator.comparing(a -> by.equals("title") ? a.get("title").getAsString().toLowerCase(Locale.ROOT)
                : by.endsWith("_at") ? a.get("created_at").getAsString() : String.format("%019d", a.get("id").getAsLong()));
        found.sort("desc".equals(r.params.get("sort_order")) ? order.reversed() : order);
        int perPage = Math.max(1, Integer.parseInt(r.params.getOrDefault("per_page", "30")));
        int page = Math.max(1, Integer.parseInt(r.params.getOrDefault("page", "1")));
        List<JsonObject> shown = found.subList(Math.min(found.size(), (page - 1) * perPage), Math.min(found.size(), page * perPage));
        JsonObject out = json(key, shown, "count", found.size(), "next_page", page * perPage < found.size() ? pageUrl(r, page + 1) : null,
                "previous_page", page > 1 ? pageUrl(r, page - 1) : null);
        include(out, shown, r.params.get("include"));
        return out;
    }

    private String pageUrl(Req r, int page) {
        Map<String, String> params = new LinkedHashMap<>(r.params);
        params.put("page", String.valueOf(page));
        StringBuilder url = new StringBuilder(server.url()).append(r.path);
        for (Map.Entry<String, String> e : params.entrySet()) {
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return url.toString();
    }

    private void include(JsonObject out, List<JsonObject> shown, String include) {
        Map<Long, JsonObject> users = new LinkedHashMap<>();
        Map<Long, JsonObject> secs = new LinkedHashMap<>();
        Map<Long, JsonObject> cats = new LinkedHashMap<>();
        for (JsonObject a : shown) {
            users.put(a.get("author_id").getAsLong(), authors.get(a.get("author_id").getAsLong()));
            JsonObject s = sections.get(a.get("section_id").getAsLong());
            secs.put(s.get("id").getAsLong(), s);
            cats.put(s.get("category_id").getAsLong(), categories.get(s.get("category_id").getAsLong()));
        }
        List<String> wanted = csv(include);
        if (wanted.contains("users")) {
            out.add("users", gson.toJsonTree(users.values()));
        }
        if (wanted.contains("sections")) {
            out.add("sections", gson.toJsonTree(secs.values()));
        }
        if (wanted.contains("categories")) {
            out.add("categories", gson.toJsonTree(cats.values()));
        }
    }

    /** Keeps the bytes, served at the attachment's content_url. */
    private JsonObject store(String name, String contentType, byte[] bytes) {
        Upload file = new Upload();
        file.bytes = bytes;
        file.contentType = contentType == null ? "application/octet-stream" : contentType;
        files.put(++seq, file);
        return json("id", seq, "file_name", name, "content_type", file.contentType,
                "content_url", server.url() + "/sdk/attachments/" + seq + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20"));
    }

    // ---------------------------------------------------------------- helpers

    /** An object of these names and values; a JSON value is kept as it is (not copied), others go through Gson. */
    private JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], pairs[i + 1] instanceof JsonElement ? (JsonElement) pairs[i + 1] : gson.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    /** A 404 when the item is missing, else nothing to answer. */
    private static <T> T gone(Object removed, String message) {
        if (removed == null) {
            throw new Fail(404, message);
        }
        return null;
    }

    private static JsonObject find(Map<Long, JsonObject> map, long id) {
        return map.get(id) != null ? map.get(id) : gone(null, "no such item");
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o.get(key) != null && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static JsonArray items(JsonObject o, String key) {
        return o.get(key) != null && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        return o.get(key) == null || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static List<String> csv(String s) {
        List<String> values = new ArrayList<>();
        for (String v : s == null ? new String[0] : s.split(",")) {
            if (!v.trim().isEmpty()) {
                values.add(v.trim());
            }
        }
        return values;
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }
}
