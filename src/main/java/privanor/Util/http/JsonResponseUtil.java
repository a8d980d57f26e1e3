/*
 * Turns response JSON text into typed beans. Each method parses the text with org.json, pulls one
 * field, most often result.data, and hands that text to Gson with either a bean class or a list
 * type captured in the static fields. Caught failures leave the method's starting value, null or
 * 0, in place of an exception. Methods that catch only JSONException let Gson and number-parsing
 * errors reach the caller. No method keeps any state between calls.
 */
package privanor.Util.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import privanor.Bean.AppVersion;
import privanor.Bean.ClassStudent;
import privanor.Bean.Classgrounp;
import privanor.Bean.DubComment;
import privanor.Bean.DubPraise;
import privanor.Bean.Dubing;
import privanor.Bean.Essay;
import privanor.Bean.Issue;
import privanor.Bean.RankData;
import privanor.Bean.Res;
import privanor.Bean.Response;
import privanor.Bean.School;
import privanor.Bean.Schooluser;
import privanor.Bean.Script;
import privanor.Bean.ScriptCategory;
import privanor.Bean.Student;
import privanor.Bean.StudentSubject;
import privanor.Bean.StudentWorkDay;
import privanor.Bean.User;
import privanor.Bean.Work;
import privanor.Bean.WorkDay;
import privanor.Bean.WorkDayStudent;
import privanor.Bean.WorkSign;
import privanor.Bean.WorkStudent;

