/*
 * Stand-in (not the real product): the in-memory data of the mobile API server stand-in
 * (ArcherStubServer), seeded from stubs/archer-data.json. Sessions, locks, tasks, stored field
 * values and attachments change as requests arrive. Java 8 source level, Gson only.
 */
package archer.stub;

import com.google.gson.*;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;

final class ArcherData {
  static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
  static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
  /** Types whose content is one FieldValue {Value} (a Date's {FieldValue}), also when empty; the others hold a ListFieldValue list. */
  static final Set<String> SINGLE = new HashSet<>(Arrays.asList("Text", "Numeric", "Date", "TrackingID", "FirstPublishedDate", "LastUpdatedDate"));
  private static final String[][] LIMITS = {{"MinimumSelection", " needs at least ", " selections"}, {"MaximumSelection", " allows at most ", " selections"},
      {"MinAttachmentsAllowed", " needs at least ", " attachments"}, {"MaxAttachmentsAllowed", " allows at most ", " attachments"}};
  private static final SecureRandom RANDOM = new SecureRandom();

  static final class Rec { long id; String node, lockedBy; JsonObject seed; Map<Long, JsonArray> values = new HashMap<>(); }
  static final class Task { long contentId; String user, title, description, node; LocalDateTime due; boolean done; }
  static final class Attachment { long id, fieldId; String name; byte[] bytes; }
  static final class Session { String token, user, instance; boolean ended; }

  final JsonObject seed;
  final Map<String, JsonObject> instances = new LinkedHashMap<>(), users = new LinkedHashMap<>(); // by lower-case name
  final Map<Long, JsonObject> fields = new LinkedHashMap<>(); // FieldDefinition keys + stub keys readOnly, refList
  final Map<Long, Rec> records = new LinkedHashMap<>();
  final List<Task> tasks = new ArrayList<>();
  final Map<Long, Attachment> attachments = new LinkedHashMap<>();
  final Map<String, Session> sessions = new LinkedHashMap<>();

  ArcherData(JsonObject seed) {
    this.seed = seed;
    for (JsonElement e : arr(seed, "instances")) instances.put(low(str(e, "name")), e.getAsJsonObject());
    for (JsonElement e : arr(seed, "users")) users.put(low(str(e, "username")), e.getAsJsonObject());
    for (JsonElement e : arr(seed, "fields")) fields.put(num(e, "FieldId"), e.getAsJsonObject());
    for (JsonElement e : arr(seed, "attachments")) addAttachment(num(e, "id"), num(e, "field"), str(e, "name"), str(e, "text").getBytes(StandardCharsets.UTF_8));
    for (JsonElement e : arr(seed, "records")) {
      Rec r = new Rec();
      r.id = num(e, "id");
      r.node = str(e, "node");
      r.seed = e.getAsJsonObject();
      for (Map.Entry<String, JsonElement> v : r.seed.getAsJsonObject("values").entrySet()) {
        JsonArray a = new JsonArray();
        long fid = Long.parseLong(v.getKey());
        if (v.getValue().isJsonArray()) for (JsonElement x : v.getValue().getAsJsonArray()) a.add(x.isJsonObject() ? x : obj("ItemId", x));
        else a.add(obj("Value", "Date".equals(str(fields.get(fid), "Type")) && v.getValue().getAsJsonPrimitive().isNumber()
            ? LocalDate.now().plusDays(v.getValue().getAsInt()).atStartOfDay().format(ISO) : v.getValue().getAsString()));
        r.values.put(fid, a);
      }
      records.put(r.id, r);
    }
    for (JsonElement e : arr(seed, "tasks")) addTask(records.get(num(e, "record")), str(e, "user"), str(e, "title"), str(e, "description"), str(e, "dueInDays"));
  }

  /** dueInDays: days from today (due 17:00), or null for no due date. */
  void addTask(Rec r, String user, String title, String description, String dueInDays) {
    Task t = new Task();
    t.contentId = r.id;
    t.user = user;
    t.node = r.node;
    t.title = title != null ? title : str(r.seed, "title");
    t.description = description != null ? description : "";
    t.due = dueInDays == null ? null : LocalDate.now().plusDays(Integer.parseInt(dueInDays)).atTime(17, 0);
    tasks.add(t);
  }

