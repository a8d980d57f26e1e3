/*
 * Shows one essay assignment (its title and requirement) and lets the student photograph and crop
 * pages of the essay, browse and delete them in a pager, then submit them. Photos are saved under
 * a per-essay file-name prefix, so pictures taken on an earlier visit are reloaded and sorted
 * oldest first. Submitting starts a type-3 upload of the pager's paths, and the outcome comes back
 * as ResourceEvent objects. When every resource has finished, the image URLs are posted to the
 * server, the StudentWorkDay is marked submitted, other screens are notified and the activity
 * finishes. After every add or remove, updateStateShow keeps the empty text, the add-image label
 * and the delete button in step with the pager count.
 */
package org.syvaria.studentapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;
import com.syvaria.studentinfolibrary.activity.SeeEssayCommitActivtiy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.lang.RandomStringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Bean.Essay;
import privanor.Bean.ResourceEvent;
import privanor.Bean.StudentWorkDay;
import privanor.Event.BehaviorEvent;
import privanor.Event.InitDataEvent;
import privanor.Interface.BaseActivity;
import privanor.Util.PathUtil;
import privanor.Util.ResourceUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.PostCallback;
import privanor.customview.ChevronUpDown;
import privanor.customview.ImgPager;
import privanor.customview.LoadingDialog;

/**
 * 查看作文内容的页面
 * <p/>
 * 提交作文，删除作文图片
 * <p/>
 * 附带EssayImgs查看
 */

public class WorkShowEssayActivity extends BaseActivity {

    @Bind(R.id.work_essay_img_pager)
    ImgPager essayPager;
    @Bind(R.id.work_show_essay_camera_linear)
    LinearLayout essayCameraLinear;
    @Bind(R.id.work_show_essay_confirmbtn)
    TextView confirmBtn;
    @Bind(R.id.work_show_essay_chevron_up_down)
    ChevronUpDown chevronUpDown;
    @Bind(R.id.work_show_essay_empty)
    TextView empty;
    @Bind(R.id.work_show_essay_addimg)
    TextView addImg;
    @Bind(R.id.work_show_essay_delete)
    FloatingActionButton deleteBtn;


    /**
     * Read from the launching intent; on a successful submit it is updated in place and passed on
     * to the commit screen.
     */
    private StudentWorkDay studentWorkDay;


    private Essay essay;

    /**
     * Shown when an upload starts; each failure path and the server response dismiss it with
     * miss().
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);

    /**
     * Stores the day as a Serializable extra under the same key that initData reads back.
     */
    public static void actionStart(Context context, StudentWorkDay studentWorkDay) {
        Intent intent = new Intent(context, WorkShowEssayActivity.class);
        intent.putExtra("studentworkday", studentWorkDay);
        context.startActivity(intent);
    }


    /**
     * Set to "essay_" + id + "_". For id 42 that is "essay_42_", and captured files get names like
     * essay_42_a1B2c3D4.jpg. The trailing underscore keeps essay 4 ("essay_4_") from matching
     * essay 42's files.
     */
    private String imgPrefix;

