/*
 * Every request passes through one synchronized handler, so the maps and the JSON tree change one
 * request at a time. The handler answers an outage or a set fault first, merges the query string
 * with a POSTed form body (the body wins on a repeated key), then routes: the login, SMS, STS,
 * bucket and media paths need no token, and all others need a bearer token naming a student still
 * in the data. Stored actions are appended to data's records array, and gold totals and entrance
 * history are read back from it through StudyReport.records. reset reloads the file and clears
 * every map, so a caller can start again from the seeded state.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's REST server (not part of this repository): a small HTTP server on
 * 127.0.0.1 that answers the app's paths from data.json beside it, in the server's envelope
 * {"status":200,"msg":"","data":…}. It checks passwords and SMS codes, issues tokens and checks
 * them ("Authorization: Bearer <token>"; a bad one gets HTTP 401). It keeps each student's
 * followers (unbinding removes one), deletes accounts, answers the update check with the release
 * in data.json, stores study time and speaking practice and works out the weekly study report from
 * the stored records (StudyReport), and serves the placeholder media files in media/. For the OSS
 * SDK it hands out temporary STS keys and stores the objects uploaded with them under the bucket.
 *
 * Run alone: java stubserver.AppServer [port] (prints the address it listens on).
 */
public class AppServer {
    private static final Gson GSON = new Gson();
    /** The media files that the data names (placeholders), served under /media/. */
    private static final Path MEDIA = Paths.get("stubs", "server", "media").toAbsolutePath();
    /** The object storage bucket; the OSS SDK addresses an IP endpoint as /bucket/key. */
    private static final String BUCKET = "abc-media";
    private final Path dataFile;
    private JsonObject data;
    private volatile boolean down;
    private final HttpServer server;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Integer> entranceBatch = new ConcurrentHashMap<>();
    /** The security tokens handed out by the STS path. */
    private final java.util.Set<String> stsTokens = ConcurrentHashMap.newKeySet();
    /** The uploaded objects, by bucket/key. */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, Map.Entry<Integer, String>> faults = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public AppServer(Path dataFile, int port) throws IOException {
        this.dataFile = dataFile;
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Loads the data file again, dropping all that was stored since, and ends an outage. */
    public synchronized void reset() throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // The seeded records name a week relative to this one and a day in it (0 is Monday).
        for (JsonElement element : data.getAsJsonArray("records")) {
            JsonObject record = element.getAsJsonObject();
            long time = StudyReport.monday(record.get("week").getAsInt()) + record.get("day").getAsInt() * StudyReport.DAY
                    + 10 * 60 * 60 * 1000L;
            record.addProperty("time", time);
            if (record.has("seconds")) {
                record.addProperty("end", time + record.get("seconds").getAsLong() * 1000);
            }
        }
        tokens.clear();
        smsCodes.clear();
        entranceBatch.clear();
        stsTokens.clear();
        objects.clear();
        faults.clear();
        down = false;
    }

    /** An outage: while down, every request is answered with HTTP 503. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** A fault on one path: until reset, its requests get this HTTP code and raw body. */
    public void fail(String path, int code, String body) {
        faults.put(path, new java.util.AbstractMap.SimpleEntry<>(code, body));
    }

