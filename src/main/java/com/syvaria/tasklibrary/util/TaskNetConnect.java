/*
 * Turns the reading-activity server's HTTP endpoints into static calls for teachers and students:
 * activity lists, enrolment, daily records, rankings, books and task publishing. Each public
 * method builds a request through OkHttpHandler, usually as a base address plus a TaskUrl path
 * with a key parameter, and runs it. Its callback reads the body, decodes it with GsonResolver
 * using one of the shared static Type tokens, and passes the result to a listener. Paged requests
 * use PageCallback, and both onRefresh and onLoadMore are forwarded to OnPageListener.onResponse
 * with a type code of 1 or 2. The Type fields are the only shared state; they are built once when
 * the class initialises and are only read after that.
 */
package com.syvaria.tasklibrary.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.syvaria.viewutillibrary.refresh.listener.OnPageListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import privanor.Bean.RankData;
import privanor.Bean.deserializer.PartyDeserializer;
import privanor.Bean.deserializer.PartyStudentDeserializer;
import privanor.Bean.party.Party;
import privanor.Bean.party.PartyDay;
import privanor.Bean.party.PartyRankBean;
import privanor.Bean.party.PartyStudent;
import privanor.Bean.party.PartyType;
import privanor.Bean.party.PartyTypeStudent;
import privanor.Bean.party.Poster;
import privanor.Bean.party.ReadBook;
import privanor.Bean.party.ReadbookRecord;
import privanor.Bean.party.ReadpartyBook;
import privanor.Bean.party.ReadpartyRecord;
import privanor.Bean.party.ReadpartyStudent;
import privanor.Util.data.GsonResolver;
import privanor.Util.http.NetInterceptor;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.PageCallback;
import privanor.Util.http.PostCallback;
import privanor.Util.http.RequestBuilder;
import privanor.Util.view.LogUtil;

public class TaskNetConnect {
    /**
     * Gson needs the full generic type to build a typed ArrayList<Party>. The anonymous TypeToken
     * subclass keeps the type argument that erasure would otherwise drop, and getType() is
     * computed once here and reused on every parse.
     */
    private static Type partyList = new TypeToken<ArrayList<Party>>() {
    }.getType();
    /**
     * Same TypeToken idiom for the student-side activity list. getStudentParties uses it together
     * with PartyStudentDeserializer.
     */
    private static Type partyStudentList = new TypeToken<ArrayList<PartyStudent>>() {
    }.getType();

