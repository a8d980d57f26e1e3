/*
 * Shows the signed-in student's profile page: name, school, avatar, activity counts, level
 * progress, points and money, plus entry points to the other student features. Views are bound in
 * onCreateView and filled by refreshView. refreshView runs on every onStart and whenever a
 * ChangeDataEvent of type 1 arrives. All displayed data comes from the shared DataFactory
 * singleton, and refreshView leaves the screen untouched while its user or student is still null.
 * Logging out posts a LoginEvent carrying this fragment as its IUIhandler; actionSuc then
 * broadcasts ExitEvent and opens LoginActivity on the UI thread.
 */
package org.syvaria.studentapp.Fragment;

import a4xv.reportlibrary.ReportEnterActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.articlelibrary.EssayBookCollectActivity;
import com.syvaria.articlelibrary.util.UserData;
import com.syvaria.studentinfolibrary.activity.SeeWorkActivity;
import com.syvaria.studentinfolibrary.util.EntryType;
import com.syvaria.studentinfolibrary.util.StuInfoUserData;

import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.Activity.LoginActivity;
import org.syvaria.studentapp.Activity.MyDubActivity;
import org.syvaria.studentapp.Activity.MyPersonInfoActivity;
import org.syvaria.studentapp.Activity.PoetryActivity;
import org.syvaria.studentapp.Activity.RecommendActivity;
import org.syvaria.studentapp.Activity.ScoreRankingActivity;
import org.syvaria.studentapp.Activity.WrongBookTypesActivity;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.MyYuWenZhuShou;
import org.syvaria.studentapp.util.ActionStart;

import privanor.Bean.Student;
import privanor.Bean.User;
import privanor.Event.ChangeDataEvent;
import privanor.Event.ExitEvent;
import privanor.Event.InitDataEvent;
import privanor.Event.LoginEvent;
import privanor.Interface.BaseFragment;
import privanor.Interface.IUIhandler;
import privanor.Util.data.TimeRandomUtil;
import privanor.activity.AboutUsActivity;
import privanor.customview.IconText;
import privanor.customview.LevelPhotoView;

public class MyFragment extends BaseFragment implements IUIhandler {
    /**
     * Cached once in the constructor and read later by click listeners and by refreshView for the
     * key. The user and student themselves are re-read from DataFactory.getInstance() at refresh
     * time.
     */
    private DataFactory dataFactory;
    @Bind(R.id.my_show_countinfo1)
    TextView exeNum;
    @Bind(R.id.my_show_countinfo2)
    TextView dubNum;
    @Bind(R.id.my_show_countinfo3)
    TextView workNum;
    @Bind(R.id.my_photo_view)
    LevelPhotoView photoView;
    @Bind(R.id.fragment_my_username)
    TextView usernameTextview;
    @Bind(R.id.fragment_my_schoolname)
    TextView schoolnameTextview;
    @Bind(R.id.my_show_personInfo)
    IconText personInfoBtn;
    @Bind(R.id.my_money_mall)
    LinearLayout myMoneyMall;
    @Bind(R.id.my_fragment_linear_dub)
    LinearLayout linearDub;
    @Bind(R.id.my_fragment_invite_linear)
    LinearLayout inviteLinear;
    @Bind(R.id.my_fragment_recommend_linear)
    LinearLayout recommendLinear;
    @Bind(R.id.my_fragment_wrong_work_book_linear)
    LinearLayout wrongWorkBookLinear;
    @Bind(R.id.my_nowlevel)
    TextView nowLevel;
    @Bind(R.id.my_nextlevel)
    TextView nextLevel;
    @Bind(R.id.my_level_progress)
    ProgressBar levelProgress;
    @Bind(R.id.my_money)
    TextView money;
    @Bind(R.id.my_level_score)
    TextView levelScore;
    @Bind(R.id.my_fragment_linear_exercise_book)
    LinearLayout linearExerciseBook;
    @Bind(R.id.my_fragment_linear_essay_book)
    LinearLayout linearEssayBook;
    @Bind(R.id.my_fragment_linear_account_rank)
    LinearLayout linearAccountRank;
    @Bind(R.id.my_fragment_linear_exercise_report)
    LinearLayout reportLinear;
    @Bind(R.id.my_level_nextscore)
    TextView nextScore;
    @Bind(R.id.my_fragment_linear_poetry_test)
    AutoLinearLayout poetryTestLinear;
    @Bind(R.id.exit_text)
    TextView exitText;
    @Bind(R.id.fragment_my_sign_frame)
    AutoFrameLayout signFrame;
    @Bind(R.id.my_show_countinfo4)
    TextView essayNumText;
    @Bind(R.id.my_fragment_zhushou)
    MyYuWenZhuShou myYuWenZhuShou;
    @Bind(R.id.my_account)
    TextView account;
    @Bind(R.id.ll_about_us)
    AutoLinearLayout llAboutUs;


