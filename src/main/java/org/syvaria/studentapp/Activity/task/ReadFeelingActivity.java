/*
 * Screen where a student writes a reading reflection for a party reading record, as a title with
 * either text or cropped photos, and posts it. actionStart packs the record, book, party student
 * and record list into the intent. onCreate unpacks them, binds the views, prefills any earlier
 * reflection and wires the listeners. Publishing validates the form; when photos are present it
 * first uploads them and continues once a type-11 ResourceEvent reports all of them done. It then
 * posts the title, text, photo URLs and record id, and on success may flag a behaviour event
 * before opening PartyIntroCalendarActivity.
 */
package org.syvaria.studentapp.Activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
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
import org.syvaria.studentapp.View.task.dialog.ReadFeelHintDialog;

import privanor.Bean.ResourceEvent;
import privanor.Bean.party.PartyStudent;
import privanor.Bean.party.ReadBook;
import privanor.Bean.party.ReadpartyRecord;
import privanor.Event.BehaviorEvent;
import privanor.Util.PathUtil;
import privanor.Util.ResourceUtil;
import privanor.Util.data.GsonResolver;
import privanor.Util.view.EditTextUtil;
import privanor.Util.view.LogUtil;
import privanor.Util.view.Toastu;

public class ReadFeelingActivity extends RecordSuperActivity {

    /**
     * Tile width, height and margins for photo previews; WIDTH and HEIGHT are also passed to
     * getCropPhoto along with OUT_X and OUT_Y.
     */
    private static final int HEIGHT=230;
    private static final int WIDTH=194;
    private static final int MARGIN_V=0;
    private static final int MARGIN_H=10;
    private static final int CONRNER=0;

    private ReadpartyRecord readpartyRecord;
    private ReadBook readBook;
    private PartyStudent partyStudent;

    /**
     * Id of the record being edited, taken from readpartyRecord and sent with the publish request.
     */
    private int recordid;
    private ArrayList<ReadpartyRecord> readpartyRecords;

    @Bind(R.id.top_title_text_title_text)TextView tvTitle;
    @Bind(R.id.et_book_name)EditText etBookName;
    @Bind(R.id.et_content)EditText etContent;
    @Bind(R.id.tv_publish)TextView tvPublish;
    @Bind(R.id.top_title_text_top_right_text)TextView tvRecord;


    //照片的大小
    private static final int OUT_X = 485;
    private static final int OUT_Y = 575;

    /**
     * Limits checked by isRegular against EditTextUtil.getLength: text from 20 to 400, title at
     * most 30.
     */
    private static final int FEEL_MIN=20;
    private static final int FEEL_MAX=400;
    private static final int TITLE_MAX=30;

