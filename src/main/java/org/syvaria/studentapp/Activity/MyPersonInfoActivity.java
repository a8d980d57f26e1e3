/*
 * Shows and edits the signed-in student's profile and account settings. The views are filled from
 * the User and Student held by the DataFactory singleton. Tapping a row opens a dialog activity,
 * shows a picker, or posts a typed UserEvent on the EventBus default instance. Results come back
 * in two ways: dialog activities report through onActivityResult, and posted events report through
 * actionSuc and actionFailed, which update the views on the UI thread. QQ and WeChat binding use
 * UMShareAPI in two stages, with the platform field shared between the click handler and the
 * listener.
 */
package org.syvaria.studentapp.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Map;

import org.apache.commons.lang.RandomStringUtils;
import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.util.StudentDataHelper;

import privanor.Bean.AppVersion;
import privanor.Bean.Student;
import privanor.Bean.User;
import privanor.Event.BehaviorEvent;
import privanor.Event.UserEvent;
import privanor.Interface.BaseActivity;
import privanor.Interface.IUIhandler;
import privanor.UpdateHandler;
import privanor.Util.PathUtil;
import privanor.Util.user.DeleteFileUtil;
import privanor.Util.user.UpdateUserInfoUtil;
import privanor.Util.user.UserData;
import privanor.customview.IconText;
import privanor.customview.LoadingDialog;
import privanor.customview.UpdateHintDialog;

public class MyPersonInfoActivity extends BaseActivity implements IUIhandler {

    private static final int TAKE_PHOTO = 21;
    private static final int CROP_PHOTO = 19;
    @Bind(R.id.my_info_photo)
    SimpleDraweeView photoView;
    @Bind(R.id.my_info_name)
    TextView realNameTextView;
    @Bind(R.id.my_person_info_sex)
    TextView sexTextView;
    @Bind(R.id.my_person_info_school)
    TextView schoolTextView;
    @Bind(R.id.my_person_info_name_linear)
    LinearLayout nameLinear;
    @Bind(R.id.my_person_info_sex_linear)
    LinearLayout sexLinear;
    @Bind(R.id.my_person_info_school_linear)
    LinearLayout schoolLinear;
    @Bind(R.id.my_person_info_qq_auth)
    LinearLayout qqAuth;
    @Bind(R.id.my_person_info_change_password)
    LinearLayout changePassword;
    @Bind(R.id.my_person_info_qq_textview)
    IconText qqText;
    @Bind(R.id.my_person_info_qq_bind_textview)
    TextView qqBindText;
    @Bind(R.id.my_person_info_update_version_linear)
    LinearLayout updateLinear;
    @Bind(R.id.my_person_info_clear_cache_linear)
    LinearLayout clearCacheLinear;
    @Bind(R.id.my_person_info_weixin_textview)
    IconText weixinTextview;
    @Bind(R.id.my_person_info_weixin_bind_textview)
    TextView weixinBindTextview;
    @Bind(R.id.my_person_info_phone_textview)
    IconText phoneTextview;
    @Bind(R.id.my_person_info_phone_bind_textview)
    TextView phoneBindTextview;

    private static final int REQUEST_CODE = 17;
    /**
     * These are the request codes passed to startActivityForResult. onActivityResult accepts a
     * result only when this code and the dialog activity's own result code both match.
     */
    public static final int REQUEST_NAME_CODE = 10;
    public static final int REQUEST_NICK_NAME_CODE = 11;
    public static final int REQUEST_PHONE_CODE = 12;
    @Bind(R.id.my_info_user_name)
    TextView userNameTextView;
    @Bind(R.id.register_options_select_vMaster)
    View vMasker;

    private Uri photoUri;
    private Uri uri;

