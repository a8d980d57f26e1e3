package privanor.Interface;

/**
 * The screen side of a request handed to an event handler; the handler calls back, often from an
 * OkHttp thread.
 */
public interface IUIhandler {

    void actionSuc(Object info);

    void actionFailed(Object info);
}