    //签到人数
    private int signRenshuNum;


    /**
     * Only caches the DataFactory instance; no views exist yet at this point.
     */
    public MyFragment() {

        dataFactory = DataFactory.getInstance();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned root to the
        // container itself.
        View root = inflater.inflate(R.layout.my_fragment, container, false);
        // Binding must come before initListener, which sets listeners on the bound fields and
        // would hit null fields otherwise.
        ButterKnife.bind(this, root);
        initListener();
        // Posts a request for data rather than filling views here. The actual display happens in
        // refreshView on onStart or on a later ChangeDataEvent.
        initData();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing on every onStart updates the counts and level each time the fragment becomes
        // visible again, for example after returning from one of the activities launched below.
        refreshView();
    }

    @Override
    protected void initData() {
        // Posts InitDataEvent with type 2 on the default EventBus and returns at once; the
        // fragment does not wait for a reply.
        EventBus.getDefault().post(new InitDataEvent(2));
    }

    /**
     * Fills every profile view from DataFactory. It is public so it can also be triggered from
     * onDataChangeEvent.
     */
    public void refreshView() {
        final Student student = DataFactory.getInstance().getStudent();
        User user = DataFactory.getInstance().getUser();
        // If either the user or the student is missing, the method returns without changes, so the
        // views keep the layout's default text until data arrives.
        if (user == null || student == null) return;
        // The name line combines the real name with the level name, for example "Li(Bronze)" for a
        // realname of "Li" and a level name of "Bronze".
        usernameTextview.setText( user.getRealname()+"(" +student.getLevelName() + ")");
        schoolnameTextview.setText(student.getSchoolname());
        photoView.show(student);
        exeNum.setText(String.valueOf(student.getExercisenum()));
        dubNum.setText(String.valueOf(student.getDubnum()));
        workNum.setText(String.valueOf(student.getWorknum()));
        essayNumText.setText(String.valueOf(student.getEssaynum()));
        // signRenshuNum is overwritten with a fresh value from TimeRandomUtil.getRandom on each
        // refresh.
        signRenshuNum = TimeRandomUtil.getRandom();
        initLevelView(student);
        // Passes the cached DataFactory key along with the same user and student that were just
        // displayed.
        myYuWenZhuShou.init(user, dataFactory.getKey(), student);


    }

    /**
     * Derives the progress bar from the total score and the level. Each level n needs
     * (n-1)*200+1200 points, so level 1 needs 1200, level 2 needs 1400, and so on. oldScore is the
     * sum of what all earlier levels needed.
     */
    private void initLevelView(Student student) {
        nowLevel.setText(String.valueOf(student.getLevel()));
        nextLevel.setText(String.valueOf(student.getLevel() + 1));
        // max is the point span of the current level. For level 3 that is 2*200+1200, which is
        // 1600.
        int max = (student.getLevel() - 1) * 200 + 1200;
        int oldScore = 0;
        // For level 3 the loop runs for i = 0 and 1, giving 1200+1400 = 2600. At level 1 it does
        // not run and oldScore stays 0.
        for (int i = 0; i < student.getLevel() - 1; i++) {
            oldScore += i*200+1200;
        }
        // Points earned inside the current level. With level 3 and a score of 3000, progress is
        // 3000-2600 = 400 out of 1600.
        int progress = student.getScore() - oldScore;
        nextScore.setText(String.valueOf(max));
        // ProgressBar clamps setProgress to the range 0..max, but levelScore shows the unclamped
        // progress value.
        levelProgress.setMax(max);
        levelProgress.setProgress(progress);
        levelScore.setText(String.valueOf(progress));
        money.setText(String.valueOf(student.getMoney()));
        account.setText(String.valueOf(student.getScore()));
    }

