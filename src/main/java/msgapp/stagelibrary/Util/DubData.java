/*
 * Process-wide static state for the dubbing screens: login details set by initData, the current
 * script with its parsed stage data and ScriptPlayer, the dub being watched, the chosen role and
 * one score per recorded line. loadScript fetches the stage data over HTTP and installs it on the
 * main thread, but only if the requested script is still current. setScript drops stage data
 * whenever the script changes. getStageRole merges the watched dub and the chosen role into the
 * single role that RoleHandler, AudioHandler and getDubSteps read.
 */
package msgapp.stagelibrary.Util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import msgapp.stagelibrary.Bean.Group;
import msgapp.stagelibrary.Bean.ScriptInfo;

import org.json.JSONObject;

import privanor.Bean.Dubing;
import privanor.Bean.Script;
import privanor.Bean.Student;
import privanor.Bean.StudentWorkDay;
import privanor.Bean.User;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.SucCallBack;
import privanor.Util.view.LogUtil;

/**
 * 配音模块的数据：登录信息、当前剧本和它的舞台、选择的角色、每句台词的录音得分
 */
public class DubData {
    private static User user;
    private static Student student;
    private static String key;
    private static StudentWorkDay studentWorkDay;

    private static Script script;
    private static ScriptInfo scriptInfo;
    private static ScriptPlayer scriptPlayer;
    private static Dubing dubing;
    private static String selectRole;
    // step id -> 录音得分 0-100
    private static HashMap<Integer, Integer> recordScores = new HashMap<>();

    public static void initData(User user, Student student, String key) {
        DubData.user = user;
        DubData.student = student;
        DubData.key = key;
    }

    /**
     * Delegates so the three shared fields are set the same way by both overloads.
     */
    public static void initData(User user, Student student, String key, StudentWorkDay studentWorkDay) {
        initData(user, student, key);
        DubData.studentWorkDay = studentWorkDay;
    }

    public static void setStudentWorkDay(StudentWorkDay studentWorkDay) {
        DubData.studentWorkDay = studentWorkDay;
    }

    public static StudentWorkDay getStudentWorkDay() {
        return studentWorkDay;
    }

    public static String getKey() {
        return key;
    }

    public static User getUser() {
        return user;
    }

    public static Student getStudent() {
        return student;
    }

    public static Script getScript() {
        return script;
    }

    /**
     * Another script drops the stage data of the one before.
     */
    public static void setScript(Script script) {
        // The same id keeps the loaded data even when a new Script object is passed. The first
        // script, or a different id, clears both fields, so readers see null until loading ends.
        if (DubData.script == null || !DubData.script.getId().equals(script.getId())) {
            scriptInfo = null;
            scriptPlayer = null;
        }
        DubData.script = script;
    }

    public static ScriptInfo getScriptInfo() {
        return scriptInfo;
    }

    /**
     * Null until the stage data of the current script has arrived.
     */
    public static ScriptPlayer getScriptPlayer() {
        return scriptPlayer;
    }

    public static Dubing getDubing() {
        return dubing;
    }

    public static void setDubing(Dubing dubing) {
        DubData.dubing = dubing;
    }

    public static String getSelectRole() {
        return selectRole;
    }

    /**
     * A new role starts a new dub: the scores of the last one are dropped.
     */
    public static void setSelectRole(String selectRole) {
        DubData.selectRole = selectRole;
        recordScores.clear();
    }

    public static void setRecordScore(Group.Step step, int score) {
        // A negative score removes the line from the average instead of being stored.
        if (score < 0) {
            recordScores.remove(step.getId());
        } else {
            recordScores.put(step.getId(), score);
        }
    }

    /**
     * Average of the recorded lines, 0 when none is recorded.
     */
    public static int getDubScore() {
        if (recordScores.isEmpty()) return 0;
        int sum = 0;
        for (int s : recordScores.values()) sum += s;
        // Integer division rounds down: scores 80, 85 and 90 give 255 / 3 = 85, while 80 and 85
        // give 82.
        return sum / recordScores.size();
    }

    public static String getMyDubPath(Context context, Group.Step step) {
        File dir = new File(context.getFilesDir(), "dub");
        // mkdirs returns false when the folder already exists; the result is not needed here.
        dir.mkdirs();
        // 文件名带用户，上传后在文件服务器上不重名
        String name = (user == null ? "" : user.getId() + "_") + script.getId() + "_" + step.getId() + ".wav";
        return new File(dir, name).getPath();
    }

    /**
     * The role whose lines the stage plays as dubbed: the watched dub's, else the one chosen to dub.
     */
    public static String getStageRole() {
        // While a dub is being watched, its role wins even if a role was chosen; IntroducActivity
        // clears the dub on resume so the chosen role applies again.
        return dubing != null ? dubing.getRole() : selectRole;
    }

    /**
     * The steps of the stage's role, in play order.
     */
    public static ArrayList<Group.Step> getDubSteps() {
        // Returns an empty list, not null, when there is no player yet or no step has this role; a
        // null role matches no step.
        ArrayList<Group.Step> steps = new ArrayList<>();
        String role = getStageRole();
        if (scriptPlayer != null) {
            for (Group.Step step : scriptPlayer.getSteps()) {
                // The order follows the player's steps, which AudioHandler relies on when it pairs
                // them by index with a dub's recordings.
                if (step.getDialogRoleName() != null && step.getDialogRoleName().equals(role)) {
                    steps.add(step);
                }
            }
        }
        return steps;
    }

    /**
     * Loads the stage data of a script; onReady runs on the main thread once the player exists.
     */
    public static void loadScript(Script script, final Runnable onReady) {
        setScript(script);
        // Captured so the callback can tell whether another script was requested in the meantime.
        final Script requested = script;
        OkHttpHandler.get().url("https://app.example/ApiService")
                .tier("script").tier(String.valueOf(script.getId())).tier("info")
                .addParam("key", key)
                .build().execute(new SucCallBack() {
            @Override
            public void Do(String json) {
                try {
                    // The stage data arrives as a JSON string under result.data and is parsed
                    // again by Gson. A parse failure is only logged, so onReady never runs and the
                    // player stays null.
                    String data = new JSONObject(json).getJSONObject("result").getString("data");
                    final ScriptInfo info = new Gson().fromJson(data, ScriptInfo.class);
                    // The static fields and onReady are touched only on the main thread, whatever
                    // thread delivers the response.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A response for a script that is no longer current is dropped, so a
                            // slow load cannot overwrite newer data.
                            if (DubData.script == null || !DubData.script.getId().equals(requested.getId())) {
                                return;
                            }
                            if (scriptPlayer != null) {
                                // The old player is stopped so its pending step timer cannot keep
                                // posting steps alongside the new one.
                                scriptPlayer.stop();
                            }
                            scriptInfo = info;
                            scriptPlayer = new ScriptPlayer(info.getSteps());
                            if (onReady != null) onReady.run();
                        }
                    });
                } catch (Exception e) {
                    LogUtil.log("剧本数据解析失败");
                }
            }
        });
    }
}
