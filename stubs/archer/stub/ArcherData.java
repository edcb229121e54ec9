/*
 * Stand-in (not the real product): the in-memory data of the mobile API server stand-in
 * (ArcherStubServer). Seeded from stubs/archer-data.json; sessions, locks, tasks, stored field
 * values and attachments change as requests arrive. Java 8 source level, Gson only.
 */
package archer.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

final class ArcherData {
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final Set<String> SINGLE = new HashSet<>(Arrays.asList("Text", "Numeric", "Date", "TrackingID",
            "FirstPublishedDate", "LastUpdatedDate"));

    static final class Rec { long id; String node; String lockedBy; JsonObject seed; Map<Long, JsonArray> values = new HashMap<>(); }
    static final class Task { long contentId; String user, title, description, node; LocalDateTime due; boolean done; }
    static final class Attachment { long id, fieldId; String name; byte[] bytes; }
    static final class Session { String token, user, instance; boolean ended; }

    final JsonObject seed;
    final Map<String, JsonObject> instances = new LinkedHashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();   // by lower-case user name
    final Map<Long, JsonObject> fields = new LinkedHashMap<>();    // field spec = FieldDefinition keys + stub keys
    final Map<Long, Rec> records = new LinkedHashMap<>();
    final List<Task> tasks = new ArrayList<>();
    final Map<Long, Attachment> attachments = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final SecureRandom random = new SecureRandom();
    long nextAttachmentId = 9001;

    ArcherData(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("instances")) instances.put(low(str(e, "name")), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) users.put(low(str(e, "username")), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("fields")) fields.put(e.getAsJsonObject().get("FieldId").getAsLong(), e.getAsJsonObject());
        LocalDate today = LocalDate.now();
        for (JsonElement e : seed.getAsJsonArray("attachments")) {
            JsonObject a = e.getAsJsonObject();
            addAttachment(a.get("id").getAsLong(), a.get("field").getAsLong(), str(a, "name"),
                    str(a, "text").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        for (JsonElement e : seed.getAsJsonArray("records")) {
            JsonObject o = e.getAsJsonObject();
            Rec r = new Rec();
            r.id = o.get("id").getAsLong();
            r.node = str(o, "node");
            r.seed = o;
            for (Map.Entry<String, JsonElement> v : o.getAsJsonObject("values").entrySet()) {
                long fid = Long.parseLong(v.getKey());
                r.values.put(fid, seedValue(str(fields.get(fid), "Type"), v.getValue(), today));
            }
            records.put(r.id, r);
        }
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject o = e.getAsJsonObject();
            Rec r = records.get(o.get("record").getAsLong());
            addTask(r, str(o, "user"), str(o, "title"), str(o, "description"), o.has("dueInDays") ? o.get("dueInDays").getAsInt() : null);
        }
    }

    /** Seed values: text/number as is, a date as a day offset from today, lists as ids or {ItemId,Type} objects. */
    private static JsonArray seedValue(String type, JsonElement v, LocalDate today) {
        JsonArray out = new JsonArray();
        if (v.isJsonArray()) {
            for (JsonElement x : v.getAsJsonArray()) {
                JsonObject o = x.isJsonObject() ? x.getAsJsonObject().deepCopy() : new JsonObject();
                if (!x.isJsonObject()) o.addProperty("ItemId", x.getAsLong());
                out.add(o);
            }
        } else {
            JsonObject o = new JsonObject();
            o.addProperty("Value", "Date".equals(type) && v.getAsJsonPrimitive().isNumber()
                    ? today.plusDays(v.getAsInt()).atStartOfDay().format(ISO) : v.getAsString());
            out.add(o);
        }
        return out;
    }

    void addTask(Rec r, String user, String title, String description, Integer dueInDays) {
        Task t = new Task();
        t.contentId = r.id;
        t.user = user;
        t.node = r.node;
        t.title = title != null ? title : str(r.seed, "title");
        t.description = description != null ? description : "";
        t.due = dueInDays == null ? null : LocalDate.now().plusDays(dueInDays).atTime(17, 0);
        tasks.add(t);
    }

