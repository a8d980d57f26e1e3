/*
 * Reads and fills an OkHttp InternalCache in one interceptor. The stored response is looked up
 * first. An only-if-cached request is answered from it, or with a made-up 504, and never reaches
 * the network. Otherwise the stored body is closed, the request goes down the chain, and the
 * network reply decides what happens to the cache: methods that invalidate remove the entry, and a
 * successful GET is read fully into memory so the same bytes can be both returned and written to
 * the cache.
 */
package privanor.Util.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.internal.cache.CacheRequest;
import okhttp3.internal.cache.InternalCache;
import okhttp3.internal.http.HttpMethod;
import okio.BufferedSink;
import okio.Okio;

/**
 * Takes the place of OkHttp's CacheInterceptor (see NetInterceptor). Online, every request goes to
 * the network and each successful GET is stored whatever its cache headers say; offline
 * (only-if-cached) the stored response is served however old it is, or a 504 when there is none.
 */
public class MyCacheInterceptor implements Interceptor {

    private final InternalCache cache;

    public MyCacheInterceptor(InternalCache cache) {
        this.cache = cache;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With a null cache, online requests pass straight through and every offline request gets
        // the 504.
        Response cacheCandidate = cache != null ? cache.get(request) : null;

        if (request.cacheControl().onlyIfCached()) {
            if (cacheCandidate != null) {
                // The stored response is returned whatever its age; cacheResponse gets a copy
                // without a body because OkHttp's builder rejects a cacheResponse that has one.
                return cacheCandidate.newBuilder()
                        .request(request)
                        .cacheResponse(stripBody(cacheCandidate))
                        .build();
            }
            return new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(504)
                    .message("Unsatisfiable Request (only-if-cached)")
                    .body(Util.EMPTY_RESPONSE)
                    .sentRequestAtMillis(-1L)
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .build();
        }
        if (cacheCandidate != null) {
            // The candidate is not used online; its body reads from an open cache snapshot, so it
            // is closed to release that.
            Util.closeQuietly(cacheCandidate.body());
        }

        Response networkResponse = chain.proceed(request);
        if (cache == null) {
            return networkResponse;
        }
        // POST, PUT, PATCH, DELETE and MOVE invalidate: the entry for this request is dropped and
        // the reply goes back without being stored.
        if (HttpMethod.invalidatesCache(request.method())) {
            cache.remove(request);
            return networkResponse;
        }
        // Error replies and other methods, such as HEAD, pass through and leave the cache alone.
        if (!networkResponse.isSuccessful() || !"GET".equals(request.method())) {
            return networkResponse;
        }

        MediaType contentType = networkResponse.body().contentType();
        // bytes() reads the whole body and closes the original, so the body is rebuilt from the
        // same array for the caller.
        byte[] bytes = networkResponse.body().bytes();
        Response response = networkResponse.newBuilder()
                .body(ResponseBody.create(contentType, bytes))
                .networkResponse(stripBody(networkResponse))
                .build();
        // put returns null when the cache declines the response; then only the in-memory response
        // is returned.
        CacheRequest cacheRequest = cache.put(response);
        if (cacheRequest != null) {
            try {
                BufferedSink sink = Okio.buffer(cacheRequest.body());
                sink.write(bytes);
                sink.close();
            } catch (IOException e) {
                // A failed write aborts the edit so that no partial entry stays; the caller still
                // gets the full response.
                cacheRequest.abort();
            }
        }
        return response;
    }

    private static Response stripBody(Response response) {
        return response != null && response.body() != null
                ? response.newBuilder().body(null).build()
                : response;
    }
}