    /**
     * Obtained in initData. It is used both to start platform login and to receive the activity
     * results forwarded from onActivityResult.
     */
    private UMShareAPI umShareAPI;
    private LoadingDialog loadingDialog;
    /**
     * Holds the platform chosen by the last QQ or WeChat click and is reset to null in initData.
     * The inner switch of umAuthListener reads this field rather than its share_media argument, so
     * it must be set before doOauthVerify is called.
     */
    private SHARE_MEDIA platform;
    /**
     * One listener serves both login buttons. Login has two steps: doOauthVerify reports here
     * first, then onComplete asks for the platform's user info, and only that second result
     * supplies the openid that is posted as a UserEvent.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Only the WeChat button shows the loading dialog, but it is dismissed on every
            // outcome, so a QQ login also leaves nothing open.
            if (loadingDialog != null) {
                loadingDialog.miss();
            }
            umShareAPI.getPlatformInfo(MyPersonInfoActivity.this, platform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // Only QQ and WEIXIN are handled; any other platform value ends the callback
                    // without posting anything.
                    switch (platform) {
                        case QQ:
                            // A missing openid posts nothing and shows no message. Type 4 is the
                            // code that actionSuc treats as a completed QQ binding.
                            if (map.get("openid") != null) {
                                UserEvent userEvent = new UserEvent(4, MyPersonInfoActivity.this);
                                userEvent.setQq_openid(map.get("openid"));
                                EventBus.getDefault().post(userEvent);
                            }
                            break;
                        case WEIXIN:
                            if (map.get("openid") != null) {
                                // Type 6 matches the WeChat branch in actionSuc.
                                UserEvent userEvent = new UserEvent(6, MyPersonInfoActivity.this);
                                userEvent.loading(MyPersonInfoActivity.this);
                                userEvent.setWx_openid(map.get("openid"));
                                EventBus.getDefault().post(userEvent);
                            }
                            break;
                    }
                }

                // A failed or cancelled info request shows the same toasts as the login step.
                // There is no dialog to dismiss here because the outer onComplete already
                // dismissed it.
                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    Toast.makeText(MyPersonInfoActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    Toast.makeText(MyPersonInfoActivity.this, "取消绑定", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            if (loadingDialog != null) {
                loadingDialog.miss();
            }
            Toast.makeText(MyPersonInfoActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            if (loadingDialog != null) {
                loadingDialog.miss();
            }
            Toast.makeText(MyPersonInfoActivity.this, "取消绑定", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before initView and initData, because
        // both read the bound fields. requestWindowFeature comes before setContentView, as Android
        // requires.
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_personinfo);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    /**
     * Opens this screen only when StudentDataHelper reports that user data needs no
     * initialisation. Otherwise it starts UserData.initUserData instead, and the screen is not
     * opened on this call.
     */
    public static void actionStart(Context context) {
        if (StudentDataHelper.shouldInitUserData()) {
            UserData.initUserData(context);
        } else {
            Intent intent = new Intent(context, MyPersonInfoActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initView() {
        // The loading dialog is created here so that onWXAuthClick and umAuthListener can use it.
        // Each account the cached User already has is then marked in the theme colour. A null
        // openid or phone leaves the layout's default text and colours.
        loadingDialog = new LoadingDialog(this);
        User user = DataFactory.getInstance().getUser();
        if (user.getQq_openid() != null) {
            qqText.setTextColor(getResources().getColor(R.color.themecolor));
            qqBindText.setText("已绑定");
            qqBindText.setTextColor(getResources().getColor(R.color.themecolor));
        }
        if (user.getWx_openid() != null) {
            weixinTextview.setTextColor(getResources().getColor(R.color.themecolor));
            weixinBindTextview.setText("已绑定");
            weixinBindTextview.setTextColor(getResources().getColor(R.color.themecolor));
        }
        if (user.getPhone() != null) {
            phoneBindTextview.setTextColor(getResources().getColor(R.color.themecolor));
            phoneBindTextview.setText(user.getPhone());
            phoneTextview.setTextColor(getResources().getColor(R.color.themecolor));
        }
    }

    @Override
    protected void initData() {
        // platform is cleared here, so a login can only proceed after a QQ or WeChat click sets it
        // again.
        umShareAPI = UMShareAPI.get(this);
        platform = null;
        DataFactory dataFactory = DataFactory.getInstance();
        Student student = dataFactory.getStudent();
        User user = dataFactory.getUser();
        userNameTextView.setText(user.getUsername());
        // A null real name, or one equal to the literal compared here, is shown as unset text
        // instead.
        if (user.getRealname() != null && !user.getRealname().equals("用户名")) {
            realNameTextView.setText(user.getRealname());
        } else {
            realNameTextView.setText("未设置");
        }
        // getSex and getSchoolname are compared with equals directly, so both must be non-null.
        // The compared literal marks an unknown value, and prompt text is shown in its place.
        if (student.getSex().equals("未知")) {
            sexTextView.setText("未设置");
        } else {
            sexTextView.setText(student.getSex());
        }
        if (student.getSchoolname().equals("未知")) {
            schoolTextView.setText("试试加入一个班群");
        } else {
            schoolTextView.setText(student.getSchoolname());
        }
        // The photo is set only when a URL exists; otherwise the view keeps what the layout gives
        // it.
        if (student.getUser().getPhotoUrl() != null) {
            photoView.setImageURI(Uri.parse(student.getUser().getPhotoUrl()));
        }

        initSchoolData();
    }

    private void initSchoolData() {
        schoolLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void initListener() {

    }


    @OnClick(R.id.my_info_photo)
    public void onSelectPhoto(View view) {
        // Each pick gets a new file name under the user image path: user_photo_ plus eight random
        // letters plus .jpg, for example user_photo_qWeRtYuI.jpg. The cropped file then arrives in
        // onCropPhoto.
        getCropPhoto(1, 1, 100, 100, PathUtil.getUserimgsPath() + "user_photo_" + RandomStringUtils.randomAlphabetic(8) + ".jpg");
    }

    @OnClick(R.id.my_person_info_name_linear)
    public void onNameLinearClick() {
        Intent intent = new Intent(this, MyInfoNameDialogActivity.class);
        // The new name comes back through onActivityResult under REQUEST_NAME_CODE.
        startActivityForResult(intent, REQUEST_NAME_CODE);
    }

    @OnClick(R.id.my_person_info_sex_linear)
    public void onSexLinearClick() {
        // The tapped index is mapped back through the same R.array.sex, so the sex sent in the
        // UserEvent is the label the user tapped; index 1 gives the array's second entry. The text
        // view changes only when actionSuc later receives type 2.
        new AlertDialog.Builder(this).setItems(R.array.sex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserEvent userEvent = new UserEvent(2, MyPersonInfoActivity.this);
                userEvent.setSex(getResources().getTextArray(R.array.sex)[which].toString());
                EventBus.getDefault().post(userEvent);
            }
        }).create().show();
    }

    @OnClick(R.id.my_person_info_qq_auth)
    public void onQQAuthClick() {
        // No loading dialog is shown for QQ, unlike WeChat. Setting platform before doOauthVerify
        // is what lets umAuthListener pick the QQ branch.
        platform = SHARE_MEDIA.QQ;
        umShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    @OnClick(R.id.my_person_info_weixin_auth)
    public void onWXAuthClick() {
        loadingDialog.show();
        platform = SHARE_MEDIA.WEIXIN;
        umShareAPI.doOauthVerify(this, platform, umAuthListener);
    }


    @OnClick(R.id.my_person_info_phone_auth)
    public void onPhoneClick() {
        Intent intent = new Intent(this, MyInfoPhoneDialogActivity.class);
        // The bound number comes back through onActivityResult under REQUEST_PHONE_CODE.
        startActivityForResult(intent, REQUEST_PHONE_CODE);
    }

    @OnClick(R.id.my_person_info_sina_auth)
    public void onSINAAuthClick() {
        Toast.makeText(this, "功能暂未开启，敬请期待", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.my_person_info_change_password)
    public void onChangePasswordClick() {
        Intent intent = new Intent(this, MyPersonInfoChagePassword.class);
        startActivity(intent);

    }

    @OnClick(R.id.my_person_info_update_version_linear)
    public void onUpdateLinearClick() {
        // The server key from DataFactory and the app type "student" are passed to checkUpdate
        // below.
        checkUpdate(DataFactory.getInstance().getKey(), "student");
    }

    @Override
    protected void checkUpdate(String key, String appType) {
        // The callback may arrive off the main thread, so the toast or dialog is posted with
        // runOnUiThread. A null version means nothing newer is available; any other version is
        // shown through UpdateHintDialog.mustShow.
        UpdateHandler.checkUpdate(appType, key, 3313, new UpdateHandler.OnUpdateListener() {
            @Override
            public void onComplete(final AppVersion version) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (version == null) {
                            Toast.makeText(MyPersonInfoActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                        } else {
                            UpdateHintDialog updateHintDialog = new UpdateHintDialog(MyPersonInfoActivity.this, R.style.update_dialog);
                            updateHintDialog.mustShow(version);
                        }
                    }
                });
            }
        });
    }

    @OnClick(R.id.my_person_info_clear_cache_linear)
    public void onClearCacheClick() {
        // Nothing is deleted until the positive button is pressed. The negative button only closes
        // the dialog.
        new AlertDialog.Builder(this).setMessage("清理缓存会把下载的资源清空，确定要进行吗？").setTitle("清理缓存").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The whole resource directory from PathUtil.getResPath is deleted. On an
                    // exception the stack trace is printed and the success toast is skipped, so
                    // the user sees no message.
                    DeleteFileUtil.deletefile(new File(PathUtil.getResPath(MyPersonInfoActivity.this)));
                    Toast.makeText(MyPersonInfoActivity.this, "缓存清理成功", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so that BaseActivity can handle its own requests before the branches
        // below.
        super.onActivityResult(requestCode, resultCode, data);
        // A result is accepted only when both codes match. data is read without a null check in
        // both matched branches, so the dialog activities must return an Intent that carries these
        // extras.
        if (resultCode == MyInfoNameDialogActivity.RESULT_NAME_CODE && requestCode == REQUEST_NAME_CODE) {
            realNameTextView.setText(data.getStringExtra("realname"));
        } else if (resultCode == MyInfoPhoneDialogActivity.RESULT_PHONE_CODE && requestCode == REQUEST_PHONE_CODE) {
            phoneTextview.setTextColor(getResources().getColor(R.color.themecolor));
            phoneBindTextview.setText(data.getStringExtra("phone"));
            phoneBindTextview.setTextColor(getResources().getColor(R.color.themecolor));
        } else {
            // Everything else goes to UMShareAPI, including a name or phone request that returned
            // a different result code, so that a pending QQ or WeChat login can finish and reach
            // umAuthListener.
            umShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCropPhoto(File photoFile) {
        // The local file is shown at once, before the upload finishes. The path is then sent to
        // UpdateUserInfoUtil under the "photo" field with the current key, and
        // BehaviorEvent.UPLOAD_PHOTO is posted.
        super.onCropPhoto(photoFile);
        Uri uri = Uri.fromFile(photoFile);
        photoView.setImageURI(uri);
        UpdateUserInfoUtil.update("photo", DataFactory.getInstance().getKey(), photoFile.getAbsolutePath(), null);
        EventBus.getDefault().post(BehaviorEvent.UPLOAD_PHOTO);
    }

    @Override
    public void actionFailed(Object info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyPersonInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void actionSuc(final Object info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (info == null || !(info instanceof UserEvent)) {
                    return;
                }
                UserEvent userEvent = (UserEvent) info;
                if (userEvent.getType() == 2) {
                    sexTextView.setText(userEvent.getSex());
                } else if (userEvent.getType() == 3) {
                    schoolTextView.setText(userEvent.getSchool());
                    // Type 3 also hides vMasker, which is the only place this screen changes that
                    // view.
                    vMasker.setVisibility(View.GONE);
                } else if (userEvent.getType() == 4) {
                    qqText.setTextColor(getResources().getColor(R.color.themecolor));
                    qqBindText.setText("已绑定");
                    qqBindText.setTextColor(getResources().getColor(R.color.themecolor));
                    Toast.makeText(MyPersonInfoActivity.this, "QQ绑定成功", Toast.LENGTH_SHORT).show();
                } else if (userEvent.getType() == 6) {
                    weixinTextview.setTextColor(getResources().getColor(R.color.themecolor));
                    weixinBindTextview.setText("已绑定");
                    weixinBindTextview.setTextColor(getResources().getColor(R.color.themecolor));
                    Toast.makeText(MyPersonInfoActivity.this, "微信绑定成功", Toast.LENGTH_SHORT).show();
                } else if (userEvent.getType() == 8) {
                    phoneTextview.setTextColor(getResources().getColor(R.color.themecolor));
                    // Type 8 shows the bound label, whereas the REQUEST_PHONE_CODE branch of
                    // onActivityResult shows the number itself.
                    phoneBindTextview.setText("已绑定");
                    phoneBindTextview.setTextColor(getResources().getColor(R.color.themecolor));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and removes the temporary files that PathUtil tracks.
        PathUtil.clearTempFiles();
    }
}
