/*
 * Request posted to the event handler to register a user as a student; the handler answers through
 * the IUIhandler inherited from HandlerEvent. Each constructor sets the handler and user, and two
 * of them add either an invite code or a student.
 */
package privanor.Event;

import privanor.Bean.Student;
import privanor.Bean.User;
import privanor.Interface.IUIhandler;

/**
 * Registers the user as a student, with an optional invite code.
 */
public class RegisterEvent extends HandlerEvent {

    private User user;
    private Student student;
    /**
     * Null unless the constructor taking an invite code was used.
     */
    private String inviteCode;

    public RegisterEvent(IUIhandler iuIhandler, User user) {
        this.iuIhandler = iuIhandler;
        this.user = user;
    }

    public RegisterEvent(IUIhandler iuIhandler, User user, String inviteCode) {
        this(iuIhandler, user);
        this.inviteCode = inviteCode;
    }

    /**
     * type is never set by any constructor here, so getType() returns 0 for every RegisterEvent.
     */
    public RegisterEvent(IUIhandler iuIhandler, Student student, User user) {
        this(iuIhandler, user);
        this.student = student;
    }

    public User getUser() {
        return user;
    }

    public Student getStudent() {
        return student;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
