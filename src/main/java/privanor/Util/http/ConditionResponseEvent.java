/*
 * Carries one OkHttp Response, fixed at construction and returned unchanged by its getter.
 */
package privanor.Util.http;

import okhttp3.Response;

public class ConditionResponseEvent {
    private Response response;
    public ConditionResponseEvent(Response response){
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }
}