    /** Starts the server on 127.0.0.1 with the data file beside this source. */
    public static AppServer start(int port) throws IOException {
        AppServer appServer = new AppServer(Paths.get("stubs", "server", "data.json"), port);
        appServer.server.start();
        return appServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The records of one kind (practice, gold, …) that the app stored for a student, oldest first. */
    public synchronized List<JsonObject> records(String userCode, String kind) {
        return StudyReport.records(data, findStudent("userCode", userCode), kind);
    }

    /** The objects uploaded so far, by bucket/key. */
    public Map<String, byte[]> objects() {
        return objects;
    }

    /** The SMS code last sent to the phone, as the user would read it from the message. */
    public String smsCode(String phoneNum) {
        return smsCodes.get(phoneNum);
    }

    public static void main(String[] args) throws IOException {
        AppServer appServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("server stand-in listening on " + appServer.baseUrl());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        if (down) {
            send(exchange, 503, envelope(503, "server down", null));
            return;
        }
        try {
            String path = exchange.getRequestURI().getPath();
            Map.Entry<Integer, String> fault = faults.get(path);
            if (fault != null) {
                sendBytes(exchange, fault.getKey(), fault.getValue().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(query(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            }
            route(exchange, path, params);
        } catch (RuntimeException e) {
            send(exchange, 500, envelope(500, "server error: " + e, null));
        }
    }

    private void route(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        switch (path) {
            case "/api-neoabc-sso/neoabc/student/login":
                JsonObject byPassword = findStudent("userCode", params.get("userCode"));
                if (byPassword == null || !byPassword.get("pwd").getAsString().equals(params.get("pwd"))) {
                    send(exchange, 200, envelope(400, "账号或密码错误", null));
                } else {
                    send(exchange, 200, envelope(200, "", loginData(byPassword)));
                }
                return;
            case "/api-neoabc-sso/neoabc/user/verification":
                String phone = params.get("phoneNum");
                if (phone == null || !phone.matches("\\d{11}")) {
                    send(exchange, 200, envelope(400, "手机号有误", null));
                    return;
                }
                String code = String.format("%06d", random.nextInt(1_000_000));
                smsCodes.put(phone, code);
                System.out.println("server stand-in: SMS code for " + phone + " is " + code);
                send(exchange, 200, envelope(200, "", null));
                return;
            case "/api-neoabc-sso/neoabc/user/phone/login":
                JsonObject byPhone = findStudent("phoneNum", params.get("phoneNum"));
                String expected = smsCodes.get(String.valueOf(params.get("phoneNum")));
                if (byPhone == null || expected == null || !expected.equals(params.get("verificationCode"))) {
                    send(exchange, 200, envelope(400, "验证码错误", null));
                } else {
                    smsCodes.remove(params.get("phoneNum"));
                    send(exchange, 200, envelope(200, "", loginData(byPhone)));
                }
                return;
            case "/api-file/sts":
                // The credential answer the OSS SDK asks for before an upload.
                JsonObject sts = new JsonObject();
                String securityToken = UUID.randomUUID().toString();
                stsTokens.add(securityToken);
                sts.addProperty("StatusCode", 200);
                sts.addProperty("AccessKeyId", "STS." + UUID.randomUUID());
                sts.addProperty("AccessKeySecret", UUID.randomUUID().toString());
                sts.addProperty("SecurityToken", securityToken);
                sts.addProperty("Expiration", java.time.Instant.now().plusSeconds(3600).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
                send(exchange, 200, sts);
                return;
            default:
                break;
        }
        if (path.startsWith("/" + BUCKET + "/")) {
            object(exchange, path.substring(1));
            return;
        }
        if (path.startsWith("/media/")) {
            sendFile(exchange, MEDIA.resolve(path.substring("/media/".length())).normalize());
            return;
        }
        JsonObject student = authorized(exchange);
        if (student == null) {
            send(exchange, 401, envelope(401, "登录已过期，请重新登录", null));
            return;
        }
        switch (path) {
            case "/api-neoabc-sso/neoabc/student":
                student.getAsJsonObject("user").addProperty("goldCount", goldTotal(student));
                send(exchange, 200, envelope(200, "", student.get("user")));
                return;
            case "/api-neoabc-system/gold/user":
                JsonObject gold = new JsonObject();
                gold.addProperty("count", goldTotal(student));
                send(exchange, 200, envelope(200, "", gold));
                return;
            case "/api-neoabc-study/neoabc/study/node":
                send(exchange, 200, envelope(200, "", new GameMap(data, baseUrl()).nodes(student, params.get("levelId"))));
                return;
            case "/api-neoabc-study/neoabc/study/node/activity":
                send(exchange, 200, envelope(200, "", new GameMap(data, baseUrl()).modules(student, params.get("nodeId"))));
                return;
            case "/api-neoabc-study/neoabc/study/node/remind/list":
                send(exchange, 200, envelope(200, "", new GameMap(data, baseUrl()).reminders(student)));
                return;
            case "/api-file/mobile/file/ali/detail":
                JsonObject oss = new JsonObject();
                oss.addProperty("accessDomain", baseUrl() + "/" + BUCKET + "/");
                oss.addProperty("bucketName", BUCKET);
                oss.addProperty("endpoint", baseUrl());
                oss.addProperty("folderPath", "/");
                oss.addProperty("region", "local");
                oss.addProperty("stsServerUrl", baseUrl() + "/api-file/sts");
                send(exchange, 200, envelope(200, "", oss));
                return;
            case "/api-neoabc-content/neoabc/level/way":
                JsonElement levels = data.getAsJsonObject("levels").get(String.valueOf(params.get("way")));
                send(exchange, 200, envelope(200, "", levels == null ? new JsonArray() : levels));
                return;
            case "/api-neoabc-system/focus/student/url":
                JsonObject follow = new JsonObject();
                follow.addProperty("url", baseUrl() + "/media/follow_qr.png");
                send(exchange, 200, envelope(200, "", follow));
                return;
            case "/api-neoabc-system/focus/student/list":
                send(exchange, 200, envelope(200, "", followers(student)));
                return;
            case "/api-neoabc-system/focus/student/delete":
                JsonArray followers = followers(student);
                for (int i = followers.size() - 1; i >= 0; i--) {
                    if (followers.get(i).getAsJsonObject().get("wxOpenId").getAsString().equals(params.get("wxOpenId"))) {
                        followers.remove(i);
                    }
                }
                send(exchange, 200, envelope(200, "", null));
                return;
            case "/api-neoabc-sso/neoabc/student/deleteAccount":
                data.getAsJsonArray("students").remove(student);
                tokens.values().removeIf(student.get("userCode").getAsString()::equals);
                send(exchange, 200, envelope(200, "", null));
                return;
            case "/api-neoabc-system/study/report/student":
                JsonObject report = new StudyReport(data).report(student, params.get("levelId"), Long.parseLong(params.get("start")));
                send(exchange, 200, envelope(200, "", report));
                return;
            case "/api-neoabc-system/study/time/save":
                JsonObject time = record(student, "time", Long.parseLong(params.get("start")));
                time.addProperty("end", Long.parseLong(params.get("end")));
                send(exchange, 200, envelope(200, "", null));
                return;
            case "/api-neoabc-content/neoabc/video/level":
                send(exchange, 200, envelope(200, "", cinemaList("video", params.get("levelId"))));
                return;
            case "/api-neoabc-content/content/song/level":
                send(exchange, 200, envelope(200, "", cinemaList("song" + params.get("sign"), params.get("levelId"))));
                return;
            case "/api-neoabc-content/content/circulation/level":
                send(exchange, 200, envelope(200, "", cinemaList("story", params.get("levelId"))));
                return;
            case "/api-neoabc-content/neoabc/word/units":
                send(exchange, 200, envelope(200, "", cinema("wordUnits", params.get("levelId"))));
                return;
            case "/api-neoabc-content/content/statement/units":
                send(exchange, 200, envelope(200, "", cinema("statementUnits", params.get("levelId"))));
                return;
            case "/api-neoabc-content/content/click_read/units":
                send(exchange, 200, envelope(200, "", cinema("readUnits", params.get("levelId"))));
                return;
            case "/api-neoabc-content/neoabc/word/unit":
                send(exchange, 200, envelope(200, "", cinemaList("words", params.get("unitId"))));
                return;
            case "/api-neoabc-content/content/statement/unit":
                send(exchange, 200, envelope(200, "", cinemaList("statements", params.get("unitId"))));
                return;
            case "/api-neoabc-system/study/practice/save":
                JsonObject practice = record(student, "practice", System.currentTimeMillis());
                for (String key : new String[]{"sign", "rank", "score"}) {
                    practice.addProperty(key, Integer.parseInt(params.getOrDefault(key, "0")));
                }
                send(exchange, 200, envelope(200, "", null));
                return;
            case "/api-neoabc-study/neoabc/study/node/exam":
                send(exchange, 200, envelope(200, "", absolute(data.getAsJsonObject("papers").get(params.get("nodeId")))));
                return;
            case "/api-neoabc-study/neoabc/study/node/activity/content":
                send(exchange, 200, envelope(200, "", absolute(data.getAsJsonObject("activities").get(params.get("activityId")))));
                return;
            case "/api-neoabc-study/exam/result":
                // The answers count in the report; a passed stage test (sign 0) completes its node.
                JsonObject result = JsonParser.parseString(params.get("result")).getAsJsonObject();
                JsonObject exam = record(student, "exam", System.currentTimeMillis());
                exam.addProperty("score", result.get("answerScore").getAsInt());
                exam.add("answers", result.get("subjectsAnswer"));
                exam.addProperty("nodeId", params.get("nodeId"));
                if ("0".equals(params.get("sign")) && result.get("answerScore").getAsInt() >= 60) {
                    record(student, "node", System.currentTimeMillis()).addProperty("nodeId", params.get("nodeId"));
                }
                JsonObject examResult = new JsonObject();
                examResult.addProperty("id", UUID.randomUUID().toString());
                send(exchange, 200, envelope(200, "", examResult));
                return;
            case "/api-neoabc-system/gold/node/exam":
            case "/api-neoabc-system/gold/node/course":
            case "/api-neoabc-system/gold/system/module":
                record(student, "gold", System.currentTimeMillis()).addProperty("count", Integer.parseInt(params.get("count")));
                if (params.containsKey("activityId")) {
                    completeModule(student, params.get("nodeId"), params.get("activityId"));
                }
                JsonObject total = new JsonObject();
                total.addProperty("count", goldTotal(student));
                send(exchange, 200, envelope(200, "", total));
                return;
            case "/api-neoabc-study/entrance/test/getSubjects":
                send(exchange, 200, envelope(200, "", data.get("entranceTests")));
                return;
            case "/api-neoabc-study/entrance/test/start":
            case "/api-neoabc-study/entrance/test/next":
                // The placement test's batches in turn for this student, then code 0 (done).
                String testKey = student.get("userCode").getAsString() + "/" + params.get("testId");
                int batch = path.endsWith("/start") ? 0 : entranceBatch.getOrDefault(testKey, 0) + 1;
                entranceBatch.put(testKey, batch);
                JsonArray batches = data.getAsJsonObject("entranceBatches").getAsJsonArray(params.get("testId"));
                JsonObject question = new JsonObject();
                question.addProperty("code", batches != null && batch < batches.size() ? 1 : 0);
                question.addProperty("testId", params.get("testId"));
                if (batches != null && batch < batches.size()) {
                    question.add("topics", absolute(batches.get(batch)));
                }
                send(exchange, 200, envelope(200, "", question));
                return;
            case "/api-neoabc-study/entrance/test/result":
                send(exchange, 200, envelope(200, "", entranceResult(student, params.get("testId"), params.get("content"))));
                return;
            case "/api-neoabc-study/entrance/test/result/page":
                // The student's stored results of the test, newest first, a page of rows.
                List<JsonObject> results = new ArrayList<>();
                for (JsonObject record : StudyReport.records(data, student, "entrance")) {
                    if (record.get("testId").getAsString().equals(params.get("testId"))) {
                        results.add(0, record);
                    }
                }
                int rows = Integer.parseInt(params.getOrDefault("row", "10"));
                int from = (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * rows;
                JsonArray page = new JsonArray();
                results.subList(Math.min(from, results.size()), Math.min(from + rows, results.size())).forEach(page::add);
                JsonObject history = new JsonObject();
                history.add("data", page);
                send(exchange, 200, envelope(200, "", history));
                return;
            case "/api-neoabc-system/app/update/neoabc":
                // A patch (code 3) published for the client's version, else the latest release, with
                // the download as an address of this server. An older client gets the release's own
                // code (1 optional, 2 forced); a current one gets code 1 and finds from versionNum
                // that it is up to date.
                String version = params.getOrDefault("version", "");
                JsonElement patch = data.getAsJsonObject("patches").get(version);
                JsonObject release = (patch != null ? patch : data.get("update")).getAsJsonObject().deepCopy();
                release.addProperty("fileUrl", baseUrl() + release.get("fileUrl").getAsString());
                if (patch == null && !older(version, release.get("version").getAsString())) {
                    release.addProperty("code", 1);
                }
                send(exchange, 200, envelope(200, "", release));
                return;
            default:
                send(exchange, 404, envelope(404, "no such path: " + path, null));
        }
    }

    /**
     * Stores a placement test's answer sheet with the level it gives: under half of the answers
     * right Level 1, under four fifths Level 2, else Level 3.
     */
    private JsonObject entranceResult(JsonObject student, String testId, String content) {
        JsonArray answers = JsonParser.parseString(content).getAsJsonObject().getAsJsonArray("subjectsAnswer");
        int right = 0;
        for (JsonElement answer : answers) {
            right += answer.getAsJsonObject().get("answerCorrect").getAsInt() == 1 ? 1 : 0;
        }
        double share = answers.size() == 0 ? 0 : right / (double) answers.size();
        JsonArray levels = data.getAsJsonObject("levels").getAsJsonArray("1");
        String level = levels.get(share < 0.5 ? 0 : share < 0.8 ? 1 : 2).getAsJsonObject().get("labelEn").getAsString();
        String label = testId;
        for (JsonElement test : data.getAsJsonArray("entranceTests")) {
            if (test.getAsJsonObject().get("id").getAsString().equals(testId)) {
                label = test.getAsJsonObject().get("label").getAsString();
            }
        }
        JsonObject record = record(student, "entrance", System.currentTimeMillis());
        record.addProperty("testId", testId);
        record.addProperty("subjectName", label);
        record.addProperty("levelLabel", level);
        record.addProperty("updatetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        record.addProperty("content", content);
        JsonObject result = new JsonObject();
        result.addProperty("levelLabel", level);
        return result;
    }

    /** A module done; the node is done once all its modules are. */
    private void completeModule(JsonObject student, String nodeId, String activityId) {
        record(student, "module", System.currentTimeMillis()).addProperty("activityId", activityId);
        for (JsonElement module : new GameMap(data, baseUrl()).modules(student, nodeId)) {
            if ((module.getAsJsonObject().get("status").getAsInt() & 1) == 0) {
                return;
            }
        }
        record(student, "node", System.currentTimeMillis()).addProperty("nodeId", nodeId);
    }

    /** A copy in which each "/media/…" path is an address of this server. */
    /** The cinema's items of one kind (data "cinema") for a level or unit; empty where there are none. */
    private JsonArray cinema(String kind, String key) {
        JsonElement items = data.getAsJsonObject("cinema").getAsJsonObject(kind).get(key);
        return items == null ? new JsonArray() : absolute(items).getAsJsonArray();
    }

    /** The same items in a page object, as the media lists are sent. */
    private JsonObject cinemaList(String kind, String key) {
        JsonObject page = new JsonObject();
        page.add("list", cinema(kind, key));
        return page;
    }

    private JsonElement absolute(JsonElement element) {
        if (element == null) {
            return null;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("/media/")) {
            return new com.google.gson.JsonPrimitive(baseUrl() + element.getAsString());
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            element.getAsJsonArray().forEach(item -> copy.add(absolute(item)));
            return copy;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            element.getAsJsonObject().entrySet().forEach(entry -> copy.add(entry.getKey(), absolute(entry.getValue())));
            return copy;
        }
        return element;
    }

    private int goldTotal(JsonObject student) {
        int total = 0;
        for (JsonObject record : StudyReport.records(data, student, "gold")) {
            total += record.get("count").getAsInt();
        }
        return total;
    }

    /** Whether version a ("1.2.3") comes before version b. */
    private static boolean older(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length && left[i].matches("\\d+") ? Integer.parseInt(left[i]) : 0;
            int r = i < right.length && right[i].matches("\\d+") ? Integer.parseInt(right[i]) : 0;
            if (l != r) {
                return l < r;
            }
        }
        return false;
    }

    /** Stores a record of what the student did at the time given, for the study report. */
    private JsonObject record(JsonObject student, String kind, long time) {
        JsonObject record = new JsonObject();
        record.addProperty("userId", student.getAsJsonObject("user").get("id").getAsString());
        record.addProperty("kind", kind);
        record.addProperty("time", time);
        data.getAsJsonArray("records").add(record);
        return record;
    }

    private static JsonArray followers(JsonObject student) {
        if (!student.has("followers")) {
            student.add("followers", new JsonArray());
        }
        return student.getAsJsonArray("followers");
    }

    private JsonObject loginData(JsonObject student) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, student.get("userCode").getAsString());
        JsonObject login = new JsonObject();
        login.addProperty("access_token", token);
        return login;
    }

    private JsonObject authorized(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        String userCode = tokens.get(header.substring("Bearer ".length()));
        return userCode == null ? null : findStudent("userCode", userCode);
    }

    private JsonObject findStudent(String key, String value) {
        for (JsonElement element : data.getAsJsonArray("students")) {
            JsonObject student = element.getAsJsonObject();
            if (student.get(key).getAsString().equals(value)) {
                return student;
            }
        }
        return null;
    }

    private static JsonObject envelope(int status, String msg, JsonElement payload) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("msg", msg);
        body.add("data", payload);
        return body;
    }

    private static void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        sendBytes(exchange, code, bytes);
    }

    private static void sendBytes(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendFile(HttpExchange exchange, Path file) throws IOException {
        if (!file.startsWith(MEDIA) || !Files.isRegularFile(file)) {
            send(exchange, 404, envelope(404, "no such file", null));
            return;
        }
        sendBytes(exchange, 200, Files.readAllBytes(file));
    }

    /**
     * OSS-style objects: a PUT signed with a security token from the STS path stores the body
     * (403 without one), and a GET of the same path serves it back.
     */
    private void object(HttpExchange exchange, String name) throws IOException {
        if ("PUT".equals(exchange.getRequestMethod())) {
            String token = exchange.getRequestHeaders().getFirst("x-oss-security-token");
            // Only the security token header is checked, and an issued token stays valid until
            // reset; OSS itself also verifies the request signature and rejects expired STS
            // credentials.
            if (token == null || !stsTokens.contains(token)) {
                sendOssError(exchange, 403, "InvalidAccessKeyId");
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            objects.put(name, body);
            // This ETag is the hex Java array hash of the body, not the content MD5 that OSS
            // returns for a simple upload.
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        byte[] bytes = objects.get(name);
        if (bytes == null) {
            sendOssError(exchange, 404, "NoSuchKey");
            return;
        }
        sendBytes(exchange, 200, bytes);
    }

    /** An error in the XML form that the OSS SDK reads. */
    private static void sendOssError(HttpExchange exchange, int code, String error) throws IOException {
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + error + "</Code><Message>" + error
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId><HostId>127.0.0.1</HostId></Error>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        sendBytes(exchange, code, bytes);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
