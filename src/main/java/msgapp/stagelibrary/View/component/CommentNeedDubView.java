/*
 * Prompt bar shown with a dubbing's comments, inflated from comment_need_dub_view. Tapping the
 * comment area hands control to the attached CommentView, which opens its input, and then forces
 * the soft keyboard onto its edit text. The start button opens role selection for the loaded
 * script, and the share button shares the current dubbing. State comes from the static DubData
 * holder. setCommentView must be called before the comment area is tapped, since its listener uses
 * commentView directly.
 */
package msgapp.stagelibrary.View.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import msgapp.stagelibrary.R;
import msgapp.stagelibrary.SelectRoleActivity;
import msgapp.stagelibrary.Util.DubData;
import msgapp.stagelibrary.View.module.CommentView;

import privanor.Bean.Dubing;
import privanor.Bean.Speech;
import privanor.Util.user.ShareUtil;
import privanor.Util.user.UserType;
import privanor.Util.view.LogUtil;
import privanor.Util.view.Toastu;
import privanor.customview.SoftKeyBord;

public class CommentNeedDubView extends LinearLayout{

    private LinearLayout linearComment;

    private TextView startDubBtn, shareBtn;

    private CommentView commentView;

    public CommentNeedDubView(Context ctx){
        super(ctx);
        init();
    }

    public CommentNeedDubView(Context ctx , AttributeSet attrs){
        super(ctx,attrs);
        init();
    }


    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.comment_need_dub_view,this);
        initView();
        initListener();
    }

    private void initView(){
        linearComment = (LinearLayout) findViewById(R.id.my_dub_detail_linear_comment);
        startDubBtn = (TextView) findViewById(R.id.comment_startdub_btn);
        shareBtn = (TextView) findViewById(R.id.comment_share);

        // Decided once, at construction, from UserType. INVISIBLE, unlike GONE, keeps the button's
        // space in the layout, so the row is laid out the same whichever user type is present.
        if (UserType.getType(getContext()) == 2){
            startDubBtn.setVisibility(VISIBLE);
        } else {
            // 非用户登录状态不显示 参与配音按钮
            startDubBtn.setVisibility(INVISIBLE);
        }
    }

    private void initListener(){

        linearComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commentView.showSaySomthingView();
                // 强制打开输入法
                SoftKeyBord.showSoftKeyBord(commentView.getCommentSpeakView().getSpeakEditText());
            }
        });

        startDubBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去选择角色
                if ( DubData.getScriptPlayer() == null ){
                    Toast.makeText(getContext(),"数据还没有准备好 请稍等哦" , Toast.LENGTH_SHORT).show();
                }else {
                    // Readiness is judged by the script player, but the roles come from the script
                    // info, so both must be loaded by the time this runs.
                    SelectRoleActivity.actionStart(getContext(),DubData.getScriptInfo().getRoles());
                }
            }
        });

        shareBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception here, including a null dubing or a context that is not an
                // Activity, ends in the failure toast and a log entry instead of a crash.
                try {
                    Dubing dubing = DubData.getDubing();
                    // A missing student gives a dub count of 0 rather than failing the share.
                    int num = DubData.getStudent() == null ? 0 : DubData.getStudent().getDubnum();

                    ShareUtil shareBean = new ShareUtil();
                    shareBean.shareDubWeb((Activity) getContext(),
                            dubing.getId(),
                            num,
                            dubing.getDubtime(),
                            dubing.getDialognum());

                } catch (Exception e){
                    Toastu.show(getContext(),"分享失败，请稍候再试...");
                    LogUtil.log(Speech.methodCatchException("shareBtn.setOnClickListener"));
                }

            }
        });
    }

    public void setCommentView(CommentView commentView) {
        this.commentView = commentView;
    }
}
