/*
 * Builds a form-style POST from the ordered params, adds the shared headers, optionally applies
 * gzip, and wraps the request in an executer.
 */
package privanor.Util.http;

import java.util.Map;

import okhttp3.Request;

import privanor.Util.view.LogUtil;

public class PostBuilder extends RequestBuilder {


    @Override
    public RequestBuilder addParam(String key, String value) {
        // A null key or value is silently dropped. A repeated key replaces the earlier value but
        // keeps its original position.
        if (key != null && value != null) {
            LogUtil.log(key + ":" + value);
            params.put(key, value);
        }
        return this;
    }

    @Override
    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public RequestBuilder version(String version) {
        this.version = version;
        return this;
    }

    @Override
    public OkHttpExecuter build() {
        UTFBody.Builder UTFbuilder = new UTFBody.Builder();
        for (String key : params.keySet()) {
            UTFbuilder.add(key, params.get(key));
        }
        UTFBody utfBody = UTFbuilder.build();
        Request.Builder builder = new Request.Builder().url(url).post(utfBody);
        addHeader(builder);
        Request request1 = builder.build();
        // Gzip is applied last, to the request that already carries the headers.
        if (isGzip) {
            request1 = GzipRequestCreater.create(request1);
        }
        OkHttpExecuter okHttpExecuter = new OkHttpExecuter(request1);
        return okHttpExecuter;
    }

    @Override
    public RequestBuilder params(Map<String, String> params) {
        return null;
    }
}
