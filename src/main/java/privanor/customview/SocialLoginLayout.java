/*
 * Adds two buttons that each run a two-step third-party login. authListener handles authorization,
 * then infoListener fetches the platform info, and its openid goes into a User that is posted on
 * EventBus as a LoginEvent. Both steps cast the context to Activity, so the view has to be
 * inflated in an Activity. Call setType before the flow finishes, or the posted user type is null.
 */
package privanor.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import privanor.Bean.User;
import privanor.Event.LoginEvent;
import privanor.Interface.IUIhandler;
import privanor.Util.view.Toastu;

/**
 * QQ / 微信登录：授权并取得平台信息后，以带 openid 的 User 发出登录事件（type 0），
 * 结果回到所在页面（页面实现 IUIhandler 时）
 */
public class SocialLoginLayout extends LinearLayout {
    private UMShareAPI umShareAPI;
    /**
     * Copied into the posted User; null until setType is called.
     */
    private String type;

    public SocialLoginLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        umShareAPI = UMShareAPI.get(context);
        addLoginBtn("QQ登录", SHARE_MEDIA.QQ);
        addLoginBtn("微信登录", SHARE_MEDIA.WEIXIN);
    }

    private void addLoginBtn(String text, final SHARE_MEDIA platform) {
        TextView btn = new TextView(getContext());
        btn.setText(text);
        btn.setPadding(30, 20, 30, 20);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws ClassCastException when the view's context is not an Activity.
                umShareAPI.doOauthVerify((Activity) getContext(), platform, authListener);
            }
        });
        addView(btn);
    }

    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The openid is read only from this second call's result, so every successful
            // authorization goes on to fetch the info.
            umShareAPI.getPlatformInfo((Activity) getContext(), share_media, infoListener);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toastu.show(getContext(), "授权失败");
        }

        // A cancel shows nothing and ends the flow.
        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    private UMAuthListener infoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // A null map or a missing openid key counts as a failed authorization, and no event is
            // posted.
            String openid = map == null ? null : map.get("openid");
            if (openid == null) {
                Toastu.show(getContext(), "授权失败");
                return;
            }
            User user = new User();
            user.setUsertype(type);
            // Any platform other than QQ is stored as the WeChat openid; only the two buttons'
            // platforms can reach this point.
            if (share_media == SHARE_MEDIA.QQ) {
                user.setQq_openid(openid);
            } else {
                user.setWx_openid(openid);
            }
            // The handler is null when the host does not implement IUIhandler, and the event is
            // still posted.
            IUIhandler handler = getContext() instanceof IUIhandler ? (IUIhandler) getContext() : null;
            EventBus.getDefault().post(new LoginEvent(0, handler, user));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toastu.show(getContext(), "获取用户信息失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    /**
     * 用户类型（"student" / "teacher"）
     */
    public void setType(String type) {
        this.type = type;
    }

    public UMShareAPI getUmShareAPI() {
        return umShareAPI;
    }
}
