/*
 * Carries one profile change to the event handler, which replies through the inherited IUIhandler.
 * The constructor fixes only the type and handler. The caller then sets just the fields that type
 * needs, for example both passwords for type 5. Fields left unset stay null, so the handler should
 * read only those matching the type.
 */
package privanor.Event;

import privanor.Interface.IUIhandler;

/**
 * A change of the user's profile. type: 1 realname, 2 sex, 3 school, 4 QQ bind, 5 password,
 * 6 WeChat bind, 7 nickname, 8 phone.
 */
public class UserEvent extends HandlerEvent {

    private String userName;
    private String nickname;
    private String phone;
    private String sex;
    private String school;
    /**
     * Hold the ids for the QQ bind (type 4) and the WeChat bind (type 6).
     */
    private String qq_openid;
    private String wx_openid;
    /**
     * Type 5 needs both values; they stay in the event as plain strings for as long as it is
     * referenced.
     */
    private String oldpassword;
    private String newpassword;

    /**
     * Every string field starts null here, so a UserEvent posted before its setter is called
     * carries null for that change.
     */
    public UserEvent(int type, IUIhandler iuIhandler) {
        this.type = type;
        this.iuIhandler = iuIhandler;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getQq_openid() {
        return qq_openid;
    }

    public void setQq_openid(String qq_openid) {
        this.qq_openid = qq_openid;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public void setWx_openid(String wx_openid) {
        this.wx_openid = wx_openid;
    }

    public String getOldpassword() {
        return oldpassword;
    }

    public void setOldpassword(String oldpassword) {
        this.oldpassword = oldpassword;
    }

    public String getNewpassword() {
        return newpassword;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }
}
