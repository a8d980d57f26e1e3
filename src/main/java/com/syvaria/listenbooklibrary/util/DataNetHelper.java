/*
 * Wraps the audiobook service's REST endpoints as static methods that each build a request from
 * the shared API base, append path segments with tier, attach the user's key from UserData, and
 * pass the parsed result to a small listener interface. Reads go through an okhttp Callback,
 * SucCallBack or PageCallback, and their bodies go to one of the private parse helpers at the
 * bottom. Each helper pulls result.data out of the JSON envelope and lets Gson map it with a
 * cached TypeToken. Writes use PostCallback, and the two deletes go through OkHttpUtils with a
 * hand-built URL. The class holds no mutable state; the only statics are the Type constants. Most
 * listeners hear nothing on failure, while the share-count and play-time queries report onFail.
 */
package com.syvaria.listenbooklibrary.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.syvaria.listenbooklibrary.bean.Audio;
import com.syvaria.listenbooklibrary.bean.Banner;
import com.syvaria.listenbooklibrary.bean.Book;
import com.syvaria.listenbooklibrary.bean.BookComment;
import com.syvaria.listenbooklibrary.bean.Channel;
import com.syvaria.listenbooklibrary.bean.Condition;
import com.syvaria.listenbooklibrary.component.AudioEngine;
import com.syvaria.viewutillibrary.refresh.listener.OnPageListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.PageCallback;
import privanor.Util.http.PostCallback;
import privanor.Util.http.RequestBuilder;
import privanor.Util.http.SucCallBack;
import privanor.Util.view.LogUtil;

public class DataNetHelper {
    /**
     * The anonymous TypeToken subclass keeps the ArrayList<Audio> element type that erasure would
     * otherwise drop, so Gson builds Audio objects rather than generic maps. It is created once
     * and reused by every call to audios(String).
     */
    private static Type audioList = new TypeToken<ArrayList<Audio>>() {
    }.getType();
    private static Type bookCommentList = new TypeToken<ArrayList<BookComment>>() {
    }.getType();

    // 书籍章节list
    public interface AudioListener {
        /**
         * The list can be null when the body has no result.data object, because audios(String)
         * returns null on a JSONException.
         */
        void onSuccess(ArrayList<Audio> audios);
    }

