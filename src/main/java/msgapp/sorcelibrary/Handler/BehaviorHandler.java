/*
 * Finds or creates the behavior record named by an incoming event and updates its counters. The
 * lookup searches the shared list handed to the constructor and appends a new record when no name
 * matches, so the caller's list grows in place. The update then bumps the total count, stores the
 * state and adjusts the right and wrong streaks. It moves the day streak by comparing the previous
 * timestamp with today before that timestamp is overwritten.
 */
package msgapp.sorcelibrary.Handler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import msgapp.sorcelibrary.Bean.Behavior;

import privanor.Bean.User;
import privanor.Event.BehaviorEvent;

public class BehaviorHandler {
    private ArrayList<Behavior> behaviors;
    private User user;

    public BehaviorHandler(ArrayList<Behavior> behaviors, User user) {
        this.behaviors = behaviors;
        this.user = user;
    }

    public Behavior execute(BehaviorEvent event) {
        Behavior behavior;
        String name = event.getName();
        behavior = getBehavior(name);
        behavior = updateBehavior(event, behavior);
        return behavior;
    }

    private Behavior getBehavior(String name) {
        Behavior behavior;
        for (Behavior existing : behaviors) {
            if (existing.getName().equals(name)) {
                return existing;
            }
        }
        // A new record is stamped with the current time, so on its first update isSameDay is true
        // and ifSeries is false, and the day streak is neither raised nor cleared.
        behavior = new Behavior(user.getId(), name, System.currentTimeMillis());
        behaviors.add(behavior);
        return behavior;
    }

    private Behavior updateBehavior(BehaviorEvent event, Behavior behavior) {
        behavior.addAllnum();
        behavior.setState(event.getState());
        // 连续天数看上次执行时间，要在更新时间之前取
        boolean series = ifSeries(behavior.getTime());
        boolean sameDay = isSameDay(behavior.getTime());
        behavior.setTime(System.currentTimeMillis());
        // Only state 1 counts as right; any other value is wrong, and each branch resets the
        // opposite streak.
        if (event.getState() == 1) {
            behavior.addRightSeriesnum();
            behavior.clearWrongSeriesnum();
        } else {
            behavior.addWrongSeriesnum();
            behavior.clearRightSeriesnum();
        }
        // Last run yesterday raises the day streak, last run earlier today leaves it unchanged,
        // and a last run two or more days ago resets it.
        if (series) {
            behavior.addDaySeriesnum();
        } else if (!sameDay) {
            behavior.clearDaySeriesnum();
        }
        return behavior;
    }

    // True when the given time falls on the day before today (31 Dec counts before 1 Jan).
    private boolean ifSeries(long time) {
        Date date = new Date(time);
        Calendar preCalendar = Calendar.getInstance();
        preCalendar.setTime(date);
        // Calendar rolls the year when adding a day, so the shifted date can be compared directly
        // with today.
        preCalendar.add(Calendar.DAY_OF_YEAR, 1);
        Calendar nowCalendar = Calendar.getInstance();

        int preDay = preCalendar.get(Calendar.DAY_OF_YEAR);
        int nowDay = nowCalendar.get(Calendar.DAY_OF_YEAR);
        // Year is compared too, so the same day-of-year in a different year does not match.
        return nowDay == preDay && nowCalendar.get(Calendar.YEAR) == preCalendar.get(Calendar.YEAR);
    }

    // True when the given time falls on today.
    private boolean isSameDay(long time) {
        Calendar preCalendar = Calendar.getInstance();
        preCalendar.setTimeInMillis(time);
        Calendar nowCalendar = Calendar.getInstance();
        return preCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)
                && preCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR);
    }
}