    /**
     * 获取老师发布的活动列表
     */
    public static void getTeacherPartyList(final int teacherid, String key, Context context, String condition, final OnPageListener listener) {
        // The context is only tested for null and is not used in any other way. With a null
        // context no request is sent, so the listener is never called.
        if (context != null) {
            // A missing filter is sent as an empty JSON object, "{}". This keeps the condition
            // parameter present on every request this method makes.
            if (condition == null) {
                condition = "{}";
            }
            // page() is paired with a PageCallback whose two success hooks both feed
            // getTeacherParties. They differ only in the type code handed to the listener.
            OkHttpHandler.get()
                    .url("http://app.readparty.example/ApiService" + TaskUrl.getTeacherPartyListUrl(teacherid))
                    .addParam("key", key)
                    .addParam("condition", condition)
                    .page()
                    .build()
                    .execute(new PageCallback() {
                        @Override
                        public void onRefresh(Call call, Response response) throws IOException {
                            // Replies with a non-success status are dropped without a callback, so
                            // the listener only ever receives a parsed, successful body.
                            if (response.isSuccessful()) {
                                String data = response.body().string();
                                // Type 1 reaches OnPageListener.onResponse from the refresh hook,
                                // so the listener can treat the page as a replacement for what it
                                // holds.
                                getTeacherParties(data, listener, 1);
                            }
                        }

                        @Override
                        public void onLoadMore(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String data = response.body().string();
                                // Type 2 comes from the load-more hook and marks a further page,
                                // as opposed to the first page from a refresh.
                                getTeacherParties(data, listener, 2);
                            }
                        }

                        // A transport failure ends here with no log and no listener call, so the
                        // caller gets no signal that the request did not complete.
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }
                    });
        }
    }

    /**
     * 获取老师每个班级发布的活动列表
     */
    public static void getTeacherClassParty(final int teacherId, String key, int classId, final OnPageListener listener) {
        // Uses the same TaskUrl path as getTeacherPartyList, narrowed by a classid parameter. The
        // int is sent as its decimal string, so classId 7 becomes "7".
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getTeacherPartyListUrl(teacherId))
                .addParam("classid", String.valueOf(classId))
                .addParam("key", key)
                .build()
                .execute(new PageCallback() {
                    @Override
                    public void onRefresh(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String data = response.body().string();
                            getTeacherParties(data, listener, 1);
                        }
                    }

                    @Override
                    public void onLoadMore(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String data = response.body().string();
                            getTeacherParties(data, listener, 2);
                        }

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }


    /**
     * Shared decoder for both teacher list methods. It parses the JSON array with
     * PartyDeserializer registered for Party elements, then copies only non-null entries. For
     * example, a decoded list [a, null, b] reaches the listener as [a, b] with the type code
     * unchanged.
     */
    private static void getTeacherParties(String data, final OnPageListener listener, int type) {
        ArrayList<Party> list = GsonResolver.resolverNetObject(data,
                partyList,
                new GsonResolver.ClassJsonDeserializer(Party.class, new PartyDeserializer()));
        // A fresh list is built rather than removing nulls from the decoded one. The listener
        // therefore receives a list in which every element is a real Party.
        ArrayList<Party> temp = new ArrayList<>();
        for (Party party : list) {
            if (party != null) {
                temp.add(party);
            }
        }
        // The type argument passes straight through: 1 when called from onRefresh and 2 when
        // called from onLoadMore.
        listener.onResponse(temp, type);
    }

    /**
     * Token for the activity-type list that getModuleList decodes. Unlike most tokens here it is
     * public, so other classes can read it.
     */
    public static Type moduleList = new TypeToken<ArrayList<PartyType>>() {
    }.getType();

    /**
     * Fetches the list of activity types in one unpaged request and gives the decoded
     * ArrayList<PartyType> to OnListListener.success. A transport failure is only logged, and a
     * non-success status produces no call at all.
     */
    public static void getModuleList(final String key, final OnListListener listener) {
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService/party/types")
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String data = response.body().string();
                            // Decoded with the plain token and no custom deserializer, unlike the
                            // teacher and student party lists.
                            ArrayList<PartyType> list = GsonResolver.resolverNetObject(data, moduleList);
                            listener.success(list);
                        }
                    }
                });
    }

    /**
     * 提交老师发布的任务
     */
    public static void publishTask(String key, String classids, String subject, String cover,
                                   String content, long starttime, long endtime, int cost, String books,
                                   String type, int mindaka, int teacherid, String contact,
                                   String leading, final OnListener listener, final GsonResolver.OnFailListener failListener, final GsonResolver.OnServiceFailListener serviceFailListener) {
        // Creates a task with a POST. The type and teacherid go into the path through TaskUrl, and
        // every other field is a form parameter. Numbers are turned into text by string
        // concatenation, so cost 5 is sent as "5" and mindaka 3 as "3".
        OkHttpHandler.post()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getPublishTaskUrl(type, teacherid))
                .addParam("key", key)
                .addParam("classids", classids)
                .addParam("subject", subject)
                .addParam("cover", cover)
                .addParam("content", content)
                .addParam("starttime", starttime + "")
                .addParam("endtime", endtime + "")
                .addParam("cost", cost + "")
                .addParam("books", books)
                .addParam("mindaka", mindaka + "")
                .addParam("contact", contact)
                .addParam("leading", leading)
                .build()
                .execute(new PostCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                        // A transport failure calls failListener. A reply with a bad status goes
                        // to serviceFailListener instead, which lets callers tell network errors
                        // apart from server rejections.
                        failListener.fail();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtil.log("请求成功");
                        // The response body is never read. Success depends only on the HTTP status
                        // being in the 2xx range.
                        if (response.isSuccessful()) {
                            listener.success();
                        }else{
                            serviceFailListener.fail();
                        }
                    }
                });
    }

    /**
     * Token for a JSON object whose keys each map to an array of Poster. Because Gson fills a
     * LinkedHashMap, the keys keep the order they had in the JSON, so the group order seen by the
     * listener matches the server's.
     */
    public static Type postMap = new TypeToken<LinkedHashMap<String, ArrayList<Poster>>>() {
    }.getType();

    /**
     * 获取封面列表
     *
     * @param key
     * @param listener
     */
    public static void getPosterMap(final String key, final GsonResolver.OnLinkHashMapListener listener) {
        // Loads the cover images grouped by key and passes the ordered map to
        // OnLinkHashMapListener.success. A failure is only logged, and a non-success status gives
        // no callback.
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService/party/posters")
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        if (response.isSuccessful()) {
                            String data = response.body().string();
                            LinkedHashMap<String, ArrayList<Poster>> map = GsonResolver.resolverNetObject(data, postMap);
                            listener.success(map);
                        }
                    }
                });

    }

    /**
     * Shared by every method here that returns ReadpartyRecord arrays: day records, a student's
     * day, a student's schedule, the paged full history, and the per-student record list.
     */
    public static Type readPartyRecordList = new TypeToken<ArrayList<ReadpartyRecord>>() {
    }.getType();//每天的任务的类型

    /**
     * 获取每个学生的参与活动列表(不分页)
     */
    public static void getPartyStudentList(final String key, final int partyid, final GsonResolver.OnArrayListListener listListener) {
        // Unpaged variant that sends one request and gives the whole list to OnArrayListListener.
        // Unlike getPartyStudentListPage, it does not add the join=true parameter.
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getPartyStudentListUrl(partyid))
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // readPartyStudentList is declared further down the file. All static
                            // initialisers run before any method of the class can execute, so the
                            // token is already set by the time this callback fires.
                            ArrayList<ReadpartyStudent> readpartyStudents = GsonResolver.resolverNetObject(response.body().string(), readPartyStudentList);
                            listListener.success(readpartyStudents);
                        }
                    }
                });


    }
    /**
     * 获取每个学生的参与活动列表(分页)
     */
    public static void getPartyStudentListPage(final String key, final int partyid, final OnPageListener listListener) {
        // Same path as getPartyStudentList, but with join=true and paging. The refresh and
        // load-more pages both go through getPartyStudentPageJoin, with codes 1 and 2.
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getPartyStudentListUrl(partyid))
                .addParam("join", "true")
                .addParam("key", key)
                .page()
                .build()
                .execute(new PageCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onRefresh(Call call, Response response) throws IOException {
                        getPartyStudentPageJoin(response, listListener, 1);
                    }

                    @Override
                    public void onLoadMore(Call call, Response response) throws IOException {
                        getPartyStudentPageJoin(response, listListener, 2);
                    }
                });


    }

    /**
     * Handler shared by both page hooks. It reads and decodes the body only on a success status
     * and forwards the ReadpartyStudent page with the caller's type code; otherwise it does
     * nothing.
     */
    private static void getPartyStudentPageJoin(Response response, OnPageListener listener, int type) throws IOException {
        if (response.isSuccessful()) {
            ArrayList<ReadpartyStudent> readpartyStudents = GsonResolver.resolverNetObject(response.body().string(), readPartyStudentList);
            listener.onResponse(readpartyStudents, type);
        }
    }

    /**
     * Token for ReadpartyStudent arrays, used by both the paged and the unpaged participant list.
     */
    private static Type readPartyStudentList = new TypeToken<ArrayList<ReadpartyStudent>>() {
    }.getType();

    /**
     * 获取单个的学生的参与信息
     */
    public static void getPartyStudent(final String key, final int partyid, final int studentid, final GsonResolver.OnObjectListener listListener) {
        // Returns one participant record for a given partyid and studentid pair. The result is
        // decoded by Class rather than by a Type token because ReadpartyStudent is not generic.
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getPartyStudentUrl(partyid, studentid))
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ReadpartyStudent readpartyStudent = GsonResolver.resolverNetObject(response.body().string(), ReadpartyStudent.class);
                            listListener.success(readpartyStudent);
                        }
                    }
                });
    }

    /**
     * 获取学生在某类型活动中的参与信息
     */
    public static void getPartyTypeStudent(final String key, final String type, final int studentid, final GsonResolver.OnObjectListener listListener) {
        // The activity type is a string that TaskUrl builds into the path, not a query parameter.
        // The decoded PartyTypeStudent is passed to the object listener.
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getPartyTypeStudentUrl(type, studentid))
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            PartyTypeStudent partyTypeStudent = GsonResolver.resolverNetObject(response.body().string(), PartyTypeStudent.class);
                            listListener.success(partyTypeStudent);
                        }
                    }
                });
    }

    /**
     * Token for the list of days an activity runs, decoded by getPartyDayList.
     */
    private static Type partyDayList = new TypeToken<ArrayList<PartyDay>>() {
    }.getType();

    /**
     * 获取活动的日程列表
     */
    public static void getPartyDayList(final String key, final int partyid, final GsonResolver.OnArrayListListener listener) {
        // Fetches an activity's schedule in one request and gives the ArrayList<PartyDay> to the
        // listener on success. A failure is only logged.
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getPartyDayListUrl(partyid))
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String json = response.body().string();
                            ArrayList<PartyDay> partyDays = GsonResolver.resolverNetObject(json, partyDayList);
                            listener.success(partyDays);
                        }
                    }
                });
    }

    /**
     * 获取活动某天的记录列表
     */
    public static void getPartyDayRecordList(final String key, final int partyid, String date, final GsonResolver.OnArrayListListener listener) {
        // The date string goes into TaskUrl exactly as given. Its format must be whatever that
        // path builder and the server accept, because nothing is parsed or reformatted here.
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getPartyDayRecordListUrl(partyid, date))
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ArrayList<ReadpartyRecord> readpartyRecords = GsonResolver.resolverNetObject(response.body().string(), readPartyRecordList);
                            listener.success(readpartyRecords);
                        }
                    }
                });
    }

    /**
     * 获取老师查看的周榜和总榜
     *
     * @param key
     * @param type
     */
    public static void getTeachertWeekAndPartyRank(final String key, final int partyid, final String type, final GsonResolver.OnObjectListener listener) {
        // Teacher view of the weekly or overall ranking. It uses the same getWeekAndPartyRankUrl
        // path as getStudentWeekAndPartyRank but leaves out the studentid parameter.
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getWeekAndPartyRankUrl(partyid, type))
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // The reply is decoded into the generic wrapper
                            // RankData<PartyRankBean>. Gson can only build that wrapper through
                            // the full Type held in partyRankBean, not through a Class literal.
                            RankData<PartyRankBean> rankData = GsonResolver.resolverNetObject(response.body().string(), partyRankBean);
                            listener.success(rankData);
                        }
                    }
                });


    }


    /**
     * 获取老师查看的每月榜
     *
     * @param key
     * @param type
     */
    public static void getTeacherAllRankByType(final String key, final String type, final GsonResolver.OnObjectListener listener) {
        // Ranking across all activities of one type, for the teacher. Apart from the missing
        // studentid parameter, it matches getStudentAllRankByType.
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getAllRankByTypeUrl(type))
                .addParam("key", key)
                .build()
                .execute(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            RankData<PartyRankBean> rankData = GsonResolver.resolverNetObject(response.body().string(), partyRankBean);
                            listener.success(rankData);
                        }
                    }
                });

    }

    private static Type partyRankBeanList = new TypeToken<ArrayList<PartyRankBean>>() {
    }.getType();

    /**
     * Although the name suggests a single bean, this token describes the RankData<PartyRankBean>
     * wrapper. All four ranking methods decode with it.
     */
    private static Type partyRankBean = new TypeToken<RankData<PartyRankBean>>() {
    }.getType();

    /**
     * 老师删除活动
     */
    public static void delParty(final String key, final int partyid, final GsonResolver.OnSuccessListener successListener, final GsonResolver.OnFailListener failListener) {
        // This call goes through OkHttpUtils.delete() instead of OkHttpHandler, so the whole URL,
        // including the key query parameter, is put together by hand. For example, partyid 12
        // gives the base address followed by /party/12?key= and the key.
        String url = "http://app.readparty.example/ApiService" + "/party/" + partyid + "?key=" + key;
        OkHttpUtils.delete().url(url)
                .build().execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                // Success is signalled while the response is being parsed. Returning null means
                // the later onResponse hook receives null and has nothing to act on.
                successListener.success();
                return null;
            }

            @Override
            public void onError(Call call, Exception e) {
                // Any error reported by the library for this call goes to failListener, and no
                // response data is passed along.
                failListener.fail();
            }

            @Override
            public void onResponse(Object response) {

            }
        });
    }

    /**
     * 老师提醒学生完成任务
     *
     * @param key
     * @param partyid
     * @param studentid
     */
    public static void remidnTask(String key, int partyid, int studentid, final GsonResolver.OnSuccessListener successListener, final GsonResolver.OnFailListener failListener) {
        // The reminder is sent as a GET with only the key. Both a transport failure and a
        // non-success status call failListener, and success is judged on status alone without
        // reading the body.
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getRemidnTaskUrl(partyid, studentid))
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        failListener.fail();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            successListener.success();
                        } else {
                            failListener.fail();
                        }
                    }
                });

    }

    /**
     * 老师查看活动详情
     *
     * @param key
     * @param partyid
     */
    public static void getPartyDetail(String key, int partyid) {
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getPartyDetail(partyid))
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {

                        }
                        // The body is never read on this path, so close() is what releases the
                        // response and its connection resources.
                        response.close();
                    }
                });
    }

    /**
     * 获取学生的某天的完成情况
     *
     * @param key
     * @param partyid
     * @param studentid
     * @param date      日期
     */
    public static void getPartyStudentDay(String key, final int partyid, final int studentid, String date, final GsonResolver.OnArrayListListener listListener) {
        // Fetches one student's records for a single day and decodes them with the shared
        // record-list token. The date is passed to TaskUrl as given.
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getPartyDateRecordDetail(partyid, studentid, date))
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ArrayList<ReadpartyRecord> records = GsonResolver.resolverNetObject(response.body().string(), readPartyRecordList);
                            listListener.success(records);
                        }
                    }
                });
    }

    /**
     * @param key
     * @param partyid
     */
    public static void getPartyRank(String key, int partyid) {
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getPartyRank(partyid))
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {

                        }
                        // As in getPartyDetail, the body is not read, so closing the response here
                        // is what frees it.
                        response.close();
                    }
                });

    }

    /**
     * 获取学生的活动列表
     *
     * @param key
     * @param listener
     */
    public static void getStudentPartyList(final String key, final int studentid, Context context, String condition, final OnPageListener listener) {
        // Student counterpart of getTeacherPartyList, with the same null-context guard and the
        // same "{}" default condition, but built on getStudentPartyListUrl.
        if (context != null) {
            if (condition == null) {
                condition = "{}";
            }
            OkHttpHandler.get()
                    .url("http://app.readparty.example/ApiService" + TaskUrl.getStudentPartyListUrl(studentid))
                    .addParam("key", key)
                    .addParam("condition", condition)
                    .page()
                    .build()
                    .execute(new PageCallback() {
                        @Override
                        public void onRefresh(Call call, Response response) throws IOException {
                            // Unlike the teacher list, the status is not checked here. Whatever
                            // body arrives is handed to getStudentParties, which calls the
                            // listener only if decoding yields a non-null list.
                            getStudentParties(response.body().string(), listener, 1);
                        }

                        @Override
                        public void onLoadMore(Call call, Response response) throws IOException {
                            getStudentParties(response.body().string(), listener, 2);

                        }

                        @Override
                        public void onFailure(Call call, IOException e) {

                        }
                    });
        }
    }

    /**
     * 获取学生每个班级的活动列表
     */
    public static void getStudentClassParty(final String key, final int studentid, int classId, final OnPageListener listener) {
        // Student counterpart of getTeacherClassParty, filtered by classid. Both page hooks feed
        // getStudentParties with codes 1 and 2.
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getStudentPartyListUrl(studentid))
                .addParam("classid", String.valueOf(classId))
                .addParam("key", key)
                .page()
                .build()
                .execute(new PageCallback() {
                    @Override
                    public void onRefresh(Call call, Response response) throws IOException {
                        getStudentParties(response.body().string(), listener, 1);

                    }

                    @Override
                    public void onLoadMore(Call call, Response response) throws IOException {
                        getStudentParties(response.body().string(), listener, 2);

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    /**
     * Decodes the body with PartyStudentDeserializer registered for PartyStudent elements, then
     * keeps only non-null entries. If the whole decode yields null, for example because the body
     * is not a JSON array, the listener is not called at all.
     */
    private static void getStudentParties(String data, final OnPageListener listener, int type) {
        ArrayList<PartyStudent> partyStudents = GsonResolver.resolverNetObject(data, partyStudentList, new GsonResolver.ClassJsonDeserializer(PartyStudent.class, new PartyStudentDeserializer()));
        ArrayList<PartyStudent> temp = new ArrayList<>();
        if (partyStudents != null) {
            for (PartyStudent partyStudent : partyStudents) {
                if (partyStudent != null) {
                    temp.add(partyStudent);
                }
            }
            listener.onResponse(temp, type);
        }
    }


    /**
     * 学生报名加入活动
     *
     * @param key
     * @param partyid
     * @param studentid
     * @param listener
     */
    public static void postStudentJoinParty(String key, final int partyid, final int studentid, final GsonResolver.OnObjectListener listener) {
        // Enrols a student with a POST that carries only the key; the partyid and studentid are
        // part of the path. On success the server's ReadpartyStudent is decoded and handed back.
        OkHttpHandler.post()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getStudentJoinPartyUrl(partyid, studentid))
                .addParam("key", key)
                .build()
                .execute(new PostCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ReadpartyStudent partyStudent = GsonResolver.resolverNetObject(response.body().string(), ReadpartyStudent.class);
                            listener.success(partyStudent);
                        }
                    }
                });
    }

    /**
     * 学生更改书籍
     *
     * @param key
     * @param partyid
     * @param studentid
     * @param bookid
     * @param operation
     * @param listener
     */
    public static void postChangeBook(String key, final int partyid, final int studentid, int bookid, String operation, final GsonResolver.OnObjectListener listener) {
        // postChangeBook and the next four methods all post to getImprovePartyRecordUrl, and the
        // progress value tells them apart: 0 changes the book, 1 records a reading range, 2 posts
        // xiu content, 3 posts a titled feel, and 4 posts a daka feel.
        OkHttpHandler.post()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getImprovePartyRecordUrl(partyid, studentid))
                .addParam("key", key)
                .addParam("progress", "0")
                .addParam("bookid", bookid + "")
                .addParam("operation", operation)
                .build()
                .execute(new PostCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ReadpartyRecord record = GsonResolver.resolverNetObject(response.body().string(), ReadpartyRecord.class);
                            listener.success(record);
                        }
                    }
                });
    }

    /**
     * 学生点击完成阅读任务
     *
     * @param key
     * @param partyid
     * @param studentid
     * @param bookid
     * @param start
     * @param end
     * @param operation
     * @param listener
     */
    public static void postImproveBookMark(String key, final int partyid, final int studentid, int bookid, int start, int end, String operation, final GsonResolver.OnObjectListener listener) {
        // Progress 1 sends the bookid together with the start and end range, plus the operation.
        // The server's reply is decoded as a single ReadpartyRecord.
        OkHttpHandler.post()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getImprovePartyRecordUrl(partyid, studentid))
                .addParam("key", key)
                .addParam("progress", "1")
                .addParam("bookid", bookid + "")
                .addParam("start", start + "")
                .addParam("end", end + "")
                .addParam("operation", operation)
                .build()
                .execute(new PostCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ReadpartyRecord record = GsonResolver.resolverNetObject(response.body().string(), ReadpartyRecord.class);
                            listener.success(record);
                        }
                    }
                });
    }

    /**
     * 提交秀任务
     *
     * @param key
     * @param partyid
     * @param studentid
     * @param xiu
     * @param imgs
     * @param recordid
     * @param listener
     */
    public static void postImproveXiu(String key, final int partyid, final int studentid, String xiu, String imgs, int recordid, final GsonResolver.OnObjectListener listener) {
        // Progress 2 targets an existing record through recordid and sends the xiu text and the
        // imgs string as the caller provides them.
        OkHttpHandler.post()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getImprovePartyRecordUrl(partyid, studentid))
                .addParam("key", key)
                .addParam("xiu", xiu)
                .addParam("imgs", imgs)
                .addParam("progress", "2")
                .addParam("recordid", recordid + "")
                .build()
                .execute(new PostCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ReadpartyRecord record = GsonResolver.resolverNetObject(response.body().string(), ReadpartyRecord.class);
                            listener.success(record);
                        }
                    }
                });
    }

    /**
     * 学生点击完成，提交任务，并获取学生后者的情况
     * 完成笔记
     */
    public static void postImproveFeel(String key, final int partyid, final int studentid, String title, String feel, String imgs, int recordid, final GsonResolver.OnObjectListener listener) {
        // Progress 3 adds a title to the feel and imgs fields for the record named by recordid.
        // The decoded record goes to the object listener only on a success status.
        OkHttpHandler.post()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getImprovePartyRecordUrl(partyid, studentid))
                .addParam("key", key)
                .addParam("title", title)
                .addParam("feel", feel)
                .addParam("imgs", imgs)
                .addParam("progress", "3")
                .addParam("recordid", recordid + "")
                .build()
                .execute(new PostCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ReadpartyRecord record = GsonResolver.resolverNetObject(response.body().string(), ReadpartyRecord.class);
                            listener.success(record);
                        }
                    }
                });
    }

    /**
     * 打卡或者是 完成心得
     *
     * @param key
     * @param partyid
     * @param studentid
     * @param feel
     * @param recordid
     * @param successListener
     */
    public static void postImproveDaka(String key, final int partyid, final int studentid, String feel, int recordid, final GsonResolver.OnObjectListener successListener, final GsonResolver.OnFailListener failListener) {
        // Progress 4 sends only the feel and recordid. This is the only record update that reports
        // failure: both a transport error and a bad status call failListener.
        OkHttpHandler.post()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getImprovePartyRecordUrl(partyid, studentid))
                .addParam("key", key)
                .addParam("feel", feel)
                .addParam("progress", "4")
                .addParam("recordid", recordid + "")
                .build()
                .execute(new PostCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                        failListener.fail();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ReadpartyRecord record = GsonResolver.resolverNetObject(response.body().string(), ReadpartyRecord.class);
                            successListener.success(record);
                        } else {
                            failListener.fail();
                        }
                    }
                });
    }

    /**
     * 学生获取学生的参与日程
     *
     * @param key
     * @param partyid
     * @param studentid
     * @param listener
     */
    public static void getPartyStudentRecordList(String key, int partyid, int studentid, final GsonResolver.OnArrayListListener listener) {
        // Gets a student's schedule of records within one activity as a single unpaged list,
        // decoded with the shared ReadpartyRecord token.
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getPartyStudentRecordListUrl(partyid, studentid))
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ArrayList<ReadpartyRecord> readpartyRecords = GsonResolver.resolverNetObject(response.body().string(), readPartyRecordList);
                            listener.success(readpartyRecords);
                        }
                    }
                });

    }

    /**
     * 学生获取学生的全部参与记录（分页）
     *
     * @param key
     * @param partyid
     * @param studentid
     * @param listener
     */
    public static void getPartyStudentAllRecordList(String key, int partyid, int studentid, final OnPageListener listener) {
        // Paged history of all a student's records in an activity. Parsing is done inline in each
        // hook instead of through a helper, and the hooks pass codes 1 and 2.
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getPartyStudentAllRecordListUrl(partyid, studentid))
                .addParam("key", key)
                .page()
                .build()
                .execute(new PageCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onRefresh(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ArrayList<ReadpartyRecord> readpartyRecords = GsonResolver.resolverNetObject(response.body().string(), readPartyRecordList);
                            listener.onResponse(readpartyRecords, 1);
                        }
                    }

                    @Override
                    public void onLoadMore(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ArrayList<ReadpartyRecord> readpartyRecords = GsonResolver.resolverNetObject(response.body().string(), readPartyRecordList);
                            listener.onResponse(readpartyRecords, 2);
                        }
                    }
                });
    }

    /**
     * 学生获取正在学习的书籍
     *
     * @param key
     * @param partyid
     * @param studentid
     * @param listener
     */
    public static void getPartyStudentBook(String key, int partyid, int studentid, final GsonResolver.OnObjectListener listener) {
        // Returns the book the student is currently on in this activity, decoded as one ReadBook
        // object.
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getPartyStudentBookUrl(partyid, studentid))
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ReadBook readBook = GsonResolver.resolverNetObject(response.body().string(), ReadBook.class);
                            listener.success(readBook);
                        }
                    }
                });
    }

    /**
     * Runs synchronously: OkHttp's Call.execute() blocks the calling thread until the reply
     * arrives, and the listener runs on that same thread. The request first passes through
     * NetInterceptor.toServer. A new OkHttpClient is created on every call.
     */
    public static void getDouBanBook(String isbn, final GsonResolver.OnStringListener listener) {
        try {
            // The ISBN is appended to the query string exactly as passed, so only characters that
            // are valid in a URL should be used.
            String url = "https://api.douban.com/v2/book/search?q=" + isbn;
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Response response = client.newCall(NetInterceptor.toServer(request)).execute();
            // ResponseBody.string() reads the whole body and closes it. The raw JSON is passed on
            // without parsing or a status check, so an error body also reaches the listener.
            String json = response.body().string();
            listener.success(json);
        } catch (IOException e) {
            // An IOException is printed and swallowed, so on failure the listener is never called.
            e.printStackTrace();
        }

    }

    /**
     * 提交书籍（豆瓣数据或手输）
     *
     * @param key
     * @param isbn
     * @param listener
     */
    public static void postReadBook(String key, String isbn, String json, final GsonResolver.OnObjectListener listener, final GsonResolver.OnFailListener failListener, String type) {
        // The builder is kept in a variable so that exactly one of the two payload parameters can
        // be added depending on the source type.
        RequestBuilder builder = OkHttpHandler.post()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getPostReadBookUrl(isbn))
                .addParam("key", key);
        // equals is called on type itself, so a null type throws before any request is made. Any
        // value other than "douban" or "hand", such as "scan", posts only the key.
        if (type.equals("douban")) {
            builder.addParam("douban", json);
        } else if (type.equals("hand")) {
            // Manually entered book data travels under the parameter name hand. Data fetched from
            // the book-search service travels under douban. The json string is the same in both
            // cases.
            builder.addParam("hand", json);
        }
        builder.build()
                .execute(new PostCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                        failListener.fail();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ReadBook readBook = GsonResolver.resolverNetObject(response.body().string(), ReadBook.class);
                            listener.success(readBook);
                        } else {
                            // A non-success status calls failListener just as a transport error
                            // does. Only a successful reply is decoded into a ReadBook.
                            failListener.fail();
                        }
                    }
                });
    }

    /**
     * Token for ReadbookRecord arrays, used only by getPartyStudentBookRecordList.
     */
    private static Type readBookRecordList = new TypeToken<ArrayList<ReadbookRecord>>() {
    }.getType();

    /**
     * 获取某本书的学习记录列表
     *
     * @param key
     * @param partyid
     * @param studentid
     * @param listListener
     */
    public static void getPartyStudentBookRecordList(String key, int bookid, final int partyid, final int studentid, final GsonResolver.OnArrayListListener listListener) {
        // TaskUrl receives its arguments in the order bookid, studentid, partyid, which differs
        // from this method's own parameter order. Keep that order if either signature changes.
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getPartyStudentBookRecordListUrl(bookid, studentid, partyid))
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ArrayList<ReadbookRecord> records = GsonResolver.resolverNetObject(response.body().string(), readBookRecordList);
                            listListener.success(records);
                        }
                    }
                });
    }

    /**
     * 学生获取周和总榜
     *
     * @param key
     * @param studentid
     * @param type
     * @param listener
     */
    public static void getStudentWeekAndPartyRank(final String key, final int studentid, final int partyid, final String type, final GsonResolver.OnObjectListener listener) {
        // Student ranking by week or overall. It shares the path with the teacher version and adds
        // studentid as a query parameter, so the server can tell which student is asking.
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getWeekAndPartyRankUrl(partyid, type))
                .addParam("key", key)
                .addParam("studentid", studentid + "")
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            RankData<PartyRankBean> rankData = GsonResolver.resolverNetObject(response.body().string(), partyRankBean);
                            listener.success(rankData);
                        }
                    }
                });


    }


    /**
     * 获取学生的每月榜
     *
     * @param key
     * @param type
     */
    public static void getStudentAllRankByType(final String key, final int studentid, final String type, final GsonResolver.OnObjectListener listener) {
        // Ranking across all activities of one type, with studentid added as a query parameter. It
        // decodes into the same RankData wrapper as the other ranking calls.
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getAllRankByTypeUrl(type))
                .addParam("key", key)
                .addParam("studentid", studentid + "")
                .build()
                .execute(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            RankData<PartyRankBean> rankData = GsonResolver.resolverNetObject(response.body().string(), partyRankBean);
                            listener.success(rankData);
                        }
                    }
                });

    }

    /**
     * 返回活动的成功失败
     */
    public interface OnListener {
        /**
         * Status-only callback with no payload. publishTask uses it when a publish request comes
         * back with a successful status.
         */
        void success();
    }

    private static Type readPartyStudentRankDataType = new TypeToken<RankData<ReadpartyStudent>>() {
    }.getType();

    /**
     * 请求此学生为中心的本书设计活动筛选本书的所有记录（所有阅读笔记和阅读心得和阅读日程）
     *
     * @param key
     * @param studentid
     * @param listener
     */
    public static void getReadPartyStudentRecordList(String key, final int studentid, final GsonResolver.OnArrayListListener listener) {
        // Loads every ReadpartyRecord tied to the student through one unpaged request, then passes
        // the decoded list to the array listener on success.
        OkHttpHandler.get()
                .url("http://app.readparty.example/ApiService" + TaskUrl.getReadPartyStudentRecordListUrl(studentid))
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ArrayList<ReadpartyRecord> readpartyRecords = GsonResolver.resolverNetObject(response.body().string(), readPartyRecordList);
                            listener.success(readpartyRecords);
                        }
                    }
                });

    }

    private static Type readPartyBookList = new TypeToken<ArrayList<ReadpartyBook>>() {
    }.getType();//阅读活动某书类型

    /**
     * 获取学生的所有书籍（分页）
     *
     * @param key
     * @param studentid
     * @param listener
     */
    public static void getReadPartyStudentAllBooks(String key, final int studentid, final OnPageListener listener) {
        // TaskUrl.getReadPartyStudentAllBooks returns the complete URL here, so no base address is
        // prepended, unlike most methods in this class.
        OkHttpHandler.get()
                .url(TaskUrl.getReadPartyStudentAllBooks(studentid))
                .addParam("key", key)
                .page()
                .build()
                .execute(new PageCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                    }

                    @Override
                    public void onRefresh(Call call, Response response) throws IOException {
                        getAllBooks(response, listener, 1);
                    }

                    @Override
                    public void onLoadMore(Call call, Response response) throws IOException {
                        getAllBooks(response, listener, 2);
                    }
                });
    }

    /**
     * Page handler for the books list. It decodes ReadpartyBook entries only on a success status
     * and forwards them with code 1 or 2.
     */
    private static void getAllBooks(Response response, OnPageListener listener, int type) throws IOException {
        if (response.isSuccessful()) {
            String json = response.body().string();
            ArrayList<ReadpartyBook> readpartyBooks = GsonResolver.resolverNetObject(json, readPartyBookList);
            listener.onResponse(readpartyBooks, type);
        }
    }

    /**
     * 获取当前学生有关于某个学生的书的查看学习记录
     *
     * @param key
     * @param partyid
     * @param listener
     */
    public static void getHistoryBookList(String key, int studentid, int partyid, final GsonResolver.OnArrayListListener listener) {
        // The URL again comes whole from TaskUrl, with studentid before partyid. The full
        // ReadpartyBook list goes to the array listener in one call.
        OkHttpHandler.get()
                .url(TaskUrl.getHistoryBookListUrl(studentid, partyid))
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String json = response.body().string();
                            ArrayList<ReadpartyBook> readpartyBooks = GsonResolver.resolverNetObject(json, readPartyBookList);
                            listener.success(readpartyBooks);
                        }
                    }
                });


    }

    /**
     * Builds the path party/<partyid>/share by chaining tier() onto the base address and sends no
     * key parameter. The outcome is only logged, and no listener is called.
     */
    public static void postShareParty(int partyid) {
        OkHttpHandler.post()
                .url("http://app.readparty.example/ApiService")
                .tier("party")
                .tier(partyid)
                .tier("share")
                .build()
                .execute(new PostCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            LogUtil.log("response.isSuccessful()");

                        } else {
                            LogUtil.log("response not isSuccessful");

                        }
                    }
                });

    }

    /**
     * 返回活动列表
     */
    public interface OnListListener {
        /**
         * Takes a raw ArrayList, so the element type is not checked by the compiler. getModuleList
         * passes an ArrayList<PartyType>, and a receiver must cast its elements to that type.
         */
        void success(ArrayList list);
    }
}
