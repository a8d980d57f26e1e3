/*
 * Base class for fluent request builders. It holds the URL, the insertion-ordered params, the
 * version and the option flags, and subclasses turn this state into a request in build().
 */
package privanor.Util.http;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

import privanor.Util.view.LogUtil;

public abstract class RequestBuilder {

    protected static final String PLATFORM = "platform";
    protected static final String VERSION = "version";
    protected static final String APP_VERSION = "app-version";
    protected String url;

    protected LinkedHashMap<String, String> params = new LinkedHashMap<>();

    protected String version;

    /**
     * 是否是分页查询
     */
    protected boolean page = false;
    /**
     * 是否用gzip压缩
     */
    protected boolean isGzip = false;

    public abstract RequestBuilder params(Map<String, String> params);

    public abstract RequestBuilder addParam(String key, String value);

    public abstract RequestBuilder url(String url);

    public abstract RequestBuilder version(String version);

    public abstract OkHttpExecuter build();

    /**
     * @return 若调用了该方法，则支持gzip压缩；
     * 除调用该接口需要设置后台服务器对gzip的支持
     */
    public RequestBuilder gzip() {
        isGzip = true;
        return this;
    }



    /**
     * 标记为分页查询
     * @return
     */
    public RequestBuilder page() {
        page = true;
        return this;
    }

    /**
     * @param tierUrl http://xxx.xxx.xxx/param 则把param添加进请求地址
     * @return
     */
    public RequestBuilder tier(String tierUrl) {
        url = url + "/" + tierUrl;
        return this;
    }

    /**
     * @param id http://xxx.xxx.xxx/id 则把id添加进请求地址
     * @return
     */
    public RequestBuilder tier(int id) {
        url = url + "/" + id;
        return this;
    }

    /**
     * The version header is added only when set; app-version and platform are always added with
     * fixed values.
     */
    protected void addHeader(Request.Builder builder) {
        try {
            if (version != null) {
                builder.addHeader(VERSION, version);
            }
            builder.addHeader(APP_VERSION, "3313");
            builder.addHeader(PLATFORM, "android");
        }catch (Exception e){
            // A header value that the builder rejects is logged, and headers added before it stay
            // on the request.
            LogUtil.log("添加header失败");
        }


    }
}
