/*
 * Runs one prepared Request on a single OkHttpClient shared by every instance. The client is built
 * once when the class loads, with a 10 MB disk cache and the network interceptor. Each execute
 * overload chooses how the result is delivered: a plain callback, paging dispatch by the global
 * Page.type, a POST that is dropped while the same URL is still in flight, a synchronous call, or
 * a string callback that fires only on success. For paging, setNoMore must be called before
 * execute(PageCallback) to skip the network call.
 */
package privanor.Util.http;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import privanor.Event.NoMoreEvent;
import privanor.Interface.BaseActivity;
import privanor.Util.view.LogUtil;

public class OkHttpExecuter {

    /**
     * Static and created in the static block, so the cache directory is fixed when the class first
     * loads.
     */
    private static OkHttpClient okHttpClient;

    static {
        //配置缓存地址 默认是httpcache
        File httpCacheDirectory = new File(Environment.getExternalStorageDirectory(), "httpcache");
        // 10 * 1024 * 1024 = 10485760 bytes of disk cache.
        int cacheSize = 10 * 1024 * 1024; // 10M
        Cache cache = new Cache(httpCacheDirectory, cacheSize);

        // Added as an application interceptor, so it runs ahead of OkHttp's built-in cache
        // interceptor in the chain.
        okHttpClient = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(new NetInterceptor())
                .build();
        List<Interceptor> interceptors = okHttpClient.interceptors();
        int interceptorCount = interceptors.size();

    }


    private Request request;
    /**
     * Defaults to false; it is per instance, so each new executer fetches until told otherwise.
     */
    private boolean noMore;//没有更多的分页数据

    /**
     * 添加post请求时的去重判断队列
     * http请求规则，post请求前请检查当前请求队列
     */
    private static ArrayList<String> postUrls = new ArrayList<>();


    public OkHttpExecuter(Request request) {
        this.request = request;

    }


    public void execute(Callback callback) {
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 执行分页请求
     *
     * @param pageCallback 根据Page.type回调刷新或加载更多
     */
    public void execute(final PageCallback pageCallback) {
        // No request is sent; listeners get NoMoreEvent, and the callback gets onFailure with a
        // null call and a new IOException.
        if (this.noMore) {
            EventBus.getDefault().post(new NoMoreEvent());
            pageCallback.onFailure(null, new IOException());
        } else {
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pageCallback.onFailure(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Page.type is read when the response arrives, not at enqueue time. INIT and
                    // REFRESH both go to onRefresh, and any other value calls neither method but
                    // still posts the event.
                    if (Page.type == Page.TYPE_INIT||Page.type == Page.TYPE_REFRESH) {
                        pageCallback.onRefresh(call, response);
                    } else if (Page.type == Page.TYPE_LOAD_MORE) {
                        pageCallback.onLoadMore(call, response);
                    }
                    // Posted after the page callback returns, carrying the same Response object.
                    EventBus.getDefault().post(new ConditionResponseEvent(response));
                }
            });
        }
    }

    /**
     * 该方法专门处理post请求，底层增加避免重复请求机制
     * @param postCallback
     */
    public void execute(final PostCallback postCallback){
        // The URL string alone is the duplicate key, so two POSTs to one URL with different bodies
        // count as duplicates.
        final String url = request.url().toString();
        LogUtil.log("执行post请求"+url);
        // The check and the add share one lock on postUrls, so two threads cannot both pass the
        // check for the same URL.
        synchronized (postUrls) {
            // A duplicate returns without calling postCallback at all.
            if(interceptorPostUrl(url)){//重复url拦截
                showRepeatToast();
                return;
            }
            LogUtil.log("添加post请求"+request.url());
            //将post请求url添加到队列中
            postUrls.add(url);
        }

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postCallback.onFailure(call,e);
                LogUtil.log("post请求onFailure");
                //默认处理掉该请求
                removePostUrl(url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The finally block removes the URL even if the callback throws, so later POSTs to
                // that URL are not blocked forever.
                try {
                    postCallback.onResponse(call,response);
                    LogUtil.log("post请求onResponse");
                } finally {
                    //默认处理掉该请求
                    removePostUrl(url);
                }
            }
        });
    }


    /**
     * @param url
     * @return true 表示需要拦截
     */
    private boolean interceptorPostUrl(String url) {
        // Called only while the postUrls lock is held.
        if(postUrls.contains(url)){
            LogUtil.log("post请求队列中已有相同的url，拦截post请求"+request.url());
            return true;
        }
        return false;
    }

    private void removePostUrl(String url) {
        synchronized (postUrls) {
            if(postUrls.contains(url)){
                // Removes the first match; the guarded add keeps at most one copy of each URL.
                postUrls.remove(url);
                LogUtil.log("删除post请求队列中的"+request.url());
            }
        }
    }

    private void showRepeatToast() {
        if(BaseActivity.nowActivity!=null){
            Activity activity = BaseActivity.nowActivity;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Blocks the calling thread; the caller owns the returned response and must close it.
     */
    public Response execute() throws Exception {
        Response response = okHttpClient.newCall(request).execute();
        return response;
    }

    public void execute(final SucCallBack callBack) {
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a successful response is read into a string and passed on; any other
                // response is closed and the callback is not called.
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    callBack.Do(json);
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * 设置是否有更多数据
     *
     * @param noMore
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }
}
