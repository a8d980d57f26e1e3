/*
 * Sends one class-group field change to the server, choosing by type between photo, class name and
 * book name. The key and value are posted under a path built from "classgrounp", the class id and
 * a field segment. For a photo it starts uploading the local file and sends only its file name.
 * After a successful response, callBack.doing receives that file name for photos and null for the
 * other two types; any other type sends nothing.
 */
package privanor.Util.user;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import privanor.Util.ResourceUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.PostCallback;
import privanor.Util.http.SucCallBack;

public class UpdateClassInfoUtil {


	/**
	 * type后面的key为数据库中的字段名称 如果是photo 此时data的值为文件在本机的物理路径
	 * @param type
	 * @param key
	 * @param data
	 * @param callBack
	 * @param classid
	 */
	public static void update(String type, final String key, String data, final CallBack callBack, int classid) {

		// The local path is handed to ResourceUtil for upload, then replaced by its last segment;
		// for example, /sdcard/DCIM/c.jpg becomes c.jpg.
		if(type.equals("photo")){
			ArrayList<String> path = new ArrayList<>();
			path.add(data);

			ResourceUtil.startUploadByPaths(path, null);

			String[] temp = data.split("/");
			data = temp[temp.length - 1];

			// This copy lets the anonymous callback read the file name, since data is reassigned
			// above.
			final String finalData = data;

			OkHttpHandler.post()
					.url("http://app.sharehost.example/ApiService")
					.tier("classgrounp")
					.tier(classid+"")
					.tier(type)
					.addParam("key", key)
					.addParam("photo", data)
					.build()
					.execute(new SucCallBack() {
						@Override
						public void Do(String result) {
							if (callBack != null)
								callBack.doing(finalData);
						}
					});
		} else if(type.equals("classname")){
			OkHttpHandler.post()
					.url("http://app.sharehost.example/ApiService")
					.tier("classgrounp")
					.tier(classid+"")
					.tier("classname")
					.addParam("key", key)
					.addParam("classname",data)
					.build()
					.execute(new PostCallback() {
						@Override
						public void onFailure(Call call, IOException e) {

						}

						@Override
						public void onResponse(Call call, Response response) throws IOException {
							// The caller is notified only on a successful HTTP status; onFailure
							// does nothing, so a network failure produces no callback.
							if (response.isSuccessful() && callBack != null){
								callBack.doing(null);
							}
						}
					});
		}else if(type.equals("bookname")){
			OkHttpHandler.post()
					.url("http://app.sharehost.example/ApiService")
					.tier("classgrounp")
					.tier(classid+"")
					.tier("book")
					.addParam("key", key)
					.addParam("bookname",data)
					.build()
					.execute(new PostCallback() {
						@Override
						public void onFailure(Call call, IOException e) {

						}

						@Override
						public void onResponse(Call call, Response response) throws IOException {
							if (response.isSuccessful() && callBack != null){
								callBack.doing(null);
							}
						}
					});
		}

	}

	public interface CallBack {

		void doing(Object param);
	}


}
