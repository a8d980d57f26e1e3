package org.syvaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import static org.syvaria.server.StandInServer.*;

/**
 * Part of the stand-in backend (see StandInServer): the paths the app calls, area by area, each
 * answered from the seed data and from what was posted before.
 */
class Routes {

    static void register() {
        account();
        works();
        dubbing();
        parties();
        essays();
        audiobooks();
    }

    // ================================================================ A: login, user, classes, score

    private static void account() {
        route("POST /login", true, q -> {
            JsonObject user = null;
            // a QQ or WeChat sign-in sends the platform's openid in place of a name and password
            String qq = q.p("qqopenid");
            String wx = q.p("wxopenid");
            JsonArray found = qq != null ? where("users", "qq_openid", qq)
                    : wx != null ? where("users", "wx_openid", wx) : where("users", "username", q.p("username"));
            for (JsonElement e : found) {
                if (same(e.getAsJsonObject().get("usertype"), q.p("usertype"))) {
                    user = e.getAsJsonObject();
                }
            }
            if (user == null || qq == null && wx == null && !same(user.get("_password"), q.p("password"))) {
                throw fail(400, "用户名或密码错误");
            }
            return session(q, user);
        });
        route("POST /register", true, q -> {
            if (q.p("username") == null || q.p("password") == null || where("users", "username", q.p("username")).size() > 0) {
                throw fail(400, "该用户名已被注册");
            }
            JsonObject inviter = q.p("invitecode") == null ? null : inviter(q.p("invitecode"), -1);
            if (q.p("invitecode") != null && inviter == null) {
                throw fail(400, "邀请码有误");
            }
            JsonObject user = new JsonObject();
            user.addProperty("username", q.p("username"));
            user.addProperty("realname", q.p("realname"));
            user.addProperty("usertype", q.p("usertype"));
            user.addProperty("_password", q.p("password"));
            user.addProperty("firstlogin", true);
            user.add("registertime", now());
            add("users", user);
            user.addProperty("usercode", String.format("U%07d", num(user, "id")));
            JsonObject student = new JsonObject();
            student.addProperty("realname", q.p("realname"));
            // what a seeded student who has not filled in the profile has: first level, sex and school unset
            student.addProperty("level", 1);
            student.addProperty("levelName", "Lv1");
            student.addProperty("sex", "未知");
            student.addProperty("schoolname", "未知");
            student.add("user", user.get("id"));
            student.add("_classes", new JsonArray());
            add("students", student);
            if (inviter != null) {
                invited(inviter, student);
            }
            return session(q, user);
        });
        route("GET /student/{sid}", false, q -> {
            JsonObject student = classmates(need("students", q.v("sid")));
            return answer(student).put("user", find("users", student.get("user")));
        });
        // a class that added the student by itself (autoAdd) is news once: later lists answer it without the flag
        route("GET /student/{sid}/classes", false, q -> {
            JsonObject student = need("students", q.v("sid"));
            JsonArray told = student.has("_told") ? student.getAsJsonArray("_told") : new JsonArray();
            student.add("_told", told);
            JsonArray out = new JsonArray();
            for (JsonElement c : classesOf(student)) {
                JsonObject o = c.getAsJsonObject().deepCopy();
                o.addProperty("autoAdd", "true".equals(str(o, "autoAdd")) && !told.contains(o.get("id")));
                if (o.get("autoAdd").getAsBoolean()) {
                    told.add(o.get("id"));
                }
                out.add(o);
            }
            return out;
        });
        route("GET /classgrounp", false, q -> {
            JsonObject c = first(where("classes", "classcode", q.p("classcode")));
            if (c == null || num(c, "ifopen") != 1) {
                throw fail(404, "班级不存在或已关闭");
            }
            return c;
        });
        route("POST /student/{sid}/classes", false, q -> {
            JsonObject student = need("students", q.v("sid"));
            JsonObject c = first(where("classes", "classcode", q.p("classcode")));
            if (c == null || num(c, "ifopen") != 1) {
                throw fail(404, "班级不存在或已关闭");
            }
            if (!inClass(student, c.get("id"))) {
                student.getAsJsonArray("_classes").add(c.get("id"));
                c.addProperty("studentnum", num(c, "studentnum") + 1);
            }
            need("users", student.get("user")).addProperty("firstlogin", false);
            return null;
        });
        route("GET /classgrounp/{cid}/students", false, q -> {
            JsonArray list = new JsonArray();
            for (JsonElement s : where("students", "_classes", q.v("cid"))) {
                list.add(classStudent(s));
            }
            return list;
        });
        // the student's own edits; the field names the app posts under, and where each is kept
        route("POST /user/{field}", false, q -> {
            JsonObject user = q.me;
            JsonObject student = first(where("students", "user", user.get("id")));
            switch (q.v("field")) {
                case "realname":
                    user.addProperty("realname", q.p("realname"));
                    student.addProperty("realname", q.p("realname"));
                    break;
                case "nickname":
                case "phone":
                    user.addProperty(q.v("field"), q.p(q.v("field")));
                    break;
                case "sex":
                    student.addProperty("sex", q.p("sex"));
                    break;
                case "school":
                    student.addProperty("schoolname", q.p("school"));
                    break;
                case "qq":
                    user.addProperty("qq_openid", q.p("qqopenid"));
                    break;
                case "weixin":
                    user.addProperty("wx_openid", q.p("wxopenid"));
                    break;
                case "password":
                    if (!same(user.get("_password"), q.p("oldpassword"))) {
                        throw fail(400, "原密码错误");
                    }
                    user.addProperty("_password", q.p("password"));
                    break;
                default:
                    user.addProperty(q.v("field"), q.p("photo"));
            }
            return null;
        });
        route("POST /user/{uid}/invitecode/{code}", false, q -> {
            JsonObject inviter = inviter(q.v("code"), q.i("uid"));
            if (inviter == null) {
                throw fail(400, "邀请码有误");
            }
            invited(inviter, first(where("students", "user", q.v("uid"))));
            need("users", q.v("uid")).addProperty("firstlogin", false);
            return null;
        });
        route("POST /classgrounp/{cid}/{field}", false, q -> {
            JsonObject c = need("classes", q.v("cid"));
            String field = q.v("field").equals("book") ? "bookname" : q.v("field");
            c.addProperty(field, q.p(field));
            return null;
        });
        // the app type's version when it is newer than the asking code; otherwise no data (the app is up to date)
        route("GET /appversion/{type}/{code}", true, q -> {
            JsonObject v = first(where("appversions", "_apptype", q.v("type")));
            return v != null && num(v, "code") > q.i("code") ? v : null;
        });
        route("POST /appversion/patch", true, q -> null);

        // score engine: it sends a fixed key, so these are open
        route("GET /score/{uid}/behavior", true, q -> where("behaviors", "userid", q.v("uid")));
        route("GET /score/{uid}/rules", true, q -> answer(rows("rules")).put("otherData", where("ruleusers", "userid", q.v("uid"))));
        route("POST /score/{uid}/submit", true, q -> {
            JsonObject behavior = (JsonObject) json(q.p("behavior"));
            if (behavior != null) {
                behavior.addProperty("userid", q.i("uid"));
                replace("behaviors", behavior, "name");
            }
            JsonElement ruleusers = json(q.p("ruleuser"));
            if (ruleusers != null && ruleusers.isJsonArray()) {
                for (JsonElement ru : ruleusers.getAsJsonArray()) {
                    ru.getAsJsonObject().addProperty("change", false);
                    replace("ruleusers", ru.getAsJsonObject(), "ruleid");
                }
            }
            JsonArray credits = new JsonArray();
            JsonObject result = (JsonObject) json(q.p("result"));
            JsonObject student = first(where("students", "user", q.v("uid")));
            // the result holds one reward per rule that fired; each credit answers the new total
            if (result != null && result.get("rewards") instanceof JsonArray && student != null) {
                for (JsonElement r : result.getAsJsonArray("rewards")) {
                    String type = str(r.getAsJsonObject(), "rewardType");
                    String field = "酷币".equals(type) ? "money" : "score";
                    student.addProperty(field, num(student, field) + num(r.getAsJsonObject(), "rewardNum"));
                    if (field.equals("score")) { // and to the day's score (a seed row's counts as today's)
                        JsonObject a = first(where("achieves", "_user", q.v("uid")));
                        a = a != null ? a : add("achieves", new JsonObject());
                        a.addProperty("_user", q.i("uid"));
                        a.addProperty("dayScore", (today(a) ? num(a, "dayScore") : 0) + num(r.getAsJsonObject(), "rewardNum"));
                        a.addProperty("_day", day(System.currentTimeMillis()));
                    }
                    JsonObject credit = new JsonObject();
                    credit.addProperty("type", type);
                    credit.addProperty("num", num(student, field));
                    credits.add(credit);
                }
            }
            return credits;
        });
        route("GET /score/{uid}/achieve", true, q -> {
            JsonObject student = need("students", first(where("students", "user", q.v("uid"))).get("id"));
            JsonObject a = first(where("achieves", "_user", q.v("uid")));
            a = a == null ? new JsonObject() : a.deepCopy();
            a.addProperty("dayScore", today(a) ? num(a, "dayScore") : 0);
            a.add("allScore", student.get("score"));
            a.add("dubNum", student.get("dubnum"));
            a.add("essayNum", student.get("essaynum"));
            a.add("passDayNum", student.get("submitdaynum"));
            a.addProperty("allScoreCountryRank", rank(rows("students"), student, "score"));
            a.addProperty("allScoreSchoolRank", rank(where("students", "schoolname", str(student, "schoolname")), student, "score"));
            return a;
        });
        route("GET /score/rank/country", false, q -> top(rows("students"), 50));
        route("GET /score/rank/school/{sid}", false, q ->
                top(where("students", "schoolname", str(need("students", q.v("sid")), "schoolname")), 50));
        // TaskPool reads these bodies as the task list itself
        for (String pool : new String[]{"miantask", "newertask", "daytask"}) {
            route("GET /" + pool, true, q -> raw(where("studytasks", "_pool", pool)));
        }
        route("GET /signin/day/student/{sid}", false, q -> where("worksigns", "_daysign", q.v("sid")));
        route("POST /signin/day/student/{sid}", false, q -> {
            String today = day(System.currentTimeMillis());
            for (JsonElement s : where("worksigns", "_daysign", q.v("sid"))) {
                if (same(s.getAsJsonObject().get("createdate"), today)) {
                    throw fail(400, "今天已经签到过了");
                }
            }
            JsonObject sign = new JsonObject();
            sign.add("createtime", now());
            sign.addProperty("createdate", today);
            sign.addProperty("_daysign", q.i("sid"));
            return add("worksigns", sign);
        });
        route("GET /signin/work/student/{sid}", false, q -> {
            JsonArray signs = where("worksigns", "_worksign", q.v("sid"));
            int exercises = 0;
            for (JsonElement s : signs) {
                JsonObject day = find("res", s.getAsJsonObject().get("dayid"));
                exercises += day == null ? 0 : num(day, "exercisenum");
            }
            return answer(signs).put("otherData", signs.size() + ":" + exercises);
        });
        route("POST /signin/work/student/{sid}/work/{wid}/day/{did}", false, q -> {
            JsonObject sign = new JsonObject();
            sign.add("createtime", now());
            sign.addProperty("createdate", day(System.currentTimeMillis()));
            sign.addProperty("workid", q.i("wid"));
            sign.addProperty("dayid", q.i("did"));
            sign.addProperty("_worksign", q.i("sid"));
            JsonObject s = submission(q.v("wid"), q.v("did"), q.v("sid"));
            if (s != null) {
                s.addProperty("isdaka", 1);
            }
            return add("worksigns", sign);
        });
        route("GET /subject/student/{sid}", false, q -> where("studentsubjects", "_student", q.v("sid")));
        route("GET /report/student/{sid}/subject/{tid}", true, q -> {
            for (JsonElement r : where("reports", "_student", q.v("sid"))) {
                if (same(r.getAsJsonObject().get("_tree"), q.v("tid"))) {
                    return r;
                }
            }
            throw fail(404, "还没有报告");
        });
    }

