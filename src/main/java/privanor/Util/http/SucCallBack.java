package privanor.Util.http;

/**
 * Gets the body of a successful (2xx) response; failures are not reported.
 */
public interface SucCallBack {

    void Do(String json);
}
