/*
 * Stand-in (not the real product) for the mobile API server the app talks to: the Mobileapi/...
 * endpoints of app/api/ArcherApi.java, served at /Mobileapi/... and /MobilePlatform/Mobileapi/...
 * on 127.0.0.1, plus the identity-provider stand-in (IdpStub) at /idp/authorize. Answers are
 * computed from the request and the in-memory data (ArcherData) seeded from stubs/archer-data.json.
 * In a test: ArcherStubServer s = ArcherStubServer.start(0); ... s.url() ... s.stop();
 * From a shell: main(port), see README.
 */
package archer.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static archer.stub.ArcherData.str;

public final class ArcherStubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern CALL = Pattern.compile("([^()]+)(?:\\((.*)\\))?");
    private static final Pattern CONTAINS = Pattern.compile("contains\\((?:tolower\\()?\\s*(\\w+)\\s*\\)?\\s*,\\s*(?:tolower\\()?'((?:[^']|'')*)'\\)?\\)", Pattern.CASE_INSENSITIVE);

    private final HttpServer http;
    private final ArcherData data;
    private final IdpStub idp = new IdpStub();

    private ArcherStubServer(HttpServer http, ArcherData data) {
        this.http = http;
        this.data = data;
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the seed found by {@link #defaultDataFile()}. */
    public static ArcherStubServer start(int port) throws IOException {
        return start(port, defaultDataFile());
    }

    public static ArcherStubServer start(int port, Path dataFile) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ArcherStubServer s = new ArcherStubServer(http, new ArcherData(seed));
        http.createContext("/", s::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "archer-stub");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return s;
    }

    /** System property archer.stub.data, else stubs/archer-data.json in the working directory or a parent. */
    public static Path defaultDataFile() {
        String p = System.getProperty("archer.stub.data");
        if (p != null) return Paths.get(p);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/archer-data.json");
            if (f.isFile()) return f.toPath();
        }
        throw new IllegalStateException("stubs/archer-data.json not found; set -Darcher.stub.data=<file>");
    }

    public static void main(String[] args) throws Exception {
        ArcherStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Archer stand-in server listening at " + s.url() + " (Ctrl-C stops it)");
        new CountDownLatch(1).await();
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); }

    // ---- state for tests

    public synchronized boolean isLocked(long contentId) {
        ArcherData.Rec r = data.records.get(contentId);
        return r != null && r.lockedBy != null && data.live(r.lockedBy) != null;
    }

    /** User name of the session holding the record's lock, or null. */
    public synchronized String lockHolder(long contentId) {
        return isLocked(contentId) ? data.sessions.get(data.records.get(contentId).lockedBy).user : null;
    }

    /** Stored value of a field: the text of a text/number/date field, the item names of a list field joined by ", "; null if empty. */
    public synchronized String fieldValue(long contentId, long fieldId) {
        JsonArray v = data.records.get(contentId).values.get(fieldId);
        if (v == null || v.size() == 0) return null;
        JsonObject spec = data.fields.get(fieldId);
        if (ArcherData.SINGLE.contains(str(spec, "Type"))) return str(v.get(0), "Value");
        StringJoiner j = new StringJoiner(", ");
        for (JsonElement e : v) {
            JsonObject d = data.describe(spec, e.getAsJsonObject());
            j.add(d == null ? String.valueOf(str(e, "ItemId")) : str(d, "Value"));
        }
        return j.toString();
    }

    /** Item ids stored in a list field (values list, user/group, reference, attachment). */
    public synchronized List<Long> fieldItemIds(long contentId, long fieldId) {
        List<Long> out = new ArrayList<>();
        JsonArray v = data.records.get(contentId).values.get(fieldId);
        if (v != null) for (JsonElement e : v) if (e.getAsJsonObject().has("ItemId")) out.add(e.getAsJsonObject().get("ItemId").getAsLong());
        return out;
    }

    /** Id of the record's current workflow node. */
    public synchronized String workflowNodeId(long contentId) {
        return str(data.workflowNode(data.records.get(contentId)), "id");
    }

    /** Content ids of the user's open tasks, earliest due first. */
    public synchronized List<Long> openTaskIds(String user) {
        List<Long> out = new ArrayList<>();
        for (ArcherData.Task t : data.openTasks(user)) out.add(t.contentId);
        return out;
    }

    public synchronized byte[] attachmentBytes(long id) {
        ArcherData.Attachment a = data.attachments.get(id);
        return a == null ? null : a.bytes.clone();
    }

    public synchronized String attachmentName(long id) {
        ArcherData.Attachment a = data.attachments.get(id);
        return a == null ? null : a.name;
    }

    /** Ids of the attachments uploaded (or seeded) for a field, oldest first. */
    public synchronized List<Long> attachmentIds(long fieldId) {
        List<Long> out = new ArrayList<>();
        for (ArcherData.Attachment a : data.attachments.values()) if (a.fieldId == fieldId) out.add(a.id);
        return out;
    }

    public synchronized boolean isSessionActive(String token) { return data.live(token) != null; }

    /** Tokens of sessions that logged out, oldest first. */
    public synchronized List<String> endedSessions() {
        List<String> out = new ArrayList<>();
        for (ArcherData.Session s : data.sessions.values()) if (s.ended) out.add(s.token);
        return out;
    }

    /** Opens a session as a successful Login would; returns its token. */
    public synchronized String openSession(String username) {
        JsonObject u = data.user(username);
        if (u == null) throw new IllegalArgumentException("no user " + username);
        return data.openSession(username, str(u, "instance")).token;
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            Object[] answer;
            synchronized (this) {
                answer = route(ex, body);
            }
            int status = (Integer) answer[0];
            if (answer.length > 2) ex.getResponseHeaders().set("Location", (String) answer[2]);
            Object content = answer[1];
            byte[] out = content == null ? new byte[0]
                    : (content instanceof String ? (String) content : GSON.toJson((JsonElement) content)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", content instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } catch (RuntimeException e) {
            byte[] out = GSON.toJson(message("Stand-in error: " + e)).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } finally {
            ex.close();
        }
    }

    private Object[] route(HttpExchange ex, byte[] raw) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath().replace("+", "%2B"), "UTF-8");
        if (path.toLowerCase(Locale.ROOT).startsWith("/mobileplatform/")) path = path.substring("/MobilePlatform".length());
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        if (path.equalsIgnoreCase("/idp/authorize")) return authorize(query);
        if (!path.toLowerCase(Locale.ROOT).startsWith("/mobileapi/")) return r(404, message("No such path " + path));
        Matcher m = CALL.matcher(path.substring("/Mobileapi/".length()));
        if (!m.matches()) return r(404, message("No such path " + path));
        String call = method + " " + m.group(1).toLowerCase(Locale.ROOT);
        Map<String, Long> keys = new HashMap<>();
        if (m.group(2) != null) for (String kv : m.group(2).split(",")) {
            String[] p = kv.split("=", 2);
            if (p.length == 2) keys.put(p[0].trim().toLowerCase(Locale.ROOT), Long.parseLong(p[1].trim()));
        }
        JsonObject body = null;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (raw.length > 0 && (type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/"))) {
            try {
                JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                body = e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                return r(400, message("Body is not JSON"));
            }
        }
        if (body == null) body = new JsonObject();
        switch (call) {
            case "POST sso/idplist": return idpList(ex, body);
            case "POST security/login": return login(body);
            case "POST sso/initiatesignin": return initiateSignIn(body);
            case "POST sso/exchangetoken": return exchangeToken(body);
            default:
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth == null ? null : auth.replaceFirst("(?i)^\\s*Archer\\s+session-id\\s*=\\s*", "").trim();
        ArcherData.Session s = data.live(token);
        if (s == null) return r(401, message("The session is missing or has ended; log in again."));
        switch (call) {
            case "POST security/logout": data.endSession(s); return r(200, value("Logged out"));
            case "GET mobilemetadata/getmetadata": return r(200, metadata());
            case "GET task/getusertasks": return r(200, data.userTasks(s.user));
            case "GET content/getrecorddetails": return recordDetails(s, keys.get("contentid"));
            case "POST content/unlock": return unlock(s, body);
            case "GET workflowaction/getworkflowaction": return workflowActions(keys.get("contentid"));
            case "POST workflowaction/queueworkflowaction": return queue(s, body);
            case "GET valueslist/getvalueslist": return r(200, page(data.valuesList(keys.get("valueslistid")), query));
            case "GET usergroup/getusergroup":
            case "GET recordpermission/getrecordpermission": return userGroups(keys, query);
            case "POST contentreference/getbyreferencefield": return references(body, query);
            case "POST attachment/upload": return upload(ex, raw);
            case "GET attachment/get": return attachment(keys.get("id"));
            default: return r(404, message("No such call " + call));
        }
    }

    private Object[] idpList(HttpExchange ex, JsonObject body) {
        String version = ex.getRequestHeaders().getFirst("X-MobileApi-Version");
        if (version == null || !version.trim().equals("1.1")) {
            JsonObject err = new JsonObject(), o = message("Unsupported API version " + version + "; this server speaks 1.1.");
            err.addProperty("Code", "UNSUPPORTED_API_VERSION");
            o.add("Error", err);
            return r(400, o);
        }
        JsonObject inst = data.instances.get(ArcherData.low(str(body, "Instance")));
        if (inst == null) return r(404, message("Unknown instance " + str(body, "Instance")));
        JsonArray providers = new JsonArray();
        for (JsonElement realm : inst.getAsJsonArray("realms")) {
            JsonObject p = new JsonObject();
            p.add("Realm", realm.getAsJsonObject().get("Realm"));
            providers.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("IdpProvider", providers);
        return r(200, o);
    }

    private Object[] login(JsonObject body) {
        JsonObject c = body.has("Credentials") ? body.getAsJsonObject("Credentials") : body;
        JsonObject u = data.user(str(c, "Username"));
        String instance = str(c, "InstanceName");
        if (u == null || !str(u, "password").equals(str(c, "Password")) || instance == null
                || !str(u, "instance").equalsIgnoreCase(instance))
            return r(401, message("Invalid user name, password or instance."));
        return r(200, data.loginResponse(data.openSession(str(u, "username"), str(u, "instance"))));
    }

    private Object[] initiateSignIn(JsonObject body) {
        JsonObject inst = data.instances.get(ArcherData.low(str(body, "Instance")));
        if (inst == null) return r(404, message("Unknown instance " + str(body, "Instance")));
        String challenge = str(body, "CodeChallenge");
        if (challenge == null || challenge.isEmpty()) return r(400, message("CodeChallenge is required"));
        for (JsonElement realm : inst.getAsJsonArray("realms")) {
            if (realm.getAsJsonObject().get("Realm").getAsString().equalsIgnoreCase(String.valueOf(str(body, "Realm")))) {
                String state = idp.begin(str(inst, "name"), str(realm, "Realm"), challenge, str(realm, "user"));
                JsonObject o = new JsonObject();
                o.addProperty("SignInUrl", url() + "idp/authorize?state=" + state);
                return r(200, o);
            }
        }
        return r(400, message("Unknown realm " + str(body, "Realm")));
    }

    /** The identity-provider stand-in: signs the realm's user in (or ?user=name) and redirects with a one-time code. */
    private Object[] authorize(Map<String, String> query) {
        String user = query.get("user");
        if (user != null && data.user(user) == null) return r(401, "Unknown user " + user);
        String state = query.get("state"), code = idp.authorize(state, user);
        if (code == null) return r(400, "Unknown or used sign-in state");
        return new Object[]{302, null, IdpStub.CALLBACK + "?code=" + code + "&state=" + state};
    }

    private Object[] exchangeToken(JsonObject body) {
        IdpStub.SignIn in = idp.redeem(str(body, "Code"), str(body, "CodeVerifier"));
        if (in == null) return r(401, message("The code is unknown, used, or does not match the verifier."));
        JsonObject u = data.user(in.user);
        if (u == null || (str(body, "Instance") != null && !in.instance.equalsIgnoreCase(str(body, "Instance")))
                || !str(u, "instance").equalsIgnoreCase(in.instance))
            return r(401, message("The signed-in user does not belong to instance " + str(body, "Instance")));
        return r(200, data.loginResponse(data.openSession(in.user, in.instance)));
    }

    private JsonObject metadata() {
        JsonObject ext = new JsonObject(), o = new JsonObject();
        ext.add("Extensions", data.seed.get("attachmentExtensions"));
        ext.add("FileUploadFilterType", data.seed.get("fileUploadFilterType"));
        o.add("Version", data.seed.get("version"));
        o.add("MinimumAndroidVersion", data.seed.get("minimumAndroidVersion"));
        o.add("AttachmentExtensions", ext);
        return o;
    }

    private Object[] recordDetails(ArcherData.Session s, Long id) {
        ArcherData.Rec r = id == null ? null : data.records.get(id);
        if (r == null) return r(404, message("No record " + id));
        if (!data.lockedByOther(r, s)) r.lockedBy = s.token;
        return r(200, data.recordDetails(r, s));
    }

    private Object[] unlock(ArcherData.Session s, JsonObject body) {
        ArcherData.Rec r = body.has("ContentId") ? data.records.get(body.get("ContentId").getAsLong()) : null;
        if (r == null) return r(404, message("No record " + body.get("ContentId")));
        if (data.lockedByOther(r, s)) return r(409, message("The record is locked by " + lockHolder(r.id)));
        r.lockedBy = null;
        return r(200, value("Unlocked"));
    }

    private Object[] workflowActions(Long id) {
        ArcherData.Rec r = id == null ? null : data.records.get(id);
        if (r == null) return r(404, message("No record " + id));
        JsonObject node = data.workflowNode(r), o = new JsonObject();
        JsonArray actions = new JsonArray();
        for (JsonElement e : node.getAsJsonArray("actions")) actions.add(action(r, node, e.getAsJsonObject()));
        o.add("Actions", actions);
        o.add("WorkflowNodeId", node.get("id"));
        return r(200, o);
    }

    private static JsonObject action(ArcherData.Rec r, JsonObject node, JsonObject a) {
        JsonObject o = new JsonObject();
        o.add("CompletionCode", a.get("code"));
        o.addProperty("ContentId", r.id);
        o.add("WorkflowNodeId", node.get("id"));
        o.add("WorkflowTransitionId", a.get("id"));
        o.add("WorkflowTransitionName", a.get("name"));
        return o;
    }

    private Object[] queue(ArcherData.Session s, JsonObject body) {
        JsonObject rc = body.has("RecordContent") ? body.getAsJsonObject("RecordContent") : body;
        JsonObject wa = rc.has("WorkflowAction") && rc.get("WorkflowAction").isJsonObject() ? rc.getAsJsonObject("WorkflowAction") : new JsonObject();
        String cid = str(wa, "ContentId") != null ? str(wa, "ContentId") : str(rc, "ContentId");
        ArcherData.Rec r = cid == null ? null : data.records.get(Long.parseLong(cid));
        if (r == null) return r(404, message("No record " + cid));
        if (data.lockedByOther(r, s)) return r(409, message("The record is locked by " + lockHolder(r.id)));
        if (!data.may(r, "update", s.user, true)) return r(403, message(s.user + " may not update record " + r.id));
        JsonObject node = data.workflowNode(r), transition = null;
        for (JsonElement e : node.getAsJsonArray("actions"))
            if (e.getAsJsonObject().get("id").getAsString().equals(str(wa, "WorkflowTransitionId"))) transition = e.getAsJsonObject();
        if (transition == null)
            return r(409, message("Action " + str(wa, "WorkflowTransitionId") + " is not available at step " + str(node, "id")));
        Map<Long, JsonArray> next = new HashMap<>(r.values);
        if (rc.has("FieldContent")) for (JsonElement e : rc.getAsJsonArray("FieldContent")) {
            JsonObject fc = e.getAsJsonObject();
            JsonObject spec = fc.has("FieldId") ? data.fields.get(fc.get("FieldId").getAsLong()) : null;
            if (spec == null || spec.has("readOnly")) continue;
            JsonElement fv = fc.get("FieldValues");
            next.put(spec.get("FieldId").getAsLong(), ArcherData.normalise(str(spec, "Type"), fv != null && fv.isJsonArray() ? fv.getAsJsonArray() : null));
        }
        List<String> problems = data.validate(next);
        if (!problems.isEmpty()) {
            JsonObject o = message(String.join("\r\n", problems));
            o.add("ValidationErrors", GSON.toJsonTree(problems));
            return r(412, o);
        }
        r.values = next;
        data.move(r, transition);
        JsonObject o = new JsonObject();
        o.addProperty("@odata.context", url() + "Mobileapi/$metadata#Edm.Boolean");
        o.addProperty("IsSuccessful", true);
        return r(200, o);
    }

    private Object[] userGroups(Map<String, Long> keys, Map<String, String> query) {
        JsonObject spec = keys.get("fieldid") == null ? null : data.fields.get(keys.get("fieldid"));
        if (spec == null || !"UsersGroupsList".equals(str(spec, "Type"))) return r(404, message("No user/group field " + keys.get("fieldid")));
        if (keys.get("contentid") == null || !data.records.containsKey(keys.get("contentid"))) return r(404, message("No record " + keys.get("contentid")));
        return r(200, page(data.usersAndGroups(str(spec, "UserGroupType")), query));
    }

    private Object[] references(JsonObject body, Map<String, String> query) {
        JsonObject ref = body.has("ContentReference") ? body.getAsJsonObject("ContentReference") : body;
        JsonObject spec = ref.has("ContentReferenceFieldId") ? data.fields.get(ref.get("ContentReferenceFieldId").getAsLong()) : null;
        if (spec == null || !"CrossReference".equals(str(spec, "Type")))
            return r(404, message("No cross-reference field " + ref.get("ContentReferenceFieldId")));
        return r(200, page(data.referenceList(spec), query));
    }

    private Object[] upload(HttpExchange ex, byte[] raw) {
        Map<String, Object[]> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), raw);
        Object[] file = parts.get("AttachmentBytes");
        if (file == null) return r(400, message("AttachmentBytes part is missing"));
        String name = parts.containsKey("AttachmentName") ? text(parts.get("AttachmentName")).trim() : (String) file[0];
        if (name == null || name.isEmpty()) name = (String) file[0];
        if (name != null && name.length() > 1 && name.startsWith("\"") && name.endsWith("\"")) name = name.substring(1, name.length() - 1);
        JsonObject spec = null;
        try {
            spec = data.fields.get(Long.parseLong(text(parts.get("FieldId")).trim()));
        } catch (RuntimeException ignored) { }
        if (spec == null || !"Attachment".equals(str(spec, "Type"))) return r(400, message("FieldId is not an attachment field"));
        String ext = name == null || name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        boolean listed = false;
        for (JsonElement e : data.seed.getAsJsonArray("attachmentExtensions")) listed |= e.getAsString().equalsIgnoreCase(ext);
        if (listed != "Allow".equalsIgnoreCase(str(data.seed, "fileUploadFilterType")))
            return r(400, message("Files of type ." + ext + " are not accepted"));
        byte[] bytes = (byte[]) file[1];
        if (spec.has("MaxFileSize") && bytes.length > spec.get("MaxFileSize").getAsLong() * 1024 * 1024)
            return r(413, message(name + " is larger than " + spec.get("MaxFileSize").getAsLong() + " MB"));
        JsonObject o = new JsonObject();
        o.addProperty("Id", data.addAttachment(-1, spec.get("FieldId").getAsLong(), name, bytes));
        return r(200, o);
    }

    private Object[] attachment(Long id) {
        ArcherData.Attachment a = id == null ? null : data.attachments.get(id);
        return a == null ? r(404, message("No attachment " + id)) : r(200, data.attachmentItem(a, true));
    }

    /** $filter=contains(tolower(Value),tolower('q')), $orderby=value [desc], $skip, $top, $count=true. */
    static JsonObject page(List<JsonObject> items, Map<String, String> q) {
        List<JsonObject> list = new ArrayList<>(items);
        String filter = q.get("$filter");
        if (filter != null && !filter.trim().isEmpty()) {
            Matcher m = CONTAINS.matcher(filter);
            if (m.find()) {
                String key = m.group(1), needle = m.group(2).replace("''", "'").toLowerCase(Locale.ROOT);
                list.removeIf(o -> !String.valueOf(str(o, field(o, key))).toLowerCase(Locale.ROOT).contains(needle));
            }
        }
        String order = q.get("$orderby");
        if (order != null && !order.trim().isEmpty()) {
            String[] p = order.trim().split("\\s+");
            Comparator<JsonObject> c = Comparator.comparing(o -> String.valueOf(str(o, field(o, p[0]))), String.CASE_INSENSITIVE_ORDER);
            list.sort(p.length > 1 && p[1].equalsIgnoreCase("desc") ? c.reversed() : c);
        }
        int total = list.size(), skip = intOr(q.get("$skip"), 0), top = intOr(q.get("$top"), Integer.MAX_VALUE);
        JsonObject o = new JsonObject();
        if ("true".equalsIgnoreCase(q.get("$count"))) o.addProperty("@odata.count", total);
        JsonArray value = new JsonArray();
        for (int i = Math.max(0, skip); i < total && i - skip < top; i++) value.add(list.get(i));
        o.add("value", value);
        return o;
    }

    private static String field(JsonObject o, String key) {
        for (String k : o.keySet()) if (k.equalsIgnoreCase(key)) return k;
        return key;
    }

    private static int intOr(String s, int dflt) {
        try { return s == null || s.trim().isEmpty() ? dflt : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    /** name -> {filename or null, bytes}. */
    private static Map<String, Object[]> multipart(String contentType, byte[] raw) {
        Map<String, Object[]> parts = new HashMap<>();
        Matcher bm = contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (bm == null || !bm.find()) return parts;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher n = Pattern.compile("(?i)name=\"([^\"]*)\"").matcher(head), f = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
            int end = next - 2; // the CRLF before the delimiter
            if (n.find()) parts.put(n.group(1), new Object[]{f.find() ? f.group(1) : null, Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, end))});
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String text(Object[] part) { return part == null ? "" : new String((byte[]) part[1], StandardCharsets.UTF_8); }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Object[] r(int status, Object body) { return new Object[]{status, body}; }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        return o;
    }

    private static JsonObject value(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("value", text);
        return o;
    }
}