    private static Answer session(Req q, JsonObject user) {
        JsonObject s = new JsonObject();
        s.addProperty("token", UUID.randomUUID().toString());
        s.addProperty("imei", q.p("imei"));
        s.addProperty("sn", q.p("sn"));
        s.add("user", user.get("id"));
        add("sessions", s);
        user.add("lastlogintime", now());
        return answer(classmates(first(where("students", "user", user.get("id")))))
                .put("token", s.get("token")).put("user", user);
    }

    /** the student with classstudentnum: how many other students share one of the student's classes */
    private static JsonObject classmates(JsonObject student) {
        int n = 0;
        for (JsonElement other : rows("students")) {
            boolean shared = false;
            for (JsonElement c : student.getAsJsonArray("_classes")) {
                shared |= other != student && inClass(other.getAsJsonObject(), c);
            }
            n += shared ? 1 : 0;
        }
        student.addProperty("classstudentnum", n);
        return student;
    }

    /** the user whose usercode the invite code starts (its first six characters), not the one asking */
    private static JsonObject inviter(String code, int askingUser) {
        for (JsonElement e : rows("users")) {
            String usercode = str(e.getAsJsonObject(), "usercode");
            if (code.length() == 6 && usercode != null && usercode.startsWith(code) && num(e.getAsJsonObject(), "id") != askingUser) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** an accepted invitation: the inviter counts one more and is ranked again, the new student gets 10 coins */
    private static void invited(JsonObject inviter, JsonObject student) {
        inviter.addProperty("invitenum", num(inviter, "invitenum") + 1);
        JsonObject inviterStudent = first(where("students", "user", inviter.get("id")));
        if (inviterStudent != null) {
            inviterStudent.addProperty("invitenum", num(inviterStudent, "invitenum") + 1);
        }
        student.addProperty("money", num(student, "money") + 10);
        for (JsonElement s : rows("students")) { // the invite ranking: 0 for a student who invited no one
            JsonObject o = s.getAsJsonObject();
            o.addProperty("inviterank", num(o, "invitenum") > 0 ? rank(rows("students"), o, "invitenum") : 0);
        }
    }

    /** replaces the row with the same id (or, without one, the same userid and field), else adds it */
    private static void replace(String collection, JsonObject row, String field) {
        JsonArray rows = rows(collection);
        for (int i = 0; i < rows.size(); i++) {
            JsonObject o = rows.get(i).getAsJsonObject();
            boolean sameRow = row.has("id") && !row.get("id").isJsonNull() ? same(o.get("id"), row.get("id"))
                    : same(o.get("userid"), row.get("userid")) && same(o.get(field), row.get(field));
            if (sameRow) {
                row.add("id", o.get("id"));
                rows.set(i, row);
                return;
            }
        }
        row.remove("id");
        add(collection, row);
    }

    private static JsonArray top(JsonArray students, int n) {
        List<JsonElement> list = sorted(students, Comparator.comparingInt(s -> -num(s.getAsJsonObject(), "score")));
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(n, list.size()); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    private static int rank(JsonArray students, JsonObject student, String field) {
        int rank = 1;
        for (JsonElement s : students) {
            if (num(s.getAsJsonObject(), field) > num(student, field)) {
                rank++;
            }
        }
        return rank;
    }

    /** the row's day score is today's: it was added to today, or it is a seed row's */
    private static boolean today(JsonObject achieve) {
        return !achieve.has("_day") || same(achieve.get("_day"), day(System.currentTimeMillis()));
    }

    static String day(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(time));
    }

    static List<JsonElement> sorted(JsonArray rows, Comparator<JsonElement> order) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        list.sort(order);
        return list;
    }

    static JsonArray array(List<JsonElement> list) {
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    // ================================================================ B: works, days, exercises, wrong answers

    static boolean inClass(JsonObject student, JsonElement classId) {
        for (JsonElement c : student.getAsJsonArray("_classes")) {
            if (same(c, classId)) {
                return true;
            }
        }
        return false;
    }

    static JsonArray classesOf(JsonObject student) {
        JsonArray out = new JsonArray();
        for (JsonElement id : student.getAsJsonArray("_classes")) {
            out.add(need("classes", id));
        }
        return out;
    }

    private static JsonObject classStudent(JsonElement student) {
        JsonObject cs = new JsonObject();
        cs.add("student", student.getAsJsonObject().get("id"));
        return cs;
    }

    /** the published works of the student's classes (or of one of them), newest first */
    static JsonArray worksOf(JsonObject student, String classId) {
        JsonArray out = new JsonArray();
        for (JsonElement w : rows("works")) {
            JsonElement c = w.getAsJsonObject().get("classgrounp");
            if (num(w.getAsJsonObject(), "publishstate") == 1 && inClass(student, c) && (classId == null || same(c, classId))) {
                out.add(w);
            }
        }
        return array(sorted(out, Comparator.comparingLong(w -> -w.getAsJsonObject().get("publishtime").getAsLong())));
    }

    static JsonObject workStudent(JsonObject work, JsonObject student) {
        int done = 0;
        for (JsonElement d : where("workdays", "work", work.get("id"))) {
            JsonObject s = submission(work.get("id"), d.getAsJsonObject().get("day"), student.get("id"));
            done += s != null && num(s, "submitstate") > 0 ? 1 : 0;
        }
        JsonObject ws = new JsonObject();
        ws.add("work", work.get("id"));
        ws.add("createtime", work.get("publishtime"));
        ws.addProperty("alldaynum", where("workdays", "work", work.get("id")).size());
        ws.addProperty("completedaynum", done);
        return ws;
    }

    static JsonObject submission(Object work, Object day, Object student) {
        for (JsonElement s : where("submissions", "studentid", student)) {
            JsonObject o = s.getAsJsonObject();
            if (same(o.get("work"), work) && same(o.get("day"), day)) {
                return o;
            }
        }
        return null;
    }

    /** one day of a work as one student has it (StudentWorkDay / WorkDayStudent): the day and the student's submission */
    static JsonObject studentDay(JsonObject day, JsonObject student) {
        JsonObject o = day.deepCopy();
        o.addProperty("submitstate", 0);
        o.add("studentid", student.get("id"));
        o.add("workid", day.get("work"));
        JsonObject s = submission(day.get("work"), day.get("day"), student.get("id"));
        if (s != null) {
            for (java.util.Map.Entry<String, JsonElement> f : s.entrySet()) {
                if (!f.getKey().equals("id") && !f.getKey().startsWith("_")) {
                    o.add(f.getKey(), f.getValue());
                }
            }
        }
        return o;
    }

    /** the student's days of every work (or of one class's works), of a type (exercise / essay) */
    private static JsonArray daysOf(JsonObject student, String classId, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement w : worksOf(student, classId)) {
            for (JsonElement d : where("workdays", "work", w.getAsJsonObject().get("id"))) {
                int t = num(d.getAsJsonObject(), "type");
                if (type == null || (type.equals("essay") ? t == 2 : t != 2)) {
                    out.add(studentDay(d.getAsJsonObject(), student));
                }
            }
        }
        return out;
    }

    /** keeps the rows that meet each key of the filter bar's condition that the getters know */
    static JsonArray filter(JsonArray rows, String condition, Function<String, Function<JsonObject, Object>> getters) {
        JsonElement c = json(condition);
        if (c == null || !c.isJsonObject()) {
            return rows;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            boolean keep = true;
            for (java.util.Map.Entry<String, JsonElement> f : c.getAsJsonObject().entrySet()) {
                Function<JsonObject, Object> get = getters.apply(f.getKey());
                if (get == null || f.getKey().equals("sort")) {
                    continue;
                }
                Object v = get.apply(e.getAsJsonObject());
                keep &= f.getKey().equals("time")
                        ? v != null && System.currentTimeMillis() - ((JsonElement) v).getAsLong() <= f.getValue().getAsLong()
                        : v instanceof JsonElement ? same((JsonElement) v, f.getValue())
                        : v instanceof List ? ((List<?>) v).contains(f.getValue().getAsString()) : String.valueOf(v).equals(f.getValue().getAsString());
            }
            if (keep) {
                out.add(e);
            }
        }
        return out;
    }

    /** the days' sort of the filter bar: 1 time, 2/3 accuracy down/up, 4/5 time spent down/up */
    private static JsonArray sortDays(JsonArray days, String condition) {
        JsonElement c = json(condition);
        int sort = c != null && c.isJsonObject() && c.getAsJsonObject().has("sort") ? c.getAsJsonObject().get("sort").getAsInt() : 1;
        String field = sort <= 1 ? "submittime" : sort <= 3 ? "accuracy" : "spendtime";
        int sign = sort == 3 || sort == 5 ? 1 : -1;
        return array(sorted(days, Comparator.comparingLong(d -> sign * (d.getAsJsonObject().has(field) ? d.getAsJsonObject().get(field).getAsLong() : 0))));
    }

    private static Function<JsonObject, Object> dayGetter(String key) {
        switch (key) {
            case "className":
                return d -> str(find("classes", find("works", d.get("work")).get("classgrounp")), "classname");
            case "book":
                return d -> str(find("works", d.get("work")), "bookname");
            case "state":
                return d -> d.get("submitstate");
            default:
                return null;
        }
    }

    private static void works() {
        route("GET /student/{sid}/works", false, q -> {
            JsonObject student = need("students", q.v("sid"));
            JsonArray list = new JsonArray();
            for (JsonElement w : worksOf(student, null)) {
                list.add(workStudent(w.getAsJsonObject(), student));
            }
            return page(q, filter(list, q.p("condition"), key -> {
                switch (key) {
                    case "className":
                        return ws -> str(find("classes", find("works", ws.get("work")).get("classgrounp")), "classname");
                    case "state":
                        return ws -> num(ws, "completedaynum") >= num(ws, "alldaynum") ? "1" : "0";
                    case "type":
                        return ws -> str(find("works", ws.get("work")), "subjectname");
                    case "time":
                        return ws -> ws.get("createtime");
                    default:
                        return null;
                }
            }));
        });
        route("GET /classgrounp/{cid}/student/{sid}/works", false, q -> {
            JsonObject student = need("students", q.v("sid"));
            JsonArray list = new JsonArray();
            for (JsonElement w : worksOf(student, q.v("cid"))) {
                list.add(workStudent(w.getAsJsonObject(), student));
            }
            return page(q, list);
        });
        route("GET /work/{wid}/students", false, q -> {
            JsonObject work = need("works", q.v("wid"));
            JsonArray list = new JsonArray();
            for (JsonElement s : where("students", "_classes", work.get("classgrounp"))) {
                list.add(workStudent(work, s.getAsJsonObject()));
            }
            return list;
        });
        route("GET /work/{wid}/student/{sid}/days", false, q -> {
            JsonArray list = new JsonArray();
            for (JsonElement d : where("workdays", "work", q.v("wid"))) {
                list.add(studentDay(d.getAsJsonObject(), need("students", q.v("sid"))));
            }
            return list;
        });
        route("GET /student/{sid}/work/{wid}/day/{did}", false, q ->
                studentDay(workDay(q.v("wid"), q.v("did")), need("students", q.v("sid"))));
        route("GET /work/{wid}/day/{did}/students", false, q -> {
            JsonObject day = workDay(q.v("wid"), q.v("did"));
            JsonArray list = new JsonArray();
            for (JsonElement s : where("students", "_classes", need("works", q.v("wid")).get("classgrounp"))) {
                JsonObject ds = studentDay(day, s.getAsJsonObject());
                ds.add("student", s.getAsJsonObject().get("id"));
                list.add(ds);
            }
            return list;
        });
        route("GET /student/{sid}/days", false, q -> {
            JsonArray days = daysOf(need("students", q.v("sid")), null, q.p("type"));
            return page(q, sortDays(filter(submitted(q, days), q.p("condition"), Routes::dayGetter), q.p("condition")));
        });
        route("GET /classgrounp/{cid}/student/{sid}/days", false, q -> {
            JsonArray days = daysOf(need("students", q.v("sid")), q.v("cid"), q.p("type"));
            return page(q, sortDays(filter(submitted(q, days), q.p("condition"), Routes::dayGetter), q.p("condition")));
        });
        route("GET /exercise/{did}", false, q -> where("exercises", "_day", q.v("did")));
        route("GET /exercise/work/{wid}/day/{did}", false, q -> where("exercises", "_day", q.v("did")));
        route("POST /work/{wid}/student/{sid}/submit", false, q -> {
            JsonObject student = need("students", q.v("sid"));
            JsonObject s = submission(q.v("wid"), q.p("dayid"), q.v("sid"));
            if (s != null && num(s, "submitstate") > 0) {
                throw new Fail(400, 20601, "这一天的作业已经提交过了");
            }
            JsonArray beans = json(q.p("submitbeans")) == null ? new JsonArray() : json(q.p("submitbeans")).getAsJsonArray();
            int right = 0;
            for (JsonElement b : beans) {
                JsonObject bean = b.getAsJsonObject();
                right += num(bean, "state") == 1 ? 1 : 0;
                JsonObject issue = new JsonObject();
                issue.add("exercise", bean.get("id"));
                issue.add("state", bean.get("state"));
                issue.add("answer", bean.get("answer"));
                issue.addProperty("_student", q.i("sid"));
                issue.addProperty("_work", q.i("wid"));
                issue.addProperty("_day", q.pi("dayid", 0));
                add("issues", issue);
            }
            s = s != null ? s : new JsonObject(); // a row the day's dub started is kept
            s.addProperty("work", q.i("wid"));
            s.addProperty("day", q.pi("dayid", 0));
            s.addProperty("studentid", q.i("sid"));
            s.addProperty("submitstate", 1);
            s.add("submittime", now());
            s.addProperty("spendtime", q.pi("spendtime", 0));
            s.addProperty("accuracy", q.pi("accuracy", 0));
            s.addProperty("correctnum", 0); // wrong answers corrected since (订正), counted by /correct
            s.addProperty("wrongnum", beans.size() - right);
            if (!s.has("id")) {
                add("submissions", s);
            }
            student.addProperty("submitdaynum", num(student, "submitdaynum") + 1);
            student.addProperty("exercisenum", num(student, "exercisenum") + beans.size());
            student.addProperty("wrongnum", num(student, "wrongnum") + beans.size() - right);
            return null;
        });
        route("POST /work/{wid}/eassy/{did}/student/{sid}/submiteassy", false, q -> {
            JsonObject s = submission(q.v("wid"), q.v("did"), q.v("sid"));
            if (s == null) {
                s = new JsonObject();
                s.addProperty("work", q.i("wid"));
                s.addProperty("day", q.i("did"));
                s.addProperty("studentid", q.i("sid"));
                add("submissions", s);
                JsonObject student = need("students", q.v("sid"));
                student.addProperty("essaynum", num(student, "essaynum") + 1);
            }
            s.addProperty("submitstate", 1);
            s.add("submittime", now());
            s.addProperty("imgurl", q.p("imgurl"));
            return null;
        });
        route("POST /student/{sid}/correct", false, q -> {
            JsonElement beans = json(q.p("submitbeans"));
            for (JsonElement b : beans == null ? new JsonArray() : beans.getAsJsonArray()) {
                for (JsonElement i : issuesOf(q.v("sid"), null, null, null)) {
                    if (same(i.getAsJsonObject().get("exercise"), b.getAsJsonObject().get("id"))) {
                        if (num(i.getAsJsonObject(), "state") == 0 && num(b.getAsJsonObject(), "state") == 1) {
                            JsonObject s = submission(i.getAsJsonObject().get("_work"), i.getAsJsonObject().get("_day"), q.v("sid"));
                            for (JsonObject o : new JsonObject[]{s, need("students", q.v("sid"))}) {
                                if (o != null) {
                                    o.addProperty("correctnum", num(o, "correctnum") + 1);
                                }
                            }
                        }
                        i.getAsJsonObject().add("state", b.getAsJsonObject().get("state"));
                        i.getAsJsonObject().add("answer", b.getAsJsonObject().get("answer"));
                    }
                }
            }
            return null;
        });
        route("GET /work/{wid}/day/{did}/student/{sid}/issues", false, q -> issuesOf(q.v("sid"), q.v("wid"), q.v("did"), null));
        route("GET /student/{sid}/wrong/answer", false, q -> issuesOf(q.v("sid"), null, null, 0));
        route("GET /classgrounp/{cid}/student/{sid}/wrong/answer", false, q -> {
            JsonArray out = new JsonArray();
            for (JsonElement i : issuesOf(q.v("sid"), null, null, 0)) {
                if (same(find("works", i.getAsJsonObject().get("_work")).get("classgrounp"), q.v("cid"))) {
                    out.add(i);
                }
            }
            return out;
        });
        // the wrong answers again as exercises, to be done over
        route("GET /student/{sid}/work/{wid}/day/{did}/wrong", false, q -> wrongExercises(issuesOf(q.v("sid"), q.v("wid"), q.v("did"), 0)));
        route("GET /student/{sid}/wrong", false, q -> wrongExercises(issuesOf(q.v("sid"), null, null, 0)));
        route("GET /work/{wid}/day/{did}/issue/{ident}/students", false, q -> {
            JsonArray out = new JsonArray();
            for (JsonElement i : rows("issues")) {
                JsonObject issue = i.getAsJsonObject();
                JsonObject exercise = find("exercises", issue.get("exercise"));
                if (same(issue.get("_work"), q.v("wid")) && same(issue.get("_day"), q.v("did"))
                        && exercise != null && same(exercise.get("ident"), q.v("ident"))) {
                    JsonObject o = new JsonObject();
                    o.add("id", issue.get("id"));
                    o.add("studentid", issue.get("_student"));
                    o.add("state", issue.get("state"));
                    o.add("answer", issue.get("answer"));
                    out.add(o);
                }
            }
            return out;
        });
    }

    private static JsonArray submitted(Req q, JsonArray days) {
        if (!"true".equals(q.p("submit"))) {
            return days;
        }
        JsonArray out = new JsonArray();
        for (JsonElement d : days) {
            if (num(d.getAsJsonObject(), "submitstate") > 0) {
                out.add(d);
            }
        }
        return out;
    }

    private static JsonObject workDay(String work, String day) {
        for (JsonElement d : where("workdays", "work", work)) {
            if (same(d.getAsJsonObject().get("day"), day)) {
                return d.getAsJsonObject();
            }
        }
        throw fail(404, "没有这一天");
    }

    /** the student's stored answers, of one work day and/or one state when given */
    private static JsonArray issuesOf(String student, String work, String day, Integer state) {
        JsonArray out = new JsonArray();
        for (JsonElement i : where("issues", "_student", student)) {
            JsonObject o = i.getAsJsonObject();
            if ((work == null || same(o.get("_work"), work)) && (day == null || same(o.get("_day"), day))
                    && (state == null || num(o, "state") == state)) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonArray wrongExercises(JsonArray issues) {
        JsonArray out = new JsonArray();
        for (JsonElement i : issues) {
            JsonObject e = find("exercises", i.getAsJsonObject().get("exercise"));
            if (e != null && !out.contains(e)) {
                out.add(e);
            }
        }
        return out;
    }

    // ================================================================ C: scripts and dubbing

    private static void dubbing() {
        route("GET /script/categories", false, q -> rows("scriptcategories"));
        route("GET /script/search/{text}", false, q -> {
            JsonArray out = new JsonArray();
            for (JsonElement s : rows("scripts")) {
                if (String.valueOf(str(s.getAsJsonObject(), "title")).contains(q.v("text"))) {
                    out.add(s);
                }
            }
            return out;
        });
        route("GET /script/{id}/info", false, q -> need("scriptinfos", q.v("id")));
        route("GET /dub/user/{uid}", false, q -> {
            JsonArray out = new JsonArray();
            for (JsonElement d : rows("dubs")) {
                JsonObject student = find("students", d.getAsJsonObject().get("student"));
                int type = num(d.getAsJsonObject(), "type");
                if (student != null && same(student.get("user"), q.v("uid"))
                        && (q.p("type") == null || (q.p("type").equals("work") ? type == 1 : type == 0))) {
                    out.add(d);
                }
            }
            return page(q, array(sorted(out, Comparator.comparingLong(d -> -d.getAsJsonObject().get("createtime").getAsLong()))));
        });
        route("GET /dub/script/{id}", false, q -> where("dubs", "script", q.v("id")));
        route("POST /dub", false, q -> {
            JsonObject student = first(where("students", "user", q.p("userid")));
            JsonObject dub = new JsonObject();
            dub.addProperty("type", q.pi("type", 0));
            dub.add("createtime", now());
            dub.addProperty("praisenum", 0);
            dub.addProperty("commentnum", 0);
            dub.addProperty("dubtime", q.pi("dubtime", 0));
            dub.addProperty("dialognum", q.pi("dialognum", 0));
            dub.addProperty("script", q.pi("scriptid", 0));
            dub.add("student", student.get("id"));
            dub.addProperty("role", q.p("role"));
            dub.add("audios", json(q.p("audios")));
            dub.addProperty("_score", q.pi("score", 0));
            add("dubs", dub);
            student.addProperty("dubnum", num(student, "dubnum") + 1);
            JsonObject script = find("scripts", q.p("scriptid"));
            if (script != null) {
                script.addProperty("dubnum", num(script, "dubnum") + 1);
            }
            if (q.pi("workdayid", 0) > 0) {
                JsonObject day = need("workdays", q.p("workdayid"));
                JsonObject s = submission(day.get("work"), day.get("day"), student.get("id"));
                if (s == null) {
                    // the dub comes first: the day's row starts here, its exercises not yet submitted
                    s = new JsonObject();
                    s.add("work", day.get("work"));
                    s.add("day", day.get("day"));
                    s.add("studentid", student.get("id"));
                    s.addProperty("submitstate", 0);
                    add("submissions", s);
                }
                s.add("dubing", dub.get("id"));
                s.addProperty("score", q.pi("score", 0));
            }
            return dub;
        });
        route("GET /dub/{id}/comment", false, q -> where("dubcomments", "_dub", q.v("id")));
        route("POST /dub/{id}/comment", false, q -> {
            JsonObject dub = need("dubs", q.v("id"));
            JsonObject c = new JsonObject();
            c.addProperty("comment", q.p("comment"));
            c.add("createtime", now());
            c.addProperty("user", q.pi("userid", 0));
            c.addProperty("_dub", q.i("id"));
            dub.addProperty("commentnum", num(dub, "commentnum") + 1);
            return add("dubcomments", c);
        });
        route("GET /dub/{id}/user/{uid}/praise", false, q -> praise(q.v("id"), q.v("uid")));
        route("POST /dub/{id}/user/{uid}/praise", false, q -> {
            JsonObject dub = need("dubs", q.v("id"));
            if (praise(q.v("id"), q.v("uid")) == null) {
                JsonObject p = new JsonObject();
                p.addProperty("_dub", q.i("id"));
                p.addProperty("_user", q.i("uid"));
                add("dubpraises", p);
                dub.addProperty("praisenum", num(dub, "praisenum") + 1);
            }
            return null;
        });
        route("DELETE /dub/{id}/user/{uid}/praise", false, q -> {
            JsonObject p = praise(q.v("id"), q.v("uid"));
            if (p != null) {
                rows("dubpraises").remove(p);
                JsonObject dub = need("dubs", q.v("id"));
                dub.addProperty("praisenum", num(dub, "praisenum") - 1);
            }
            return null;
        });
    }

    private static JsonObject praise(String dub, String user) {
        for (JsonElement p : where("dubpraises", "_dub", dub)) {
            if (same(p.getAsJsonObject().get("_user"), user)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    // ================================================================ D: reading parties

    /** the parties of the student's classes (or of one class), each as the student stands in it (PartyStudent) */
    private static JsonArray partiesOf(JsonObject student, String classId) {
        JsonArray out = new JsonArray();
        for (JsonElement p : rows("parties")) {
            JsonObject party = p.getAsJsonObject();
            boolean mine = false;
            for (JsonElement c : party.getAsJsonArray("_classes")) {
                mine |= inClass(student, c) && (classId == null || same(c, classId));
            }
            if (mine) {
                out.add(partyStudent(party.get("id"), student.get("id")));
            }
        }
        return array(sorted(out, Comparator.comparingLong(ps -> -find("parties", ps.getAsJsonObject().get("party")).get("createtime").getAsLong())));
    }

    /** the student's row in the party (ReadpartyStudent), made when first asked for */
    private static JsonObject partyStudent(Object party, Object student) {
        for (JsonElement ps : where("partystudents", "_student", student)) {
            if (same(ps.getAsJsonObject().get("party"), party)) {
                JsonObject o = ps.getAsJsonObject();
                int rank = 1;
                for (JsonElement other : where("partystudents", "party", party)) {
                    rank += num(other.getAsJsonObject(), "dakanum") > num(o, "dakanum") ? 1 : 0;
                }
                o.addProperty("partyRank", rank);
                o.addProperty("weekRank", rank);
                return o;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("party", Integer.parseInt(String.valueOf(party)));
        o.addProperty("_student", Integer.parseInt(String.valueOf(student)));
        o.addProperty("isJoin", 0);
        return add("partystudents", o);
    }

    private static JsonArray records(String party, String student) {
        JsonArray out = new JsonArray();
        for (JsonElement r : where("records", "_student", student)) {
            if (party == null || same(r.getAsJsonObject().get("partyid"), party)) {
                out.add(r);
            }
        }
        return array(sorted(out, Comparator.comparingLong(r -> -r.getAsJsonObject().get("createTime").getAsLong())));
    }

    /** the books the student read (ReadpartyBook), from the records, in one party or all */
    private static JsonArray readBooks(String student, String party) {
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement r : records(party, student)) {
            JsonObject rec = r.getAsJsonObject();
            if (rec.get("readBook") == null || seen.contains(rec.get("readBook").getAsString())) {
                continue;
            }
            seen.add(rec.get("readBook").getAsString());
            JsonObject b = new JsonObject();
            b.add("readBook", withMarks(rec).get("readBook"));
            b.add("nowPageNum", rec.get("bookReadpageNum"));
            b.add("progress", rec.get("bookProgress"));
            b.add("updatetime", rec.get("createTime"));
            b.addProperty("state", num(rec, "bookReadState") == 2 ? 2 : 1);
            out.add(b);
        }
        return out;
    }

    /** the student's bookmarks of a book in a party (a book's bookRecords), oldest first */
    private static JsonArray marks(Object student, Object party, Object book) {
        JsonArray out = new JsonArray();
        for (JsonElement m : where("bookmarks", "_book", book)) {
            if (same(m.getAsJsonObject().get("_student"), student) && same(m.getAsJsonObject().get("_party"), party)) {
                out.add(m);
            }
        }
        return out;
    }

    /** a record as the bookmark pages read it: its book with the student's bookmarks of it (bookRecords) */
    private static JsonObject withMarks(JsonObject rec) {
        JsonObject copy = rec.deepCopy();
        JsonObject book = find("readbooks", rec.get("readBook"));
        if (book != null) {
            JsonObject withRecords = book.deepCopy();
            withRecords.add("bookRecords", marks(rec.get("_student"), rec.get("partyid"), rec.get("readBook")));
            copy.add("readBook", withRecords);
        }
        return copy;
    }

    private static JsonObject rankData(JsonArray partystudents) {
        JsonObject rank = new JsonObject();
        rank.add("list", array(sorted(partystudents, Comparator.comparingInt(ps -> -num(ps.getAsJsonObject(), "dakanum")))));
        return rank;
    }

    private static void parties() {
        route("GET /party/student/{sid}/partylist", false, q -> {
            JsonArray list = partiesOf(need("students", q.v("sid")), q.p("classid"));
            return page(q, filter(list, q.p("condition"), key -> {
                switch (key) {
                    case "type":
                        return ps -> find("parties", ps.get("party")).getAsJsonObject("partyType").get("ident");
                    case "openState":
                        return ps -> find("parties", ps.get("party")).get("isOpen");
                    case "joinState":
                        return ps -> ps.get("isJoin");
                    case "time":
                        return ps -> find("parties", ps.get("party")).get("createtime");
                    case "className":
                        return ps -> java.util.Arrays.asList(String.valueOf(str(find("parties", ps.get("party")), "classes")).split("[,，、 ]"));
                    default:
                        return null;
                }
            }));
        });
        route("GET /party/teacher/{tid}/partylist", false, q -> page(q, where("parties", "_teacher", q.v("tid"))));
        route("GET /party/types", false, q -> rows("partytypes"));
        route("GET /party/posters", false, q -> {
            JsonObject map = new JsonObject();
            for (JsonElement p : rows("posters")) {
                String group = str(p.getAsJsonObject(), "_group");
                if (!map.has(group)) {
                    map.add(group, new JsonArray());
                }
                map.getAsJsonArray(group).add(p);
            }
            return map;
        });
        route("GET /party/{pid}", false, q -> need("parties", q.v("pid")));
        route("DELETE /party/{pid}", false, q -> rows("parties").remove(need("parties", q.v("pid"))));
        route("GET /party/{pid}/students", false, q -> {
            JsonArray out = new JsonArray();
            for (JsonElement ps : where("partystudents", "party", q.v("pid"))) {
                if (!"true".equals(q.p("join")) || num(ps.getAsJsonObject(), "isJoin") == 1) {
                    out.add(ps);
                }
            }
            return page(q, out);
        });
        route("GET /party/{pid}/student/{sid}", false, q -> partyStudent(q.v("pid"), q.v("sid")));
        route("POST /party/{pid}/student/{sid}/join", false, q -> {
            JsonObject ps = partyStudent(q.v("pid"), q.v("sid"));
            if (num(ps, "isJoin") == 0) {
                ps.addProperty("isJoin", 1);
                JsonObject party = need("parties", q.v("pid"));
                party.addProperty("studentNum", num(party, "studentNum") + 1);
                // a new member starts on an empty record of the day: the bookmark card opens it to choose a book
                JsonObject rec = new JsonObject();
                rec.addProperty("partyid", q.i("pid"));
                rec.addProperty("day", day(System.currentTimeMillis()));
                rec.add("createTime", now());
                rec.addProperty("recordProgress", 0);
                rec.addProperty("xiuImgs", "[]");
                rec.addProperty("_student", q.i("sid"));
                add("records", rec);
            }
            return ps;
        });
        route("GET /party/type/{type}/student/{sid}/count", false, q -> {
            JsonObject count = new JsonObject();
            int daka = 0;
            for (JsonElement ps : where("partystudents", "_student", q.v("sid"))) {
                JsonObject party = find("parties", ps.getAsJsonObject().get("party"));
                if (num(ps.getAsJsonObject(), "isJoin") == 1 && same(party.getAsJsonObject("partyType").get("ident"), q.v("type"))) {
                    daka += num(ps.getAsJsonObject(), "dakanum");
                }
            }
            count.addProperty("dakanum", daka);
            count.addProperty("booknum", readBooks(q.v("sid"), null).size());
            int rank = 1;
            for (JsonElement s : rows("students")) {
                int other = 0;
                for (JsonElement ps : where("partystudents", "_student", s.getAsJsonObject().get("id"))) {
                    other += num(ps.getAsJsonObject(), "dakanum");
                }
                rank += other > daka ? 1 : 0;
            }
            count.addProperty("allRank", rank);
            return count;
        });
        route("GET /party/{pid}/days", false, q -> where("partydays", "_party", q.v("pid")));
        route("GET /party/{pid}/day/{day}/records", false, q -> {
            JsonArray out = new JsonArray();
            for (JsonElement r : where("records", "partyid", q.v("pid"))) {
                if (same(r.getAsJsonObject().get("day"), q.v("day"))) {
                    out.add(r);
                }
            }
            return out;
        });
        route("GET /party/{pid}/student/{sid}/day/{day}/record", false, q -> {
            JsonArray out = new JsonArray();
            for (JsonElement r : records(q.v("pid"), q.v("sid"))) {
                if (same(r.getAsJsonObject().get("day"), q.v("day"))) {
                    out.add(r);
                }
            }
            return out;
        });
        // oldest first: the sign page takes the last record as the current day's
        route("GET /party/{pid}/student/{sid}/records", false, q -> {
            JsonArray out = new JsonArray();
            for (JsonElement r : sorted(records(q.v("pid"), q.v("sid")), Comparator.comparingLong(r -> r.getAsJsonObject().get("createTime").getAsLong()))) {
                out.add(withMarks(r.getAsJsonObject()));
            }
            return out;
        });
        route("GET /party/{pid}/student/{sid}/allrecords", false, q -> page(q, records(q.v("pid"), q.v("sid"))));
        route("GET /party/type/read/student/{sid}/records", false, q -> records(null, q.v("sid")));
        route("GET /party/{pid}/student/{sid}/remind", false, q -> null);
        route("GET /party/{pid}/rank", false, q -> rankData(where("partystudents", "party", q.v("pid"))));
        route("POST /party/{pid}/share", true, q -> null);
        route("GET /rank/party/{pid}/{type}", false, q -> rankData(where("partystudents", "party", q.v("pid"))));
        route("GET /rank/partytype/{type}/all", false, q -> rankData(rows("partystudents")));
        // a day's reading: 0 a book chosen, 1 pages read, 2 "xiu" (photos), 3 a reading note, 4 the day's sign-in
        route("POST /party/{pid}/student/{sid}/record", false, q -> {
            int progress = q.pi("progress", 0);
            JsonObject rec = q.p("recordid") != null ? need("records", q.p("recordid")) : null;
            if (rec == null) {
                String today = day(System.currentTimeMillis());
                for (JsonElement r : records(q.v("pid"), q.v("sid"))) { // newest first: today's newest open record
                    if (rec == null && same(r.getAsJsonObject().get("day"), today) && num(r.getAsJsonObject(), "recordProgress") < 4) {
                        rec = r.getAsJsonObject();
                    }
                }
                if (rec == null || progress == 0) {
                    rec = new JsonObject();
                    rec.addProperty("partyid", q.i("pid"));
                    rec.addProperty("day", today);
                    rec.add("createTime", now());
                    rec.addProperty("_student", q.i("sid"));
                    add("records", rec);
                }
            }
            rec.addProperty("recordProgress", Math.max(progress, num(rec, "recordProgress")));
            if (q.p("bookid") != null) {
                rec.addProperty("readBook", q.pi("bookid", 0));
            }
            if (progress == 1 || progress == 0 && q.p("bookid") != null) {
                JsonObject book = need("readbooks", q.p("bookid"));
                int end = q.pi("end", 0);
                // reading a book again or changing to it (no pages given) adds no bookmark: the pages read so far stay
                if (end > 0) {
                    JsonObject mark = new JsonObject();
                    mark.addProperty("start", q.pi("start", 0));
                    mark.addProperty("end", end);
                    mark.add("createtime", now());
                    mark.addProperty("_student", q.i("sid"));
                    mark.addProperty("_party", q.i("pid"));
                    mark.addProperty("_book", q.pi("bookid", 0));
                    add("bookmarks", mark);
                }
                int read = end;
                for (JsonElement m : marks(q.v("sid"), q.v("pid"), q.p("bookid"))) {
                    read = Math.max(read, num(m.getAsJsonObject(), "end"));
                }
                rec.addProperty("bookReadpageNum", read);
                int pages = num(book, "pageNum");
                rec.addProperty("bookProgress", pages > 0 ? Math.min(100, read * 100 / pages) : 0);
                rec.addProperty("bookReadState", "close".equals(q.p("operation")) || (pages > 0 && end >= pages) ? 2 : 1);
            } else if (progress == 2) {
                rec.addProperty("xiu", q.p("xiu"));
                rec.addProperty("xiuImgs", q.p("imgs"));
            } else if (progress == 3) {
                rec.addProperty("feelTitle", q.p("title"));
                rec.addProperty("feel", q.p("feel"));
                rec.addProperty("feelImgs", q.p("imgs"));
            } else if (progress == 4) {
                JsonObject ps = partyStudent(q.v("pid"), q.v("sid"));
                ps.addProperty("dakanum", num(ps, "dakanum") + 1);
                ps.addProperty("booknum", readBooks(q.v("sid"), q.v("pid")).size());
            }
            return withMarks(rec);
        });
        route("GET /readbook/student/{sid}/party/{pid}/nowbook", false, q -> {
            JsonObject rec = first(records(q.v("pid"), q.v("sid")));
            return rec == null ? null : find("readbooks", rec.get("readBook"));
        });
        route("GET /readbook/{bid}/student/{sid}/party/{pid}/records", false, q -> {
            JsonArray out = new JsonArray();
            for (JsonElement m : where("bookmarks", "_book", q.v("bid"))) {
                if (same(m.getAsJsonObject().get("_student"), q.v("sid")) && same(m.getAsJsonObject().get("_party"), q.v("pid"))) {
                    out.add(m);
                }
            }
            return out;
        });
        route("GET /readbook/student/{sid}/books", false, q -> page(q, readBooks(q.v("sid"), null)));
        route("GET /readbook/student/{sid}/party/{pid}/books", false, q -> readBooks(q.v("sid"), q.v("pid")));
        // the public book service's search by ISBN (TaskNetConnect.getDouBanBook, its v2 form): the seeded
        // books; an unknown ISBN finds none, as that service answers a miss
        route("GET /v2/book/search", true, q -> {
            JsonArray books = new JsonArray();
            for (JsonElement b : rows("readbooks")) {
                JsonObject row = b.getAsJsonObject();
                // Only an exact ISBN-10 or ISBN-13 matches here, whereas the public book search
                // also matches its q against words of a book, such as title or author.
                if (same(row.get("isbn13"), q.p("q")) || same(row.get("isbn10"), q.p("q"))) {
                    JsonObject book = new JsonObject();
                    for (String f : new String[]{"title", "summary", "isbn10", "isbn13"}) {
                        book.add(f, row.get(f));
                    }
                    JsonArray author = new JsonArray();
                    author.add(row.get("author"));
                    book.add("author", author);
                    book.add("publisher", row.get("publishHouse"));
                    book.add("pubdate", row.get("publishTime"));
                    book.add("image", row.get("cover"));
                    book.addProperty("pages", String.valueOf(num(row, "pageNum")));
                    books.add(book);
                }
            }
            // The start and count paging of the public service are ignored: every match comes back
            // at once, with start always 0 and total equal to count.
            JsonObject found = new JsonObject();
            found.addProperty("count", books.size());
            found.addProperty("start", 0);
            found.addProperty("total", books.size());
            found.add("books", books);
            return raw(found);
        });
        // a book by its ISBN: as the book look-up found it ("douban") or as typed in ("hand")
        route("POST /readbook/{isbn}", false, q -> {
            for (JsonElement b : rows("readbooks")) {
                if (same(b.getAsJsonObject().get("isbn13"), q.v("isbn")) || same(b.getAsJsonObject().get("isbn10"), q.v("isbn"))) {
                    return b;
                }
            }
            JsonObject book = new JsonObject();
            JsonElement hand = json(q.p("hand"));
            JsonElement douban = json(q.p("douban"));
            if (hand != null && hand.isJsonObject()) {
                book = hand.getAsJsonObject();
                book.remove("id");
                book.addProperty("fromWhere", "user");
            } else if (douban != null && douban.isJsonObject() && douban.getAsJsonObject().has("books")
                    && douban.getAsJsonObject().getAsJsonArray("books").size() > 0) {
                JsonObject found = douban.getAsJsonObject().getAsJsonArray("books").get(0).getAsJsonObject();
                for (String f : new String[]{"title", "summary", "isbn10", "isbn13"}) {
                    book.add(f, found.get(f));
                }
                book.addProperty("author", found.has("author") ? found.get("author").toString().replaceAll("[\\[\\]\"]", "") : null);
                book.add("publishHouse", found.get("publisher"));
                book.add("publishTime", found.get("pubdate"));
                book.add("cover", found.get("image"));
                book.addProperty("pageNum", found.has("pages") ? Integer.parseInt(found.get("pages").getAsString().replaceAll("\\D", "0")) : 0);
                book.addProperty("fromWhere", "douban");
            } else {
                throw fail(400, "没有找到这本书");
            }
            book.addProperty("isbn13", q.v("isbn"));
            book.add("createtime", now());
            return add("readbooks", book);
        });
        route("GET /party/student/{sid}/daka/dates", false, q -> {
            JsonArray dates = new JsonArray();
            for (JsonElement r : records(null, q.v("sid"))) {
                if (num(r.getAsJsonObject(), "recordProgress") == 4 && !dates.contains(r.getAsJsonObject().get("day"))) {
                    dates.add(r.getAsJsonObject().get("day"));
                }
            }
            return dates;
        });
        route("GET /party/student/{sid}/day/{day}/daka/records", false, q -> {
            JsonArray out = new JsonArray();
            for (JsonElement r : records(null, q.v("sid"))) {
                JsonObject rec = r.getAsJsonObject();
                if (!same(rec.get("day"), q.v("day"))) {
                    continue;
                }
                JsonObject party = need("parties", rec.get("partyid"));
                JsonObject m = new JsonObject();
                m.add("recordProgress", rec.get("recordProgress"));
                m.add("day", rec.get("day"));
                m.add("bookReadpageNum", rec.get("bookReadpageNum"));
                m.addProperty("myDakaNum", num(partyStudent(party.get("id"), q.v("sid")), "dakanum"));
                int all = 0;
                for (JsonElement ps : where("partystudents", "party", party.get("id"))) {
                    all += num(ps.getAsJsonObject(), "dakanum");
                }
                m.addProperty("allDakaNum", all);
                m.add("partyId", party.get("id"));
                m.add("partySubject", party.get("subject"));
                m.add("partyClasses", party.get("classes"));
                m.add("partySchooluserUserRealname", party.get("_teachername"));
                m.add("partyTypeName", party.get("_typename"));
                out.add(m);
            }
            return out;
        });
    }

    // ================================================================ E: essays and audiobooks

    private static JsonObject articleSearch(JsonArray articles, int page) {
        JsonObject bean = new JsonObject();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(articles.size(), page * 10); i++) {
            list.add(articles.get(i));
        }
        bean.add("articles", list);
        bean.addProperty("page", page);
        bean.addProperty("pagecount", (articles.size() + 9) / 10);
        return bean;
    }

    private static boolean hasWord(JsonObject row, String word, String... fields) {
        for (String f : fields) {
            if (word == null || word.isEmpty() || String.valueOf(str(row, f)).contains(word)) {
                return true;
            }
        }
        return false;
    }

    /** the row's _labels hold one label of each group of the condition's identMap */
    private static boolean inGroups(JsonObject row, JsonObject c) {
        boolean keep = true;
        if (c.has("identMap") && c.get("identMap").isJsonObject()) {
            for (java.util.Map.Entry<String, JsonElement> g : c.getAsJsonObject("identMap").entrySet()) {
                boolean any = g.getValue().getAsJsonArray().size() == 0;
                for (JsonElement ident : g.getValue().getAsJsonArray()) {
                    any |= row.getAsJsonArray("_labels").contains(ident);
                }
                keep &= any;
            }
        }
        return keep;
    }

    private static void essays() {
        // condition = {type, keyword, identMap: {group: [label idents]}, page}: the keyword in title or content, one label of each group
        route("GET /article/search/article", false, q -> {
            JsonObject c = json(q.p("condition")) instanceof JsonObject ? (JsonObject) json(q.p("condition")) : new JsonObject();
            JsonArray out = new JsonArray();
            for (JsonElement a : rows("articles")) {
                JsonObject article = a.getAsJsonObject();
                if (hasWord(article, str(c, "keyword"), "title", "content") && inGroups(article, c)) {
                    out.add(article);
                }
            }
            return articleSearch(out, c.has("page") ? c.get("page").getAsInt() : q.pi("page_index", 1));
        });
        route("GET /article/search/issue", false, q -> {
            JsonObject c = json(q.p("condition")) instanceof JsonObject ? (JsonObject) json(q.p("condition")) : new JsonObject();
            JsonArray out = new JsonArray();
            for (JsonElement i : rows("articleissues")) {
                if (hasWord(i.getAsJsonObject(), str(c, "keyword"), "title") && inGroups(i.getAsJsonObject(), c)) {
                    out.add(i);
                }
            }
            JsonObject bean = new JsonObject();
            bean.add("issues", out);
            return bean;
        });
        route("GET /article/columns", false, q -> rows("columns"));
        route("GET /article/topics", true, q -> rows("labels"));
        route("GET /article/newarticles", false, q -> array(sorted(rows("articles"), Comparator.comparing(a -> String.valueOf(str(a.getAsJsonObject(), "date")), Comparator.reverseOrder()))));
        route("GET /article/issue/{ident}/page/{page}/articles", false, q -> articleSearch(where("articles", "_issue", q.v("ident")), q.i("page")));
        route("GET /article/{id}/sametitle", false, q -> {
            JsonArray out = where("articles", "title", str(need("articles", q.v("id")), "title"));
            out.remove(need("articles", q.v("id")));
            return out;
        });
        route("GET /article/{id}/relative", false, q -> {
            JsonObject article = need("articles", q.v("id"));
            JsonArray out = new JsonArray();
            for (JsonElement a : rows("articles")) {
                for (JsonElement label : article.getAsJsonArray("_labels")) {
                    if (a != article && !out.contains(a) && a.getAsJsonObject().getAsJsonArray("_labels").contains(label)) {
                        out.add(a);
                    }
                }
            }
            return out;
        });
        route("GET /article/{id}/comments", false, q -> where("articlecomments", "_article", q.v("id")));
        route("GET /article/{id}/user/{uid}/votes", false, q -> where("votes", "_article", q.v("id")));
        route("GET /article/user/{uid}/collects", false, q -> {
            JsonArray out = new JsonArray();
            for (JsonElement c : where("collects", "_user", q.v("uid"))) {
                JsonObject article = find("articles", c.getAsJsonObject().get("_article"));
                if (article != null) {
                    JsonObject a = article.deepCopy();
                    a.add("collecttime", c.getAsJsonObject().get("_time"));
                    out.add(a);
                }
            }
            return page(q, out);
        });
        route("POST /article/{id}/read", false, q -> {
            JsonObject article = need("articles", q.v("id"));
            article.addProperty("readnum", num(article, "readnum") + 1);
            return null;
        });
    }

    /** the user's mark (zan, collect) on a book, or null */
    private static JsonObject mark(String collection, Object book, Object user) {
        for (JsonElement m : where(collection, "_book", book)) {
            if (same(m.getAsJsonObject().get("_user"), user)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray booksOf(String channel) {
        return where("books", "_channel", channel);
    }

    private static void audiobooks() {
        route("GET /audiobook/book/{bid}/audios", false, q -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : need("books", q.v("bid")).getAsJsonArray("audios")) {
                out.add(need("audios", id));
            }
            return out;
        });
        route("GET /audiobook/book/{bid}/comments", false, q -> where("bookcomments", "_book", q.v("bid")));
        route("GET /audiobook/book/{bid}/relates", false, q -> {
            JsonArray out = booksOf(str(need("books", q.v("bid")), "_channel"));
            out.remove(need("books", q.v("bid")));
            return out;
        });
        // books like this one that the user has not collected
        route("GET /audiobook/user/{uid}/book/{bid}/like", false, q -> {
            JsonArray out = new JsonArray();
            for (JsonElement b : rows("books")) {
                if (!same(b.getAsJsonObject().get("id"), q.v("bid")) && mark("bookcollects", b.getAsJsonObject().get("id"), q.v("uid")) == null) {
                    out.add(b);
                }
            }
            return out;
        });
        route("GET /audiobook/channels", false, q -> rows("channels"));
        route("GET /audiobook/banners", false, q -> q.p("category") == null ? rows("banners") : where("banners", "_category", q.p("category")));
        route("GET /audiobook/popular", false, q -> {
            JsonObject map = new JsonObject();
            for (JsonElement c : rows("channels")) {
                String name = str(c.getAsJsonObject(), "name");
                map.add(name, array(sorted(booksOf(name), Comparator.comparingInt(b -> -num(b.getAsJsonObject(), "_playnum")))));
            }
            return map;
        });
        // condition = {keyword, channel}
        route("GET /audiobook/search", false, q -> {
            JsonObject c = json(q.p("condition")) instanceof JsonObject ? (JsonObject) json(q.p("condition")) : new JsonObject();
            JsonArray out = new JsonArray();
            for (JsonElement b : rows("books")) {
                if (hasWord(b.getAsJsonObject(), str(c, "keyword"), "name", "authorname", "introduction")
                        && (str(c, "channel") == null || same(b.getAsJsonObject().get("_channel"), str(c, "channel")))) {
                    out.add(b);
                }
            }
            return page(q, out);
        });
        for (String kind : new String[]{"zan", "collect"}) {
            String collection = "book" + kind + "s";
            route("GET /audiobook/book/{bid}/user/{uid}/" + kind, false, q -> mark(collection, q.v("bid"), q.v("uid")) != null);
            // the collect paths name several books, comma separated
            route("POST /audiobook/book/{bid}/user/{uid}/" + kind, false, q -> {
                for (String bid : q.v("bid").split(",")) {
                    if (!bid.isEmpty() && mark(collection, bid, q.v("uid")) == null) {
                        JsonObject m = new JsonObject();
                        m.addProperty("_book", bid);
                        m.addProperty("_user", q.i("uid"));
                        m.add("_time", now());
                        add(collection, m);
                    }
                }
                return null;
            });
            route("DELETE /audiobook/book/{bid}/user/{uid}/" + kind, false, q -> {
                for (String bid : q.v("bid").split(",")) {
                    rows(collection).remove(mark(collection, bid, q.v("uid")));
                }
                return null;
            });
        }
        route("GET /audiobook/user/{uid}/collects", false, q -> {
            JsonArray out = new JsonArray();
            for (JsonElement m : where("bookcollects", "_user", q.v("uid"))) {
                out.add(need("books", m.getAsJsonObject().get("_book")));
            }
            return out;
        });
        route("POST /audiobook/book/{bid}/user/{uid}/comment", false, q -> {
            JsonObject c = new JsonObject();
            c.addProperty("score", q.pi("score", 0));
            c.addProperty("comment", q.p("comment"));
            c.addProperty("_book", q.v("bid"));
            c.addProperty("_user", q.i("uid"));
            return add("bookcomments", c);
        });
        route("POST /audiobook/audio/{aid}/user/{uid}/playnum", false, q -> {
            JsonObject audio = need("audios", q.v("aid"));
            audio.addProperty("playnum", num(audio, "playnum") + 1);
            return null;
        });
        // each report counts one minute of listening
        route("POST /audiobook/audio/{aid}/user/{uid}/playtime", false, q -> {
            JsonObject user = need("users", q.v("uid"));
            user.addProperty("_playtime", num(user, "_playtime") + 1);
            return null;
        });
        route("GET /audiobook/user/{uid}/playtime", false, q -> num(need("users", q.v("uid")), "_playtime"));
        route("GET /share/user/{uid}/type/book/count", false, q -> num(need("users", q.v("uid")), "_bookshares"));
        route("POST /share/user/{uid}/type/book/count", false, q -> {
            JsonObject user = need("users", q.v("uid"));
            user.addProperty("_bookshares", num(user, "_bookshares") + 1);
            return null;
        });
    }
}