  /** id < 0: the next free id. */
  long addAttachment(long id, long fieldId, String name, byte[] bytes) {
    Attachment a = new Attachment();
    a.id = id >= 0 ? id : attachments.keySet().stream().mapToLong(Long::longValue).max().orElse(0) + 1;
    a.fieldId = fieldId;
    a.name = name;
    a.bytes = bytes;
    attachments.put(a.id, a);
    return a.id;
  }

  static String token() {
    byte[] b = new byte[24];
    RANDOM.nextBytes(b);
    return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
  }

  JsonObject user(String name) { return users.get(low(name)); }

  Session openSession(String username, String instance) {
    Session s = new Session();
    s.token = token();
    s.user = str(user(username), "username");
    s.instance = instance;
    sessions.put(s.token, s);
    return s;
  }

  Session live(String token) {
    Session s = token == null ? null : sessions.get(token);
    return s == null || s.ended ? null : s;
  }

  void endSession(Session s) {
    s.ended = true;
    for (Rec r : records.values()) if (s.token.equals(r.lockedBy)) r.lockedBy = null;
  }

  JsonObject loginResponse(Session s) {
    JsonObject u = user(s.user);
    return obj("SessionToken", s.token, "Locale", u.get("locale"), "TimeZoneId", u.get("timeZoneId"), "UserId", u.get("id"));
  }

  /** Not done, the record still at the task's node; earliest due first. */
  List<Task> openTasks(String user) {
    return tasks.stream().filter(t -> !t.done && t.user.equalsIgnoreCase(user) && t.node.equals(records.get(t.contentId).node))
        .sorted(Comparator.comparing((Task t) -> t.due == null ? LocalDateTime.MAX : t.due)).collect(Collectors.toList());
  }

  JsonObject userTasks(String user) {
    Map<String, JsonArray> groups = new LinkedHashMap<>();
    for (String g : new String[]{"Overdue", "Today", "Upcoming"}) groups.put(g, new JsonArray());
    for (Task t : openTasks(user)) {
      int c = t.due == null ? 1 : t.due.toLocalDate().compareTo(LocalDate.now());
      groups.get(c < 0 ? "Overdue" : c == 0 ? "Today" : "Upcoming").add(obj("Title", t.title, "Description", t.description,
          "DueDate", t.due == null ? null : t.due.format(ISO), "TargetContentId", t.contentId));
    }
    JsonArray result = new JsonArray();
    for (Map.Entry<String, JsonArray> g : groups.entrySet()) if (g.getValue().size() > 0) result.add(obj("Title", g.getKey(), "Items", g.getValue()));
    return obj("TaskResult", result);
  }

  /** The record's "update"/"delete" user list; without one, dflt. */
  boolean may(Rec r, String what, String user, boolean dflt) {
    if (!r.seed.has(what)) return dflt;
    for (JsonElement e : arr(r.seed, what)) if (e.getAsString().equalsIgnoreCase(user)) return true;
    return false;
  }

  /** By another user's live session (the same user's newer session takes the lock over). */
  boolean lockedByOther(Rec r, Session s) {
    Session holder = live(r.lockedBy);
    return holder != null && !holder.user.equalsIgnoreCase(s.user);
  }

  JsonObject workflowNode(Rec r) { return seed.getAsJsonObject("workflow").getAsJsonObject(r.node); }

  JsonObject recordDetails(Rec r, Session s) {
    boolean update = may(r, "update", s.user, true) && !lockedByOther(r, s);
    JsonArray sections = new JsonArray();
    for (JsonElement se : arr(seed, "sections")) {
      JsonArray items = new JsonArray();
      for (JsonElement fe : arr(se, "fields")) {
        long fid = fe.getAsLong();
        JsonObject spec = fields.get(fid), def = obj("IsRequired", false, "IsInDdeCondition", false, "IsInDdeAction", false);
        for (Map.Entry<String, JsonElement> e : spec.entrySet()) if (Character.isUpperCase(e.getKey().charAt(0))) def.add(e.getKey(), e.getValue());
        def.remove("FieldId");
        merge(def, obj("IsActive", true, "IsMobileEditable", true, "HasContentEditPermissions", update && !spec.has("readOnly")));
        items.add(obj("FieldId", fid, "FieldDefinition", def, "FieldContent", fieldContent(spec, r.values.get(fid))));
      }
      sections.add(obj("SectionId", se.getAsJsonObject().get("id"), "SectionType", "Section", "Name", se.getAsJsonObject().get("name"), "LayoutItems", items));
    }
    JsonObject perm = obj("HasDelete", may(r, "delete", s.user, false), "HasUpdate", update);
    return obj("LevelRecordData", obj("Sections", sections, "DataDrivenEvents", seed.get("dataDrivenEvents"), "ContentPermission", perm));
  }

