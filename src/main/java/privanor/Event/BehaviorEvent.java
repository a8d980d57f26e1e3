package privanor.Event;

/**
 * A user action that earns credits (score engine) and counts toward tasks and achievements.
 * Posted on EventBus as the constant itself; task data names the constants in JSON.
 */
public enum BehaviorEvent {
    LOGIN,
    REGISTER,
    BIND_PHONE,
    BIND_QQ,
    BIND_WEIXIN,
    UPLOAD_PHOTO,
    JOIN_CLASS,
    SUBMIT_WORK,
    SUBMIT_ESSAY,
    SUBMIT_DUB,
    COMMENT_DUB,
    DUB_SHARE,
    RANK_SHARE,
    ARTICLE_SHARE,
    SHARE_REGISTER,
    DAYSIGN,
    SIGNIN_SHARE,
    READ_MARK,
    READ_XIU,
    READ_FEEL,
    READ_DAKA,
    AUDIOBOOK_SHARE,
    // One minute of listening is posted every minute, so its rewards are not shown in a dialog.
    LISTENER_ONE_MIN(false),
    LISTENEBOOK_15;

    private boolean show;

    BehaviorEvent() {
        this(true);
    }

    BehaviorEvent(boolean show) {
        this.show = show;
    }

    /**
     * The name the score rules use for this behaviour.
     */
    public String getName() {
        return name();
    }

    /**
     * 1: done right. Every posted behaviour is a completed one.
     */
    public int getState() {
        return 1;
    }

    /**
     * Whether its reward is shown in a dialog.
     */
    public boolean isShow() {
        return show;
    }
}
