/*
 * Fetches daka data for one student over HTTP. getCalData yields a list of strings, and
 * getCardsData yields the record models for one day. Both add the key as a query parameter and
 * send transport failures to one listener. They send non-success statuses to another listener
 * after closing the response, and pass parsed data to the success listener. TodayUrl supplies the
 * URLs.
 */
package org.syvaria.studentapp.util.datahelper;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.syvaria.studentapp.util.datahelper.neturl.TodayUrl;

import privanor.Bean.todaydaka.PartyRecordModel;
import privanor.Util.data.GsonResolver;
import privanor.Util.http.OkHttpHandler;

public class TodayDakaNet {
    /**
     * Gson needs a TypeToken to keep the ArrayList<PartyRecordModel> element type, which erasure
     * would otherwise lose. The token is built once and reused by every getCardsData call.
     */
    private static Type partyRecordModleList = new TypeToken<ArrayList<PartyRecordModel>>() {
    }.getType();

    /**
     * Mind the argument order: here the exception listener comes before the fail listener, the
     * reverse of getCardsData.
     */
    public static void getCalData(String key, int studentid, final GsonResolver.OnArrayListListener listener, final GsonResolver.OnServiceExceptionListener exceptionListener, final GsonResolver.OnServiceFailListener serviceFailListener) {
        OkHttpHandler
                .get()
                .url(TodayUrl.getCalUrl(studentid))
                .addParam("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Transport errors such as no connection or a timeout go to
                        // serviceFailListener, while exceptionListener is kept for HTTP error
                        // statuses.
                        serviceFailListener.fail();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            final String json = response.body().string();
                            // Parsed with the shared string-list type, so each element is one
                            // string from the response array.
                            ArrayList<String> data = GsonResolver.resolverNetObject(json, GsonResolver.stringList);
                            listener.success(data);
                        } else {
                            // The response is closed before the exception listener runs, and the
                            // success listener is not called.
                            response.close();
                            exceptionListener.fail();
                        }
                    }
                });
    }

    /**
     * The day string goes into the request path exactly as given, through TodayUrl.getCardsUrl.
     */
    public static void getCardsData(String key, int studentid, String day, final GsonResolver.OnArrayListListener listener, final GsonResolver.OnServiceFailListener failListener, final GsonResolver.OnServiceExceptionListener exceptionListener) {
        OkHttpHandler
                .get()
                .url(TodayUrl.getCardsUrl(studentid, day))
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
                            final String json = response.body().string();
                            ArrayList<PartyRecordModel> data = GsonResolver.resolverNetObject(json, partyRecordModleList);
                            listener.success(data);
                        } else {
                            response.close();
                            exceptionListener.fail();
                        }
                    }
                });
    }
}