  JsonObject fieldContent(JsonObject spec, JsonArray stored) {
    JsonObject fc = obj("Type", spec.get("Type"), "FieldId", spec.get("FieldId"));
    if (!SINGLE.contains(str(spec, "Type"))) {
      JsonArray list = new JsonArray();
      if (stored != null) for (JsonElement e : stored) if (describe(spec, e) != null) list.add(describe(spec, e));
      fc.add("ListFieldValue", list);
    } else fc.add("FieldValue", obj("Date".equals(str(spec, "Type")) ? "FieldValue" : "Value", stored == null || stored.size() == 0 ? null : str(stored.get(0), "Value")));
    return fc;
  }

  /** A stored list entry as a ListFieldValue named from the data; null if unknown. */
  JsonObject describe(JsonObject spec, JsonElement v) {
    if (str(v, "ItemId") == null) return null;
    long id = num(v, "ItemId");
    switch (str(spec, "Type")) {
      case "ValuesList": return find(valuesList(num(spec, "RelatedValuesListId")), id);
      case "CrossReference": return find(referenceList(spec), id);
      case "UsersGroupsList": return find(usersAndGroups(str(v, "Type"), null), id);
      case "Attachment": return attachments.containsKey(id) ? attachmentItem(attachments.get(id), false) : null;
      default: return null;
    }
  }

  private static JsonObject find(List<JsonObject> list, long id) {
    for (JsonObject o : list) if (num(o, "ItemId") == id) return o;
    return null;
  }

  List<JsonObject> valuesList(long id) {
    List<JsonObject> out = new ArrayList<>();
    JsonElement l = seed.getAsJsonObject("valuesLists").get(String.valueOf(id));
    if (l != null) for (JsonElement e : l.getAsJsonArray()) out.add(item(e, null));
    return out;
  }

