package privanor.Event.calendar;

import android.content.Context;

import java.util.Date;

/**
 * A day cell of a calendar was clicked, in the screen of context.
 */
public class CellClickEvent {

    private Context context;
    private Date date;

    public CellClickEvent(Context context, Date date) {
        this.context = context;
        this.date = date;
    }

    public Context getContext() {
        return context;
    }

    public Date getDate() {
        return date;
    }
}
