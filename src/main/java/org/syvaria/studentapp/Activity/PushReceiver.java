/*
 * Handles JPush broadcasts for the student app. A custom message carries a JSON extra whose "code"
 * selects an action: new or reminded work and parties go to the DataFactory, a deletion posts an
 * InitDataEvent, a patch goes to TinkerOnlineUtil, and a version notice opens an update dialog on
 * the current activity. The last parsed work, work day and version are kept in static fields and
 * read back through the static getters. Opening a notification instead relaunches LaucherActivity
 * with the push extras.
 */
package org.syvaria.studentapp.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Bean.AppVersion;
import privanor.Bean.Patch;
import privanor.Bean.StudentWorkDay;
import privanor.Bean.Work;
import privanor.Bean.party.Party;
import privanor.Event.InitDataEvent;
import privanor.Interface.BaseActivity;
import privanor.Tinker.util.TinkerOnlineUtil;
import privanor.Util.view.LogUtil;
import privanor.customview.UpdateHintDialog;

public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Values of the "code" key. A code not listed here, for example 5, 6 or 9, matches no branch
     * and the message is dropped.
     */
    private static final int PATCH = 0;
    private static final int WORK_CREATE = 1;
    private static final int WORK_REMIND = 2;
    private static final int WORK_DEL = 3;
    private static final int ESSAY_REMARK = 4;
    private static final int VERSION = 10;
    private static final int PARTY_CREATE = 8;
    private static final int PARTY_REMIND = 7;
    /**
     * These are static, so the last parsed objects outlive this receiver object. getWork,
     * getStudentWorkDay and getVersion read them, and each later push of the same kind overwrites
     * them.
     */
    private static Party party;
    private static Work work;
    private static StudentWorkDay studentWorkDay;
    private static AppVersion version;
    private DataFactory dataFactory = DataFactory.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            try {
                // Integer.parseInt throws when getData returns null or a non-number, so a message
                // without a usable code ends in the catch below and is only logged.
                int code = Integer.parseInt(getData(bundle, "code"));
                if (code == WORK_CREATE) {
                    // Posted before the data is parsed, so listeners are notified even when the
                    // "data" key is missing.
                    EventBus.getDefault().post(new InitDataEvent(ESSAY_REMARK));
                    String json = getData(intent.getExtras(), "data");
                    if (json != null) {
                        work = new Gson().fromJson(json, Work.class);
                        dataFactory.addNewWork(work);
                    }
                } else if (code == WORK_REMIND) {
                    String json = getData(intent.getExtras(), "data");
                    if (json != null) {
                        studentWorkDay = new Gson().fromJson(json, StudentWorkDay.class);
                        // Only the Work held inside the parsed StudentWorkDay is handed on; the
                        // day wrapper stays in studentWorkDay for getStudentWorkDay.
                        dataFactory.addRemindWork(studentWorkDay.getWork());
                    }

                } else if (code == WORK_DEL) {
                    EventBus.getDefault().post(new InitDataEvent(ESSAY_REMARK));
                } else if (code == PATCH) {
                    String json = getData(intent.getExtras(), "data");
                    Patch patch = new Gson().fromJson(json, Patch.class);
                    TinkerOnlineUtil.installPatch(patch, context);
                } else if (code == VERSION) {
                    String json = getData(intent.getExtras(), "data");
                    version = new Gson().fromJson(json, AppVersion.class);
                    // only prompt when the pushed version is newer than this build
                    if (BaseActivity.nowActivity != null && version.getCode() > 3313) {
                        UpdateHintDialog updateHintDialog = new UpdateHintDialog(BaseActivity.nowActivity, R.style.update_dialog);
                        updateHintDialog.initDataAndShow(version);
                        // Cleared once the dialog is shown, so getVersion returns null afterwards.
                        // When there is no current activity or the code check fails, the parsed
                        // version stays stored for a later reader.
                        version = null;
                    }
                } else if (code == PARTY_CREATE) {
                    String json = getData(intent.getExtras(), "data");
                    if (json != null) {
                        party = new Gson().fromJson(json, Party.class);
                        dataFactory.addNewParty(party);
                    }
                } else if (code == PARTY_REMIND) {
                    String json = getData(intent.getExtras(), "data");
                    if (json != null) {
                        party = new Gson().fromJson(json, Party.class);
                        dataFactory.addRemindParty(party);
                    }
                }
            } catch (Exception e) {
                LogUtil.log("极光推送获取数据失败");
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent i = new Intent(context, LaucherActivity.class);  //自定义打开的界面
            i.putExtras(bundle);
            // NEW_TASK is required because the activity is started from a receiver context rather
            // than an activity, and CLEAR_TOP drops activities above an existing LaucherActivity.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    /**
     * Reads the JSON string stored under EXTRA_EXTRA and returns its value for key. It returns
     * null when that JSON cannot be parsed or lacks the key, since getString throws JSONException
     * in both cases.
     */
    private static String getData(Bundle bundle, String key) {
        JSONObject obj;
        String data = null;
        try {
            obj = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            data = obj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static Work getWork() {
        return work;
    }

    public static StudentWorkDay getStudentWorkDay() {
        return studentWorkDay;
    }

    public static AppVersion getVersion() {
        return version;
    }
}
