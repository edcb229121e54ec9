/*
 * Stand-in (not the real product) for the mobile API server the app talks to: the Mobileapi/...
 * endpoints of app/api/ArcherApi.java, at /Mobileapi/... and /MobilePlatform/Mobileapi/... on
 * 127.0.0.1, plus the identity-provider stand-in (IdpStub) at /idp/authorize. Every answer is
 * computed from the request and the in-memory data (ArcherData) seeded from stubs/archer-data.json.
 * Tests: ArcherStubServer s = ArcherStubServer.start(0); app base URL s.url(); ... s.stop().
 * Shell: see README (main takes the port).
 */
package archer.stub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import static archer.stub.ArcherData.*;

public final class ArcherStubServer {
  private static final Pattern CALL = Pattern.compile("/mobileapi/([^(]+)(?:\\((.*)\\))?", Pattern.CASE_INSENSITIVE);
  /** contains(tolower(Value),tolower('q')) or contains(Value,'q'); '' stands for ' inside q. */
  private static final Pattern CONTAINS = Pattern.compile("(?i)contains\\(.*?'((?:[^']|'')*)'");
  private static final Charset BYTES = StandardCharsets.ISO_8859_1, UTF8 = StandardCharsets.UTF_8;

  private final HttpServer http;
  private final ArcherData data;
  private final IdpStub idp = new IdpStub();

  private ArcherStubServer(HttpServer http, ArcherData data) {
    this.http = http;
    this.data = data;
  }

  /** Starts on 127.0.0.1:port (0 = any free port) with the seed found by {@link #defaultDataFile()}. */
  public static ArcherStubServer start(int port) throws IOException { return start(port, defaultDataFile()); }

