/*
 * Lets a student post a show for a reading-party record: a short text plus cropped photos.
 * initData reads the record, the student and the record list from the Intent, and superclass
 * helpers lay out the image grid and collect cropped photos into imgs. Publishing validates the
 * input, uploads the local images, then waits in onUploadEvent. Once every image is done,
 * doPublish sends the text and the uploaded URLs, and success opens the party calendar, flagging a
 * behavior event if the record advanced by exactly one step.
 */
package org.syvaria.studentapp.Activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.tasklibrary.util.TaskNetConnect;

import java.util.ArrayList;

import org.apache.commons.lang.RandomStringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.Fragment.task.PartySignFragment;
import org.syvaria.studentapp.R;

import privanor.Bean.ResourceEvent;
import privanor.Bean.party.PartyStudent;
import privanor.Bean.party.ReadpartyRecord;
import privanor.Event.BehaviorEvent;
import privanor.Util.PathUtil;
import privanor.Util.ResourceUtil;
import privanor.Util.data.GsonResolver;
import privanor.Util.view.EditTextUtil;
import privanor.Util.view.Toastu;

public class XiuYiXiuActivity extends RecordSuperActivity{

    @Bind(R.id.top_title_text_title_text)
    TextView tvTitle;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_publish)
    TextView tvPublish;
    @Bind(R.id.top_title_text_top_right_text)
    TextView tvRecord;
    private ReadpartyRecord readpartyRecord;
    private PartyStudent partyStudent;
    /**
     * Sent with the publish request so the server updates this record.
     */
    private int recordid;//记录id
    private ArrayList<ReadpartyRecord> readpartyRecords = new ArrayList<>();
    /**
     * Display size of each image. The crop output OUT_X by OUT_Y is exactly twice this, 610 by 724
     * against 305 by 362, so saved images keep the same aspect at double resolution.
     */
    private static final int WIDTH  = 305;//图片宽度
    private static final int HEIGHT = 362;//图片高度
    private static final int CONRNER = 0;//图片圆角
    private static final int MARGIN_H = 20;//水平方向边距
    private static final int MARGIN_V = 0;//垂直方向边距
    private static final int OUT_X = 610;//裁剪输出宽度
    private static final int OUT_Y = 724;//裁剪输出高度
    /**
     * A 21-character entry is rejected by isRegular; 20 passes.
     */
    private static final int XIU_MAX = 20;//秀一秀限制字数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiu_yi_xiu);
        ButterKnife.bind(this);
        initData();
        initView();
        setDataToView();
        initListener();
    }

    public static void actionStart(Context context, ReadpartyRecord readpartyRecord, PartyStudent partyStudent, ArrayList<ReadpartyRecord> readpartyRecords){
        Intent intent = new Intent(context, XiuYiXiuActivity.class);
        intent.putExtra("readpartyrecord", readpartyRecord);
        intent.putExtra("party_student",partyStudent);
        intent.putExtra("readpartyrecords",readpartyRecords);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        readpartyRecord = (ReadpartyRecord) getIntent().getSerializableExtra("readpartyrecord");
        partyStudent = (PartyStudent) getIntent().getSerializableExtra("party_student");
        // Saved into the superclass field before any update, so onSuccess can compare it with the
        // progress the server returns.
        recordProgress = readpartyRecord.getRecordProgress();
        // Passed through unchanged to XiuyixiuRecordActivity when the top-right text is tapped.
        readpartyRecords = (ArrayList<ReadpartyRecord>) getIntent().getSerializableExtra("readpartyrecords");
        recordid = readpartyRecord.getId();
    }

    @Override
    protected void initView() {
        // These are superclass fields assigned here by lookup. ivAdd must be set before
        // initListener attaches its handler.
        llContainer = (AutoLinearLayout) findViewById(R.id.ll_container);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
    }

    private void setDataToView(){
        tvTitle.setText("秀一秀");
        if (readpartyRecord != null){
            showXiuyixiu();
        }
    }

    /**
     * 显示原有晒一晒照片
     */
    private void showXiuyixiu(){
        // Sizing is set before any image is shown, so existing and newly added images share the
        // 305 by 362 size and the 20 horizontal margin.
        initImgDimen(WIDTH,HEIGHT,MARGIN_H,MARGIN_V);
        // Progress 2 or more means a show was already posted, so its text and its image URLs,
        // stored as JSON, are shown again.
        if (readpartyRecord.getRecordProgress() >= 2){
            etContent.setText(readpartyRecord.getXiu());
            String[] tempImgs = GsonResolver.resolverJson2Urls(readpartyRecord.getXiuImgs());
            showImgContainer(tempImgs);
        }
    }

    @Override
    protected void initListener() {
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each crop goes to a new file named with eight random letters, so repeated picks
                // do not overwrite each other.
                getCropPhoto(WIDTH,HEIGHT,OUT_X,OUT_Y,PathUtil.getUserimgsPath()+"xiuyixiu"+ RandomStringUtils.randomAlphabetic(8)+".jpg");
            }
        });
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload starts only when validation passes; publishing itself waits for the
                // upload event.
                if (isRegular()){
                    uploadImgs();
                }
            }
        });
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etContent.setCursorVisible(true);
            }
        });
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XiuyixiuRecordActivity.actionStart(XiuYiXiuActivity.this,readpartyRecords);
            }
        });
    }

    /**
     * 输入是否规范
     */
    private boolean isRegular(){
        boolean isRegular = false;
        // Checks run in order and the first one that fails shows its toast: empty text, then more
        // than XIU_MAX characters, then no images.
        if (EditTextUtil.isEmpty(etContent)){
            Toastu.show(this,"请输入内容");
        }else if (EditTextUtil.getLength(etContent) > XIU_MAX){
            Toastu.show(this, EditTextUtil.wordOverLenHint(XIU_MAX));
        }else if (imgs.size() == 0){
            Toastu.show(this,"请至少选择一张图片");
        }else {
            isRegular = true;
        }
        return isRegular;
    }

    /**
     * 上传图片
     */
    private void uploadImgs(){
        loadingDialog.show();
        // Type 10 tags this upload; onUploadEvent ignores events of other types.
        ResourceUtil.startUploadByPaths(imgs,null,10);
    }

    @Subscribe
    public void onUploadEvent(final ResourceEvent resourceEvent){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Publishing starts only when the completed count equals the number of images,
                // e.g. on the third completion for three images. A failure event dismisses the
                // loading dialog, which otherwise stays up through doPublish.
                if (resourceEvent.getType() == 10 && (resourceEvent.getResDownloadCompleteNumber() == imgs.size())){
                    Toastu.show(XiuYiXiuActivity.this,"图片上传成功");
                    doPublish();
                } else if (resourceEvent.getType() == 10 && resourceEvent.isFailed()){
                    loadingDialog.miss();
                    Toastu.show(XiuYiXiuActivity.this,"图片上传失败");
                }
            }
        });
    }

    /**
     * 执行晒一晒发布
     */
    private void doPublish(){
        // The local variable shadows the image list field, so this.imgs names the field.
        // getUploadedUrls turns it into the string sent to the server.
        String imgs = getUploadedUrls(this.imgs);
        TaskNetConnect.postImproveXiu(DataFactory.getInstance().getKey(),partyStudent.getParty().getId(),
                DataFactory.getInstance().getStudentId(),EditTextUtil.getString(etContent),imgs,recordid,
                new GsonResolver.OnObjectListener() {
                    @Override
                    public void success(Object o) {
                        onSuccess((ReadpartyRecord) o);
                    }
                });
    }

    private void onSuccess(final ReadpartyRecord readpartyRecord){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.miss();
                Toastu.show(XiuYiXiuActivity.this,"添加秀一秀成功");
                // recordProgress still holds the value from launch, so a rise of exactly one, e.g.
                // 1 to 2, means this post added the show step.
                if (readpartyRecord.getRecordProgress() - recordProgress ==1){
                    //记录行为事件(秀一秀)
                    PartySignFragment.behaviorEvent = BehaviorEvent.READ_XIU;
                }
                PartyIntroCalendarActivity.actionStart(XiuYiXiuActivity.this,partyStudent);
            }
        });
    }
}
