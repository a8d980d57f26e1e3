package privanor.Util.http;

import okhttp3.Callback;

/**
 * post请求结果回调
 */
public interface PostCallback extends Callback{
}
