/*
 * Updates one user-profile field on the server, posting key and value under a path made of "user"
 * and the type. A "photo" value is first uploaded as a local file and reduced to its file name.
 * After the request succeeds, it calls the optional callback and posts InitDataEvent(2) on
 * EventBus.
 */
package privanor.Util.user;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import privanor.Event.InitDataEvent;
import privanor.Util.ResourceUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.SucCallBack;

public class UpdateUserInfoUtil {

    public static void update(String type, final String key, String data, final CallBack callBack) {

        if (type.equals("photo")) {
            ArrayList<String> path = new ArrayList<>();
            path.add(data);
            // Starts the upload of the local file, then keeps only the name after the last slash
            // for the request.
            ResourceUtil.startUploadByPaths(path, null);
            String[] temp = data.split("/");
            data = temp[temp.length - 1];
        }

        // For every type, the value goes in the "photo" parameter, and the type is carried only in
        // the path.
        OkHttpHandler.post()
                .url("http://app.sharehost.example/ApiService")
                .tier("user")
                .tier(type)
                .addParam("key", key)
                .addParam("photo", data)
                .build()
                .execute(new SucCallBack() {
                    @Override
                    public void Do(String data) {
                        if (callBack != null)
                            callBack.doing();
                        EventBus.getDefault().post(new InitDataEvent(2));
                    }
                });
    }

    public interface CallBack {

        void doing();
    }


}
