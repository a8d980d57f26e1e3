package privanor.Util.http;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.cache.CacheInterceptor;
import okhttp3.internal.cache.InternalCache;

import privanor.Tinker.util.SampleApplicationContext;

public class NetInterceptor implements Interceptor{

    /**
     * 网络拦截器
     * <p>
     * 作用:替换CacheInterceptor，无网络时强制使用缓存，并检查分页信息
     * @param chain
     * @return
     * @throws IOException
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Runs on every request. It swaps OkHttp's built-in CacheInterceptor for
        // MyCacheInterceptor in this chain's interceptor list, and any reflection failure is
        // silently ignored.
        changeInterceptor(chain);

        Request request = chain.request();
        boolean isNetWork = NetworkConnectUtil
                .checkNetworkConnection(SampleApplicationContext.application);

        if (!isNetWork) {
            // When offline, the request is rewritten to FORCE_CACHE so it is answered only from
            // the cache.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        okhttp3.Response response = chain.proceed(toServer(request));
        return checkPageInfo(request,response);
    }

    /**
     * The system property studentapp.server (e.g. http://127.0.0.1:8080), when set, replaces the
     * scheme, host and port of every request; unset, requests go where the code sends them. Paging
     * state stays keyed by the url as the code wrote it.
     */
    public static Request toServer(Request request) {
        String server = System.getProperty("studentapp.server");
        if (server == null || server.isEmpty()) {
            return request;
        }
        HttpUrl to = HttpUrl.get(server);
        return request.newBuilder().url(request.url().newBuilder()
                .scheme(to.scheme()).host(to.host()).port(to.port()).build()).build();
    }

    /**
     * 通过反射把okHttp内部的CacheInterceptor替换为MyCacheInterceptor
     * @param chain
     */
    private void changeInterceptor(Chain chain) {
        try {
            Field f= chain.getClass().getDeclaredField("interceptors");
            f.setAccessible(true);
            List<Interceptor> interceptors= (List<Interceptor>) f.get(chain);

            int index=-1;
            // The loop does not break, so if several entries match, the last one is replaced.
            for(int i=0;i<interceptors.size();i++){
                if (interceptors.get(i) instanceof CacheInterceptor) {
                    index=i;
                }
            }
            if(index>-1){
                CacheInterceptor cacheInterceptor= (CacheInterceptor) interceptors.get(index);
                Field cacheField=cacheInterceptor.getClass().getDeclaredField("cache");
                cacheField.setAccessible(true);
                // The existing cache instance is reused, so the replacement reads and writes the
                // same cached entries.
                InternalCache cache= (InternalCache) cacheField.get(cacheInterceptor);
                MyCacheInterceptor myCacheInterceptor=new MyCacheInterceptor(cache);
                interceptors.set(index,myCacheInterceptor);
            }
        } catch (Exception e ) {
        }
    }

    /**
     * 检查分页的信息，记录该分页请求返回的数据条数
     * @param request 这个分页的请求
     * @param response 相应的结果
     * @return 重新包装了响应体的结果
     */
    private Response checkPageInfo(Request request, Response response) throws IOException {
        // Only requests carrying both page_index and page_size are inspected. All others pass
        // through unchanged.
        if(request.url().queryParameter("page_index")!=null
                &&request.url().queryParameter("page_size")!=null){
              String url=request.url().toString();
              if(!response.isSuccessful()){
                  GetBuilder.updatePageurlState(url,0);
                  return response;
              }
            // A body can be read only once, so it is copied into json, the original response
            // is closed, and the body is rebuilt below from that string. A read error goes to
            // the caller.
            String json=response.body().string();
            response.close();

            try {
                privanor.Bean.Response res=new Gson().fromJson(json,privanor.Bean.Response.class);
                // Records the row count of the page, or 0 when data is null.
                GetBuilder.updatePageurlState(url, res.getResult().getData()==null?0:((ArrayList)res.getResult().getData()).size());
            }catch (Exception e){
                GetBuilder.updatePageurlState(url,0);
            }

            // json holds the whole body, also when parsing failed.
            response=response.newBuilder().body(
                    ResponseBody.create(MediaType.parse("application/json;charset=UTF-8"), json))
                    .headers(response.headers()).code(response.code()).build();
        }
        return response;
    }

}
