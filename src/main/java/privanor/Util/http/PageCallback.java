/*
 * Paging results, routed by Page.type, or a failure when no more pages remain.
 */
package privanor.Util.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public interface PageCallback {


    void onFailure(Call call, IOException e);

    void onLoadMore(Call call, Response response) throws IOException;

    void onRefresh(Call call, Response response) throws IOException;


}
