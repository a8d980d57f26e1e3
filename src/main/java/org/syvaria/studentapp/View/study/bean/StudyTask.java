/*
 * Describes one study task and measures its progress against recorded user behaviours. The total
 * progress is the number of behaviour steps whenever behaviors is set. The completed progress
 * comes from matching those steps, in order, against UserBehaviorsPool's all-time records for
 * NEWER tasks or today's records for DAY tasks, and isComplete compares the two counts. The
 * progress and completion getters recompute and overwrite their fields, so values passed to the
 * matching setters can be replaced on a later read.
 */
package org.syvaria.studentapp.View.study.bean;

import java.util.ArrayList;
import java.util.List;

import privanor.Event.BehaviorEvent;

/**
 * 类描述：学习任务（主线任务、新手任务、日常任务）
 * 包名：org.syvaria.studentapp.View.study.bean
 */

public class StudyTask {

    public static final String BIND_PHONE = "bindphone";
    public static final String BIND_WECHAT = "bindwechat";
    public static final String BIND_QQ = "bindqq";
    public static final String JOINCLASS = "joinclass";
    public static final String INVITE = "invite";

    /**
     * Values for taskType. getCompleteProgress uses them to choose which record list to match
     * against.
     */
    public static final int NEWER = 1;
    public static final int DAY = 2;

    /**
     * Values for rewardType.
     */
    public static final int ACCOUNT = 1;
    public static final int MONEY = 2;
    public static final int ACCOUNT_REMARK = 3;

    private String ident;
    private String title;          //显示任务名称
    private String subTitle;       //显示任务行为
    private int allProgress;        //全部进度值  任务完成，此为必须 behaviors.size()
    private int completeProgress;   //完成进度值
    private int account;            //可获得小金币
    private int money;             //可获得贝果的金币
    private String iconUrl;         //图标地址
    private String bgUrl;           //背景地址
    private boolean isShowProgress;
    private boolean isComplete;

    private ArrayList<BehaviorEvent> behaviors;  //任务要执行的动作(名称为BehaviorEvent、arg)

    private int taskType; //主线任务、新手任务、日常任务
    private int rewardType; //金币收益类型，account，money，ACCOUNT_REMARK(带备注的小金币)
    private String remark;  //金币收益创建备注

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getAllProgress() {
        // When behaviors is non-null, its size overwrites the stored value on every call. Only
        // when behaviors is null does the value from setAllProgress come back.
        if(behaviors != null) allProgress = behaviors.size();
        return allProgress;
    }

    public void setAllProgress(int allProgress) {
        this.allProgress = allProgress;
    }

    public int getCompleteProgress() {

        // For any other taskType, nothing is recomputed, and the last stored completeProgress is
        // used.
        if(taskType == NEWER){
            completeProgress = getProgress(UserBehaviorsPool.allRecords);
        }else if(taskType == DAY){
            completeProgress = getProgress(UserBehaviorsPool.todayRecords);
        }
        //这里注意一点，参数的改变问题
        return completeProgress < getAllProgress()?completeProgress:getAllProgress();
    }

    //按 behaviors 的顺序在记录中依次匹配，返回已完成的步骤数
    private int getProgress(ArrayList<BehaviorRecord> records) {
        try {
            int num = 0;
            // The events are copied from the records in their original order, so the list can be
            // cut after each match.
            ArrayList<BehaviorEvent> tempData = new ArrayList<BehaviorEvent>();
            for (BehaviorRecord record : records) {
                tempData.add(record.getBehaviorEvent());
            }
            for (BehaviorEvent behaviorEvent : behaviors) {
                // contains and indexOf rely on BehaviorEvent equality and take the first match.
                // Everything up to and including that match is then dropped, so the next step must
                // occur later. For example, steps [A,B] against records [B,A,B] give 2, but
                // against [B,A] they give 1.
                if (tempData.contains(behaviorEvent)) {
                    int nowIndex = tempData.indexOf(behaviorEvent);
                    List<BehaviorEvent> subEvents = tempData.subList(nowIndex + 1, tempData.size());
                    tempData = new ArrayList<BehaviorEvent>();
                    tempData.addAll(subEvents);
                    num++;
                } else {
                    return num;
                }
            }
            return num;
        }catch (Exception e){
            // Any exception, such as a null behaviour or record list, counts as no progress.
            return 0;
        }
    }

    public void setCompleteProgress(int completeProgress) {
        this.completeProgress = completeProgress;
    }

    public int getAccount() {
        return account;
    }

    public void setAccount(int account) {
        this.account = account;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public ArrayList<BehaviorEvent> getBehaviors() {
        return behaviors;
    }

    public void setBehaviors(ArrayList<BehaviorEvent> behaviors) {
        this.behaviors = behaviors;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public boolean isShowProgress() {
        return isShowProgress;
    }

    public void setShowProgress(boolean showProgress) {
        isShowProgress = showProgress;
    }

    public boolean isComplete() {
        // Once the flag is true, it stays true, because nothing here resets it. An empty behaviour
        // list gives 0 == 0, so that task counts as complete.
        if(getCompleteProgress() == getAllProgress()){
            isComplete = true;
        }
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