  public static ArcherStubServer start(int port, Path dataFile) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    ArcherStubServer s = new ArcherStubServer(http, new ArcherData(JsonParser.parseString(new String(Files.readAllBytes(dataFile), UTF8)).getAsJsonObject()));
    http.createContext("/", s::handle);
    http.setExecutor(Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "archer-stub");
      t.setDaemon(true);
      return t;
    }));
    http.start();
    return s;
  }

  /** System property archer.stub.data, else stubs/archer-data.json under the working directory (the project's). */
  public static Path defaultDataFile() { return new File(System.getProperty("archer.stub.data", "stubs/archer-data.json")).toPath(); }

  public static void main(String[] args) throws Exception {
    System.out.println("Archer stand-in server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url() + " (Ctrl-C stops it)");
    new CountDownLatch(1).await();
  }

  public int port() { return http.getAddress().getPort(); }

  public String url() { return "http://127.0.0.1:" + port() + "/"; }

  public void stop() { http.stop(0); }

  // ---- state for tests

  public synchronized boolean isLocked(long contentId) { return lockHolder(contentId) != null; }

  /** User name of the live session holding the record's lock, or null. */
  public synchronized String lockHolder(long contentId) {
    Session s = data.live(data.records.get(contentId).lockedBy);
    return s == null ? null : s.user;
  }

  /** Stored value: a text/number/date field's text, or a list field's item names joined by ", "; null when empty. */
  public synchronized String fieldValue(long contentId, long fieldId) {
    JsonArray v = data.records.get(contentId).values.get(fieldId);
    JsonObject spec = data.fields.get(fieldId);
    if (v == null || v.size() == 0) return null;
    if (SINGLE.contains(str(spec, "Type"))) return str(v.get(0), "Value");
    StringJoiner j = new StringJoiner(", ");
    for (JsonElement e : v) j.add(String.valueOf(str(data.describe(spec, e), "Value")));
    return j.toString();
  }

  /** Item ids stored in a list field (values list, user/group, reference, attachment). */
  public synchronized List<Long> fieldItemIds(long contentId, long fieldId) {
    JsonArray v = data.records.get(contentId).values.getOrDefault(fieldId, new JsonArray());
    return StreamSupport.stream(v.spliterator(), false).filter(e -> str(e, "ItemId") != null).map(e -> num(e, "ItemId")).collect(Collectors.toList());
  }

  /** Id of the record's current workflow node. */
  public synchronized String workflowNodeId(long contentId) { return str(data.workflowNode(data.records.get(contentId)), "id"); }

  /** Content ids of the user's open tasks, earliest due first. */
  public synchronized List<Long> openTaskIds(String user) { return data.openTasks(user).stream().map(t -> t.contentId).collect(Collectors.toList()); }

  /** Ids of the attachments uploaded (or seeded) for a field, oldest first. */
  public synchronized List<Long> attachmentIds(long fieldId) {
    return data.attachments.values().stream().filter(a -> a.fieldId == fieldId).map(a -> a.id).collect(Collectors.toList());
  }

  public synchronized byte[] attachmentBytes(long id) { return data.attachments.containsKey(id) ? data.attachments.get(id).bytes.clone() : null; }

  public synchronized String attachmentName(long id) { return data.attachments.containsKey(id) ? data.attachments.get(id).name : null; }

  public synchronized boolean isSessionActive(String token) { return data.live(token) != null; }

  /** Tokens of the sessions that logged out, oldest first. */
  public synchronized List<String> endedSessions() { return data.sessions.values().stream().filter(s -> s.ended).map(s -> s.token).collect(Collectors.toList()); }

  /** Opens a session as a successful Login would; returns its token. */
  public synchronized String openSession(String username) {
    return data.openSession(username, str(Objects.requireNonNull(data.user(username), username), "instance")).token;
  }

  // ---- HTTP

  private void handle(HttpExchange ex) throws IOException {
    Object[] answer;
    try {
      ByteArrayOutputStream raw = new ByteArrayOutputStream();
      byte[] buf = new byte[8192];
      for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) raw.write(buf, 0, n);
      synchronized (this) {
        answer = route(ex, raw.toByteArray());
      }
    } catch (RuntimeException e) {
      answer = err(500, "Stand-in error: " + e);
    }
    if (answer.length > 2) ex.getResponseHeaders().set("Location", (String) answer[2]);
    byte[] out = answer[1] == null ? new byte[0] : (answer[1] instanceof String ? (String) answer[1] : GSON.toJson((JsonElement) answer[1])).getBytes(UTF8);
    ex.getResponseHeaders().set("Content-Type", answer[1] instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
    ex.sendResponseHeaders((Integer) answer[0], out.length == 0 ? -1 : out.length);
    try (OutputStream os = ex.getResponseBody()) { os.write(out); }
  }

  private Object[] route(HttpExchange ex, byte[] raw) throws IOException {
    String path = URLDecoder.decode(ex.getRequestURI().getRawPath().replace("+", "%2B"), "UTF-8").replaceFirst("(?i)^/MobilePlatform/", "/");
    Map<String, String> query = new HashMap<>();
    if (ex.getRequestURI().getRawQuery() != null) for (String kv : ex.getRequestURI().getRawQuery().split("&"))
      query.put(URLDecoder.decode(kv.replaceFirst("=.*", ""), "UTF-8"), URLDecoder.decode(kv.replaceFirst("^[^=]*=?", ""), "UTF-8"));
    if (path.equalsIgnoreCase("/idp/authorize")) return authorize(query.get("state"), query.get("user"));
    Matcher m = CALL.matcher(path);
    if (!m.matches()) return err(404, "No such path " + path);
    String call = ex.getRequestMethod().toUpperCase(Locale.ROOT) + " " + low(m.group(1)), type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
    Map<String, Long> keys = new HashMap<>();
    if (m.group(2) != null) for (String kv : m.group(2).split(","))
      keys.put(low(kv.replaceFirst("=.*", "").trim()), Long.parseLong(kv.replaceFirst("^[^=]*=", "").trim()));
    JsonObject body = new JsonObject();
    try {
      if (raw.length > 0 && !low(type).startsWith("multipart/")) body = JsonParser.parseString(new String(raw, UTF8)).getAsJsonObject();
    } catch (RuntimeException e) {
      return err(400, "The body is not a JSON object");
    }
    switch (call) {
      case "POST sso/idplist": return idpList(ex.getRequestHeaders().getFirst("X-MobileApi-Version"), str(body, "Instance"));
      case "POST security/login": return login(body.has("Credentials") ? body.getAsJsonObject("Credentials") : body);
      case "POST sso/initiatesignin": return initiateSignIn(body);
      case "POST sso/exchangetoken": return exchangeToken(body);
      default:
    }
    String auth = ex.getRequestHeaders().getFirst("Authorization");
    Session s = data.live(auth == null ? null : auth.replaceFirst("(?i)^\\s*Archer\\s+session-id\\s*=\\s*", "").trim());
    if (s == null) return err(401, "The session is missing or has ended; log in again.");
    Long cid = keys.containsKey("contentid") ? keys.get("contentid") : body.has("ContentId") ? (Long) num(body, "ContentId") : null;
    Rec rec = cid == null ? null : data.records.get(cid);
    if (cid != null && rec == null) return err(404, "No record " + cid);
    JsonObject spec = data.fields.get(keys.get("fieldid"));
    switch (call) {
      case "POST security/logout":
        data.endSession(s);
        return r(200, obj("value", "Logged out"));
      case "GET mobilemetadata/getmetadata": return r(200, data.seed.get("metadata"));
      case "GET task/getusertasks": return r(200, data.userTasks(s.user));
      case "GET content/getrecorddetails":
        if (!data.lockedByOther(rec, s)) rec.lockedBy = s.token;
        return r(200, data.recordDetails(rec, s));
      case "POST content/unlock":
        if (rec == null) return err(400, "ContentId is required");
        if (data.lockedByOther(rec, s)) return err(409, "The record is locked by " + lockHolder(rec.id));
        rec.lockedBy = null;
        return r(200, obj("value", "Unlocked"));
      case "GET workflowaction/getworkflowaction":
        JsonObject node = data.workflowNode(rec);
        JsonArray actions = new JsonArray();
        for (JsonElement a : arr(node, "actions")) actions.add(obj("CompletionCode", a.getAsJsonObject().get("code"), "ContentId", rec.id,
            "WorkflowNodeId", str(node, "id"), "WorkflowTransitionId", str(a, "id"), "WorkflowTransitionName", str(a, "name")));
        return r(200, obj("Actions", actions, "WorkflowNodeId", str(node, "id")));
      case "POST workflowaction/queueworkflowaction": return queue(s, body.has("RecordContent") ? body.getAsJsonObject("RecordContent") : body);
      case "GET valueslist/getvalueslist": return r(200, page(data.valuesList(keys.get("valueslistid")), query));
      case "GET usergroup/getusergroup":
      case "GET recordpermission/getrecordpermission":
        if (spec == null || !"UsersGroupsList".equals(str(spec, "Type")) || rec == null) return err(404, "No user/group field " + keys.get("fieldid") + " on record " + cid);
        return r(200, page(data.usersAndGroups(str(spec, "UserGroupType"), s.instance), query));
      case "POST contentreference/getbyreferencefield":
        JsonObject ref = body.has("ContentReference") ? body.getAsJsonObject("ContentReference") : body;
        spec = str(ref, "ContentReferenceFieldId") == null ? null : data.fields.get(num(ref, "ContentReferenceFieldId"));
        if (spec == null || !"CrossReference".equals(str(spec, "Type"))) return err(404, "No cross-reference field " + str(ref, "ContentReferenceFieldId"));
        return r(200, page(data.referenceList(spec), query));
      case "POST attachment/upload": return upload(type, raw);
      case "GET attachment/get":
        Attachment a = data.attachments.get(keys.get("id"));
        return a == null ? err(404, "No attachment " + keys.get("id")) : r(200, data.attachmentItem(a, true));
      default: return err(404, "No such call " + call);
    }
  }

  private Object[] idpList(String version, String instance) {
    if (!"1.1".equals(version == null ? null : version.trim()))
      return r(400, merge(message("Unsupported API version " + version + "; this server speaks 1.1."), obj("Error", obj("Code", "UNSUPPORTED_API_VERSION"))));
    JsonObject inst = data.instances.get(low(instance));
    if (inst == null) return err(404, "Unknown instance " + instance);
    JsonArray providers = new JsonArray();
    for (JsonElement realm : arr(inst, "realms")) providers.add(obj("Realm", str(realm, "Realm")));
    return r(200, obj("IdpProvider", providers));
  }

  private Object[] login(JsonObject c) {
    JsonObject u = data.user(str(c, "Username"));
    if (u == null || !str(u, "password").equals(str(c, "Password")) || !str(u, "instance").equalsIgnoreCase(String.valueOf(str(c, "InstanceName"))))
      return err(401, "Invalid user name, password or instance.");
    return r(200, data.loginResponse(data.openSession(str(u, "username"), str(u, "instance"))));
  }

  private Object[] initiateSignIn(JsonObject body) {
    JsonObject inst = data.instances.get(low(str(body, "Instance")));
    String challenge = str(body, "CodeChallenge");
    if (inst == null) return err(404, "Unknown instance " + str(body, "Instance"));
    if (challenge == null || challenge.isEmpty()) return err(400, "CodeChallenge is required");
    for (JsonElement realm : arr(inst, "realms")) if (str(realm, "Realm").equalsIgnoreCase(String.valueOf(str(body, "Realm"))))
      return r(200, obj("SignInUrl", url() + "idp/authorize?state=" + idp.begin(str(inst, "name"), str(realm, "Realm"), challenge, str(realm, "user"))));
    return err(400, "Unknown realm " + str(body, "Realm"));
  }

  /** The identity-provider stand-in: signs in the realm's user (or ?user=name) and redirects with a one-time code. */
  private Object[] authorize(String state, String user) {
    if (user != null && data.user(user) == null) return r(401, "Unknown user " + user);
    String code = idp.authorize(state, user);
    return code == null ? r(400, "Unknown or used sign-in state") : new Object[]{302, null, IdpStub.CALLBACK + "?code=" + code + "&state=" + state};
  }

  private Object[] exchangeToken(JsonObject body) {
    IdpStub.SignIn in = idp.redeem(str(body, "Code"), str(body, "CodeVerifier"));
    if (in == null) return err(401, "The code is unknown, used, or does not match the verifier.");
    if (!in.instance.equalsIgnoreCase(str(data.user(in.user), "instance")) || (str(body, "Instance") != null && !in.instance.equalsIgnoreCase(str(body, "Instance"))))
      return err(401, "The signed-in user does not belong to instance " + str(body, "Instance"));
    return r(200, data.loginResponse(data.openSession(in.user, in.instance)));
  }

  private Object[] queue(Session s, JsonObject rc) {
    JsonElement wa = rc.get("WorkflowAction");
    String cid = str(wa, "ContentId") != null ? str(wa, "ContentId") : str(rc, "ContentId");
    Rec rec = cid == null ? null : data.records.get(Long.parseLong(cid));
    if (rec == null) return err(404, "No record " + cid);
    if (data.lockedByOther(rec, s)) return err(409, "The record is locked by " + lockHolder(rec.id));
    if (!data.may(rec, "update", s.user, true)) return err(403, s.user + " may not update record " + rec.id);
    JsonObject node = data.workflowNode(rec), transition = null;
    for (JsonElement a : arr(node, "actions")) if (str(a, "id").equals(str(wa, "WorkflowTransitionId")) || str(a, "code").equals(str(wa, "CompletionCode"))) transition = a.getAsJsonObject();
    if (transition == null) return err(409, "Action " + str(wa, "WorkflowTransitionId") + " is not available at step " + str(node, "id"));
    Map<Long, JsonArray> next = new HashMap<>(rec.values);
    if (rc.has("FieldContent")) for (JsonElement fc : arr(rc, "FieldContent")) {
      JsonObject spec = str(fc, "FieldId") == null ? null : data.fields.get(num(fc, "FieldId"));
      if (spec != null && !spec.has("readOnly")) next.put(num(spec, "FieldId"), normalise(str(spec, "Type"), fc.getAsJsonObject().get("FieldValues")));
    }
    List<String> problems = data.validate(next);
    if (!problems.isEmpty()) return r(412, obj("Message", String.join("\r\n", problems), "ValidationErrors", problems));
    rec.values = next;
    data.move(rec, transition);
    return r(200, obj("@odata.context", url() + "Mobileapi/$metadata#Edm.Boolean", "IsSuccessful", true));
  }

  private Object[] upload(String contentType, byte[] raw) {
    Map<String, String[]> parts = new HashMap<>(); // name -> {filename, content with one char per byte}
    Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
    String all = new String(raw, BYTES), delim = b.find() ? "--" + b.group(1) : "\0";
    for (int pos = all.indexOf(delim), next, head; pos >= 0 && (next = all.indexOf(delim, pos + 1)) > 0 && (head = all.indexOf("\r\n\r\n", pos)) > 0 && head < next; pos = next) {
      Matcher n = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"(?:.*filename=\"([^\"]*)\")?").matcher(new String(all.substring(pos, head).getBytes(BYTES), UTF8));
      if (n.find()) parts.put(n.group(1), new String[]{n.group(2), all.substring(head + 4, Math.max(head + 4, next - 2))});
    }
    String[] file = parts.get("AttachmentBytes"), name = parts.get("AttachmentName"), field = parts.get("FieldId");
    if (file == null) return err(400, "The AttachmentBytes part is missing");
    String fileName = (name != null ? new String(name[1].getBytes(BYTES), UTF8).trim() : String.valueOf(file[0])).replaceAll("^\"|\"$", "");
    JsonObject spec = field != null && field[1].trim().matches("\\d+") ? data.fields.get(Long.parseLong(field[1].trim())) : null;
    if (spec == null || !"Attachment".equals(str(spec, "Type"))) return err(400, "FieldId is not an attachment field");
    String ext = fileName.replaceFirst("^.*\\.|^[^.]*$", "");
    JsonObject allowed = data.seed.getAsJsonObject("metadata").getAsJsonObject("AttachmentExtensions");
    if (arr(allowed, "Extensions").contains(new JsonPrimitive(low(ext))) != "Allow".equals(str(allowed, "FileUploadFilterType")))
      return err(400, "Files of type ." + ext + " are not accepted");
    byte[] bytes = file[1].getBytes(BYTES);
    if (spec.has("MaxFileSize") && bytes.length > num(spec, "MaxFileSize") << 20) return err(413, fileName + " is larger than " + str(spec, "MaxFileSize") + " MB");
    return r(200, obj("Id", data.addAttachment(-1, num(spec, "FieldId"), fileName, bytes)));
  }

  /** On the items' Value: $filter contains(...) ignoring case, $orderby (value [desc]); then $skip, $top; $count=true: "@odata.count" before paging. */
  static JsonObject page(List<JsonObject> items, Map<String, String> q) {
    List<JsonObject> list = new ArrayList<>(items);
    Matcher m = CONTAINS.matcher(String.valueOf(q.get("$filter")));
    String needle = m.find() ? low(m.group(1).replace("''", "'")) : "";
    list.removeIf(o -> !low(str(o, "Value")).contains(needle));
    Comparator<JsonObject> c = Comparator.comparing(o -> low(str(o, "Value")));
    if (q.containsKey("$orderby")) list.sort(low(q.get("$orderby")).endsWith(" desc") ? c.reversed() : c);
    int total = list.size(), skip = Math.max(0, number(q.get("$skip"), 0)), top = number(q.get("$top"), Integer.MAX_VALUE);
    JsonArray value = new JsonArray();
    for (int i = skip; i < total && i - skip < top; i++) value.add(list.get(i));
    JsonObject o = obj("value", value);
    if ("true".equalsIgnoreCase(q.get("$count"))) o.addProperty("@odata.count", total);
    return o;
  }

  private static int number(String s, int dflt) {
    try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return dflt; }
  }

  private static Object[] r(int status, Object body) { return new Object[]{status, body}; }

  private static JsonObject message(String text) { return obj("Message", text); }

  private static Object[] err(int status, String text) { return r(status, message(text)); }
}