    /**
     * Hint dialog shown when the user tries to put text and photos together.
     */
    private ReadFeelHintDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the ids exist, and initData must run
        // before setDataToView because showReadFeeling reads readpartyRecord.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_feeling);
        ButterKnife.bind(this);
        initData();
        initView();
        setDataToView();
        initListener();
    }

    /**
     * initData reads these extras back under the same keys, so a renamed key must change in both
     * places.
     */
    public static void actionStart(Context context, ReadpartyRecord readpartyRecord,
                                   ReadBook readBook, PartyStudent partyStudent,ArrayList<ReadpartyRecord> readpartyRecords) {
        Intent intent = new Intent(context, ReadFeelingActivity.class);
        intent.putExtra("readpartyrecord", readpartyRecord);
        intent.putExtra("readbook", readBook);
        intent.putExtra("party_student", partyStudent);
        intent.putExtra("readpartyrecords",readpartyRecords);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        readpartyRecord = (ReadpartyRecord) getIntent().getSerializableExtra("readpartyrecord");
        readBook = (ReadBook) getIntent().getSerializableExtra("readbook");
        partyStudent = (PartyStudent) getIntent().getSerializableExtra("party_student");
        // Keeps the progress from before publishing in the base-class field so onSuccess can
        // compare it with the returned record.
        recordProgress=readpartyRecord.getRecordProgress();
        readpartyRecords= (ArrayList<ReadpartyRecord>) getIntent().getSerializableExtra("readpartyrecords");
        recordid=readpartyRecord.getId();
    }

    @Override
    protected void initView() {
        // llContainer and ivAdd are base-class fields outside the ButterKnife binder, so they are
        // looked up here; showReadFeeling and initListener both need them set.
        llContainer= (AutoLinearLayout) findViewById(R.id.ll_container);
        ivAdd= (ImageView) findViewById(R.id.iv_add);
        // The title cursor stays hidden until the field is clicked, as the listener below shows.
        EditTextUtil.setCursorGone(etBookName);
        dialog=new ReadFeelHintDialog(this);
    }

    private void setDataToView(){
        tvTitle.setText("读后感");
        showReadFeeling();
    }

    private void showReadFeeling(){
        // Dimensions must be set before showImgContainer builds any tile, since every tile is
        // sized from them.
        initImgDimen(WIDTH,HEIGHT,MARGIN_H,MARGIN_V);
        // Only records with progress 3 or more are prefilled; below that the form stays empty.
        if(readpartyRecord.getRecordProgress()>=3){
            try{
                etBookName.setText(readpartyRecord.getFeelTitle());
                String feel =readpartyRecord.getFeel();
                // With no stored text the earlier reflection is treated as photos: the stored JSON
                // is turned into URLs and shown as tiles, which also adds them to imgs.
                if(feel==null||feel.equals("")){
                    String[] tempImgs= GsonResolver.resolverJson2Urls(readpartyRecord.getFeelImgs());
                    showImgContainer(tempImgs);
                }else{
                    etContent.setText(readpartyRecord.getFeel());
                }
            }catch (Exception e){
                LogUtil.log("初始化读后感失败");
            }

        }
    }

    @Override
    protected void initListener() {
        etBookName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtil.setCursorVisible(etBookName);
            }
        });

        //召唤照片
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photos can be added only while the text is empty. Each crop is saved in the user
                // image folder under feel_ plus 8 random letters, e.g. feel_AbCdEfGh.jpg, so crops
                // don't overwrite each other.
                if(!EditTextUtil.isEmpty(etContent)){
                    dialog.show();
                }else {
                    getCropPhoto(WIDTH, HEIGHT, OUT_X, OUT_Y, PathUtil.getUserimgsPath()+"feel_"+ RandomStringUtils.randomAlphabetic(8)+".jpg");
                }
            }
        });

        //发送
        tvPublish.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(isRegular()){
                    // With photos the post waits for onUploadEvent to report the upload done;
                    // without photos it posts at once.
                    if(imgs!=null&&imgs.size()>0){
                        uploadImgAndDoPublish();
                    }else {
                        doPublish();
                    }
                }
            }
        });

        //setOnTouch
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press that starts while photos exist is consumed and shows the hint, so no
                // text can be typed next to photos. Other events reach the EditText with its
                // cursor shown.
                boolean handled=true;
                if(event.getAction()==MotionEvent.ACTION_DOWN&&imgs!=null&&imgs.size()>0){
                    dialog.show();
                }else{
                    etContent.setCursorVisible(true);
                    handled=false;
                }
                return handled;
            }
        });
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadFeelRecordActivity.actionStart(ReadFeelingActivity.this,readpartyRecords);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, each with one toast: title present, title
     * within 30, photos or text present, then any text within 20 to 400. For example, a valid
     * title with 10 units of text fails the minimum even when photos exist.
     */
    private boolean isRegular(){
        boolean valid=false;
        if(EditTextUtil.isEmpty(etBookName)){
            Toastu.show(this,"请输入读后感题目");
        }else if(EditTextUtil.getLength(etBookName)>TITLE_MAX){
            Toastu.show(this,"题目字数不能超过"+ TITLE_MAX +"哦");
        }else if(!isHasImg()&&!isHasContent()){
            Toastu.show(this,"图片文字请二选一");
        }else{
            if(isHasContent()){
                if(EditTextUtil.isEmpty(etContent)){
                    Toastu.show(this,"请输入读后感内容");
                }else if(EditTextUtil.getLength(etContent)<FEEL_MIN){
                    Toastu.show(this,"读后感最少填写" + FEEL_MIN + "字哦");
                }else if(EditTextUtil.getLength(etContent)>FEEL_MAX){
                    Toastu.show(this, EditTextUtil.wordOverLenHint(FEEL_MAX));
                }else{
                    valid=true;
                }
            } else {
                valid=true;
            }
        }
        return valid;
    }

    private boolean isHasImg(){
        return imgs!=null&&imgs.size()!=0;
    }

    private boolean isHasContent(){
        return !EditTextUtil.isEmpty(etContent);
    }

    private void uploadImgAndDoPublish(){
        loadingDialog.show();
        // Uploads every entry in imgs with type 11. The loading dialog stays open until
        // onUploadEvent reports a failure or onSuccess closes it.
        ResourceUtil.startUploadByPaths(imgs, null, 11);
    }

    @Subscribe
    public void onUploadEvent(ResourceEvent resourceEvent){
        // Only type-11 events count. Publishing starts when the completed count equals
        // imgs.size(), e.g. 2 of 2, and a failed event closes the dialog instead. Both branches
        // post to the UI thread because they touch views.
        if(resourceEvent.getType()== 11&&resourceEvent.getResDownloadCompleteNumber()==imgs.size()){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toastu.show(ReadFeelingActivity.this,"图片上传成功");
                    doPublish();
                }
            });
        }else if(resourceEvent.getType()== 11&&resourceEvent.isFailed()){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.miss();
                    Toastu.show(ReadFeelingActivity.this,"图片上传失败");
                }
            });
        }
    }

    private void doPublish(){
        // Shadows the field: it holds the string getUploadedUrls builds from the photo list, and
        // that string is sent with the title, text and record id.
        String imgs=getUploadedUrls(this.imgs);
        TaskNetConnect.postImproveFeel(
                DataFactory.getInstance().getKey(),
                partyStudent.getParty().getId(),
                DataFactory.getInstance().getStudentId(),
                EditTextUtil.getString(etBookName),
                EditTextUtil.getString(etContent),
                imgs,
                recordid,
                new GsonResolver.OnObjectListener() {
                    @Override
                    public void success(Object o) {//添加读后感成功
                        // The server result is cast to ReadpartyRecord before the UI-thread
                        // handling in onSuccess.
                        onSuccess((ReadpartyRecord) o);
                    }
                }
        );
    }

    private void onSuccess(final ReadpartyRecord readpartyRecord){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.miss();
                Toastu.show(ReadFeelingActivity.this,"添加读后感成功");
                // A progress exactly one above the value captured in initData, e.g. 3 to 4, means
                // this post advanced the record, so the read-feeling event is set. Re-editing at
                // the same progress does not set it.
                if(readpartyRecord.getRecordProgress()- recordProgress ==1){
                    PartySignFragment.behaviorEvent = BehaviorEvent.READ_FEEL;//激活读后感的行为事件
                }
                PartyIntroCalendarActivity.actionStart(ReadFeelingActivity.this,partyStudent);
            }
        });
    }


}
