/*
 * Event that bundles a Context, an int type and one PartyRecordModel. All three are set in the
 * constructor and are only read through getters afterwards.
 */
package org.syvaria.studentapp.util.event;

import android.content.Context;

import privanor.Bean.todaydaka.PartyRecordModel;

public class TodayDakaDialogEvent {
    /**
     * The event holds a strong reference to this context for as long as the event itself is kept.
     */
    private Context context;
    private int type;
    private PartyRecordModel recordModel;

    public TodayDakaDialogEvent(Context context, int type, PartyRecordModel recordModel) {
        this.context = context;
        this.type = type;
        this.recordModel = recordModel;
    }

    public Context getContext() {
        return context;
    }

    public int getType() {
        return type;
    }

    public PartyRecordModel getRecordModel() {
        return recordModel;
    }
}
