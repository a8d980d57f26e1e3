package privanor.Event;

import android.content.Context;

import privanor.Bean.party.Party;

/**
 * An action on a reading party (type 1: delete it), posted from the context that asked for it.
 */
public class TaskEvent {

    private int type;
    private Party party;
    private Context context;

    public TaskEvent(int type, Party party, Context context) {
        this.type = type;
        this.party = party;
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public Party getParty() {
        return party;
    }

    public Context getContext() {
        return context;
    }
}
