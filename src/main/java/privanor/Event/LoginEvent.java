package privanor.Event;

import privanor.Bean.User;
import privanor.Interface.IUIhandler;

/**
 * type 0: log in with the user's name and password; type 1: log out.
 */
public class LoginEvent extends HandlerEvent {

    private User user;

    public LoginEvent(int type, IUIhandler iuIhandler, User user) {
        this.type = type;
        this.iuIhandler = iuIhandler;
        this.user = user;
    }

    public LoginEvent(int type, IUIhandler iuIhandler) {
        this(type, iuIhandler, null);
    }

    public User getUser() {
        return user;
    }
}