    @Override
    public void initListener() {
        linearExerciseBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry type and the static user data must be set before SeeWorkActivity
                // starts, because that activity receives only the student and user as arguments.
                StuInfoUserData.setEntryType(EntryType.STUDENT);
                StuInfoUserData.init(dataFactory.getKey(), dataFactory.getUser());
                SeeWorkActivity.actionStart(getContext(), null, dataFactory.getStudent(), dataFactory.getUser());
            }
        });
        linearEssayBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // UserData is initialised with the key, user and student before the essay
                // collection screen is launched.
                UserData.init(dataFactory.getKey(), dataFactory.getUser(),dataFactory.getStudent());
                EssayBookCollectActivity.actionStart(getContext(), false,dataFactory.getStudent());
            }
        });
        linearAccountRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ScoreRankingActivity.class);
                startActivity(intent);
            }
        });

        personInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Toast reads "data is not ready yet, please wait"; the person-info screen
                // opens only once DataFactory holds a user.
                if (DataFactory.getInstance().getUser() == null) {
                    Toast.makeText(getContext(), "数据还没有准备好 请稍后", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), MyPersonInfoActivity.class);
                    startActivity(intent);
                }
            }
        });

        myMoneyMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Toast reads "feature not yet open, stay tuned"; no screen is opened.
                Toast.makeText(getContext(), "功能暂未开启，敬请期待", Toast.LENGTH_SHORT).show();
            }
        });
        linearDub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyDubActivity.class);
                startActivity(intent);
            }
        });
        recommendLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RecommendActivity.class);
                startActivity(intent);
            }
        });
        wrongWorkBookLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WrongBookTypesActivity.class);
                startActivity(intent);
            }
        });
        inviteLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionStart.StudentRegisterActivity(getContext());
            }
        });
        reportLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the dataFactory field but takes the same
                // DataFactory.getInstance() call result.
                DataFactory dataFactory = DataFactory.getInstance();
                ReportEnterActivity.actionStart(getContext(), dataFactory.getStudentId(), dataFactory.getKey(), dataFactory.getStudent());
            }
        });

        poetryTestLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startIntent = new Intent(getContext(), PoetryActivity.class);
                startActivity(startIntent);
            }
        });

        exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out asks for confirmation first. Both buttons dismiss the dialog, and
                // only the positive button acts.
                new AlertDialog.Builder(getContext()).
                        setTitle(getResources().getString(R.string.logout_dialog_title)).
                        setMessage(getResources().getString(R.string.logout_dialog_message)).
                        setNegativeButton
                                (getResources().getString(R.string.dialog_negativeBtnText), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).setPositiveButton
                        (getResources().getString(R.string.dialog_positiveBtnText), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Posts a LoginEvent of type 1 that carries this fragment, which
                                // implements IUIhandler, as the object to call back with the
                                // result.
                                EventBus.getDefault().post(new LoginEvent(1, MyFragment.this));
                            }
                        }).create().show();
            }
        });
        // Setting a listener, even an empty one, makes the frame clickable, so taps on it do
        // nothing.
        signFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        llAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutUsActivity.actionStart(getContext());
            }
        });
    }


    @Override
    protected void onDataChangeEvent(ChangeDataEvent event) {
        super.onDataChangeEvent(event);
        // Only type 1 redraws the page; every other type is left to the base class handling just
        // above.
        if (event.getType() == 1) refreshView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls all bound view fields, so nothing may touch them until
        // onCreateView binds again.
        ButterKnife.unbind(this);
    }

    @Override
    public void actionSuc(Object info) {//退出登录
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ExitEvent is posted before LoginActivity starts, so listeners can react to the
                // logout before the login screen appears.
                EventBus.getDefault().post(new ExitEvent());
                Intent startIntent = new Intent(getContext(), LoginActivity.class);
                startActivity(startIntent);
            }
        });
    }

    /**
     * A failed logout callback does nothing, leaving the user on this page.
     */
    @Override
    public void actionFailed(Object info) {

    }

    //分享结果回调

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getContext(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getContext(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
