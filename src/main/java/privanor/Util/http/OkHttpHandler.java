package privanor.Util.http;

/**
 * Entry of the http layer: OkHttpHandler.get()/post() .url(..).tier(..).addParam(..).build().execute(..)
 */
public class OkHttpHandler {

    public static RequestBuilder get() {
        return new GetBuilder();
    }

    public static RequestBuilder post() {
        return new PostBuilder();
    }
}
