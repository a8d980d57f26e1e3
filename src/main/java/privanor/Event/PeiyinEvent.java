package privanor.Event;

import privanor.Interface.IUIhandler;

/**
 * A dubbing request handed to the event handler; only type 1 is handled.
 */
public class PeiyinEvent extends HandlerEvent {

    public PeiyinEvent(int type, IUIhandler iuIhandler) {
        this.type = type;
        this.iuIhandler = iuIhandler;
    }
}
