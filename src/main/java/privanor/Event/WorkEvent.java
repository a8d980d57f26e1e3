package privanor.Event;

import privanor.Interface.IUIhandler;

/**
 * Submits the answers of one day of a work (SUBMIT_WORK) or corrected wrong answers
 * (CORRECT_WORK); data holds the ArrayList of WorkSubmitBean.
 */
public class WorkEvent extends HandlerEvent {

    public static final int SUBMIT_WORK = 1;
    public static final int CORRECT_WORK = 2;

    private int workId;
    private int dayId;
    private long workSpentTime;
    private int accuracy;
    private Object data;

    public WorkEvent(int type, int workId, int dayId, long workSpentTime, int accuracy, Object data, IUIhandler iuIhandler) {
        this.type = type;
        this.workId = workId;
        this.dayId = dayId;
        this.workSpentTime = workSpentTime;
        this.accuracy = accuracy;
        this.data = data;
        this.iuIhandler = iuIhandler;
    }

    public int getWorkId() {
        return workId;
    }

    public int getDayId() {
        return dayId;
    }

    public long getWorkSpentTime() {
        return workSpentTime;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public Object getData() {
        return data;
    }
}
