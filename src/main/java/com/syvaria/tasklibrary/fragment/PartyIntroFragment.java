/*
 * Shows a party's introduction in a web view, with a join button at the bottom whose label and
 * enabled state follow the mode argument. getInstance packs every argument into a Bundle.
 * onCreateView inflates the layout and then runs initData, initView and initListener in that
 * order, because the views need the parsed arguments and the listener needs the button. Tapping
 * the button posts a JoinDialogEvent on the default EventBus for the host screen to handle.
 */
package com.syvaria.tasklibrary.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvaria.tasklibrary.R;
import com.syvaria.tasklibrary.util.TaskUrl;

import org.greenrobot.eventbus.EventBus;

import privanor.Bean.User;
import privanor.Bean.party.Party;
import privanor.Interface.BaseFragment;
import privanor.customview.CustomeWebview;

/**
 * 活动介绍页，底部按参与状态显示报名按钮，点击报名发出JoinDialogEvent
 * mode: 2/3/4 未报名且活动未开启/进行中/已过期，5 已报名未开启，6/7 已报名进行中/已过期，0 无
 */
public class PartyIntroFragment extends BaseFragment {
    private View contentView;
    private CustomeWebview introWebview;
    private TextView tvJoin;
    private boolean isShowJoin;
    private int mode;
    private Party party;
    private User user;

    /**
     * Arguments go in a Bundle rather than in fields, so they are restored when the system
     * recreates the fragment; Party and User must therefore be Serializable.
     */
    public static PartyIntroFragment getInstance(boolean isShowJoin, int mode, Party party, User user) {
        PartyIntroFragment fragment = new PartyIntroFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_show_join", isShowJoin);
        bundle.putInt("mode", mode);
        bundle.putSerializable("party", party);
        bundle.putSerializable("user", user);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_party_intro, container, false);
        // initData must come first, because initView reads party and user to build the URL and
        // reads mode and isShowJoin to style the button.
        initData();
        initView();
        initListener();
        return contentView;
    }

    @Override
    protected void initData() {
        // getArguments is non-null here only because getInstance always sets a Bundle; a fragment
        // created without one would throw a NullPointerException on this line.
        isShowJoin = getArguments().getBoolean("is_show_join");
        mode = getArguments().getInt("mode");
        party = (Party) getArguments().getSerializable("party");
        user = (User) getArguments().getSerializable("user");
    }

    @Override
    protected void initView() {
        introWebview = (CustomeWebview) contentView.findViewById(R.id.party_intro_webview);
        tvJoin = (TextView) contentView.findViewById(R.id.tv_join);
        introWebview.loadUrl(TaskUrl.getPartyJoinurl(party, user));
        showJoinBtn();
    }

    /**
     * Visibility is reset to VISIBLE first, so each call starts from a shown button. For example,
     * mode 3 gives an enabled 我要报名, mode 4 a disabled 活动已结束, and mode 6, 7 or 0 falls through to
     * GONE.
     */
    private void showJoinBtn() {
        tvJoin.setVisibility(View.VISIBLE);
        if (!isShowJoin) {
            tvJoin.setVisibility(View.GONE);
        } else if (mode == 2 || mode == 3) {
            tvJoin.setText("我要报名");
            tvJoin.setEnabled(true);
        } else if (mode == 4) {
            tvJoin.setText("活动已结束");
            tvJoin.setEnabled(false);
        } else if (mode == 5) {
            tvJoin.setText("已报名 活动暂未开启");
            tvJoin.setEnabled(false);
        } else {
            tvJoin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new JoinDialogEvent());
            }
        });
    }

    /**
     * 点击报名，由所在Activity弹出报名确认框
     */
    public static class JoinDialogEvent {
    }
}