    long addAttachment(long id, long fieldId, String name, byte[] bytes) {
        Attachment a = new Attachment();
        a.id = id < 0 ? nextAttachmentId++ : id;
        a.fieldId = fieldId;
        a.name = name;
        a.bytes = bytes;
        attachments.put(a.id, a);
        nextAttachmentId = Math.max(nextAttachmentId, a.id + 1);
        return a.id;
    }

    // ---- users, sessions

    JsonObject user(String name) { return name == null ? null : users.get(low(name)); }

    Session openSession(String username, String instance) {
        Session s = new Session();
        byte[] b = new byte[24];
        random.nextBytes(b);
        s.token = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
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
        JsonObject u = user(s.user), o = new JsonObject();
        o.addProperty("SessionToken", s.token);
        o.addProperty("Locale", str(u, "locale"));
        o.addProperty("TimeZoneId", str(u, "timeZoneId"));
        o.add("UserId", u.get("id"));
        return o;
    }

    // ---- tasks

    List<Task> openTasks(String user) {
        List<Task> out = new ArrayList<>();
        for (Task t : tasks) {
            Rec r = records.get(t.contentId);
            if (!t.done && t.user.equalsIgnoreCase(user) && r != null && t.node.equals(r.node)) out.add(t);
        }
        out.sort(Comparator.comparing((Task t) -> t.due == null ? LocalDateTime.MAX : t.due));
        return out;
    }

