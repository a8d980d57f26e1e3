package privanor.Interface;

import org.greenrobot.eventbus.Subscribe;

import privanor.Event.ClassEvent;
import privanor.Event.InitDataEvent;
import privanor.Event.LoginEvent;
import privanor.Event.PeiyinEvent;
import privanor.Event.RegisterEvent;
import privanor.Event.UserEvent;
import privanor.Event.WorkEvent;

/**
 * Subscriber base for the requests the screens post. The app registers one subclass at start and
 * overrides the methods it handles; these do nothing.
 */
public class IEventHandler {

    @Subscribe
    public void workEvent(WorkEvent event) {
    }

    @Subscribe
    public void classEvent(ClassEvent event) {
    }

    @Subscribe
    public void registerEven(RegisterEvent event) {
    }

    @Subscribe
    public void loginEvent(LoginEvent event) {
    }

    @Subscribe
    public void initDataEvent(InitDataEvent event) {
    }

    @Subscribe
    public void peiyinEvent(PeiyinEvent event) {
    }

    @Subscribe
    public void userEvent(UserEvent event) {
    }
}
