package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's content servers, which can't be had here: the config host (the remote
 * config JSON at {@code raw/h1FESKhE}), the news/article server (feeds, article detail, search),
 * the quiz server (quiz lists, subjects, questions, quiz details), the contest server (status,
 * sign-up, questions, history, prize claim), the video server, the e-paper server, the
 * notification feed, the e-book server (JSON, XML, PDF), the payment server (status, hashes,
 * purchase check), the bookmark and profile server, the ad-config file and the newsletter form.
 *
 * <p>It is the JDK's {@code com.sun.net.httpserver.HttpServer} on 127.0.0.1 at a free port, with
 * Gson for JSON. Every answer is computed from the request over the files in its data directory
 * ({@code stubs/data}: small made-up content in Hindi and English). In those files the text
 * {@code {{BASE}}} stands for this server's own address; it is replaced, when an answer is sent,
 * by {@code http://<the request's Host>/}, so every base URL in the config points back here.
 * Bookmarks, contest sign-ups and claims are kept in memory while it runs.
 *
 * <p>Billing answers "not paid" and "not bought" unless a test's own call changes them:
 * {@link #setPaid} and {@link #setPurchased}. No request, setting or environment can.
 *
 * <p>Unknown paths answer 404 with a short message. Each request is logged to stderr in one line.
 */
public final class StandInServer {

    private static final String BASE_MARK = "{{BASE}}";
    /** Article feeds and quiz lists are paged by ten. */
    private static final int PAGE = 10;
    private static final String[] DOC_KEYS = {"ID", "LANGUAGE_ID", "TITLE", "SUMMARY", "BODY", "PUBLISH_DATE",
            "WHAT", "WHEN", "WHO", "WHERE", "WHY", "IMP_CA", "PATH", "THUMBNAIL_PATH", "INDEXED_TYPE",
            "YOUTUBE_VIDEO_ID", "QUIZ_ID", "URL_TITLE", "SHARE_URL", "AUTHOR"};
    private static final String[] VIDEO_KEYS = {"Webcategory", "Webcategory_f_url", "Webcategory_str",
            "Websubcategory", "Websubcategory_f_url", "Websubcategory_str", "bigImage", "creationDate",
            "description", "domain", "headline", "id", "imgThumb1", "isActive", "is_series", "modifiedDate",
            "pub_date", "share_url", "thumbnail_path", "url", "youtube_video_id", "english_headline_t"};
    /** Article-detail paths: the config's (url_detail_ca ... jobs_url) and the app's built-in fallbacks. */
    private static final Set<String> DETAIL_PATHS = new HashSet<>(Arrays.asList(
            "ca/detail", "gk/detail", "ssc/detail", "banking/detail", "trending/detail", "jobs/detail",
            "josh/v2/caarticledetail.jsp", "josh/v2/gk/gkdetail.jsp", "ssc/sscarticaldetail.jsp",
            "banking/bankingdetail.jsp", "sarkarinaukri/detail.jsp"));
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject config;
    private final List<JsonObject> articles = new ArrayList<>();
    private final JsonObject quizzes;
    private final JsonObject contest;
    private final JsonObject videos;
    private final JsonObject epaper;
    private final JsonObject notifications;
    private final JsonObject ebooks;
    private final JsonObject ads;
    private final JsonObject pages;

    /** e-mail (lower case) -> bookmark key -> bookmark, in the order added. */
    private final Map<String, Map<String, JsonObject>> bookmarks = new HashMap<>();
    /** e-mail (lower case) -> the day setPaid made it paid. */
    private final Map<String, LocalDate> paid = new HashMap<>();
    /** "e-mail|testId" pairs that setPurchased marked as bought. */
    private final Set<String> purchased = new HashSet<>();
    /** contest user id -> {name, email, mobile}. */
    private final Map<String, JsonObject> contestUsers = new LinkedHashMap<>();
    /** "userid|quizid" -> claim_status set by a prize claim. */
    private final Map<String, String> claims = new HashMap<>();
    private final List<String> newsletter = new ArrayList<>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    private volatile long contestStartsIn = -60;
    private volatile long contestClosesIn = 3600;

    private StandInServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        config = readJson("config.json").getAsJsonObject();
        for (JsonElement e : readJson("articles.json").getAsJsonObject().getAsJsonArray("articles")) {
            articles.add(e.getAsJsonObject());
        }
        quizzes = readJson("quizzes.json").getAsJsonObject();
        contest = readJson("contest.json").getAsJsonObject();
        videos = readJson("videos.json").getAsJsonObject();
        epaper = readJson("epaper.json").getAsJsonObject();
        notifications = readJson("notifications.json").getAsJsonObject();
        ebooks = readJson("ebooks.json").getAsJsonObject();
        ads = readJson("ads.json").getAsJsonObject();
        pages = readJson("pages.json").getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    // ---------------------------------------------------------------- public API

    /** Starts a server over the data files in {@code dataDir}, on 127.0.0.1 at a free port. */
    public static StandInServer start(File dataDir) throws IOException {
        if (!new File(dataDir, "config.json").isFile()) {
            throw new IOException("no stand-in data in " + dataDir.getAbsolutePath());
        }
        StandInServer s = new StandInServer(dataDir);
        // Started from a daemon thread: the server's dispatcher thread takes that daemon flag, so
        // a server a test forgot to stop does not keep the JVM alive.
        Thread starter = new Thread(s.server::start, "stand-in-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            s.stop();
            throw new IOException("interrupted while starting", e);
        }
        return s;
    }

    /** Starts a server over {@code stubs/data}, relative to the working directory. */
    public static StandInServer start() throws IOException {
        return start(new File("stubs/data"));
    }

    /** {@code http://127.0.0.1:<port>/}: the config is at {@code baseUrl() + "raw/h1FESKhE"}. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Payment status answers "Existing user" for this e-mail while paid, else "New User". */
    public synchronized void setPaid(String email, boolean isPaid) {
        if (isPaid) paid.put(key(email), LocalDate.now());
        else paid.remove(key(email));
    }

    /** The purchase check ({@code device_detail}) answers "success" for this e-mail and quiz while bought. */
    public synchronized void setPurchased(String email, String testId, boolean bought) {
        if (bought) purchased.add(key(email) + "|" + testId);
        else purchased.remove(key(email) + "|" + testId);
    }

    /**
     * Moves the live contest's window relative to now (seconds; the default is -60 and 3600, so a
     * contest is on). For example (300, 900) gives the countdown, (-900, -300) an ended contest.
     */
    public void setContestWindow(long startsInSeconds, long closesInSeconds) {
        contestStartsIn = startsInSeconds;
        contestClosesIn = closesInSeconds;
    }

    /** Each request so far as "METHOD /path?query", oldest first. */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /** The newsletter sign-ups received so far, as "email mlids". */
    public synchronized List<String> newsletterSignups() {
        return new ArrayList<>(newsletter);
    }

    /** Starts a server (over the directory given, else stubs/data) and prints its base URL. */
    public static void main(String[] args) throws Exception {
        StandInServer s = args.length > 0 ? start(new File(args[0])) : start();
        System.out.println(s.baseUrl());
        System.out.println("config: " + s.baseUrl() + "raw/h1FESKhE");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- request and answer

    private static final class Request {
        String method;
        String path;
        String query;
        String base;
        final Map<String, String> params = new LinkedHashMap<>();
        /** Query parts without '=', e.g. the id in "caarticledetail.jsp?42&lang=1". */
        final List<String> bare = new ArrayList<>();

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Request r = new Request();
        Reply reply;
        try {
            r.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            r.path = path.startsWith("/") ? path.substring(1) : path;
            r.query = ex.getRequestURI().getRawQuery();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + server.getAddress().getPort() : host) + "/";
            parseParams(r.query, r);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
                parseParams(new String(body, StandardCharsets.UTF_8), r);
            }
            reply = route(r);
        } catch (Exception e) {
            reply = text(500, "stand-in server error: " + e);
        }
        String line = r.method + " /" + r.path + (r.query == null || r.query.isEmpty() ? "" : "?" + r.query);
        requestLog.add(line);
        System.err.println("[stand-in] " + line + " -> " + reply.status + " (" + reply.body.length + " bytes)");
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static void parseParams(String s, Request r) {
        if (s == null || s.isEmpty()) return;
        for (String part : s.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            if (eq < 0) {
                r.bare.add(decode(part));
            } else {
                r.params.putIfAbsent(decode(part.substring(0, eq)), decode(part.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private Reply route(Request r) throws IOException {
        String p = r.path;
        switch (p) {
            case "raw/h1FESKhE": return json(r, config);
            case "feed": return feed(r);
            case "ca/search":
            case "josh/v2/casearch.jsp": return search(r);
            case "webservice/rest/server.php": return moodle(r);
            case "quiz/subjects.json": return json(r, quizzes.get("subjects"));
            case "quiz/questions":
            case "testchamp/quiz.jsp": return quizQuestions(r);
            case "quiz/random": return randomQuiz(r);
            case "contest/questions": return contestQuestions(r);
            case "contest/live.json": return json(r, obj("live_quiz", obj("is_live_quiz_active",
                    str(config.getAsJsonObject("items"), "is_live_quiz_active"))));
            case "testchampion/bookmark/add": return addBookmark(r);
            case "testchampion/bookmark/delete": return removeBookmarks(r);
            case "testchampion/bookmark/list": return listBookmarks(r);
            case "testchampion/user/profile": return userProfile(r);
            case "testchampion/payment/status": return paymentStatus(r);
            case "testchampion/app_joshshop/adfree.php": return payuHash(r);
            case "testchampion/app_joshshop/joshapp-status.php": return testHash(r);
            case "testchampion/app_joshshop/getdevicedetail.php": return deviceDetail(r);
            case "vapi/app/layout/education": return json(r, videos.get("layout"));
            case "vapi/app/listing": return videoListing(r);
            case "epaper/categories.json": return json(r, epaper.get("categories"));
            case "epaper/feed.aspx": return epaperPages(r);
            case "push/notifications": return notificationFeed(r);
            case "ebooks/en.json": return json(r, ebooks.get("en"));
            case "ebooks/hi.json": return json(r, ebooks.get("hi"));
            case "ebooks/sample.pdf": return new Reply(200, "application/pdf", readBytes("sample.pdf"));
            case "productsbycategoryxml_app.php": return ebookXml(r);
            case "ads/ams.json": return json(r, ads);
            case "tracker/securesub": return newsletterSignup(r);
            case "apiv2": return text(200, "OK: contact received");
            case "api/v1/auth/crypt_cbc_login": return page(r, "mocktest-login");
            default:
                break;
        }
        if (DETAIL_PATHS.contains(p)) return articleDetail(r);
        if (p.startsWith("images/")) return image(p.substring("images/".length()));
        if (p.startsWith("pages/")) return page(r, p.substring("pages/".length()));
        if (p.startsWith("article/")) return articlePage(r, p.substring("article/".length()));
        return text(404, "Not found: /" + p + " (the stand-in server has no such path)");
    }

    // ---------------------------------------------------------------- articles

    /** {@code feed?key=K[&start=N][&lang=1|2]}: the articles of feed K, newest first, ten a page. */
    private Reply feed(Request r) {
        String key = r.param("key");
        String lang = r.param("lang");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : articles) {
            if (inFeed(a, key) && langMatches(a, lang)) found.add(a);
        }
        return json(r, docsPage(newestFirst(found), r.intParam("start", 0)));
    }

    /** Detail paths: {@code <path>?id=N[_L][&lang=..]}, or the bare id the built-in paths put first. */
    private Reply articleDetail(Request r) {
        String id = r.param("id");
        if (id.isEmpty()) id = r.param("articalid");
        if (id.isEmpty() && !r.bare.isEmpty()) id = r.bare.get(0);
        // An article link's id carries its language: "<id>_1" English, "<id>_2" Hindi.
        String lang = null;
        if (id.matches("\\d+_[12]")) {
            lang = id.substring(id.length() - 1);
            id = id.substring(0, id.length() - 2);
        }
        JsonObject a = article(id);
        if (a != null && lang != null && !langMatches(a, lang)) a = null;
        return json(r, docsPage(a == null ? Collections.emptyList() : Collections.singletonList(a), 0));
    }

    /**
     * {@code ca/search?param=WORDS[&startdate=yyyy-MM-ddT..][&enddate=..]&lang=N[&start=N]}: articles
     * holding every word (title, summary or body) and published within the dates, newest first.
     */
    private Reply search(Request r) {
        String[] words = r.param("param").toLowerCase(Locale.ROOT).split("\\s+");
        String from = day(r.param("startdate"));
        String to = day(r.param("enddate"));
        String lang = r.param("lang");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : articles) {
            if (str(a, "BODY").isEmpty() || !langMatches(a, lang)) continue;
            String date = day(str(a, "PUBLISH_DATE"));
            if (!from.isEmpty() && date.compareTo(from) < 0) continue;
            if (!to.isEmpty() && date.compareTo(to) > 0) continue;
            String text = (str(a, "TITLE") + " " + str(a, "SUMMARY") + " " + str(a, "BODY")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) {
                if (!w.isEmpty() && !text.contains(w)) {
                    all = false;
                    break;
                }
            }
            if (all) found.add(a);
        }
        return json(r, docsPage(newestFirst(found), r.intParam("start", 0)));
    }

    /** {@code article/<id>}: the share link of an article, as a plain HTML page. */
    private Reply articlePage(Request r, String id) {
        JsonObject a = article(id);
        if (a == null) return text(404, "Not found: no article " + id);
        return html(r, str(a, "TITLE"), str(a, "BODY"));
    }

    private JsonObject article(String id) {
        for (JsonObject a : articles) {
            if (str(a, "ID").equals(id)) return a;
        }
        return null;
    }

    private static boolean inFeed(JsonObject a, String key) {
        JsonArray feeds = a.getAsJsonArray("feeds");
        if (feeds == null) return false;
        for (JsonElement f : feeds) {
            if (f.getAsString().equals(key)) return true;
        }
        return false;
    }

    /** lang 1 is English, 2 Hindi; no lang, or an article without a language, matches all. */
    private static boolean langMatches(JsonObject a, String lang) {
        String id = str(a, "LANGUAGE_ID");
        return lang.isEmpty() || id.isEmpty() || id.equals(lang);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort((x, y) -> str(y, "PUBLISH_DATE").compareTo(str(x, "PUBLISH_DATE")));
        return sorted;
    }

    /** The Solr-style {@code MainResponse}: {"response":{"docs":[..],"numFound":"n","start":"s"}}. */
    private static JsonObject docsPage(List<JsonObject> all, int start) {
        JsonArray docs = new JsonArray();
        int from = Math.max(0, start);
        for (int i = from; i < Math.min(all.size(), from + PAGE); i++) {
            docs.add(doc(all.get(i)));
        }
        // Solr itself sends numFound and start as JSON numbers; this page sends them as strings,
        // while quizItem and contestQuestions send numbers.
        JsonObject response = obj("numFound", String.valueOf(all.size()));
        response.addProperty("start", String.valueOf(from));
        response.add("docs", docs);
        return obj("response", response);
    }

    /** An article as the app's {@code feed.Doc}: every key present, PATH and SHARE_URL filled in. */
    private static JsonObject doc(JsonObject a) {
        JsonObject d = new JsonObject();
        for (String k : DOC_KEYS) d.addProperty(k, str(a, k));
        if (d.get("PATH").getAsString().isEmpty()) d.addProperty("PATH", str(a, "THUMBNAIL_PATH"));
        if (d.get("SHARE_URL").getAsString().isEmpty()) d.addProperty("SHARE_URL", BASE_MARK + "article/" + str(a, "ID"));
        if (a.has("type")) d.addProperty("type", str(a, "type"));
        return d;
    }

    private static String day(String isoDate) {
        return isoDate.length() >= 10 ? isoDate.substring(0, 10) : isoDate;
    }

    // ---------------------------------------------------------------- quizzes

    /** The Moodle-style quiz and contest server: {@code server.php?wsfunction=...}. */
    private Reply moodle(Request r) {
        String fn = r.param("wsfunction");
        switch (fn) {
            case "local_wstemplate_testchampion_question_bank_list": return quizList(r);
            case "local_wstemplate_testchampion_quiz_details": return quizDetails(r);
            case "local_leaderboard_check_servertime": return contestStatus(r);
            case "local_leaderboard_user_registration": return contestRegister(r);
            case "local_leaderboard_user_quiz_history": return contestHistory(r);
            case "local_leaderboard_claim_prize": return contestClaim(r);
            default:
                JsonObject error = obj("exception", "invalid_parameter_exception");
                error.addProperty("message", "Unknown wsfunction: " + fn);
                return json(404, r, error);
        }
    }

    /**
     * Quiz lists, filtered by search[0][lang] (en|hi), [category], [quiztype] (4, 0 or none: all
     * types), [subcatid] and [latest]=1; paged by ten with [page] (0, 1, ...), all without it.
     */
    private Reply quizList(Request r) {
        String lang = r.param("search[0][lang]");
        if (lang.equals("hn")) lang = "hi";
        String category = r.param("search[0][category]");
        String type = r.param("search[0][quiztype]");
        String subject = r.param("search[0][subcatid]");
        boolean latest = r.param("search[0][latest]").equals("1");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : quizzes.getAsJsonArray("quizzes")) {
            JsonObject q = e.getAsJsonObject();
            if (!q.get("listed").getAsBoolean()) continue;
            if (!lang.isEmpty() && !str(q, "lang").equals(lang)) continue;
            if (!category.isEmpty() && !str(q, "category").equalsIgnoreCase(category)) continue;
            if (!type.isEmpty() && !type.equals("0") && !type.equals("4") && !str(q, "quiz_type").equals(type)) continue;
            if (!subject.isEmpty() && !str(q, "subcatid").equals(subject)) continue;
            if (latest && !q.get("latest").getAsBoolean()) continue;
            found.add(q);
        }
        int from = 0;
        int to = found.size();
        if (!r.param("search[0][page]").isEmpty()) {
            from = Math.min(found.size(), r.intParam("search[0][page]", 0) * PAGE);
            to = Math.min(found.size(), from + PAGE);
        }
        JsonArray list = new JsonArray();
        for (JsonObject q : found.subList(from, to)) {
            JsonObject item = new JsonObject();
            for (String k : new String[]{"category", "description", "imageUrl", "price"}) item.addProperty(k, str(q, k));
            item.addProperty("quesCount", quesCount(q));
            item.addProperty("quiz_type", str(q, "quiz_type"));
            item.addProperty("spacial_price", str(q, "spacial_price"));
            item.addProperty("row_count", "0");
            item.addProperty("testId", str(q, "testId"));
            item.addProperty("title", str(q, "title"));
            item.addProperty("is_downloaded", false);
            item.addProperty("mock_url", str(q, "mock_url"));
            list.add(item);
        }
        return json(r, list);
    }

    /** {@code ...quiz_details&testid=N}: a one-element list of QuizContentDetail (empty if unknown). */
    private Reply quizDetails(Request r) {
        JsonArray list = new JsonArray();
        JsonObject q = quiz(r.param("testid"));
        if (q != null) {
            JsonObject d = new JsonObject();
            for (String k : new String[]{"title", "price", "spacial_price"}) d.addProperty(k, str(q, k));
            d.addProperty("quesCount", quesCount(q));
            d.addProperty("description", str(q, "description"));
            d.addProperty("testId", str(q, "testId"));
            d.addProperty("category", str(q, "category"));
            d.addProperty("subcategory", subjectName(str(q, "subcatid")));
            d.addProperty("imageUrl", str(q, "imageUrl"));
            d.addProperty("quiztype", str(q, "quiz_type"));
            list.add(d);
        }
        return json(r, list);
    }

    /** {@code quiz/questions?testid=N&rows=R}: the quiz's questions as a QuizItem. */
    private Reply quizQuestions(Request r) {
        String testId = r.param("testid");
        JsonObject q = quiz(testId);
        JsonArray set = q == null ? new JsonArray() : questionSet(str(q, "questions"));
        String lang = q != null && str(q, "lang").equals("en") ? "1" : "2";
        return json(r, quizItem(set, testId, q == null ? "" : str(q, "title"), lang, r.intParam("rows", 10), "testid:" + testId));
    }

    /** {@code quiz/random?type=ca|gk&lang=en|hn}: the random quiz of that type and language. */
    private Reply randomQuiz(Request r) {
        String type = r.param("type");
        String lang = r.param("lang");
        JsonObject byLang = quizzes.getAsJsonObject("random").getAsJsonObject(type);
        JsonArray set = byLang == null || !byLang.has(lang) ? new JsonArray() : questionSet(str(byLang, lang));
        String title = type.equals("gk") ? "GK quiz" : "Current affairs quiz";
        return json(r, quizItem(set, "random-" + type + "-" + lang, title, lang.equals("en") ? "1" : "2", 2000, "type:" + type));
    }

    private JsonObject quizItem(JsonArray set, String quizId, String title, String lang, int rows, String q) {
        JsonArray docs = new JsonArray();
        for (int i = 0; i < set.size() && i < rows; i++) {
            JsonObject d = question(set.get(i).getAsJsonObject(), lang);
            d.addProperty("quiz_id", quizId);
            d.addProperty("title", title);
            d.addProperty("reward_earned", false);
            docs.add(d);
        }
        JsonObject response = new JsonObject();
        response.add("docs", docs);
        response.addProperty("numFound", docs.size());
        response.addProperty("start", 0);
        JsonObject root = new JsonObject();
        root.add("response", response);
        root.add("responseHeader", solrHeader(q, rows));
        return root;
    }

    /** A question of the data files ({options:[4], answer:1-4}) as option1-4 and ans1-4 ("true"/"false"). */
    private static JsonObject question(JsonObject src, String lang) {
        JsonObject d = new JsonObject();
        d.addProperty("id", str(src, "id"));
        JsonArray options = src.getAsJsonArray("options");
        int answer = src.get("answer").getAsInt();
        for (int i = 1; i <= 4; i++) d.addProperty("ans" + i, String.valueOf(i == answer));
        d.addProperty("explanation", str(src, "explanation"));
        d.addProperty("language_id", lang);
        for (int i = 1; i <= 4; i++) d.addProperty("option" + i, options.size() >= i ? options.get(i - 1).getAsString() : "");
        d.addProperty("question_text", str(src, "question_text"));
        return d;
    }

    private static JsonObject solrHeader(String q, int rows) {
        // Unlike Solr, this header does not echo the request: only q and rows come from the
        // caller, the other params are fixed, and QTime is always 1 instead of the measured query
        // time.
        JsonObject params = obj("q", q);
        params.addProperty("fl", "*");
        params.addProperty("wt", "json");
        params.addProperty("start", "0");
        params.addProperty("sort", "");
        params.addProperty("rows", String.valueOf(rows));
        params.addProperty("indent", "true");
        params.addProperty("fq", "");
        JsonObject header = new JsonObject();
        header.addProperty("status", 0);
        header.addProperty("QTime", 1);
        header.add("params", params);
        return header;
    }

    private JsonObject quiz(String testId) {
        for (JsonElement e : quizzes.getAsJsonArray("quizzes")) {
            if (str(e.getAsJsonObject(), "testId").equals(testId)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonArray questionSet(String name) {
        JsonArray set = quizzes.getAsJsonObject("questions").getAsJsonArray(name);
        return set == null ? new JsonArray() : set;
    }

    private String quesCount(JsonObject q) {
        return q.has("quesCount") ? str(q, "quesCount") : String.valueOf(questionSet(str(q, "questions")).size());
    }

    private String subjectName(String subjectId) {
        for (JsonElement c : quizzes.getAsJsonArray("subjects")) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("subCat")) {
                JsonObject o = s.getAsJsonObject();
                if (str(o, "id").equals(subjectId)) return str(o, "name");
                if (str(o, "id_hn").equals(subjectId)) return str(o, "name_hn");
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- live contest

    private JsonObject contestQuiz(String lang) {
        JsonObject all = contest.getAsJsonObject("quizzes");
        return all.getAsJsonObject(lang.equals("hi") || lang.equals("hn") ? "hi" : "en");
    }

    /** [QuizStatus], times in seconds on this server's clock; by default the contest is on now. */
    private Reply contestStatus(Request r) {
        JsonObject q = contestQuiz(r.param("lang"));
        long now = System.currentTimeMillis() / 1000;
        long start = now + contestStartsIn;
        long close = now + contestClosesIn;
        JsonObject s = obj("quizid", str(q, "quizid"));
        s.addProperty("success", "1");
        s.addProperty("quiz_status", now < start ? "upcoming" : now < close ? "live" : "closed");
        s.addProperty("start_time", start);
        s.addProperty("timelimit", q.get("timelimit").getAsLong());
        s.addProperty("close_time", close);
        s.addProperty("current_time", now);
        return json(r, list(s));
    }

    /** {@code contest/questions?testid=N&rows=R}: the contest's questions as a QuizContestRoot. */
    private Reply contestQuestions(Request r) {
        String testId = r.param("testid");
        JsonObject found = null;
        String lang = "1";
        for (Map.Entry<String, JsonElement> e : contest.getAsJsonObject("quizzes").entrySet()) {
            if (str(e.getValue().getAsJsonObject(), "quizid").equals(testId)) {
                found = e.getValue().getAsJsonObject();
                lang = e.getKey().equals("en") ? "1" : "2";
            }
        }
        int rows = r.intParam("rows", 10);
        JsonArray docs = new JsonArray();
        JsonArray set = found == null ? new JsonArray() : questionSet(str(found, "questions"));
        for (int i = 0; i < set.size() && i < rows; i++) {
            JsonObject d = question(set.get(i).getAsJsonObject(), lang);
            JsonArray ids = new JsonArray();
            ids.add(testId);
            d.add("test_id", ids);
            docs.add(d);
        }
        JsonObject response = new JsonObject();
        response.addProperty("numFound", docs.size());
        response.addProperty("start", 0);
        response.add("docs", docs);
        JsonObject root = new JsonObject();
        root.add("responseHeader", solrHeader("test_id:" + testId, rows));
        root.add("response", response);
        return json(r, root);
    }

    /** Sign-up (name, email, mobile): [{success, message, userid}]; the same e-mail keeps its id. */
    private synchronized Reply contestRegister(Request r) {
        boolean hindi = r.param("lang").equals("hi");
        String email = r.param("email");
        if (r.param("name").isEmpty() || email.isEmpty() || r.param("mobile").isEmpty()) {
            return json(r, list(result("0", hindi ? "नाम, ई-मेल और मोबाइल आवश्यक हैं" : "Name, e-mail and mobile are required")));
        }
        String userId = null;
        for (Map.Entry<String, JsonObject> e : contestUsers.entrySet()) {
            if (str(e.getValue(), "email").equalsIgnoreCase(email)) userId = e.getKey();
        }
        if (userId == null) userId = "cu" + (1001 + contestUsers.size());
        JsonObject user = obj("name", r.param("name"));
        user.addProperty("email", email);
        user.addProperty("mobile", r.param("mobile"));
        contestUsers.put(userId, user);
        JsonObject answer = result("1", hindi ? "पंजीकरण सफल रहा" : "Registration successful");
        answer.addProperty("userid", userId);
        return json(r, list(answer));
    }

    /**
     * Played contests of a signed-up user, the data file's history rows of the user's e-mail:
     * [{success, message, quiz_history:[QuizHistory]}].
     */
    private synchronized Reply contestHistory(Request r) {
        String userId = r.param("userid");
        boolean hindi = r.param("lang").equals("hi");
        JsonObject user = contestUsers.get(userId);
        JsonArray history = new JsonArray();
        for (JsonElement e : contest.getAsJsonArray("history")) {
            JsonObject h = e.getAsJsonObject().deepCopy();
            JsonElement email = h.remove("email");
            if (user == null || email == null || !email.getAsString().equalsIgnoreCase(str(user, "email"))) continue;
            String claim = claims.get(userId + "|" + str(h, "quiz_id"));
            if (claim != null) h.addProperty("claim_status", claim);
            history.add(h);
        }
        if (history.size() == 0) {
            return json(r, list(result("0", hindi ? "आपने अभी तक कोई प्रतियोगिता नहीं खेली है" : "You have not played a contest yet")));
        }
        JsonObject answer = result("1", "");
        answer.add("quiz_history", history);
        return json(r, list(answer));
    }

    /** Prize claim for a contest whose claim_status is "1": it becomes "2" (being checked). */
    private synchronized Reply contestClaim(Request r) {
        String userId = r.param("userid");
        String quizId = r.param("quizid");
        for (String field : new String[]{"name", "email", "mobile", "address", "city", "pincode"}) {
            if (r.param(field).isEmpty()) return json(r, list(result("0", "All fields are required: " + field + " is missing")));
        }
        JsonObject user = contestUsers.get(userId);
        if (user == null) return json(r, list(result("0", "Unknown contest user")));
        for (JsonElement e : contest.getAsJsonArray("history")) {
            JsonObject h = e.getAsJsonObject();
            if (!str(h, "quiz_id").equals(quizId) || !str(h, "email").equalsIgnoreCase(str(user, "email"))) continue;
            String status = claims.getOrDefault(userId + "|" + quizId, str(h, "claim_status"));
            if (!status.equals("1")) return json(r, list(result("0", "No prize to claim for this quiz")));
            claims.put(userId + "|" + quizId, "2");
            return json(r, list(result("1", "Your claim has been received; we will e-mail you")));
        }
        return json(r, list(result("0", "Unknown quiz")));
    }

    private static JsonObject result(String success, String message) {
        JsonObject o = obj("success", success);
        o.addProperty("message", message);
        return o;
    }

    // ---------------------------------------------------------------- bookmarks and user

    /** Form field {@code bookmark}: one article or quiz-question bookmark as JSON, kept per e-mail. */
    private synchronized Reply addBookmark(Request r) {
        JsonObject b;
        try {
            b = JsonParser.parseString(r.param("bookmark")).getAsJsonObject();
        } catch (RuntimeException e) {
            return json(400, r, obj("message", "The form field bookmark must hold a JSON object"));
        }
        String email = key(str(b, "EMAIL_ID"));
        if (email.isEmpty() || str(b, "ID").isEmpty()) {
            return json(r, obj("message", "Bookmark not added: EMAIL_ID and ID are required"));
        }
        JsonObject kept = b.deepCopy();
        kept.remove("EMAIL_ID");
        kept.remove("FB_ID");
        if (str(kept, "BOOKMARK_SECTION").isEmpty()) {
            kept.addProperty("BOOKMARK_SECTION", b.has("QUIZ_ID") ? "quiz_doc_type" : "article_doc_type");
        }
        bookmarks.computeIfAbsent(email, k -> new LinkedHashMap<>()).put(bookmarkKey(kept), kept);
        return json(r, obj("message", "Bookmark added Successfully"));
    }

    /** Form field {@code bookmark}: a JSON array of {ID, EMAIL_ID, ...[, QUIZ_ID]} to remove. */
    private synchronized Reply removeBookmarks(Request r) {
        JsonArray list;
        try {
            list = JsonParser.parseString(r.param("bookmark")).getAsJsonArray();
        } catch (RuntimeException e) {
            return json(400, r, obj("message", "The form field bookmark must hold a JSON array"));
        }
        int removed = 0;
        for (JsonElement e : list) {
            JsonObject b = e.getAsJsonObject();
            Map<String, JsonObject> mine = bookmarks.get(key(str(b, "EMAIL_ID")));
            if (mine == null) continue;
            String section = b.has("QUIZ_ID") ? "quiz_doc_type" : "article_doc_type";
            JsonObject probe = obj("BOOKMARK_SECTION", section);
            probe.addProperty("ID", str(b, "ID"));
            probe.addProperty("QUIZ_ID", str(b, "QUIZ_ID"));
            if (mine.remove(bookmarkKey(probe)) != null) removed++;
        }
        return json(r, obj("message", removed + " bookmark(s) removed Successfully"));
    }

    /** Form field {@code bookmark}: {BOOKMARK_SECTION, EMAIL_ID}; answers {"bookmarks":[...]}. */
    private synchronized Reply listBookmarks(Request r) {
        JsonObject req;
        try {
            req = JsonParser.parseString(r.param("bookmark")).getAsJsonObject();
        } catch (RuntimeException e) {
            return json(400, r, obj("message", "The form field bookmark must hold a JSON object"));
        }
        String section = str(req, "BOOKMARK_SECTION");
        JsonArray out = new JsonArray();
        for (JsonObject b : bookmarks.getOrDefault(key(str(req, "EMAIL_ID")), Collections.emptyMap()).values()) {
            if (section.isEmpty() || str(b, "BOOKMARK_SECTION").equals(section)) out.add(b);
        }
        JsonObject answer = new JsonObject();
        answer.add("bookmarks", out);
        return json(r, answer);
    }

    private static String bookmarkKey(JsonObject b) {
        String section = str(b, "BOOKMARK_SECTION");
        return section + "|" + str(b, "ID") + (section.equals("quiz_doc_type") ? "|" + str(b, "QUIZ_ID") : "");
    }

    /** Form field {@code email}: the ads-free subscription (all fields empty when not paid). */
    private synchronized Reply userProfile(Request r) {
        String email = r.param("email");
        LocalDate since = paid.get(key(email));
        JsonObject p = obj("email", since == null ? "" : email);
        p.addProperty("end_date", since == null ? "" : since.plusDays(90).format(DAY));
        p.addProperty("name", since == null ? "" : email.replaceAll("@.*", ""));
        p.addProperty("package", since == null ? "" : "Ads free, 90 days");
        p.addProperty("start_date", since == null ? "" : since.format(DAY));
        return json(r, p);
    }

    /** Form field {@code email}: "Existing user" if setPaid made it paid, else "New User". */
    private synchronized Reply paymentStatus(Request r) {
        return json(r, obj("response", paid.containsKey(key(r.param("email"))) ? "Existing user" : "New User"));
    }

    /** The ads-free payment's PayU hashes (made-up values computed from the form). */
    private Reply payuHash(Request r) {
        // Each value is the SHA-512 hex of a label plus txnid, amount and e-mail; PayU computes
        // its hashes over the merchant key, the transaction fields and the salt, so none of these
        // is a PayU hash.
        String seed = r.param("txnid") + "|" + r.param("amount") + "|" + r.param("email");
        JsonObject h = obj("payment_hash", sha512("payment|" + seed));
        h.addProperty("vas_for_mobile_sdk_hash", sha512("vas|" + seed));
        h.addProperty("payment_related_details_for_mobile_sdk_hash", sha512("details|" + seed));
        h.addProperty("get_merchant_ibibo_codes_hash", sha512("ibibo|" + seed));
        h.addProperty("verify_payment_hash", sha512("verify|" + seed));
        return json(r, h);
    }

    /** The paid quiz's PayU hashes: {"result":{...}}. */
    private Reply testHash(Request r) {
        String seed = r.param("txnid") + "|" + r.param("amount") + "|" + r.param("email") + "|" + r.param("testid");
        JsonObject h = obj("vas_for_mobile_sdk_hash", sha512("vas|" + seed));
        h.addProperty("payment_related_details_for_mobile_sdk_hash", sha512("details|" + seed));
        h.addProperty("payment_hash", sha512("payment|" + seed));
        return json(r, obj("result", h));
    }

    /** Purchase check (email, deviceid, testid, appname): "success" only if setPurchased said so. */
    private synchronized Reply deviceDetail(Request r) {
        boolean bought = purchased.contains(key(r.param("email")) + "|" + r.param("testid"));
        return json(r, obj("response", bought ? "success" : "not purchased"));
    }

    /** The newsletter form (email, mlids): answered in plain text. */
    private synchronized Reply newsletterSignup(Request r) {
        if (r.param("email").isEmpty()) return text(400, "email is required");
        newsletter.add(r.param("email") + " " + r.param("mlids"));
        return text(200, "OK: " + r.param("email") + " subscribed to list " + r.param("mlids"));
    }

    // ---------------------------------------------------------------- videos, e-paper, push, e-books

    /** {@code vapi/app/listing?category=K[&pageNumber=P&pagePerRecords=N]}: {"response":{"docs":[VideoDoc]}}. */
    private Reply videoListing(Request r) {
        JsonArray ids = videos.getAsJsonObject("listings").getAsJsonArray(r.param("category"));
        int size = Math.max(1, r.intParam("pagePerRecords", PAGE));
        int pageNo = Math.max(1, r.intParam("pageNumber", 1));
        JsonArray docs = new JsonArray();
        int total = ids == null ? 0 : ids.size();
        for (int i = (pageNo - 1) * size; i < Math.min(total, pageNo * size); i++) {
            JsonObject v = videos.getAsJsonObject("videos").getAsJsonObject(ids.get(i).getAsString());
            JsonObject d = new JsonObject();
            for (String k : VIDEO_KEYS) d.addProperty(k, str(v, k));
            docs.add(d);
        }
        JsonObject response = new JsonObject();
        response.add("docs", docs);
        JsonObject root = new JsonObject();
        root.add("response", response);
        root.addProperty("nextCursorMark", pageNo * size < total ? String.valueOf(pageNo + 1) : "");
        return json(r, root);
    }

    /** {@code epaper/feed.aspx?ecode=N[&edate=yyyy-MM-dd]}: [EpaperEdition] with the last days' dates. */
    private Reply epaperPages(Request r) {
        JsonObject edition = epaper.getAsJsonObject("editions").getAsJsonObject(r.param("ecode"));
        JsonArray answer = new JsonArray();
        if (edition == null) return json(r, answer);
        List<String> dates = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < epaper.get("dates_shown").getAsInt(); i++) dates.add(today.minusDays(i).toString());
        String date = r.param("edate").isEmpty() ? dates.get(0) : r.param("edate");
        int count = edition.get("pages").getAsInt();
        JsonObject info = obj("editionName", str(edition, "editionName"));
        info.addProperty("latest_edition", dates.get(0));
        info.addProperty("todaysDate", date);
        info.addProperty("otherDates", String.join(",", dates));
        info.addProperty("totalPages", String.valueOf(count));
        JsonArray pageList = new JsonArray();
        for (int i = 1; i <= count; i++) {
            JsonObject pg = obj("PageImage", BASE_MARK + "images/epaper_page_" + ((i - 1) % 3 + 1) + ".png");
            pg.addProperty("pageno", String.valueOf(i));
            pageList.add(pg);
        }
        JsonObject e = new JsonObject();
        e.add("edition", list(info));
        e.add("Pages", pageList);
        answer.add(e);
        return json(r, answer);
    }

    /** {@code push/notifications?lang=E|H&device=..}: [NotificationData] of that language. */
    private Reply notificationFeed(Request r) {
        String lang = r.param("lang").toUpperCase(Locale.ROOT);
        JsonArray feed = notifications.getAsJsonArray(lang.startsWith("E") ? "E" : lang.startsWith("H") ? "H" : "-");
        return json(r, feed == null ? new JsonArray() : feed);
    }

    /** {@code productsbycategoryxml_app.php?cid=1991|1993}: the e-book shop list as XML. */
    private Reply ebookXml(Request r) throws IOException {
        String cid = r.param("cid");
        File f = new File(dataDir, "ebooks_" + cid + ".xml");
        if (!cid.matches("\\d+") || !f.isFile()) return text(404, "Not found: no e-book list for cid " + cid);
        String xml = Files.readString(f.toPath(), StandardCharsets.UTF_8).replace(BASE_MARK, r.base);
        return new Reply(200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- files and pages

    private Reply image(String name) throws IOException {
        File f = new File(new File(dataDir, "images"), name);
        if (!name.matches("[A-Za-z0-9_\\-]+\\.png") || !f.isFile()) return text(404, "Not found: no image " + name);
        return new Reply(200, "image/png", Files.readAllBytes(f.toPath()));
    }

    /** The web pages the app opens (policies, contest help, payment results, mock tests...). */
    private Reply page(Request r, String name) {
        JsonArray p = pages.getAsJsonArray(name);
        if (p == null) return text(404, "Not found: no page " + name);
        String body = "<p>" + escape(p.get(1).getAsString()) + "</p>";
        String back = r.param("r_url");
        if (!back.isEmpty()) body += "<p><a href=\"" + escape(back) + "\">" + escape(back) + "</a></p>";
        return html(r, p.get(0).getAsString(), body);
    }

    private Reply html(Request r, String title, String bodyHtml) {
        String doc = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1>" + bodyHtml + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", doc.replace(BASE_MARK, r.base).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- helpers

    private Reply json(Request r, JsonElement e) {
        return json(200, r, e);
    }

    private Reply json(int status, Request r, JsonElement e) {
        String s = gson.toJson(e).replace(BASE_MARK, r.base);
        return new Reply(status, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(int status, String s) {
        return new Reply(status, "text/plain; charset=utf-8", (s + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement readJson(String name) throws IOException {
        return JsonParser.parseString(new String(readBytes(name), StandardCharsets.UTF_8));
    }

    private byte[] readBytes(String name) throws IOException {
        return Files.readAllBytes(new File(dataDir, name).toPath());
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonArray list(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** A member as text: "" when absent or null. */
    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String sha512(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