    JsonObject userTasks(String user) {
        LocalDate today = LocalDate.now();
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (String g : new String[]{"Overdue", "Today", "Upcoming"}) groups.put(g, new JsonArray());
        for (Task t : openTasks(user)) {
            int c = t.due == null ? 1 : t.due.toLocalDate().compareTo(today);
            JsonObject i = new JsonObject();
            i.addProperty("Title", t.title);
            i.addProperty("Description", t.description);
            i.addProperty("DueDate", t.due == null ? null : t.due.format(ISO));
            i.addProperty("TargetContentId", t.contentId);
            groups.get(c < 0 ? "Overdue" : c == 0 ? "Today" : "Upcoming").add(i);
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            if (g.getValue().size() == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Title", g.getKey());
            o.add("Items", g.getValue());
            result.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("TaskResult", result);
        return o;
    }

    // ---- records

    boolean may(Rec r, String what, String user, boolean dflt) {
        JsonElement list = r.seed.get(what);
        if (list == null) return dflt;
        for (JsonElement e : list.getAsJsonArray()) if (e.getAsString().equalsIgnoreCase(user)) return true;
        return false;
    }

    boolean lockedByOther(Rec r, Session s) {
        Session holder = r.lockedBy == null ? null : live(r.lockedBy);
        return holder != null && !holder.user.equalsIgnoreCase(s.user);
    }

    JsonObject workflowNode(Rec r) { return seed.getAsJsonObject("workflow").getAsJsonObject(r.node); }

    JsonObject recordDetails(Rec r, Session s) {
        boolean update = may(r, "update", s.user, true) && !lockedByOther(r, s);
        Set<Long> inCondition = new HashSet<>(), inAction = new HashSet<>();
        for (JsonElement d : seed.getAsJsonArray("dataDrivenEvents")) {
            for (JsonElement c : d.getAsJsonObject().getAsJsonObject("Filter").getAsJsonArray("Conditions"))
                inCondition.add(c.getAsJsonObject().get("FieldId").getAsLong());
            for (JsonElement a : d.getAsJsonObject().getAsJsonArray("Actions")) {
                JsonObject ao = a.getAsJsonObject();
                if (ao.has("FieldId")) inAction.add(ao.get("FieldId").getAsLong());
                if (ao.has("LayoutActions")) for (JsonElement la : ao.getAsJsonArray("LayoutActions"))
                    if (la.getAsJsonObject().has("LayoutItemId")) inAction.add(la.getAsJsonObject().get("LayoutItemId").getAsLong());
            }
        }
        JsonArray sections = new JsonArray();
        for (JsonElement se : seed.getAsJsonArray("sections")) {
            JsonObject so = se.getAsJsonObject(), sec = new JsonObject(), items;
            JsonArray layoutItems = new JsonArray();
            for (JsonElement fe : so.getAsJsonArray("fields")) {
                long fid = fe.getAsLong();
                JsonObject spec = fields.get(fid), def = spec.deepCopy();
                def.remove("FieldId");
                def.remove("readOnly");
                def.remove("refList");
                def.addProperty("IsActive", true);
                def.addProperty("IsMobileEditable", true);
                if (!def.has("IsRequired")) def.addProperty("IsRequired", false);
                def.addProperty("HasContentEditPermissions", update && !spec.has("readOnly"));
                def.addProperty("IsInDdeCondition", inCondition.contains(fid));
                def.addProperty("IsInDdeAction", inAction.contains(fid));
                items = new JsonObject();
                items.addProperty("FieldId", fid);
                items.add("FieldDefinition", def);
                items.add("FieldContent", fieldContent(spec, r.values.get(fid)));
                layoutItems.add(items);
            }
            sec.add("SectionId", so.get("id"));
            sec.addProperty("SectionType", "Section");
            sec.add("Name", so.get("name"));
            sec.add("LayoutItems", layoutItems);
            sections.add(sec);
        }
        JsonObject perm = new JsonObject();
        perm.addProperty("HasDelete", may(r, "delete", s.user, false));
        perm.addProperty("HasUpdate", update);
        JsonObject level = new JsonObject();
        level.add("Sections", sections);
        level.add("DataDrivenEvents", seed.get("dataDrivenEvents").deepCopy());
        level.add("ContentPermission", perm);
        JsonObject o = new JsonObject();
        o.add("LevelRecordData", level);
        return o;
    }

    JsonObject fieldContent(JsonObject spec, JsonArray stored) {
        String type = str(spec, "Type");
        JsonObject fc = new JsonObject();
        fc.addProperty("Type", type);
        fc.add("FieldId", spec.get("FieldId"));
        if (SINGLE.contains(type)) {
            if (stored != null && stored.size() > 0) {
                JsonObject v = new JsonObject();
                v.add("Value", stored.get(0).getAsJsonObject().get("Value"));
                fc.add("FieldValue", v);
            }
        } else {
            JsonArray list = new JsonArray();
            if (stored != null) for (JsonElement e : stored) {
                JsonObject item = describe(spec, e.getAsJsonObject());
                if (item != null) list.add(item);
            }
            fc.add("ListFieldValue", list);
        }
        return fc;
    }

    /** A stored list entry with its display values resolved from the seed, or null if it no longer resolves. */
    JsonObject describe(JsonObject spec, JsonObject v) {
        if (!v.has("ItemId") || v.get("ItemId").isJsonNull()) return null;
        long id = v.get("ItemId").getAsLong();
        String type = str(spec, "Type");
        JsonObject o;
        if ("ValuesList".equals(type)) o = find(valuesList(spec.get("RelatedValuesListId").getAsLong()), id);
        else if ("CrossReference".equals(type)) o = find(referenceList(spec), id);
        else if ("UsersGroupsList".equals(type)) o = find(usersAndGroups(str(v, "Type")), id);
        else if ("Attachment".equals(type)) o = attachments.containsKey(id) ? attachmentItem(attachments.get(id), false) : null;
        else o = null;
        return o;
    }

    private static JsonObject find(List<JsonObject> list, long id) {
        for (JsonObject o : list) if (o.get("ItemId").getAsLong() == id) return o;
        return null;
    }

    // ---- lists (ListFieldValue items)

    List<JsonObject> valuesList(long id) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement l = seed.getAsJsonObject("valuesLists").get(String.valueOf(id));
        if (l != null) for (JsonElement e : l.getAsJsonArray()) out.add(item(e.getAsJsonObject(), null));
        return out;
    }

    List<JsonObject> referenceList(JsonObject spec) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonObject("referenceRecords").getAsJsonArray(str(spec, "refList"))) {
            JsonObject o = item(e.getAsJsonObject(), null);
            o.add("itemIds", o.get("ItemId"));
            o.add("values", o.get("Value"));
            out.add(o);
        }
        return out;
    }

    /** kind "User", "Group" or null for both. */
    List<JsonObject> usersAndGroups(String kind) {
        List<JsonObject> out = new ArrayList<>();
        if (!"Group".equals(kind)) for (JsonObject u : users.values()) out.add(item(u, "User"));
        if (!"User".equals(kind)) for (JsonElement g : seed.getAsJsonArray("groups")) out.add(item(g.getAsJsonObject(), "Group"));
        return out;
    }

    private static JsonObject item(JsonObject src, String userGroupType) {
        JsonObject o = new JsonObject();
        o.add("ItemId", src.get("id"));
        o.add("Value", src.get("name"));
        o.add("Name", src.get("name"));
        if (userGroupType != null) o.addProperty("UserGroupType", userGroupType);
        return o;
    }

    JsonObject attachmentItem(Attachment a, boolean content) {
        JsonObject o = new JsonObject();
        o.addProperty("ItemId", a.id);
        o.addProperty("Name", a.name);
        o.addProperty("Value", a.name);
        int dot = a.name.lastIndexOf('.');
        o.addProperty("Extension", dot < 0 ? "" : a.name.substring(dot + 1).toLowerCase(Locale.ROOT));
        o.addProperty("Size", a.bytes.length);
        if (content) o.addProperty("AttachmentContent", Base64.getEncoder().encodeToString(a.bytes));
        return o;
    }

    // ---- saving

    /** Posted FieldValues [{ItemId,Value,Type}] in the stored form. */
    static JsonArray normalise(String type, JsonArray posted) {
        JsonArray out = new JsonArray();
        if (posted != null) for (JsonElement e : posted) {
            if (!e.isJsonObject()) continue;
            JsonObject p = e.getAsJsonObject(), o = new JsonObject();
            if (SINGLE.contains(type)) {
                String v = str(p, "Value");
                if (v == null || v.trim().isEmpty()) continue;
                o.addProperty("Value", v);
            } else {
                if (!p.has("ItemId") || p.get("ItemId").isJsonNull()) continue;
                o.add("ItemId", p.get("ItemId"));
                if (str(p, "Type") != null) o.add("Type", p.get("Type"));
            }
            out.add(o);
        }
        return out;
    }

    /** Messages for the record's fields, given the values the record would hold after the save. */
    List<String> validate(Map<Long, JsonArray> values) {
        List<String> messages = new ArrayList<>();
        Set<Long> required = ddeRequired(values);
        for (JsonObject spec : fields.values()) {
            long fid = spec.get("FieldId").getAsLong();
            String name = str(spec, "Name"), type = str(spec, "Type");
            JsonArray v = values.get(fid);
            int n = v == null ? 0 : v.size();
            boolean req = (spec.has("IsRequired") && spec.get("IsRequired").getAsBoolean()) || required.contains(fid);
            if (n == 0) {
                if (req) messages.add(name + " is required");
                continue;
            }
            if (spec.has("MinimumSelection") && n < spec.get("MinimumSelection").getAsInt())
                messages.add(name + " needs at least " + spec.get("MinimumSelection").getAsInt() + " selections");
            if (spec.has("MaximumSelection") && n > spec.get("MaximumSelection").getAsInt())
                messages.add(name + " allows at most " + spec.get("MaximumSelection").getAsInt() + " selections");
            if (spec.has("MaxAttachmentsAllowed") && n > spec.get("MaxAttachmentsAllowed").getAsInt())
                messages.add(name + " allows at most " + spec.get("MaxAttachmentsAllowed").getAsInt() + " attachments");
            if (spec.has("MinAttachmentsAllowed") && n < spec.get("MinAttachmentsAllowed").getAsInt())
                messages.add(name + " needs at least " + spec.get("MinAttachmentsAllowed").getAsInt() + " attachments");
            String first = str(v.get(0).getAsJsonObject(), "Value");
            if ("Numeric".equals(type)) {
                try { Double.parseDouble(first); } catch (RuntimeException e) { messages.add(name + " must be a number"); }
            } else if ("Date".equals(type)) {
                try { LocalDateTime.parse(first.length() > 19 ? first.substring(0, 19) : first, ISO); }
                catch (RuntimeException e) { messages.add(name + " must be a date (yyyy-MM-ddTHH:mm:ss)"); }
            } else if (!SINGLE.contains(type)) {
                for (JsonElement e : v) if (describe(spec, e.getAsJsonObject()) == null) {
                    messages.add(name + " holds an unknown item " + e.getAsJsonObject().get("ItemId"));
                    break;
                }
            }
        }
        return messages;
    }

    /** Fields made required by a data-driven event whose conditions (ValueList or Text, combined with AND) hold. */
    Set<Long> ddeRequired(Map<Long, JsonArray> values) {
        Set<Long> out = new HashSet<>();
        for (JsonElement d : seed.getAsJsonArray("dataDrivenEvents")) {
            boolean all = true;
            for (JsonElement ce : d.getAsJsonObject().getAsJsonObject("Filter").getAsJsonArray("Conditions")) {
                JsonObject c = ce.getAsJsonObject();
                JsonArray v = values.get(c.get("FieldId").getAsLong());
                String op = str(c, "Operator"), ft = str(c, "FilterType");
                boolean ok;
                if ("ValueList".equals(ft)) {
                    Set<Long> have = new HashSet<>(), want = new HashSet<>();
                    if (v != null) for (JsonElement e : v) have.add(e.getAsJsonObject().get("ItemId").getAsLong());
                    for (JsonElement e : c.getAsJsonArray("ValueListFilterConditionValue")) want.add(e.getAsLong());
                    boolean any = !Collections.disjoint(have, want);
                    ok = "Contains".equals(op) ? any : "DoesNotContain".equals(op) ? !any : "Equals".equals(op) && have.equals(want);
                } else {
                    String cur = v == null || v.size() == 0 ? "" : String.valueOf(str(v.get(0).getAsJsonObject(), "Value")).toLowerCase(Locale.ROOT);
                    String want = String.valueOf(str(c, "TextFilterConditionValue")).toLowerCase(Locale.ROOT);
                    ok = "Contains".equals(op) ? cur.contains(want) : "Equals".equals(op) ? cur.equals(want)
                            : "DoesNotEqual".equals(op) ? !cur.equals(want) : "DoesNotContain".equals(op) && !cur.contains(want);
                }
                all &= ok;
            }
            if (!all) continue;
            for (JsonElement a : d.getAsJsonObject().getAsJsonArray("Actions")) {
                JsonObject ao = a.getAsJsonObject();
                if (ao.has("LayoutActions")) for (JsonElement la : ao.getAsJsonArray("LayoutActions"))
                    if ("Required".equals(str(la.getAsJsonObject(), "Action")))
                        out.add(la.getAsJsonObject().get("LayoutItemId").getAsLong());
            }
        }
        return out;
    }

    /** Takes the transition: the record moves to the next node, its open tasks close, the next node's assignee gets a task. */
    void move(Rec r, JsonObject transition) {
        for (Task t : tasks) if (t.contentId == r.id && t.node.equals(r.node)) t.done = true;
        r.node = str(transition, "next");
        r.lockedBy = null;
        JsonObject next = workflowNode(r);
        if (next != null && next.has("assignee"))
            addTask(r, str(next, "assignee"), null, str(next, "description"), next.get("dueInDays").getAsInt());
    }

    static String str(JsonElement o, String key) {
        if (o == null || !o.isJsonObject()) return null;
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String low(String s) { return s == null ? null : s.toLowerCase(Locale.ROOT); }
}
