/*
 * Wraps the article service's HTTP endpoints in static helpers that build a request, send it with
 * the current user key and hand the parsed result to a caller-supplied listener. Each public
 * method first calls initErrorKey so the shared static key is refreshed from UserData, then chains
 * tiers and parameters onto an OkHttpHandler builder and executes it with a callback. Successful
 * bodies go through a private parser that reads the "result" object's "data" value and converts it
 * with Gson into beans or lists. Paged endpoints use PageCallback and pass 1 for a refresh and 2
 * for a load-more to the listener.
 */
package com.syvaria.articlelibrary.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvaria.articlelibrary.bean.Article;
import com.syvaria.articlelibrary.bean.ArticleComment;
import com.syvaria.articlelibrary.bean.ArticleSearchBean;
import com.syvaria.articlelibrary.bean.Columns;
import com.syvaria.articlelibrary.bean.Condition;
import com.syvaria.articlelibrary.bean.Issue;
import com.syvaria.articlelibrary.bean.IssueSearchBean;
import com.syvaria.articlelibrary.bean.Label;
import com.syvaria.articlelibrary.bean.Vote;
import com.syvaria.viewutillibrary.refresh.listener.OnPageListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import privanor.Bean.Classgrounp;
import privanor.Bean.StudentWorkDay;
import privanor.Util.device.Device;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.PageCallback;
import privanor.Util.http.RequestBuilder;
import privanor.Util.view.LogUtil;

public class DataNetHelper {

    /**
     * Gson needs these TypeToken-derived types to rebuild ArrayList element types lost to erasure;
     * they are built once and reused by the list parsers below.
     */
    private static Type columnsListType = new TypeToken<ArrayList<Columns>>() {
    }.getType(),
            labelListType = new TypeToken<ArrayList<Label>>() {
            }.getType(),
            articleListType = new TypeToken<ArrayList<Article>>() {
            }.getType(),
            issueListType = new TypeToken<ArrayList<Issue>>() {
            }.getType(),
            commentListType = new TypeToken<ArrayList<ArticleComment>>() {
            }.getType(),
            voteListType = new TypeToken<ArrayList<Vote>>() {
            }.getType();


    /**
     * Set once when the class loads, then overwritten by initErrorKey at the start of every
     * request method, so a key changed after login is still picked up.
     */
    public static String key = UserData.getKey();

    /**
     * Listeners of this shape receive the parser's result as is, so the list can be null when the
     * response body fails to parse.
     */
    public interface OnColumnsListener {
        void onResponse(ArrayList<Columns> columns);
    }

    public interface OnLabelListener {
        void onResponse(ArrayList<Label> labels);
    }

    public interface OnArticleListener {
        void onResponse(ArrayList<Article> articles);
    }

    public interface OnCommentsListener {
        void onResponse(ArrayList<ArticleComment> comments);
    }

    public interface OnIssueListener {
        void onResponse(ArrayList<Issue> issues);
    }

    public interface OnVoteListener {
        void onResponse(ArrayList<Vote> votes);
    }

    /**
     * Narrows OnPageListener to StudentWorkDay items; type is 1 after a refresh and 2 after a
     * load-more, as passed by onGetStudentWorkEssays.
     */
    public interface OnStudentWorkDayEssaysListener extends OnPageListener<StudentWorkDay> {
        @Override
        void onResponse(ArrayList<StudentWorkDay> list, int type);
    }

    /**
     * onFail is called for both an IO failure and a non-success HTTP status, so the caller can
     * always end a loading state.
     */
    public interface OnSearchArticleListener {
        void onResponse(ArticleSearchBean searchBean);

        void onFail();
    }

    public interface OnSearchIssueListener {
        void onResponse(IssueSearchBean issueSearchBean);

        void onFail();
    }

    public interface OnClassGroupsListener {
        void onResponse(ArrayList<Classgrounp> classgrounps);
    }

