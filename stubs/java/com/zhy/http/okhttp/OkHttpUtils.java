// Stand-in for okhttputils (com.zhy.http.okhttp 2.x, not served by Maven Central): the DELETE request
// the code makes, handed on to OkHttp 3 (okhttp3.OkHttpClient).
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.OtherRequestBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpClient okHttpClient;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // the app's server setting (studentapp.server), as its own clients have it
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(privanor.Util.http.NetInterceptor.toServer(chain.request())))
                    .build();
        }
        return okHttpClient;
    }

    public static OtherRequestBuilder delete() {
        return new OtherRequestBuilder("DELETE");
    }
}
