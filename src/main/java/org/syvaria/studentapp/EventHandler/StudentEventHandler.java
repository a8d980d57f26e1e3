/*
 * Each IEventHandler override forwards its event unchanged to one static handler and does no work
 * of its own. The two @Subscribe methods open app screens for PageSkipEvents. The answer screen
 * waits for the day's rank list, which arrives through a listener.
 */
package org.syvaria.studentapp.EventHandler;

import android.app.Activity;

import org.greenrobot.eventbus.Subscribe;
import org.syvaria.studentapp.Activity.WorkAnswerActivity;
import org.syvaria.studentapp.Activity.WorkDoingWorkActivity;
import org.syvaria.studentapp.View.ICard;

import java.util.ArrayList;

import privanor.Bean.StudentWorkDay;
import privanor.Bean.WorkDayStudent;
import privanor.Event.ClassEvent;
import privanor.Event.InitDataEvent;
import privanor.Event.LoginEvent;
import privanor.Event.PageSkipEvent;
import privanor.Event.PeiyinEvent;
import privanor.Event.RegisterEvent;
import privanor.Event.UserEvent;
import privanor.Event.WorkEvent;
import privanor.Interface.IEventHandler;

/**
 * The app's subscriber for the requests the screens post; registered once by the Application.
 * Each event goes on to its handler.
 */
public class StudentEventHandler extends IEventHandler {

    @Override
    public void workEvent(WorkEvent event) {
        WorkEventHandler.workEventHandler(event);
    }

    @Override
    public void classEvent(ClassEvent event) {
        ClassEventHandler.classEventHandler(event);
    }

    @Override
    public void registerEven(RegisterEvent event) {
        RegisterEventHandler.registerEventHandler(event);
    }

    @Override
    public void loginEvent(LoginEvent event) {
        LoginEventHandler.loginEventHandler(event);
    }

    @Override
    public void initDataEvent(InitDataEvent event) {
        InitDataHanlder.initDataEventHandler(event);
    }

    @Override
    public void peiyinEvent(PeiyinEvent event) {
        PeiyinEventHandler.peiyinEventHander(event);
    }

    @Override
    public void userEvent(UserEvent event) {
        UserEventHandler.userEvnetHandler(event);
    }

    /**
     * The exercise book (studentinfolibrary) asks for the app's screens: an unfinished day is done,
     * a finished one opens its answers, with the day's ranks loaded first.
     */
    @Subscribe
    public void onWorkDoing(PageSkipEvent.WorkDoingWorkActivity event) {
        // The day from the event opens in WorkDoingWorkActivity with the SUBMIT mode constant.
        WorkDoingWorkActivity.startAction(event.getContext(), event.getStudentWorkDay(), WorkDoingWorkActivity.SUBMIT);
    }

    @Subscribe
    public void onWorkAnswer(final PageSkipEvent.StudentWorkAnswerActivityEvent event) {
        // Final so the anonymous listener and Runnable can use it; it supplies the work and day
        // ids for both the rank query and the answer screen.
        final StudentWorkDay day = event.getStudentWorkDay();
        // The answer screen opens only once the ranks are delivered; if the listener is never
        // called, nothing opens.
        ICard.initStudentRankData(day.getWork().getId(), day.getDay().getId(), event.getContext(), new ICard.OnRankDataListener() {
            // The screen is started through runOnUiThread, which needs the event's context to be
            // an Activity; any other context makes the cast throw ClassCastException.
            @Override
            public void onRankData(final ArrayList<WorkDayStudent> students) {
                ((Activity) event.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The student id comes from the event and the key from DataFactory, and
                        // the loaded ranks go along as the last argument.
                        WorkAnswerActivity.startAction(event.getContext(), day, day.getWork().getId(), day.getDay().getId(),
                                event.getStudent().getId(), DataFactory.getInstance().getKey(), students);
                    }
                });
            }
        });
    }
}