    //初始化key值
    private static String initErrorKey() {
        // Re-read on every call rather than relying on the value captured at class load.
        key = UserData.getKey();
        // A null key is replaced with the literal "error_key" so addParam never receives null and
        // the request still goes out.
        if (key == null) {
            key = "error_key";
        }
        return key;
    }

    //搜索文章
    public static void searchArticle(Condition condition, final OnSearchArticleListener listener) {
        // Must run before the builder chain, because addParam below reads the static key at that
        // moment.
        initErrorKey();
        // The whole Condition bean is serialized to JSON text and sent as the single "condition"
        // parameter.
        String con = new Gson().toJson(condition);
        OkHttpHandler.get()
                .url("https://app.articles.example/ApiService")
                .tier("article")
                .tier("search")
                .tier("article")
                .addParam("key", key)
                .addParam("condition", con)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("searchArticle onFailure!");
                        listener.onFail();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // string() reads the whole body; searchBean is null if the JSON lacks
                            // "result" or "data", and that null is passed straight to onResponse
                            // instead of onFail.
                            ArticleSearchBean searchBean = searchArticleData(response.body().string());
                            listener.onResponse(searchBean);
                        } else {
                            LogUtil.log("onResponse");
                            // The body is not read in this branch, so it is closed here to release
                            // the OkHttp connection.
                            response.body().close();
                            listener.onFail();
                        }
                    }

                });
    }

    //搜索专题
    public static void searchIssue(Condition condition, final OnSearchIssueListener listener) {
        initErrorKey();
        String con = new Gson().toJson(condition);
        // Same flow as searchArticle, but the last tier is "issue" and the body is parsed into an
        // IssueSearchBean.
        OkHttpHandler.get()
                .url("https://app.articles.example/ApiService")
                .tier("article")
                .tier("search")
                .tier("issue")
                .addParam("key", key)
                .addParam("condition", con)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("searchIssue onFailure!");
                        listener.onFail();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            IssueSearchBean searchBean = searchIssueData(response.body().string());
                            // As with article search, a parse failure reaches the listener as a
                            // null searchBean.
                            listener.onResponse(searchBean);
                        } else {
                            LogUtil.log("searchIssue onResponse!");
                            response.body().close();
                            listener.onFail();
                        }
                    }


                });
    }

    //获取主页栏目
    public static void getMainColumns(final OnColumnsListener listener) {
        initErrorKey();
        // Main-page columns request; only the key parameter is sent.
        OkHttpHandler.get()
                .url("https://app.articles.example/ApiService")
                .tier("article")
                .tier("columns")
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Failures here are only logged; the listener is not called, so callers
                        // get no signal for a dropped request.
                        LogUtil.log("onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // data is null when the body cannot be parsed, and the listener is
                            // still called with it.
                            ArrayList<Columns> data = columnsData(response.body().string());
                            listener.onResponse(data);
                        } else {
                            // A non-success status is only logged and the listener is not called.
                            LogUtil.log("onResponse");
                        }
                    }

                });
    }

    //获取主页标签
    public static void getLabels(final OnLabelListener listener) {
        initErrorKey();
        // Same pattern as getMainColumns, with the "topics" tier and the result parsed into Label
        // objects.
        OkHttpHandler.get()
                .url("https://app.articles.example/ApiService")
                .tier("article")
                .tier("topics")
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ArrayList<Label> data = labelData(response.body().string());
                            listener.onResponse(data);
                        } else {
                            LogUtil.log("onResponse");
                        }
                    }
                });
    }

    //获取主页文章
    public static void getArticles(final OnArticleListener listener) {
        initErrorKey();
        // Latest-articles request; the body is parsed by articleData, the same parser used for
        // same-title, relative and collected articles.
        OkHttpHandler.get()
                .url("https://app.articles.example/ApiService")
                .tier("article")
                .tier("newarticles")
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ArrayList<Article> data = articleData(response.body().string());
                            listener.onResponse(data);
                        } else {
                            LogUtil.log("onResponse");
                        }
                    }

                });
    }

    //加载专题的文章
    public static void getArticlesByIssueId(final OnSearchArticleListener listener, String ident, int page) {
        initErrorKey();
        // For ident "abc" and page 3 the tiers go in the order article, issue, abc, page, 3,
        // articles, so the page number is part of the path rather than a parameter.
        OkHttpHandler.get()
                .url("https://app.articles.example/ApiService")
                .tier("article")
                .tier("issue")
                .tier(ident)
                .tier("page")
                .tier(page)
                .tier("articles")
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("getArticlesByIssueId onFailure");
                        listener.onFail();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ArticleSearchBean searchBean = searchArticleData(response.body().string());
                            // Unlike searchArticle, a null parse result is turned into onFail
                            // here.
                            if (searchBean != null) {
                                listener.onResponse(searchBean);
                            } else {
                                listener.onFail();
                            }
                        } else {
                            LogUtil.log("getArticlesByIssueId onResponse");
                            response.body().close();
                            listener.onFail();
                        }
                    }
                });
    }

    //获取详情页的同标题文章
    public static void getDetailSameTitleArticles(final OnArticleListener listener, String articleId) {
        initErrorKey();
        // The article id sits between the "article" and "sametitle" tiers; results come back as a
        // plain Article list.
        OkHttpHandler.get()
                .url("https://app.articles.example/ApiService")
                .tier("article")
                .tier(articleId)
                .tier("sametitle")
                .addParam("key", key)
                .build()
                .execute(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ArrayList<Article> data = articleData(response.body().string());
                            listener.onResponse(data);
                        } else {
                            LogUtil.log("onResponse");
                        }
                    }
                });
    }

    // 获取详情的相关文章数据
    public static void getRelativeArticles(final OnArticleListener listener, String articleId) {
        initErrorKey();
        // Same shape as getDetailSameTitleArticles, with "relative" as the last tier.
        OkHttpHandler.get()
                .url("https://app.articles.example/ApiService")
                .tier("article")
                .tier(articleId)
                .tier("relative")
                .addParam("key", key)
                .build()
                .execute(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ArrayList<Article> data = articleData(response.body().string());
                            listener.onResponse(data);
                        } else {
                            LogUtil.log("onResponse");
                        }
                    }
                });
    }

    //获取文章评论
    public static void getArticleComments(final OnCommentsListener listener, String articleId) {
        initErrorKey();
        // Comments for one article; parsing goes through articleCommentsData and a null list is
        // delivered as is.
        OkHttpHandler.get()
                .url("https://app.articles.example/ApiService")
                .tier("article")
                .tier(articleId)
                .tier("comments")
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("getArticleComments onFailure!");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ArrayList<ArticleComment> data = articleCommentsData(response.body().string());
                            listener.onResponse(data);
                        } else {
                            LogUtil.log("getArticleComments onResponse!");
                        }
                    }
                });
    }

    //获取文章点赞
    public static void getArticleVotes(final OnVoteListener listener, String articleId, int userid) {
        initErrorKey();
        // The numeric userid is placed as a tier after "user", so the votes returned are scoped to
        // this article and user.
        OkHttpHandler.get()
                .url("https://app.articles.example/ApiService")
                .tier("article")
                .tier(articleId)
                .tier("user")
                .tier(userid)
                .tier("votes")
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ArrayList<Vote> data = voteData(response.body().string());
                            listener.onResponse(data);
                        } else {
                            LogUtil.log("onResponse");
                        }
                    }
                });
    }

    //获取我的收藏页文章
    public static void getCollectArticles(final OnPageListener listener, int userid) {
        initErrorKey();
        // Uses PageCallback, which decides whether a response is delivered through onRefresh or
        // onLoadMore.
        OkHttpHandler.get()
                .url("https://app.articles.example/ApiService")
                .tier("article")
                .tier("user")
                .tier(userid)
                .tier("collects")
                .addParam("key", key)
                .build()
                .execute(new PageCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("onFailure");
                    }

                    @Override
                    public void onRefresh(Call call, Response response) throws IOException {
                        // 1 marks a refresh, so the listener can replace its list rather than
                        // append.
                        getArticles(response, listener, 1);
                    }

                    @Override
                    public void onLoadMore(Call call, Response response) throws IOException {
                        // 2 marks a load-more, so the listener can append to what it already
                        // shows.
                        getArticles(response, listener, 2);
                    }
                });
    }

    /**
     * An overload of the public getArticles, told apart by its Response parameter, that feeds
     * paged article responses to an OnPageListener with the given type.
     */
    private static void getArticles(Response response, OnPageListener listener, int type) throws IOException {
        if (response.isSuccessful()) {
            ArrayList<Article> data = articleData(response.body().string());
            // The listener is used as a raw OnPageListener, so the Article list is handed over
            // without a generic check.
            listener.onResponse(data, type);
        } else {
            LogUtil.log("onResponse");
        }
    }

    //获取学生已提交的每日作文
    public static void getStudentWorkDayEssays(final OnStudentWorkDayEssaysListener listener, int studentId, Classgrounp classgrounp, String condition) {
        initErrorKey();
        // A null condition becomes the empty JSON object "{}", so the "condition" parameter is
        // always JSON object text.
        if (condition == null) {
            condition = "{}";
        }
        // The builder is kept in a variable because the class-group tiers are added only when a
        // group is given.
        RequestBuilder builder = OkHttpHandler.get()
                .url("https://app.articles.example/ApiService");
        // With a group whose id is 7 the path starts classgrounp, 7, student, …; without a group
        // it starts at student.
        if (classgrounp != null) {
            builder.tier("classgrounp")
                    .tier(classgrounp.getId());
        }

        // type=essay and submit=true restrict the days returned to submitted essays; page() is
        // chained after all parameters and before build().
        builder.tier("student")
                .tier(studentId)
                .tier("days")
                .addParam("type", "essay")
                .addParam("submit", "true")
                .addParam("key", key)
                .addParam("condition", condition)
                .page()
                .build()
                .execute(new PageCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("getStudentWorkDayEssays onFailure");
                    }

                    @Override
                    public void onRefresh(Call call, Response response) throws IOException {
                        onGetStudentWorkEssays(response, listener, 1);
                    }

                    @Override
                    public void onLoadMore(Call call, Response response) throws IOException {
                        onGetStudentWorkEssays(response, listener, 2);
                    }
                });
    }

    /**
     * Public, unlike the other response handlers; it parses with JsonResponseUtil.studentWorkDay
     * and passes the list and pageType through unchanged.
     */
    public static void onGetStudentWorkEssays(Response response, OnStudentWorkDayEssaysListener listener, int pageType) throws IOException {
        if (response.isSuccessful()) {
            ArrayList<StudentWorkDay> data = JsonResponseUtil.studentWorkDay(response.body().string());
            listener.onResponse(data, pageType);
        } else {
            // A non-success status is only logged; the listener is not told.
            LogUtil.log("getStudentWorkDayEssays onResponse error");
        }
    }

    //浏览文章事件
    public static void readArticle(String ident) {
        initErrorKey();
        // A POST that records a read; there is no listener, so the caller never learns the
        // outcome.
        OkHttpHandler.post()
                .url("https://app.articles.example/ApiService")
                .tier("article")
                .tier(ident)
                .tier("read")
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("getStudentWorkDayEssays onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            LogUtil.log("getStudentWorkDayEssays onResponse");
                        }
                        // The body is never read here, so it is closed on both paths to release
                        // the connection.
                        response.body().close();
                    }
                });
    }

    //获取班级信息
    public static void getClassGroups(final OnClassGroupsListener listener, int studentId, String key) {
        // The key parameter shadows the static field: initErrorKey still refreshes the field, but
        // the request below sends the caller's key, which may be null.
        initErrorKey();
        RequestBuilder builder = OkHttpHandler.get()
                .url("https://app.articles.example/ApiService")
                .tier("student")
                .tier(studentId)
                .tier("classes")
                .addParam("key", key);
        // The device parameter is added only when Device.DEVICE is set; otherwise the request
        // carries just the key.
        if (Device.DEVICE != null) {
            builder.addParam("device", Device.DEVICE);
        }
        builder.build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("getClassGroups onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // Parsing is done by JsonResponseUtil.classes, not by the local
                            // parsers, so its null and error handling is not set here.
                            ArrayList<Classgrounp> data = JsonResponseUtil.classes(response.body().string());
                            listener.onResponse(data);
                        } else {
                            LogUtil.log("getClassGroups onResponse");
                        }
                    }
                });
    }

    /**
     * 获取数据
     */

    //获取栏目集合
    private static ArrayList<Columns> columnsData(String json) {
        // Every parser below follows the same steps: parse the body, take the "result" object,
        // read its "data" value as text, and convert that text with Gson into the target type.
        ArrayList<Columns> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            // getJSONObject throws JSONException when "result" is missing or not an object; the
            // catch below then leaves list as null.
            JSONObject result = jo.getJSONObject("result");
            String data = result.getString("data");
            // Gson parses the "data" text a second time using the cached list type; an empty JSON
            // array gives an empty list, not null.
            list = new Gson().fromJson(data, columnsListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only JSONException is caught, so a body without "result" or "data" makes this method
        // return null.
        return list;
    }

    //获取标签集合
    private static ArrayList<Label> labelData(String json) {
        ArrayList<Label> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            JSONObject result = jo.getJSONObject("result");
            String data = result.getString("data");
            // Same steps as columnsData, using labelListType for the conversion.
            list = new Gson().fromJson(data, labelListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    //获取文章列表
    private static ArrayList<Article> articleData(String json) {
        ArrayList<Article> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            JSONObject result = jo.getJSONObject("result");
            String data = result.getString("data");
            // Shared by every method that returns plain Article lists, so a change to the response
            // shape here affects all of them.
            list = new Gson().fromJson(data, articleListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    //获取专题列表
    private static ArrayList<Issue> issueData(String json) {
        ArrayList<Issue> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            JSONObject result = jo.getJSONObject("result");
            String data = result.getString("data");
            // Same steps as columnsData, producing Issue objects through issueListType.
            list = new Gson().fromJson(data, issueListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    //获取投票
    private static ArrayList<Vote> voteData(String json) {
        ArrayList<Vote> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            JSONObject result = jo.getJSONObject("result");
            String data = result.getString("data");
            // Same steps as columnsData, producing Vote objects through voteListType.
            list = new Gson().fromJson(data, voteListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    //获取搜索专题结果的信息
    private static IssueSearchBean searchIssueData(String json) {
        IssueSearchBean issueSearchBean = null;
        try {
            JSONObject jo = new JSONObject(json);
            JSONObject result = jo.getJSONObject("result");
            String data = result.getString("data");
            // Here "data" holds a single object, so it is converted with IssueSearchBean.class
            // rather than a list type.
            issueSearchBean = new Gson().fromJson(data, IssueSearchBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return issueSearchBean;
    }

    //获取搜索文章结果的信息
    private static ArticleSearchBean searchArticleData(String json) {
        ArticleSearchBean searchBean = null;
        try {
            JSONObject jo = new JSONObject(json);
            JSONObject result = jo.getJSONObject("result");
            String data = result.getString("data");
            // Used by both searchArticle and getArticlesByIssueId; "data" is converted as one
            // ArticleSearchBean object.
            searchBean = new Gson().fromJson(data, ArticleSearchBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return searchBean;
    }

    //文章评论
    private static ArrayList<ArticleComment> articleCommentsData(String json) {
        ArrayList<ArticleComment> list = null;
        try {
            JSONObject jo = new JSONObject(json);
            JSONObject result = jo.getJSONObject("result");
            String data = result.getString("data");
            // Same steps as columnsData, producing ArticleComment objects through commentListType.
            list = new Gson().fromJson(data, commentListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