  /** Also with the itemIds/values keys that ContentReferenceResponseHandler reads. */
  List<JsonObject> referenceList(JsonObject spec) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonElement e : arr(seed.get("referenceRecords"), str(spec, "refList")))
      out.add(merge(item(e, null), obj("itemIds", e.getAsJsonObject().get("id"), "values", e.getAsJsonObject().get("name"))));
    return out;
  }

  /** The instance's users (any instance if null) and the groups; kind "User", "Group", or null for both. */
  List<JsonObject> usersAndGroups(String kind, String instance) {
    List<JsonObject> out = new ArrayList<>();
    if (!"Group".equals(kind)) for (JsonObject u : users.values()) if (instance == null || instance.equalsIgnoreCase(str(u, "instance"))) out.add(item(u, "User"));
    if (!"User".equals(kind)) for (JsonElement g : arr(seed, "groups")) out.add(item(g, "Group"));
    return out;
  }

  private static JsonObject item(JsonElement src, String userGroupType) {
    JsonElement name = src.getAsJsonObject().get("name");
    JsonObject o = obj("ItemId", src.getAsJsonObject().get("id"), "Value", name, "Name", name);
    if (userGroupType != null) o.addProperty("UserGroupType", userGroupType);
    return o;
  }

  JsonObject attachmentItem(Attachment a, boolean content) {
    JsonObject o = obj("ItemId", a.id, "Name", a.name, "Value", a.name, "Size", a.bytes.length, "Extension", a.name.replaceFirst("^.*\\.|^[^.]*$", "").toLowerCase(Locale.ROOT));
    if (content) o.addProperty("AttachmentContent", Base64.getEncoder().encodeToString(a.bytes));
    return o;
  }

  /** Posted FieldValues [{ItemId,Value,Type}] in stored form, blanks dropped. */
  static JsonArray normalise(String type, JsonElement posted) {
    JsonArray out = new JsonArray();
    if (posted != null && posted.isJsonArray()) for (JsonElement p : posted.getAsJsonArray()) {
      if (!SINGLE.contains(type) && str(p, "ItemId") != null) out.add(str(p, "Type") == null ? obj("ItemId", num(p, "ItemId")) : obj("ItemId", num(p, "ItemId"), "Type", str(p, "Type")));
      else if (SINGLE.contains(type) && !low(str(p, "Value")).trim().isEmpty()) out.add(obj("Value", str(p, "Value")));
    }
    return out;
  }

  /** Messages about the values a save would leave; empty if it may be saved. */
  List<String> validate(Map<Long, JsonArray> values) {
    List<String> messages = new ArrayList<>();
    Set<Long> required = ddeRequired(values);
    for (JsonObject spec : fields.values()) {
      String name = str(spec, "Name"), type = str(spec, "Type");
      JsonArray v = values.get(num(spec, "FieldId"));
      int n = v == null ? 0 : v.size();
      if (n == 0 && ("true".equals(str(spec, "IsRequired")) || required.contains(num(spec, "FieldId")))) messages.add(name + " is required");
      if (n == 0) continue;
      for (String[] l : LIMITS) if (spec.has(l[0]) && (l[1].startsWith(" n") ? n < num(spec, l[0]) : n > num(spec, l[0]))) messages.add(name + l[1] + str(spec, l[0]) + l[2]);
      String first = str(v.get(0), "Value");
      try {
        if ("Numeric".equals(type)) Double.parseDouble(first);
        if ("Date".equals(type)) LocalDateTime.parse(first.length() > 19 ? first.substring(0, 19) : first, ISO);
      } catch (RuntimeException e) {
        messages.add(name + ("Date".equals(type) ? " must be a date (yyyy-MM-ddTHH:mm:ss)" : " must be a number"));
      }
      for (JsonElement e : v) if (!SINGLE.contains(type) && describe(spec, e) == null) {
        messages.add(name + " holds an unknown item " + str(e, "ItemId"));
        break;
      }
    }
    return messages;
  }

  /**
   * Fields that a data-driven event makes required ("Required" layout actions). Conditions, all
   * of an event's combined with AND: ValueList (Contains, DoesNotContain) and Text (Contains,
   * Equals; ignoring case); other kinds count as not met.
   */
  Set<Long> ddeRequired(Map<Long, JsonArray> values) {
    Set<Long> out = new HashSet<>();
    for (JsonElement d : arr(seed, "dataDrivenEvents")) {
      boolean all = true;
      for (JsonElement c : arr(d.getAsJsonObject().get("Filter"), "Conditions")) {
        JsonArray v = values.getOrDefault(num(c, "FieldId"), new JsonArray());
        String op = String.valueOf(str(c, "Operator")), text = v.size() == 0 ? "" : low(str(v.get(0), "Value"));
        boolean any = false;
        if (c.getAsJsonObject().has("ValueListFilterConditionValue")) for (JsonElement e : v) any |= arr(c, "ValueListFilterConditionValue").contains(e.getAsJsonObject().get("ItemId"));
        all &= "ValueList".equals(str(c, "FilterType")) ? op.equals("Contains") == any && op.matches("(DoesNot)?Contains")
            : "Text".equals(str(c, "FilterType")) && (op.equals("Contains") ? text.contains(low(str(c, "TextFilterConditionValue"))) : op.equals("Equals") && text.equals(low(str(c, "TextFilterConditionValue"))));
      }
      for (JsonElement a : arr(d, "Actions")) if (all && a.getAsJsonObject().has("LayoutActions"))
        for (JsonElement la : arr(a, "LayoutActions")) if ("Required".equals(str(la, "Action"))) out.add(num(la, "LayoutItemId"));
    }
    return out;
  }

  /** The record's tasks close, it moves on, the next node's assignee gets a task. */
  void move(Rec r, JsonObject transition) {
    for (Task t : tasks) if (t.contentId == r.id && t.node.equals(r.node)) t.done = true;
    r.node = str(transition, "next");
    r.lockedBy = null;
    JsonObject next = workflowNode(r);
    if (next.has("assignee")) addTask(r, str(next, "assignee"), null, str(next, "description"), str(next, "dueInDays"));
  }

  /** {k1: v1, ...}; values that are not JsonElements go through Gson. */
  static JsonObject obj(Object... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
    return o;
  }

  static JsonObject merge(JsonObject into, JsonObject from) {
    for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue());
    return into;
  }

  static JsonArray arr(JsonElement o, String key) { return o.getAsJsonObject().getAsJsonArray(key); }

  static long num(JsonElement o, String key) { return o.getAsJsonObject().get(key).getAsLong(); }

  static String str(JsonElement o, String key) {
    JsonElement e = o == null || !o.isJsonObject() ? null : o.getAsJsonObject().get(key);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  static String low(String s) { return s == null ? "" : s.toLowerCase(Locale.ROOT); }
}
