package privanor.Event;

import privanor.Bean.Work;
import privanor.Interface.IUIhandler;

/**
 * Asks for data to be (re)loaded. type: 2 user and student, 3 classes, 4 works, 6 students of the
 * class id, 10 days of a work, 11 script categories. With a handler the result is put in data and
 * handed back through actionSuc; without one the loader posts a ChangeDataEvent.
 */
public class InitDataEvent extends HandlerEvent {

    private int id;
    private String condition;
    private Work work;
    private Object data;

    public InitDataEvent(int type) {
        this.type = type;
    }

    public InitDataEvent(int type, int id) {
        this.type = type;
        this.id = id;
    }

    public InitDataEvent(int id, IUIhandler iuIhandler, int type) {
        this(type, id);
        this.iuIhandler = iuIhandler;
    }

    public InitDataEvent(String condition, IUIhandler iuIhandler, int type) {
        this(type);
        this.condition = condition;
        this.iuIhandler = iuIhandler;
    }

    public InitDataEvent(Work work, IUIhandler iuIhandler, int type) {
        this(type);
        this.work = work;
        this.iuIhandler = iuIhandler;
    }

    public int getId() {
        return id;
    }

    public String getCondition() {
        return condition;
    }

    public Work getWork() {
        return work;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
