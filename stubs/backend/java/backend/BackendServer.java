/*
 * Stand-in for the app's HTTP backend (http://interface.example/app/), which cannot be reached
 * from here: a small working replacement on the JDK's HTTP server that serves only the calls the
 * app makes, answering from stubs/backend/data.json. The hosts file stubs/hosts points
 * interface.example at 127.0.0.1, where this listens on port 80.
 */
package backend;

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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    public static final String DATA_FILE = "stubs/backend/data.json";
    private static final String EXAM_PATH = "/app/paper/selPaperByUserCaseInfoId/";

    private static BackendServer instance;

    private final JsonObject data;
    /** Annotations posted with setPizhuBySchid, by schid. */
    private final Map<String, String> annotations = shared("backend.annotations");
    /** Signature images posted with accaptSchBySchid, by caseid. */
    private final Map<String, byte[]> signatures = shared("backend.signatures");

    private BackendServer(JsonObject data) {
        this.data = data;
    }

    /**
     * The posted state lives in the system properties, so that every class loader of one JVM (a
     * test host may load this class more than once) sees the one server's state.
     */
    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> shared(String key) {
        return (Map<String, V>) System.getProperties().computeIfAbsent(key, k -> new ConcurrentHashMap<String, V>());
    }

    /** Starts the server once per JVM on 127.0.0.1:80 and returns it. */
    public static synchronized BackendServer start() throws IOException {
        if (instance == null) {
            JsonObject data;
            try (InputStreamReader reader = new InputStreamReader(
                    Files.newInputStream(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
            }
            BackendServer backend = new BackendServer(data);
            if (System.getProperties().putIfAbsent("backend.started", "true") == null) {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
                server.createContext("/", backend::handle);
                server.start();
            }
            instance = backend;
        }
        return instance;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("backend listening on http://127.0.0.1:80/app/");
    }

    public byte[] signature(String caseId) {
        return signatures.get(caseId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath();
        Object reply = path.equals(EXAM_PATH) ? exam(params.get("usercaseId"))
                : path.equals("/app/") ? task(params) : null;
        byte[] out = reply == null ? new byte[0] : new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object task(Map<String, String> p) {
        String task = String.valueOf(p.get("task"));
        int empId = parseInt(p.get("empid"));
        JsonObject user = find("users", "ID", empId);
        if (p.containsKey("empid") && user == null) {
            return result(1, "用户不存在", null);
        }
        switch (task) {
            case "loginByUserNumAndPwd":
                JsonObject login = find("users", "userNum", p.get("usernum"));
                if (login == null || !login.get("pwd").getAsString().equals(p.get("pwd"))) {
                    return result(1, "用户名或密码错误", null);
                }
                return result(0, "登录成功", login);
            case "getShopInfoInZhengLevelByEmpid":
                return result(0, "", inAreas("areas", "ID", user));
            case "getShopsByEmpid":
                return result(0, "", inAreas("shops", "areaid", user));
            case "getAllOmTask":
                JsonArray tasks = new JsonArray();
                for (JsonElement row : where("tasks", "empid", empId)) {
                    JsonObject task1 = row.getAsJsonObject();
                    JsonObject shop = find("shops", "id", task1.get("shopid").getAsInt());
                    task1.add("shopName", shop.get("shopName"));
                    task1.add("address", shop.get("address"));
                    task1.add("areaId", shop.get("areaid"));
                    task1.add("lat", shop.get("lat"));
                    task1.add("lng", shop.get("lng"));
                    task1.add("firstname", user.get("FirstName"));
                    tasks.add(task1);
                }
                return result(0, "", tasks);
            case "getPersonalInfo":
                JsonObject person = new JsonObject();
                person.add("user_id", user.get("ID"));
                person.add("realname", user.get("FirstName"));
                person.add("cellphone", user.get("cellphone"));
                person.add("head_pic", user.get("head_pic"));
                JsonArray persons = new JsonArray();
                persons.add(person);
                return result(0, "", persons);
            case "getWODEByEmpid":
                JsonArray staff = new JsonArray();
                for (JsonElement id : user.getAsJsonArray("staff")) {
                    staff.add(find("users", "ID", id.getAsInt()));
                }
                return result(0, "", staff);
            case "getBaobiaoList":
                return result(0, "", where("reports", "empid", empId));
            case "loadshopInfoByShopid":
                int shopId = parseInt(p.get("shopid"));
                JsonObject shop = find("shops", "id", shopId);
                if (shop == null) {
                    return result(1, "商户不存在", null);
                }
                JsonObject records = new JsonObject();
                for (String kind : new String[]{"jiancha", "zijian"}) {
                    JsonArray rows = where(kind, "shopid", shopId);
                    for (JsonElement row : rows) {
                        row.getAsJsonObject().add("shopName", shop.get("shopName"));
                    }
                    records.add(kind, rows);
                }
                return result(0, "", records);
            case "accaptSchBySchid":
                signatures.put(p.get("caseid"), p.get("headImage").getBytes(StandardCharsets.ISO_8859_1));
                return result(0, "签名成功", null);
            case "setPizhuBySchid":
                annotations.put(p.get("schid"), p.get("pizhu") == null ? "" : p.get("pizhu"));
                return result(0, "操作成功", null);
            case "getPizhuBySchId":
                Map<String, String> flat = new HashMap<>();
                flat.put("code", "0");
                flat.put("msg", "");
                flat.put("data", annotations.getOrDefault(p.get("schid"), ""));
                return flat;
            default:
                return result(1, "未知请求：" + task, null);
        }
    }

    private Object exam(String caseId) {
        JsonElement answers = data.getAsJsonObject("answers").get(String.valueOf(caseId));
        if (answers == null) {
            return result(1, "未找到问卷", null);
        }
        JsonObject node = result(0, "", null);
        JsonObject answer = new JsonObject();
        answer.addProperty("userCaseId", parseInt(caseId));
        answer.add("answerData", answers);
        node.add("answer", answer);
        node.add("paper", data.get("paper"));
        return node;
    }

    private static JsonObject result(int code, String msg, JsonElement payload) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        if (payload != null) {
            result.add("data", payload);
        }
        return result;
    }

    private JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    /** The rows of a list whose key names one of the user's areas. */
    private JsonArray inAreas(String name, String key, JsonObject user) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : list(name)) {
            if (user.getAsJsonArray("areas").contains(row.getAsJsonObject().get(key))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Copies of the matching rows, which the caller may add fields to. */
    private JsonArray where(String name, String key, int value) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : list(name)) {
            if (row.getAsJsonObject().get(key).getAsInt() == value) {
                rows.add(row.deepCopy());
            }
        }
        return rows;
    }

    private JsonObject find(String name, String key, Object value) {
        for (JsonElement row : list(name)) {
            if (row.getAsJsonObject().get(key).getAsString().equals(String.valueOf(value))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Text fields are kept as UTF-8 text, file fields as their raw bytes in ISO-8859-1. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (split < 0 || nameAt < 0 || nameAt > split) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(split + 4, part.length() - 2);
            boolean file = part.substring(0, split).contains("filename=");
            params.put(name, file ? value
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
