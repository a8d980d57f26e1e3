// Stand-in for okhttputils (com.zhy.http.okhttp 2.x): builder of a request with a method other than
// GET/POST (here DELETE), handed on to OkHttp 3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public class OtherRequestBuilder {

    private final String method;
    private String url;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        // DELETE without a body, as okhttputils sends it
        return new RequestCall(new Request.Builder().url(url).method(method, null).build());
    }
}
