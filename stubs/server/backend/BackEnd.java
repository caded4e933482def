// Stands in for the app's web back end: an HTTPS server on 127.0.0.1:443 answering the app's URLs from seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Routes by path only (any host). Tables come from seed.json as lists of string maps and change in
 * memory; a field list like "id name @image" picks the answer's keys, "@" making a full asset URL.
 */
public class BackEnd implements HttpHandler {

    private static final String DIR = "stubs/server/";
    private static final String ASSETS = "https://bookshelf.example/Ebook/assets/";
    private static boolean started;

    private final Gson gson = new Gson();
    private final Map<String, List<Map<String, String>>> db;
    private final Set<String> loggedIn = new HashSet<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Random random = new Random();

    private BackEnd() throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(DIR + "seed.json")), StandardCharsets.UTF_8);
        db = gson.fromJson(seed, new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            HttpsServer server;
            try {
                server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            } catch (BindException e) {
                started = true; // already served, e.g. by this class in another class loader
                return;
            }
            char[] pw = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream("target/server.jks")) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", new BackEnd());
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("back end did not start", e);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/Ebook/assets/")) {
                asset(ex, path.substring("/Ebook/assets/".length()));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type, p, files);
            } else {
                form(new String(body, StandardCharsets.UTF_8), p);
            }
            if (path.endsWith("/merchat/GetRSA.php")) {
                send(ex, 200, "text/plain", rsa(p.get("access_code")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer;
            synchronized (db) {
                answer = route(path.startsWith("/Ebook/") ? path.substring(7) : path, p, files);
            }
            send(ex, answer == null ? 404 : 200, "application/json", gson.toJson(answer == null
                    ? reply("0", "Unknown request " + path, new ArrayList<>()) : answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object route(String path, Map<String, String> p, Map<String, byte[]> files) {
        String uid = p.getOrDefault("user_id", "");
        switch (path) {
            case "Webservice/login":
                return login(p.get("username"), p.get("password"));
            case "Webservice/checklogincode":
                Map<String, Object> r = reply("1", "");
                r.put("status", loggedIn.contains(uid) ? "1" : "0");
                return r;
            case "webservice/Signup":
                return signup(p);
            case "webservice/forgotPassword":
                return user(p.get("email")) != null ? reply("1", "Password reset details sent to your email")
                        : reply("0", "This email is not registered");
            case "webservice/category":
                return list(t("categories"), "id name @image");
            case "webservice/subCategory":
                String cat = p.get("cat_id");
                return list(where(t("sub_categories"), "cat_id", cat == null || cat.isEmpty() ? null : cat),
                        "id name @image cat_id");
            case "webservice/productlist":
                return list(where(t("products"), "sub_cat_id", p.get("subject_id")),
                        "id name @image price short_desc description");
            case "webservice/getuserproduct":
                return list(bought(uid, "book"), "id name @image");
            case "Webservice/getuservideoproduct":
                return list(bought(uid, "video"), "id name @image video");
            case "Webservice/get_chapter_description":
                return list(where(where(t("products"), "id", p.get("chapter_id")), "type", "book"), "id name @book_file");
            case "webservice/paymentDetail":
                return buy(p.get("userid"), "products", p.get("pid"), p.get("amount"), "product");
            case "Webservice/purchaseLiveVideo":
                return buy(p.get("userid"), "live_packages", p.get("video_id"), p.get("amount"), "live");
            case "Webservice/get_video_subject":
                return list(where(t("video_subjects"), "sub_cat_id", p.get("sub_cat_id")), "id name @image");
            case "Webservice/get_faculty":
                return list(where(t("faculty"), "subject_id", p.get("subject_id")), "id name @image subject_id");
            case "Webservice/watchVideolist":
                return list(where(where(t("videos"), "faculty_id", p.get("faculty_id")), "subject_id", p.get("subject_id")),
                        "id name @image video");
            case "webservice/live_video_package":
                return list(t("live_packages"), "id name @image price");
            case "webservice/livestriming":
                if (where(where(t("purchases"), "user_id", uid), "kind", "live").isEmpty()) {
                    return reply("0", "Buy a live package to watch live classes");
                }
                return list(t("streams"), "id name @image video");
            case "Webservice/chat_list_by_user":
                return list(where(t("chat"), "user_id", uid), "id message sender date");
            case "Webservice/sentuser_message":
                String text = p.get("user_message");
                if (row("users", uid) == null || text == null || text.trim().isEmpty()) {
                    return reply("0", "Message not sent");
                }
                t("chat").add(map("id", next("chat"), "user_id", uid, "message", text, "sender", "user",
                        "date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
                return reply("1", "Message sent");
            case "DoughtWebservice/category":
                return list(t("doubt_categories"), "id name @image");
            case "DoughtWebservice/subCategory":
                return list(where(t("doubt_sub_categories"), "cat_id", p.get("cat_id")), "id name cat_id");
            case "DoughtWebservice/subject":
                return list(where(t("doubt_subjects"), "sub_cat_id", p.get("subcat_id")), "id name cat_id sub_cat_id");
            case "DoughtWebservice/chapterlist":
                return list(where(where(where(t("chapters"), "cat_id", p.get("cat_id")), "sub_cat_id", p.get("sub_cat_id")),
                        "subject_id", p.get("subject_id")), "id name");
            case "DoughtWebservice/publicQuestion":
                return list(where(t("questions"), "chapter_id", p.get("chapter_id")), "id question question_image");
            case "DoughtWebservice/userquestion":
                return list(where(t("questions"), "user_id", uid), "id question question_image");
            case "DoughtWebservice/questionReplylist":
                return list(where(t("replies"), "question_id", p.get("question_id")), "id reply image");
            case "DoughtWebservice/notification_list":
                return list(t("notifications"), "id title message date");
            case "DoughtWebservice/questionRequest":
                return ask(uid, p.get("chapter_id"), p.get("question"), p.get("question_image"),
                        p.get("question_image.filename"), files.get("question_image"));
            default:
                return null;
        }
    }

    private Object login(String email, String password) {
        Map<String, String> u = user(email);
        Map<String, Object> a = new LinkedHashMap<>();
        if (u == null || !u.get("password").equals(password)) {
            a.put("result", "0");
            a.put("message", "Invalid email or password");
            return a;
        }
        u.put("login_code", String.valueOf(100000 + random.nextInt(900000)));
        loggedIn.add(u.get("id"));
        a.put("result", "1");
        a.put("message", "Login successful");
        a.put("last_id", u.get("id"));
        a.put("showdata", pick(u, "id first_name last_name email contact dob gender login_code"));
        return a;
    }

    private Object signup(Map<String, String> p) {
        String email = p.get("email"), password = p.get("password");
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            return reply("0", "Email and password are required");
        }
        if (user(email) != null) {
            return reply("0", "This email is already registered");
        }
        String gender = p.containsKey("gender") ? p.get("gender") : p.get("gendor");
        t("users").add(map("id", next("users"), "first_name", p.get("first_name"), "last_name", p.get("last_name"),
                "email", email.trim(), "password", password, "contact", p.get("contact"), "dob", p.get("dob"),
                "gender", gender));
        return reply("1", "Registration successful");
    }

    /** Records a purchase of a known item by a known user when the amount equals the item's price. */
    private Object buy(String uid, String table, String id, String amount, String kind) {
        Map<String, String> item = row(table, id);
        if (row("users", uid) == null || item == null) {
            return reply("0", "Unknown user or product");
        }
        try {
            if (amount == null || new BigDecimal(amount.trim()).compareTo(new BigDecimal(item.get("price"))) != 0) {
                return reply("0", "The amount does not match the price");
            }
        } catch (NumberFormatException e) {
            return reply("0", "The amount does not match the price");
        }
        t("purchases").add(map("id", next("purchases"), "user_id", uid, "pid", id, "kind", kind, "amount", amount));
        return reply("1", "Payment successful");
    }

    private List<Map<String, String>> bought(String uid, String type) {
        Set<Map<String, String>> out = new LinkedHashSet<>();
        for (Map<String, String> b : where(where(t("purchases"), "user_id", uid), "kind", "product")) {
            Map<String, String> product = row("products", b.get("pid"));
            if (product != null && type.equals(product.get("type"))) {
                out.add(product);
            }
        }
        return new ArrayList<>(out);
    }

    /** A question needs its text field question_image beside the image file part of the same name. */
    private Object ask(String uid, String chapter, String question, String imageType, String fileName, byte[] image) {
        if (row("users", uid) == null || row("chapters", chapter) == null || question == null || question.trim().isEmpty()
                || imageType == null) {
            return reply("0", "Question not submitted");
        }
        String id = next("questions"), name = "";
        if (image != null) {
            name = id + "_" + (fileName == null ? "image.jpg" : fileName.replaceAll("[^\\w.-]", "_"));
            uploads.put(name, image);
        }
        t("questions").add(map("id", id, "user_id", uid, "chapter_id", chapter, "question", question, "question_image", name));
        return reply("1", "Your question has been submitted");
    }

    /** Serves uploads under doubt/, else a file of stubs/server by its name. */
    private void asset(HttpExchange ex, String name) throws IOException {
        byte[] data = name.startsWith("doubt/") ? uploads.get(name.substring(6)) : null;
        String file = name.substring(name.lastIndexOf('/') + 1);
        Path f = Paths.get(DIR, file);
        if (data == null && file.matches("[\\w-]+\\.(png|jpg|pdf)") && Files.isRegularFile(f)) {
            data = Files.readAllBytes(f);
        }
        String type = file.endsWith(".png") ? "image/png" : file.endsWith(".pdf") ? "application/pdf"
                : file.endsWith(".jpg") || file.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        send(ex, data == null ? 404 : 200, type, data == null ? new byte[0] : data);
    }

    private static String rsa(String accessCode) throws Exception {
        if (accessCode == null || accessCode.trim().isEmpty()) {
            return "!ERROR!Invalid access code";
        }
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        return Base64.getEncoder().encodeToString(g.generateKeyPair().getPublic().getEncoded());
    }

    private List<Map<String, String>> t(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Rows whose field equals value; a null value (field not posted) keeps every row. */
    private static List<Map<String, String>> where(List<Map<String, String>> rows, String field, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            if (value == null || value.equals(row.get(field))) {
                out.add(row);
            }
        }
        return out;
    }

    private Map<String, String> row(String table, String id) {
        List<Map<String, String>> rows = where(t(table), "id", id == null ? "" : id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private Map<String, String> user(String email) {
        for (Map<String, String> u : t("users")) {
            if (email != null && u.get("email").equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    private String next(String table) {
        int max = 0;
        for (Map<String, String> row : t(table)) {
            max = Math.max(max, Integer.parseInt(row.get("id")));
        }
        return String.valueOf(max + 1);
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> pick(Map<String, String> row, String fields) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String f : fields.split(" ")) {
            boolean url = f.startsWith("@");
            String k = url ? f.substring(1) : f, v = row.get(k);
            m.put(k, v == null ? "" : url && !v.isEmpty() ? ASSETS + v : v);
        }
        return m;
    }

    private static Map<String, Object> list(List<Map<String, String>> rows, String fields) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            out.add(pick(row, fields));
        }
        return out.isEmpty() ? reply("0", "No record found", out) : reply("1", "Success", out);
    }

    private static Map<String, Object> reply(String result, String message) {
        return reply(result, message, new ArrayList<>());
    }

    private static Map<String, Object> reply(String result, String message, List<?> history) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("message", message);
        m.put("status", "1");
        m.put("history", history);
        return m;
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) {
                p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
    }

    /** Minimal multipart/form-data: text parts go to p, file parts to files (their file name to p as NAME.filename). */
    private static void multipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> files) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length, next = indexOf(data, delim, start);
            if (next < 0 || data[start] == '-') {
                break;
            }
            int end = indexOf(Arrays.copyOfRange(data, start, next), "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            String head = new String(data, start, end, StandardCharsets.ISO_8859_1);
            byte[] content = Arrays.copyOfRange(data, start + end + 4, next);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) {
                files.put(name, content);
                p.put(name + ".filename", file);
            } else if (name != null) {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }
}
