package privanor.Event;

/**
 * Tells the screens that cached data changed. type: 1 user (info holds the User), 2 classes,
 * 3 works, 6 class students, 8 script categories.
 */
public class ChangeDataEvent {

    private int type;
    private Object info;

    public ChangeDataEvent(int type) {
        this.type = type;
    }

    public ChangeDataEvent(int type, Object info) {
        this.type = type;
        this.info = info;
    }

    public int getType() {
        return type;
    }

    public Object getInfo() {
        return info;
    }
}