    public static void getBookBanner() {
        OkHttpHandler.get().url("")
                .addParam("key", UserData.getKey())
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("getBookBanner onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                        }
                    }
                });
    }

    /**
     * Requests audiobook/book/{bookid}/audios. The overloaded private audios(String) with the same
     * name does the parsing, so the two are told apart only by their parameters.
     */
    public static void audios(final AudioListener listener, String bookid) {
        OkHttpHandler.get().url("https://app.audiobook.example/ApiService")
                .tier("audiobook/book")
                .tier(bookid)
                .tier("audios")
                .addParam("key", UserData.getKey())
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("audios fail");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // The body can be read as a string only once, so it is read here and
                            // handed straight to the parser; there is no status check beyond
                            // isSuccessful.
                            ArrayList<Audio> audios = audios(response.body().string());
                            listener.onSuccess(audios);
                        }
                    }
                });
    }

    // 书籍评论list
    public interface BookCommentListener {
        void onSuccess(ArrayList<BookComment> bookComments);
    }

    /**
     * Same shape as audios(), but the path ends in comments and the listener comes second in the
     * parameter list.
     */
    public static void bookComments(String bookid, final BookCommentListener listener) {
        OkHttpHandler.get().url("https://app.audiobook.example/ApiService")
                .tier("audiobook/book")
                .tier(bookid)
                .tier("comments")
                .addParam("key", UserData.getKey())
                .build()
                .execute(new Callback() {
                    // A network failure is dropped without calling the listener, so a caller
                    // waiting on onSuccess simply gets no callback.
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // The result is null when the envelope lacks result.data; the listener
                            // must handle that.
                            ArrayList<BookComment> bookComments = bookComments(response.body().string());
                            listener.onSuccess(bookComments);
                        }
                    }
                });
    }

    // 推荐书籍list
    public interface BooksLisener {
        void onSuccess(ArrayList<Book> books);
    }

    /**
     * Fetches books related to the given one and parses them with books(String), the same parser
     * that the search and collection calls use.
     */
    public static void bookRelatives(String bookid, final BooksLisener lisener) {
        OkHttpHandler.get().url("https://app.audiobook.example/ApiService")
                .tier("audiobook/book/")
                .tier(bookid)
                .tier("relates")
                .addParam("key", UserData.getKey())
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ArrayList<Book> books = books(response.body().string());
                            lisener.onSuccess(books);
                        }
                    }
                });
    }

    // 猜你喜欢list
    public static void bookLikes(String bookid, final BooksLisener lisener) {
        OkHttpHandler.get().url("https://app.audiobook.example/ApiService")
                .tier("audiobook")
                .tier("user")
                .tier(UserData.getUserid())
                .tier("book")
                .tier(bookid)
                .tier("like")
                .addParam("key", UserData.getKey())
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ArrayList<Book> books = books(response.body().string());
                            lisener.onSuccess(books);
                        }
                    }
                });
    }

    // 分类
    public interface ChannelListener {
        void onSuccess(ArrayList<Channel> channels);
    }

    /**
     * The v2 version tag marks this as the one read here that asks for a different API version.
     * SucCallBack hands over the body as a string, so Do parses it directly. The Context parameter
     * takes no part in the request.
     */
    public static void channels(Context context, final ChannelListener listener) {
        OkHttpHandler.get().url("https://app.audiobook.example/ApiService")
                .tier("audiobook")
                .tier("channels")
                .addParam("key", UserData.getKey())
                .version("v2")
                .build()
                .execute(new SucCallBack() {
                    @Override
                    public void Do(String data) {
                        ArrayList<Channel> channels = channels(data);
                        listener.onSuccess(channels);
                    }
                });
    }

    // 有声banner接口
    public interface BookBannerListener {
        void onSuccess(ArrayList<Banner> bannerList);
    }

    /**
     * The type argument is sent as the category query parameter. It is the only filter this banner
     * request carries besides the key.
     */
    public static void bookBanner(String type, Context context, final BookBannerListener lisener) {
        OkHttpHandler.get().url("https://app.audiobook.example/ApiService")
                .tier("audiobook/banners")
                .addParam("key", UserData.getKey())
                .addParam("category", type)
                .build()
                .execute(new SucCallBack() {
                    @Override
                    public void Do(String data) {
                        ArrayList<Banner> banners = banners(data);
                        lisener.onSuccess(banners);
                    }
                });
    }

    // 最热
    public interface MainHotListener {
        void onSuccess(Map<String, ArrayList<Book>> lists);
    }

    /**
     * The response's result.data is an object whose keys name sections and whose values are book
     * arrays. mainHot(String) turns it into a map, so the listener gets every section from one
     * request.
     */
    public static void mainHot(Context context, final MainHotListener listener) {
        OkHttpHandler.get().url("https://app.audiobook.example/ApiService")
                .tier("audiobook/popular")
                .addParam("key", UserData.getKey())
                .build()
                .execute(new SucCallBack() {
                    @Override
                    public void Do(String data) {
                        Map<String, ArrayList<Book>> map = mainHot(data);
                        listener.onSuccess(map);
                    }
                });
    }

    // 按条件查找
    public static void searchCondition(Condition condition, final BooksLisener lisener) {
        RequestBuilder builder = OkHttpHandler.get().url("https://app.audiobook.example/ApiService")
                .tier("audiobook/search")
                .addParam("key", UserData.getKey());
        if (condition != null) {
            String con = conditionToJson(condition);
            builder.addParam("condition", con);
        }
        builder.build().execute(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    ArrayList<Book> books = books(response.body().string());
                    lisener.onSuccess(books);
                }
            }
        });
    }

    // 按条件查找，带分页
    public static void searchConditionPage(Condition condition, final OnPageListener lisener) {
        RequestBuilder builder = OkHttpHandler.get().url("https://app.audiobook.example/ApiService")
                .tier("audiobook/search");
        if (condition != null) {
            String con = conditionToJson(condition);
            builder.addParam("condition", con);
        }
        builder.addParam("key", UserData.getKey());
        builder.page().build().execute(new PageCallback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onRefresh(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    ArrayList<Book> books = books(response.body().string());
                    // Passing 1 tells the listener this list replaces what it shows.
                    lisener.onResponse(books, 1);
                }
            }

            @Override
            public void onLoadMore(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    ArrayList<Book> books = books(response.body().string());
                    // Passing 2 tells the listener this list follows the pages already loaded.
                    lisener.onResponse(books, 2);
                }
            }
        });
    }

    // 点赞
    public interface SuccessListener {
        void onSuccess();
    }

    /**
     * Sends a POST to audiobook/book/{bookid}/user/{userid}/zan. The listener is called only on a
     * 2xx response; the body is not read.
     */
    public static void zan(String bookid, final SuccessListener listener) {
        OkHttpHandler.post().url("https://app.audiobook.example/ApiService")
                .tier("audiobook/book")
                .tier(bookid)
                .tier("user")
                .tier(UserData.getUserid())
                .tier("zan")
                .addParam("key", UserData.getKey())
                .build()
                .execute(new PostCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            listener.onSuccess();
                        }
                    }
                });
    }

    // 取消点赞
    public static void zanCancel(String bookid, final SuccessListener listener) {
        String url = "https://app.audiobook.example/ApiService/audiobook/book/" + bookid + "/user/"
                + UserData.getUserid() + "/zan?key=" + UserData.getKey();
        OkHttpUtils.delete().url(url)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws Exception {
                        // The listener fires here, as soon as any response is handed to
                        // parseNetworkResponse, with no status check. The null returned then
                        // reaches onResponse, which ignores it, as does onError.
                        listener.onSuccess();
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });
    }

    // 点赞状态
    public interface BooleanListener {
        void onSuccess(boolean iszan);
    }

    /**
     * A GET on the same zan path that zan() posts to and zanCancel() deletes. It reads the state
     * without changing it.
     */
    public static void zanState(String bookid, final BooleanListener listener) {
        OkHttpHandler.get().url("https://app.audiobook.example/ApiService")
                .tier("audiobook/book")
                .tier(bookid)
                .tier("user")
                .tier(UserData.getUserid())
                .tier("zan")
                .addParam("key", UserData.getKey())
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            try {
                                String s = response.body().string();
                                JSONObject obj = new JSONObject(s);
                                // getBoolean throws JSONException when result or data is missing
                                // or not a boolean. The catch below then only prints the trace, so
                                // the listener is never called in that case or on a non-2xx
                                // status.
                                boolean flag = obj.getJSONObject("result").getBoolean("data");
                                listener.onSuccess(flag);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    // 收藏
    public static void collect(ArrayList<String> bookids, final SuccessListener listener) {
        OkHttpHandler.post().url("https://app.audiobook.example/ApiService")
                .tier("audiobook/book")
                .tier(getBookids(bookids))
                .tier("user")
                .tier(UserData.getUserid())
                .tier("collect")
                .addParam("key", UserData.getKey())
                .build()
                .execute(new PostCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            listener.onSuccess();
                        }
                    }
                });
    }

    // 取消收藏
    public static void collectCancel(ArrayList<String> bookids, final SuccessListener listener) {
        // Builds the same comma-joined path as collect(), ending in /collect, for a DELETE sent
        // through OkHttpUtils.
        String url = "https://app.audiobook.example/ApiService/audiobook/book/" + getBookids(bookids) + "/user/"
                + UserData.getUserid() + "/collect?key=" + UserData.getKey();
        OkHttpUtils.delete().url(url)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws Exception {
                        // As in zanCancel, onSuccess runs for any response that reaches parsing,
                        // whatever its status code.
                        listener.onSuccess();
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });
    }

    // 收藏状态
    public static void collectState(String bookid, final BooleanListener listener) {
        OkHttpHandler.get().url("https://app.audiobook.example/ApiService")
                .tier("audiobook/book")
                .tier(bookid)
                .tier("user")
                .tier(UserData.getUserid())
                .tier("collect")
                .addParam("key", UserData.getKey())
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            try {
                                String s = response.body().string();
                                JSONObject obj = new JSONObject(s);
                                boolean flag = obj.getJSONObject("result").getBoolean("data");
                                listener.onSuccess(flag);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    // 收藏列表
    public static void collectList(final BooksLisener lisener) {
        OkHttpHandler.get().url("https://app.audiobook.example/ApiService")
                .tier("audiobook/user")
                .tier(UserData.getUserid())
                .tier("collects")
                .addParam("key", UserData.getKey())
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ArrayList<Book> books = books(response.body().string());
                            lisener.onSuccess(books);
                        }
                    }
                });
    }

    // 评论
    public static void commentBook(String bookid, int rate, String comment, final SuccessListener listener) {
        OkHttpHandler.post().url("https://app.audiobook.example/ApiService")
                .tier("audiobook/book")
                .tier(bookid)
                .tier("user")
                .tier(UserData.getUserid())
                .tier("comment")
                .addParam("key", UserData.getKey())
                .addParam("score", "" + rate)
                .addParam("comment", comment)
                .build()
                .execute(new PostCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            listener.onSuccess();
                        }
                    }
                });
    }

    // 有声统计播放次数
    public static void playNumCount() {
        try {
            // The audio id comes from what AudioEngine reports as now playing. If getNowAudio
            // returns null, getId throws, and the catch below skips the count without any sign.
            Audio audio = AudioEngine.getNewInstance().getList().getNowAudio();
            String audioid = audio.getId();
            OkHttpHandler.post().url("https://app.audiobook.example/ApiService")
                    .tier("audiobook/audio")
                    .tier(audioid)
                    .tier("user")
                    .tier(UserData.getUserid())
                    .tier("playnum")
                    .addParam("key", UserData.getKey())
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is closed without being read, which releases the connection
                            // back to okhttp.
                            response.body().close();
                        }
                    });
        }catch (Exception e){

        }
    }

    // 有声统计播放时长
    public static void playTimeCount() {
        try {
            // Same lookup as playNumCount. The request carries only the audio id, the user id and
            // the key; no duration value is sent from here.
            Audio audio = AudioEngine.getNewInstance().getList().getNowAudio();
            String audioid = audio.getId();
            OkHttpHandler.post().url("https://app.audiobook.example/ApiService")
                    .tier("audiobook/audio")
                    .tier(audioid)
                    .tier("user")
                    .tier(UserData.getUserid())
                    .tier("playtime")
                    .addParam("key", UserData.getKey())
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // As in playNumCount, the body is only closed.
                            response.body().close();
                        }
                    });
        }catch (Exception e){

        }
    }

    // 以下是有声分享的统计信息
    public interface BookShareListener {
        void onSuccess(int count);

        void onFail();
    }

    /**
     * Unlike most calls here, every path ends in a listener call. A network failure, a non-2xx
     * status or a parse error each lead to onFail.
     */
    public static void bookShareCount(final BookShareListener listener) {
        int userid = UserData.getUserid();
        String key = UserData.getKey();
        OkHttpHandler.get().url("https://app.audiobook.example/ApiService")
                .tier("share")
                .tier("user")
                .tier(userid)
                .tier("type")
                .tier("book")
                .tier("count")
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        listener.onFail();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if(response.isSuccessful()) {
                            try {
                                JSONObject obj = new JSONObject(response.body().string());
                                int count = obj.getJSONObject("result").getInt("data");
                                // The reported count is one more than the server's value. For
                                // example, if result.data is 4, the listener receives 5.
                                listener.onSuccess(count+1);
                            }catch (Exception e){
                                listener.onFail();
                            }
                        }else {
                            listener.onFail();
                        }

                    }
                });
    }

    /**
     * Posts to the same share/user/{userid}/type/book/count path that bookShareCount reads. The
     * outcome is only logged and nothing is reported to the caller.
     */
    public static void addShareCount() {
        int userid = UserData.getUserid();
        String key = UserData.getKey();
        OkHttpHandler.post().url("https://app.audiobook.example/ApiService")
                .tier("share")
                .tier("user")
                .tier(userid)
                .tier("type")
                .tier("book")
                .tier("count")
                .addParam("key", key)
                .build()
                .execute(new PostCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if(response.isSuccessful()) {
                            LogUtil.log("addShareCount isSuccessful");
                        }else {
                            LogUtil.log("addShareCount onResponse");
                        }
                    }
                });
    }

    /**
     * Reads result.data as an int for the user's play time. Any failure, bad status or parse
     * exception goes to onFail.
     */
    public static void playtime(final BookShareListener listener){
        OkHttpHandler.get().url("https://app.audiobook.example/ApiService")
                .tier("audiobook")
                .tier("user")
                .tier(UserData.getUserid())
                .tier("playtime")
                .addParam("key", UserData.getKey())
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        listener.onFail();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if(response.isSuccessful()) {
                            try {
                                JSONObject object = new JSONObject(response.body().string());
                                int date = object.getJSONObject("result").getInt("data");
                                listener.onSuccess(date);
                            }catch (Exception e){
                                listener.onFail();
                            }
                        }else {
                            listener.onFail();
                        }
                    }
                });
    }

    // json数据转化为对象
    private static ArrayList<Audio> audios(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            String data = obj.getJSONObject("result").getString("data");
            // 使用gson转换
            Gson gson = new Gson();
            ArrayList<Audio> audios = gson.fromJson(data, audioList);
            return audios;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same envelope handling as audios(String), producing BookComment objects through
     * bookCommentList.
     */
    private static ArrayList<BookComment> bookComments(String json) {
        try {
            // 使用gson转换
            JSONObject obj = new JSONObject(json);
            String data = obj.getJSONObject("result").getString("data");
            Gson gson = new Gson();
            ArrayList<BookComment> bookComments = gson.fromJson(data, bookCommentList);
            return bookComments;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shared by books(String), which serves five callers: related books, liked books, both
     * searches and the collection list.
     */
    private static Type bookList = new TypeToken<ArrayList<Book>>() {
    }.getType();

    /**
     * Returns null on a missing result or data, and every caller passes that null straight to its
     * listener.
     */
    private static ArrayList<Book> books(String json) {
        try {
            // 使用gson转换
            JSONObject obj = new JSONObject(json);
            String data = obj.getJSONObject("result").getString("data");
            Gson gson = new Gson();
            ArrayList<Book> books = gson.fromJson(data, bookList);
            return books;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Type channelList = new TypeToken<ArrayList<Channel>>() {
    }.getType();

    /**
     * Parses the v2 channel response with the same result.data envelope as the other helpers.
     */
    private static ArrayList<Channel> channels(String json) {
        try {
            // 使用gson转换
            JSONObject obj = new JSONObject(json);
            String data = obj.getJSONObject("result").getString("data");
            Gson gson = new Gson();
            ArrayList<Channel> channels = gson.fromJson(data, channelList);
            return channels;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Type bookBannerList = new TypeToken<ArrayList<Banner>>() {
    }.getType();

    /**
     * Maps the banner array for bookBanner through bookBannerList.
     */
    private static ArrayList<Banner> banners(String json) {
        try {
            // 使用gson转换
            JSONObject obj = new JSONObject(json);
            String data = obj.getJSONObject("result").getString("data");
            Gson gson = new Gson();
            ArrayList<Banner> bookBanners = gson.fromJson(data, bookBannerList);
            return bookBanners;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gson needs this nested token to build a map whose values are typed book lists rather than
     * generic maps.
     */
    private static Type mainMap = new TypeToken<Map<String, ArrayList<Book>>>() {
    }.getType();

    /**
     * Turns result.data, an object of named book arrays, into a map. The order and set of keys
     * come straight from the server's JSON.
     */
    private static Map<String, ArrayList<Book>> mainHot(String json) {
        try {
            // 使用gson转换
            JSONObject obj = new JSONObject(json);
            String data = obj.getJSONObject("result").getString("data");
            Gson gson = new Gson();
            Map<String, ArrayList<Book>> map = gson.fromJson(data, mainMap);
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gson writes the Condition's fields as a JSON object and leaves out null fields by default,
     * so unset criteria do not appear in the condition parameter.
     */
    private static String conditionToJson(Condition condition) {
        Gson gson = new Gson();
        String s = gson.toJson(condition);
        return s;
    }

    /**
     * Every id is followed by a comma, including the last. For example, [12, 34] gives 12,34, and
     * an empty list adds nothing, leaving that path segment empty.
     */
    private static String getBookids(ArrayList<String> bookids) {
        StringBuilder builder = new StringBuilder();
        for (String bookid : bookids) {
            builder.append(bookid + ",");
        }
        return builder.toString();
    }
}
