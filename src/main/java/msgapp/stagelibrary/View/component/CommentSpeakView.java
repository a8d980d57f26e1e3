/*
 * Comment input for one dubbing. doSendText checks the typed text and requires a user in DubData.
 * It then posts the comment to the dubbing's comment endpoint and, without waiting, clears the
 * field, hides this view and asks the attached CommentView to show its need-dub prompt. A network
 * failure reopens the input with the text restored. A successful reply is parsed into a
 * DubComment, kept here, and announced on the default EventBus by posting this view and then
 * BehaviorEvent.COMMENT_DUB. setDubing and setCommentView must be called before a send, since the
 * request and both follow-up paths use them.
 */
package msgapp.stagelibrary.View.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import msgapp.stagelibrary.R;
import msgapp.stagelibrary.Util.DubData;
import msgapp.stagelibrary.View.module.CommentView;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import privanor.Bean.DubComment;
import privanor.Bean.Dubing;
import privanor.Event.BehaviorEvent;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.PostCallback;
import privanor.customview.SoftKeyBord;

public class CommentSpeakView extends LinearLayout{

    private EditText speakEditText;

    private TextView sendText;

    private DubComment dubComment;

    private CommentView commentView;

    private Dubing dubing;

    /**
     * The only constructor takes an AttributeSet, the form that layout inflation calls.
     */
    public CommentSpeakView(Context ctx , AttributeSet attrs){
        super(ctx , attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.comment_speak_view,this);
        initView();
        initListener();
    }

    private void initView(){
        speakEditText = (EditText) findViewById(R.id.my_dub_detail_speak_edittext);
        sendText = (TextView) findViewById(R.id.my_dub_detail_speak_send);
    }

    private void initListener(){
        sendText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doSendText();
            }
        });
    }

    private void doSendText(){

        String SendString = speakEditText.getText().toString();
        // An empty field and a field of only spaces get the same toast; once the text is not
        // empty, the length check below always holds.
        if (SendString.equals("")) {
            Toast.makeText(getContext(),"请输入评论内容", Toast.LENGTH_SHORT).show();
        } else if (SendString.length() > 0){
            // Only plain spaces are stripped, and only for this check: "   " becomes "" and is
            // refused, while "a b" passes and is sent unchanged as "a b". Tabs and line breaks are
            // not stripped.
            String send = SendString.replaceAll(" ", "");
            if (send.length() == 0) {
                Toast.makeText(getContext(),"请输入评论内容", Toast.LENGTH_SHORT).show();
            } else {
                // 先判断是否有可发送的User实体类
                if (DubData.getUser() == null){
                    // Checked before anything is changed, so the typed text stays in the field
                    // when no user is loaded.
                    Toast.makeText(getContext() ,"数据暂时还没有准备好哦", Toast.LENGTH_SHORT).show();
                }else {
                    // Asynchronous. The field is cleared and this view hidden right after the
                    // request is queued, without waiting for the reply; a send that fails on the
                    // network brings both back.
                    OkHttpHandler.post().url("https://app.example/ApiService")
                            .tier("dub").tier(String.valueOf(dubing.getId()))
                            .tier("comment")
                            .addParam("key",DubData.getKey())
                            .addParam("userid",DubData.getUser().getId() + "")
                            .addParam("comment" , SendString)
                            .build()
                            .execute(new PostCallback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // View.post moves the restore onto the UI thread; the input
                                    // view is shown again before its text is refilled with the
                                    // original string.
                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            commentView.showSaySomthingView();
                                            speakEditText.setText(SendString);
                                            Toast.makeText(getContext(), "评论发送失败，请检查您的网络", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // Non-success replies are ignored without any message to the
                                    // user.
                                    if (response.isSuccessful()){
                                        String json = response.body().string();
                                        dubComment = JsonResponseUtil.dubComment(json);
                                        // Stored before the EventBus posts, because the event
                                        // carries this view and subscribers read the new comment
                                        // through getDubComment.
                                        setDubComment(dubComment);
                                        EventBus.getDefault().post(CommentSpeakView.this);
                                        EventBus.getDefault().post(BehaviorEvent.COMMENT_DUB);
                                        SoftKeyBord.hideSoftKeyBord(sendText);
                                    }
                                }
                            });

                    // 输入完成 置空
                    speakEditText.setText("");

                    // 隐藏当前对象
                    setVisibility(GONE);
                    // 显示提示框 需要配音
                    commentView.showNeedDubView();
                }
            }
        }
    }

    public EditText getSpeakEditText() {
        return speakEditText;
    }

    /**
     * Null until a send succeeds; after that it holds the comment from the latest successful send.
     */
    public DubComment getDubComment() {
        return dubComment;
    }

    public void setDubComment(DubComment dubComment) {
        this.dubComment = dubComment;
    }

    public Dubing getDubing() {
        return dubing;
    }

    public void setDubing(Dubing dubing) {
        this.dubing = dubing;
    }

    public void setCommentView(CommentView commentView) {
        this.commentView = commentView;
    }
}
