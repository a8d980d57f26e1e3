/*
 * Thumbs-up toggle for one dubbing and one user. initData stores the dubbing id, the user id and
 * the TextView holding the praise count, then asks the server whether this user already praised it
 * and sets the icon on the UI thread. Each click flips ifPraised and updates the icon and count at
 * once, then sends a DELETE or a POST without waiting. The screen can therefore differ from the
 * server when a request fails. initData must run before the first click, because the click path
 * parses numText and builds URLs from the stored ids.
 */
package msgapp.stagelibrary.View.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import msgapp.stagelibrary.R;
import msgapp.stagelibrary.Util.DubData;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import privanor.Bean.DubPraise;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.NetInterceptor;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.SucCallBack;
import privanor.customview.IconText;

/**
 *  评论区需求：
 *      初始化时，请求点赞状态
 *      点赞时不必立刻请求网络数据，先给用户效果，发出点赞请求，不必等待回复
 *
 */

public class CommentPraiseIcon extends LinearLayout{

    /**
     * Both stay 0 until initData sets them.
     */
    private int dubId , userId;

    private boolean ifPraised;

    private IconText iconText;

    /**
     * Used only for the DELETE that removes a praise; the GET and POST go through OkHttpHandler.
     */
    private OkHttpClient client = new OkHttpClient();

    private TextView numText;

    public CommentPraiseIcon(Context ctx){
        super(ctx);
        init();
    }

    public CommentPraiseIcon(Context ctx , AttributeSet attrs){
        super(ctx, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.comment_praise_icon,this);
        iconText = (IconText) findViewById(R.id.comment_praise_icon_text_view);
        initListener();
    }

    /**
     *  初始点赞是否存在
     * @param dubId 是dubing对应的ID
     * @param userId 当前登录用户的ID
     */
    public void initData(int dubId , int userId, TextView numText){
        this.dubId = dubId;
        this.userId = userId;

        this.numText = numText;

        OkHttpHandler.get().url("https://app.example/ApiService")
                .tier("dub").tier(String.valueOf(dubId)).tier("user").tier(String.valueOf(userId)).tier("praise")
                .addParam("key",DubData.getKey())
                .build().execute(new Callback() {
            // A failed status request leaves ifPraised and the icon as they were.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                DubPraise dubPraise = JsonResponseUtil.dubPraise(json);

                // Any record the parser returns counts as praised; null shows the unpraised icon
                // without touching ifPraised. Both branches reach the UI thread through the
                // Activity, so the context must be an Activity.
                if (dubPraise != null){
                    ((Activity)getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ifPraised =  true;
                            showPraiseState();
                        }
                    });
                }else {
                    ((Activity)getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showUnPraiseState();
                        }
                    });
                }
            }
        });
    }

    /**
     *  点赞
     */
    private void initListener(){
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is flipped before any request, so a second quick tap toggles back at
                // once; the count is lowered, never below 0, and then the icon changes.
                if (ifPraised)  {
                    ifPraised = false;
                    delPraiseNum();
                    showUnPraiseState();

                    // This request has its URL written out, with the key in the query string, and
                    // is passed through NetInterceptor.toServer before being queued.
                    Request r = new Request.Builder().url("https://app.example/ApiService/dub/" + dubId
                            + "/user/" + userId
                            + "/praise?key=" + DubData.getKey())
                            .delete().build();

                    client.newCall(NetInterceptor.toServer(r)).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // 失败不另行处理
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Any reply, successful or not, leaves the flag false; only a network
                            // failure is ignored.
                            ifPraised = false;
                        }
                    });

                }else {
                    ifPraised = true;
                    addPraiseNum();
                    showPraiseState();

                    // The POST uses the same path as the status request, and its reply is not
                    // read.
                    OkHttpHandler.post().url("https://app.example/ApiService")
                            .tier("dub").tier(String.valueOf(dubId))
                            .tier("user").tier(String.valueOf(userId))
                            .tier("praise")
                            .addParam("key",DubData.getKey())
                            .build().execute(new SucCallBack() {
                        @Override
                        public void Do(String json) {
                        }
                    });
                }
            }
        });
    }

    private void showPraiseState(){
        iconText.setText(getResources().getString(R.string.fa_thumbs_up));
        iconText.setTextColor(getResources().getColor(R.color.green));
    }

    private void showUnPraiseState(){
        iconText.setText(getResources().getString(R.string.fa_thumbs_o_up));
        iconText.setTextColor(getResources().getColor(R.color.text_black));
    }

    /**
     * Reads the shown count and adds one, so "7" becomes "8"; text that is not a whole number
     * makes parseInt throw NumberFormatException.
     */
    private void addPraiseNum(){
        int num = Integer.parseInt(numText.getText().toString());
        numText.setText(String.valueOf(++num));
    }

    /**
     * Subtracts one but never goes below zero: "3" becomes "2" and "0" stays "0".
     */
    private void delPraiseNum(){
        int num = Integer.parseInt(numText.getText().toString());
        if (num>0){
            numText.setText(String.valueOf(--num));
        }
    }

}
