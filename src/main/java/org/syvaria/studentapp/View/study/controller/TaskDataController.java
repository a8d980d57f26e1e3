/*
 * Records every behavior event in UserBehaviorsPool. Once per day, it posts LISTENEBOOK_15 when
 * today's records hold 15 LISTENER_ONE_MIN entries. Whether that post is still due is a per-day
 * flag, saved as a string in a CacheUtil store. readCache loads the flag and creates the store, so
 * it must run before cacheData. The same instance also opens or closes the task dialogs on the
 * home screen in answer to DialogEvent posts.
 */
package org.syvaria.studentapp.View.study.controller;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.syvaria.studentapp.Activity.HomeActivity;
import org.syvaria.studentapp.View.study.DialogEvent;
import org.syvaria.studentapp.View.study.bean.BehaviorRecord;
import org.syvaria.studentapp.View.study.bean.TaskPool;
import org.syvaria.studentapp.View.study.bean.UserBehaviorsPool;
import org.syvaria.studentapp.View.study.view.dialog.TaskCompDialog;
import org.syvaria.studentapp.View.study.view.dialog.TaskGoView;
import org.syvaria.studentapp.View.study.view.dialog.TaskUnCompDialog;

import privanor.Event.BehaviorEvent;
import privanor.Interface.BaseActivity;
import privanor.Util.CacheUtil;
import privanor.Util.data.DateFormat;
import privanor.Util.view.LogUtil;

public class TaskDataController {

    private static TaskDataController taskDataController;
    /**
     * Compared with the number of LISTENER_ONE_MIN records, so the threshold is a count of events
     * rather than a measured time.
     */
    private static final int MIN_TIME = 15;//最小收听时间
    /**
     * True while the day's milestone is still due. It is cleared when the milestone fires and set
     * again on a new day.
     */
    private boolean isFirstListenTimeComplete = true;
    private TaskUnCompDialog unCompDialog;
    private TaskCompDialog compDialog;
    /**
     * The activity each dialog was built with. It is compared by reference to notice when the
     * current activity has changed.
     */
    private Object unCompOwner;
    private Object compOwner;
    private TaskGoView taskGoView;

    private CacheUtil cacheUtil;
    private String cacheName = "day_listen_first_time_complete";
    /**
     * Set when the instance is built and moved forward only by isFirstListenTimeComplete.
     * readCache and cacheData therefore use the last day that method saw.
     */
    private String key = "day" + DateFormat.yearMonthDay(System.currentTimeMillis());

    private TaskDataController() {
    }

    public static TaskDataController getInstance() {
        if (taskDataController == null) {
            taskDataController = new TaskDataController();
        }
        return taskDataController;
    }

    /**
     * This is not a plain query, because it clears the flag. It returns true at most once while
     * the flag is set: the first call that finds 15 or more LISTENER_ONE_MIN records today. It
     * returns false after that, until readCache restores a true value or a new day begins.
     */
    public boolean isFirstListenTimeComplete() {
        String today = DateFormat.yearMonthDay(System.currentTimeMillis());
        int listenerNum = 0;
        // Only records stamped with today's date are counted, so entries from an earlier day left
        // in todayRecords do not add to the total.
        for (BehaviorRecord record : UserBehaviorsPool.todayRecords) {
            if (record.getBehaviorEvent() == BehaviorEvent.LISTENER_ONE_MIN && today.equals(record.getDay())) {
                listenerNum++;
            }
        }

        String todayKey = "day" + today;
        if (!todayKey.equals(key)) {
            key = todayKey;
            isFirstListenTimeComplete = true;
        }

        boolean isFirst = false;
        // With 14 records this returns false. The 15th record returns true and clears the flag, so
        // the 16th returns false again.
        if (listenerNum >= MIN_TIME && isFirstListenTimeComplete) {
            isFirst = true;
            isFirstListenTimeComplete = false;
        }

        return isFirst;
    }


    public void register() {
        EventBus.getDefault().register(this);
    }

    public void readCache(Context context) {
        if (cacheUtil == null) {
            cacheUtil = new CacheUtil(context, cacheName);
        }
        // With no entry for the key, the flag keeps its value. Boolean.parseBoolean turns any text
        // other than true, in any letter case, into false.
        String value = cacheUtil.get(key);
        if (value != null) {
            isFirstListenTimeComplete = Boolean.parseBoolean(value);
        }
    }

    public void cacheData() {
        String value = String.valueOf(isFirstListenTimeComplete);
        // cacheUtil is created only in readCache, so readCache must be called first.
        cacheUtil.put(key, value);
    }

    public static void initTaskPoolData() {
        TaskPool.getInstance().initData();
    }

    @Subscribe
    public void onBehaviorEvent(BehaviorEvent behaviorEvent) {
        // The event is recorded before the check, so the count includes the minute being handled.
        UserBehaviorsPool.addBehavior(behaviorEvent);

        switch (behaviorEvent) {
            case LISTENER_ONE_MIN:
                if (isFirstListenTimeComplete()) {
                    // This goes through the same bus, so onBehaviorEvent here also receives
                    // LISTENEBOOK_15 and records it. No case matches it, so handling ends there.
                    EventBus.getDefault().post(BehaviorEvent.LISTENEBOOK_15);
                }
                break;
        }
    }

    /**
     * Acts only while HomeActivity is the current activity. Type 2 toggles the unfinished-tasks
     * dialog and type 3 the completed one; other types are ignored. Each dialog is created again
     * whenever the current activity differs from the one it was built with.
     */
    @Subscribe
    public void onDialogEvent(DialogEvent dialogEvent) {
        // Any exception while building or showing a dialog is logged and swallowed, so posting the
        // event never fails for the sender.
        try {
            if (BaseActivity.nowActivity != null && BaseActivity.nowActivity instanceof HomeActivity) {
                if (dialogEvent.getType() == 2) {

                    if (unCompDialog == null || unCompOwner != BaseActivity.nowActivity) {
                        unCompDialog = new TaskUnCompDialog(BaseActivity.nowActivity);
                        unCompOwner = BaseActivity.nowActivity;
                    }

                    // Each event of a type toggles its dialog: a shown dialog closes and a hidden
                    // one opens.
                    if (unCompDialog.isShowing()) {
                        unCompDialog.dismiss();
                    } else {
                        unCompDialog.dialogShow();
                    }
                } else if (dialogEvent.getType() == 3) {


                    if (compDialog == null || compOwner != BaseActivity.nowActivity) {
                        compDialog = new TaskCompDialog(BaseActivity.nowActivity);
                        compOwner = BaseActivity.nowActivity;
                    }


                    if (compDialog.isShowing()) {
                        compDialog.dismiss();
                    } else {
                        compDialog.dialogShow();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.log("任务弹出框失败");
        }

    }

    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }
}