public class JsonResponseUtil {
    /**
     * Each anonymous TypeToken subclass keeps its full generic type, such as ArrayList<Res>, which
     * erasure would strip from a plain class literal; built once here and reused by the list
     * readers.
     */
    private static Type resListType = new TypeToken<ArrayList<Res>>() {}.getType();
    private static Type classListType = new TypeToken<ArrayList<Classgrounp>>() {}.getType();
    private static Type workListType = new TypeToken<ArrayList<Work>>() {}.getType();
    private static Type classStudentListType = new TypeToken<ArrayList<ClassStudent>>() {}.getType();
    private static Type workStudentListType = new TypeToken<ArrayList<WorkStudent>>() {}.getType();
    private static Type issueListType = new TypeToken<ArrayList<Issue>>() {}.getType();
    private static Type workDayListType = new TypeToken<ArrayList<WorkDay>>() {}.getType();
    private static Type workDayStudentListType = new TypeToken<ArrayList<WorkDayStudent>>() {}.getType();
    private static Type studentWorkDayListType = new TypeToken<ArrayList<StudentWorkDay>>() {}.getType();
    private static Type scriptCateListType = new TypeToken<ArrayList<ScriptCategory>>() {}.getType();
    private static Type dubListType = new TypeToken<ArrayList<Dubing>>() {}.getType();
    private static Type dubCommentListType = new TypeToken<ArrayList<DubComment>>() {}.getType();
    private static Type studentListType = new TypeToken<ArrayList<Student>>() {}.getType();
    private static Type subjectStudentListType = new TypeToken<ArrayList<StudentSubject>>() {}.getType();
    private static Type workSingListType = new TypeToken<ArrayList<WorkSign>>() {}.getType();
    private static Type scriptListType = new TypeToken<ArrayList<Script>>() {}.getType();
    private static Type userListType = new TypeToken<ArrayList<User>>() {}.getType();
    private static Type teacherListType = new TypeToken<ArrayList<Schooluser>>() {}.getType();
    /**
     * Reads the top-level state field, not anything under result, as text and maps it onto
     * Response.State; a missing field or malformed text gives null.
     */
    public static Response.State state(String json){
        Response.State state = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getString("state");
            state = new Gson().fromJson(temp, Response.State.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Unlike the data readers, the user object sits directly at result.user.
     */
    public static User user(String json){
        User user = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("user");
            user = new Gson().fromJson(temp, User.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * No Gson step: the token text is returned as read, or null when result or token is missing.
     */
    public static String token(String json){
        String token = null;
        try {
            JSONObject jo = new JSONObject(json);
            token = jo.getJSONObject("result").getString("token");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * type is the caller's bean or list type: a type variable is erased at run time, so Gson
     * can't take it from T.
     */
    public static <T> T data(String json, Type type){
        // The value from fromJson is assigned to T unchecked: if type and the caller's T disagree,
        // nothing fails here and a ClassCastException appears only where the caller uses the
        // result.
        T t = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            t = new Gson().fromJson(temp, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static Integer integer(String json){
        // Starts at 0 and returns it on any failure without printing, so a missing data field and
        // a real 0 give the same answer; the boxed result is never null.
        int t = 0;
        try {
            JSONObject jo = new JSONObject(json);
            t = jo.getJSONObject("result").getInt("data");
        } catch (Exception e) {
        }
        return t;
    }

    /**
     * Result.data is read as text, then Gson builds the list with the cached classListType; any
     * step that throws leaves null.
     */
    public static ArrayList<Classgrounp> classes(String json){
        ArrayList<Classgrounp> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            list = new Gson().fromJson(temp, classListType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same path as classes with workListType; a malformed payload is caught too, since this method
     * catches every Exception.
     */
    public static ArrayList<Work> works(String json){
        ArrayList<Work> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            list= new Gson().fromJson(temp, workListType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads result.data as one Schooluser object; teachers reads the same field as an array of
     * that bean.
     */
    public static Schooluser teacher(String json){
        Schooluser schooluser = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            schooluser =  new Gson().fromJson(temp, Schooluser.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return schooluser;
    }
    /**
     * One Classgrounp object from result.data, where classes reads that field as an array.
     */
    public static Classgrounp classgrounp(String json){
        Classgrounp classgrounp = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            classgrounp =  new Gson().fromJson(temp, Classgrounp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return classgrounp;
    }

    /**
     * List reader using classStudentListType; failures are printed and give null.
     */
    public static ArrayList<ClassStudent> classStudents(String json){
        ArrayList<ClassStudent> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            list = new Gson().fromJson(temp, classStudentListType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads result.data as an array of Student; student reads the same field as a single object.
     */
    public static ArrayList<Student> students(String json){
        ArrayList<Student> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            list = new Gson().fromJson(temp, studentListType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * List reader using workStudentListType, null on any caught failure.
     */
    public static ArrayList<WorkStudent> workStudents(String json){
        ArrayList<WorkStudent> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            list = new Gson().fromJson(temp, workStudentListType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Single Student from result.data; malformed JSON or a missing result gives null.
     */
    public static Student student(String json){
        Student student = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            student =  new Gson().fromJson(temp, Student.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return student;
    }

    /**
     * Reads the message under state.msg; a body without state or msg gives null.
     */
    public static String wrongMessage(String json){
        String msg = null;
        try {
            JSONObject jo = new JSONObject(json);
            msg = jo.getJSONObject("state").getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * From here to inviteNum only JSONException is caught: a malformed data payload makes Gson
     * throw JsonSyntaxException, which is unchecked and reaches the caller instead of giving null.
     */
    public static ArrayList<Issue> issues(String json){
        ArrayList<Issue> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            list = new Gson().fromJson(temp, issueListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * List reader using workDayListType, with the narrower JSONException catch.
     */
    public static ArrayList<WorkDay> workdays(String json){
        ArrayList<WorkDay> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            list = new Gson().fromJson(temp, workDayListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * List reader using workDayStudentListType; only org.json failures give null.
     */
    public static ArrayList<WorkDayStudent> workDayStudents(String json){
        ArrayList<WorkDayStudent> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            list = new Gson().fromJson(temp, workDayStudentListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads result.data as an array of StudentWorkDay, where getDay reads it as one object.
     */
    public static ArrayList<StudentWorkDay> studentWorkDay(String json){
        ArrayList<StudentWorkDay> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            list = new Gson().fromJson(temp, studentWorkDayListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Single StudentWorkDay from result.data; a Gson parse error is not caught here.
     */
    public static StudentWorkDay getDay(String json){
        StudentWorkDay list = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            list = new Gson().fromJson(temp, StudentWorkDay.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * List reader using resListType; a missing result or data gives null.
     */
    public static ArrayList<Res> res(String json){
        ArrayList<Res> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            list = new Gson().fromJson(temp, resListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * List reader using scriptCateListType, same JSONException-only catch.
     */
    public static ArrayList<ScriptCategory> scriptCategories(String json){
        ArrayList<ScriptCategory> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            list = new Gson().fromJson(temp, scriptCateListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * One Script object from result.data, where scripts reads that field as an array.
     */
    public static Script script(String json){
        Script script = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            script = new Gson().fromJson(temp, Script.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return script;
    }

    /**
     * List reader using dubListType; failures other than JSONException propagate.
     */
    public static ArrayList<Dubing> dubs(String json){
        ArrayList<Dubing> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            list = new Gson().fromJson(temp, dubListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads result.data as an array of Script using scriptListType.
     */
    public static ArrayList<Script> scripts(String json){
        ArrayList<Script> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            list = new Gson().fromJson(temp, scriptListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * List reader using dubCommentListType; dubComment reads the same field as one object.
     */
    public static ArrayList<DubComment> dubComments(String json){
        ArrayList<DubComment> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            list = new Gson().fromJson(temp, dubCommentListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * List reader using subjectStudentListType, null only on JSONException.
     */
    public static ArrayList<StudentSubject> subjectStudents(String json){
        ArrayList<StudentSubject> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            list = new Gson().fromJson(temp, subjectStudentListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * List reader for WorkSign beans, through the workSingListType field.
     */
    public static ArrayList<WorkSign> workSigns(String json){
        ArrayList<WorkSign> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            list = new Gson().fromJson(temp, workSingListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Reads result.otherData as colon-separated numbers and returns the first: for 5:12 this gives
     * 5. A non-numeric first part throws NumberFormatException, which escapes because only
     * JSONException is caught.
     */
    public static int dayNum(String json){
        int index = 0;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("otherData");
            String[] strings = temp.split(":");
            index = Integer.parseInt(strings[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * Takes the second part of the same otherData text: 5:12 gives 12. Text with no colon splits
     * into one part, so strings[1] throws ArrayIndexOutOfBoundsException, which is not caught
     * here.
     */
    public static int dayExerciseNum(String json){
        int index = 0;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("otherData");
            String[] strings = temp.split(":");
            index = Integer.parseInt(strings[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * One DubComment object from result.data; a missing field gives null.
     */
    public static DubComment dubComment(String json){
        DubComment dubComment = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            dubComment = new Gson().fromJson(temp, DubComment.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dubComment;
    }

    /**
     * Maps result.data onto Essay; a Gson parse error reaches the caller.
     */
    public static Essay essay(String json){
        Essay essay = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            essay = new Gson().fromJson(temp, Essay.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return essay;
    }

    /**
     * One Dubing object from result.data, where dubs reads that field as an array.
     */
    public static Dubing dub(String json){
        Dubing dubing = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            dubing = new Gson().fromJson(temp, Dubing.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dubing;
    }

    /**
     * Maps result.data onto School, null when result or data is missing.
     */
    public static School school(String json){
        School school= null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            school = new Gson().fromJson(temp, School.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return school;
    }

    /**
     * Maps result.data onto DubPraise under the same JSONException-only catch.
     */
    public static DubPraise dubPraise(String json){
        DubPraise dubPraise= null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            dubPraise = new Gson().fromJson(temp, DubPraise.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dubPraise;
    }

    /**
     * Maps result.data onto the AppVersion bean; a malformed payload throws out of here since only
     * JSONException is caught.
     */
    public static AppVersion version(String json){
        AppVersion response= null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            response = new Gson().fromJson(temp, AppVersion.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Returns the text of result.data as read, without passing it through Gson.
     */
    public static String inviteNum(String json){
        String response= null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            response = temp;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
    /**
     * Catches every Exception again, so a Gson parse error here gives null like the first readers.
     */
    public static ArrayList<User> users(String json){
        ArrayList<User> users = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            users = new Gson().fromJson(temp, userListType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }
    /**
     * Reads result.data as an array of Schooluser, where teacher reads it as one object.
     */
    public static ArrayList<Schooluser> teachers(String json){
        ArrayList<Schooluser> schooluser = null;
        try {
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            schooluser = new Gson().fromJson(temp, teacherListType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return schooluser;
    }

    /**
     * The generic RankData<School> type is captured by a TypeToken built on each call rather than
     * in a static field; any failure gives null.
     */
    public static RankData<School> rankSchool(String json){
        RankData<School> rankSchool = null;
        try {
            Type type = new TypeToken<RankData<School>>(){}.getType();
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            rankSchool = new Gson().fromJson(temp,type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rankSchool;
    }
    /**
     * Same as rankSchool with Schooluser as the type argument.
     */
    public static RankData<Schooluser> rankSchooluser(String json){
        RankData<Schooluser> rankSchooluser = null;
        try {
            Type type = new TypeToken<RankData<Schooluser>>(){}.getType();
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            rankSchooluser = new Gson().fromJson(temp,type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rankSchooluser;
    }

    /**
     * Same as rankSchool with Student as the type argument; null on any failure.
     */
    public static RankData<Student> rankStudent(String json){
        RankData<Student> rankStudent= null;
        try {
            Type type = new TypeToken<RankData<Student>>(){}.getType();
            JSONObject jo = new JSONObject(json);
            String temp = jo.getJSONObject("result").getString("data");
            rankStudent = new Gson().fromJson(temp, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rankStudent;
    }

}