    private DataFactory dataFactory = DataFactory.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_show_essay);
        ButterKnife.bind(this);

        // Must run first: setDataToView, initListener and initEssayImgs all rely on essay and
        // imgPrefix.
        initData();

        setDataToView();
        initListener();
        initEssayImgs();
    }

    @Override
    protected void initData() {
        studentWorkDay = (StudentWorkDay) getIntent().getSerializableExtra("studentworkday");
        essay = studentWorkDay.getEssay();
        imgPrefix = "essay_" + essay.getId() + "_";
    }

    private void setDataToView() {
        if (essay != null) {
            chevronUpDown.initData(essay.getTitle(), essay.getRequirement());
            updateStateShow();
        }
    }

    @Override
    protected void initListener() {
        essayCameraLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Each capture gets a fresh name: the essay images directory, then the prefix,
                    // then 8 random alphanumerics, then ".jpg". This keeps repeated photos of the
                    // same essay from overwriting each other.
                    getCropPhoto(3, 4, 600, 800, PathUtil.getEssayimgsPath() + imgPrefix + RandomStringUtils.randomAlphanumeric(8) + ".jpg");
                } catch (Exception e) {

                }
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = essayPager.getPaths();
                // Uploads only when the pager holds at least one image; otherwise a toast asks the
                // student to pick images first.
                if (paths.size() > 0) {
                    loadingDialog.show();
                    // The 3 passed here is the type that onResourceEvent checks, so events from
                    // other uploads are ignored.
                    ResourceUtil.startUploadByPaths(paths, null, 3);
                } else {
                    Toast.makeText(WorkShowEssayActivity.this, "请选择图片后在提交", Toast.LENGTH_SHORT).show();
                }
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a removal, updateStateShow hides the delete button again if the pager is
                // now empty.
                essayPager.removeItem();
                updateStateShow();
            }
        });
    }

    /**
     * Rebuilds the pager from disk. Only files whose names start with imgPrefix are kept, and they
     * are added in ascending lastModified order, so the oldest photo is the first page.
     */
    private void initEssayImgs() {
        try {
            photos = new ArrayList<File>();
            // listFiles returns null when the directory does not exist. The loop then throws, the
            // catch swallows it, and the pager stays empty with the state already set by
            // setDataToView.
            File[] files = new File(PathUtil.getEssayimgsPath()).listFiles();
            for (File file : files) {
                if (file.getName().startsWith(imgPrefix)) {
                    photos.add(file);
                }
            }
            Collections.sort(photos, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    long lhsTime = lhs.lastModified();
                    long rhsTime = rhs.lastModified();
                    // Compares the two longs directly instead of returning their difference, which
                    // could overflow when cast to int.
                    return lhsTime < rhsTime ? -1 : (lhsTime == rhsTime ? 0 : 1);
                }
            });
            //show img
            for (File photoFile : photos) {
                Uri uri = Uri.fromFile(photoFile);
                essayPager.addImgItem(uri);
            }
            updateStateShow();
        } catch (Exception e) {

        }

    }

    /**
     * Zero pages shows the empty text, sets the label to take a photo to upload, and hides delete.
     * One or more pages hides the empty text, sets the label to continue uploading, and shows
     * delete.
     */
    private void updateStateShow() {
        if (essayPager.getAdapter().getCount() == 0) {
            empty.setVisibility(View.VISIBLE);
            addImg.setText("拍照上传图片");
            deleteBtn.setVisibility(View.GONE);

        } else {
            empty.setVisibility(View.GONE);
            addImg.setText("继续上传图片");
            deleteBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCropPhoto(File photoFile) {
        super.onCropPhoto(photoFile);
        Uri uri = Uri.fromFile(photoFile);
        empty.setVisibility(View.GONE);
        essayPager.addImgItem(uri);
        updateStateShow();
    }

    @Subscribe
    public void onResourceEvent(final ResourceEvent resourceEvent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Submits only when the completed count equals the total, for example 3 of 3. A
                // type-3 event that has reported a failure goes to the else branch instead.
                if (resourceEvent.getType() == 3 && resourceEvent.getResDownloadCompleteNumber() == resourceEvent.getResourceSizeNumber()) {
                    Toast.makeText(WorkShowEssayActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    // Computed from the pager's paths at completion time and captured so
                    // onResponse can store the same value on the day.
                    final String imgurlData = getPathsData(essayPager.getPaths());
                    int workid = studentWorkDay.getWork().getId();
                    int dayid = studentWorkDay.getDay().getId();
                    int studentid = studentWorkDay.getStudentid();
                    // The request path is built from the work id, the day id and the student id.
                    // It carries the session key and the JSON URL list as parameters.
                    OkHttpHandler.
                            post().url("http://api.example/ApiService")
                            .tier("work")
                            .tier(workid)
                            .tier("eassy")
                            .tier(dayid)
                            .tier("student")
                            .tier(studentid)
                            .tier("submiteassy")
                            .addParam("key", DataFactory.getInstance().getKey())
                            .addParam("imgurl", imgurlData)
                            .build().execute(new PostCallback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(WorkShowEssayActivity.this, "提交作文失败", Toast.LENGTH_SHORT).show();
                                    loadingDialog.miss();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Reads the status and closes the response on the callback thread,
                            // before switching to the UI thread.
                            final boolean success = response.isSuccessful();
                            response.close();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.miss();
                                    if (!success) {
                                        Toast.makeText(WorkShowEssayActivity.this, "提交作文失败", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    Toast.makeText(WorkShowEssayActivity.this, "提交作文成功", Toast.LENGTH_SHORT).show();
                                    // Updates the local copy: image URLs, submit state 1 and the
                                    // current time in milliseconds.
                                    studentWorkDay.setImgurl(imgurlData);
                                    studentWorkDay.setSubmitstate((byte) 1);
                                    studentWorkDay.setSubmittime(System.currentTimeMillis());
                                    SeeEssayCommitActivtiy.actionStart(WorkShowEssayActivity.this, studentWorkDay, dataFactory.getStudent(), dataFactory.getKey());
                                    EventBus.getDefault().post(BehaviorEvent.SUBMIT_ESSAY);
                                    EventBus.getDefault().post(new InitDataEvent(4));
                                    // Makes WorkStudyCardsActivity refresh the card it was showing
                                    // when it comes back to the foreground in onStart.
                                    WorkStudyCardsActivity.change = true;
                                    HomeActivity.timNum--;
                                    finish();
                                }
                            });
                        }
                    });

                } else if (resourceEvent.getType() == 3 && resourceEvent.isFailed()) {
                    loadingDialog.miss();
                    Toast.makeText(WorkShowEssayActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //上传作文 ---- 作文图片地址变更
    private String getPathsData(ArrayList<String> paths) {
        // Keeps only the last path segment of each local path, prefixes it with the media base URL
        // and strips every space from the result. For example, .../essay_42_ab cd.jpg becomes the
        // base URL followed by essay_42_abcd.jpg. The list is then serialized as a JSON array.
        ArrayList<String> urls = new ArrayList<>();
        for (String s : paths) {
            String[] temp = s.split("/");
            String uploadUrl = ("http://media.example/" + temp[temp.length - 1]).replace(" ", "");
            urls.add(uploadUrl);
        }
        String pathsData = new Gson().toJson(urls);
        return pathsData;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PathUtil.clearTempFiles();
    }
}
