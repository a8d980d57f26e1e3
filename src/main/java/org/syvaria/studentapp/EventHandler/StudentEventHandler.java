package org.syvaria.studentapp.EventHandler;

import privanor.Event.ClassEvent;
import privanor.Event.InitDataEvent;
import privanor.Event.LoginEvent;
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
}
