/*
 * Shows the intro screen for a reading party that a student takes part in, using a PartyStudent
 * passed in the launching intent. onCreate runs initData, initView, setDataToView and initListener
 * in that order. initData reads the party and an optional type from the intent. initView places a
 * PartyIntroFragment in the container and prepares a join dialog for the party, and setDataToView
 * sets the title. A JoinDialogEvent delivered to the subscriber later opens that dialog, and
 * onDestroy closes it if it is still shown.
 */
package org.syvaria.studentapp.Activity.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.autolayout.AutoFrameLayout;
import com.syvaria.tasklibrary.fragment.PartyIntroFragment;

import org.greenrobot.eventbus.Subscribe;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.task.PartyJoinDialog;

import privanor.Bean.User;
import privanor.Bean.party.Party;
import privanor.Bean.party.PartyStudent;
import privanor.Interface.BaseActivity;

public class PartyJoinActivity extends BaseActivity {
    /**
     * Display mode forwarded to the intro fragment; it stays 0 when no type value is supplied.
     */
    private int type;
    private Party party;
    private PartyIntroFragment introFragment;
    @Bind(R.id.top_title_text_title_text)
    TextView tvTitle;
    private PartyStudent partyStudent;
    @Bind(R.id.fl_container)
    AutoFrameLayout flContainer;
    private PartyJoinDialog dialog;
    private Drawable notOpenDrawable;
    private Drawable openDrawable;
    private int textWhite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_join);
        // Binding comes before initData and the rest so the bound views exist when setDataToView
        // writes the title.
        ButterKnife.bind(this);
        initData();
        initView();
        setDataToView();
        initListener();
    }

    /**
     * The varargs type lets callers omit it, and initData reads only the first value. For example,
     * actionStart(ctx, ps, 2, 5) gives type 2, while actionStart(ctx, ps) sends an empty array and
     * leaves type at 0.
     */
    public static void actionStart(final Context context, PartyStudent partyStudent, int... type) {
        Intent intent = new Intent(context, PartyJoinActivity.class);
        intent.putExtra("party_student",partyStudent);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The extra must hold a PartyStudent, since getParty is called on it directly.
        partyStudent = (PartyStudent) getIntent().getSerializableExtra("party_student");
        party = partyStudent.getParty();
        int[] types = getIntent().getIntArrayExtra("type");
        if(types != null && types.length>0) {
            type = types[0];
        }
    }

    @Override
    protected void initView() {
        User user = DataFactory.getInstance().getUser();
        // The fragment receives the party from partyStudent and the current user from DataFactory,
        // with true as its first argument.
        introFragment = PartyIntroFragment.getInstance(true,type,partyStudent.getParty(),user);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(R.id.fl_container,introFragment);
        fragmentTransaction.commit();

        // The dialog is built once here and only shown on demand, so every event reuses the same
        // instance.
        dialog = new PartyJoinDialog(this,R.style.update_dialog,party);

        initResource();
    }

    private void initResource() {
        notOpenDrawable = getResources().getDrawable(R.drawable.solid_gray_corner_m);
        openDrawable = getResources().getDrawable(R.drawable.exe_card_yi_bg_red);
        textWhite = getResources().getColor(R.color.white);
    }

    private void setDataToView() {
        tvTitle.setText("天天读书活动");
    }

    @Override
    protected void initListener() {

    }

    @Subscribe
    public void onJoinDialogEvent(PartyIntroFragment.JoinDialogEvent event) {
        // Relies on initView having created the dialog before any event arrives.
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed is dismissed so it is not left
        // open after the activity ends.
        if(dialog!=null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
