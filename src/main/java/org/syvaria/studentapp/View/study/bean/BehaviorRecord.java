package org.syvaria.studentapp.View.study.bean;

import privanor.Event.BehaviorEvent;

/**
 * One behaviour of the user with when it happened; day (year-month-day) picks out today's records.
 */
public class BehaviorRecord {

    private BehaviorEvent behaviorEvent;
    private long createtime;
    private String day;

    public BehaviorEvent getBehaviorEvent() {
        return behaviorEvent;
    }

    public void setBehaviorEvent(BehaviorEvent behaviorEvent) {
        this.behaviorEvent = behaviorEvent;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
