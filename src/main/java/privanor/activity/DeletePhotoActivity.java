/*
 * Shows one photo and lets the user send it back to be deleted. actionStart puts either a File or
 * a URL string into the intent and starts the page for a result under DELETE_PHOTO. onCreate reads
 * the extras, shows the image and sets up the button. On delete, the same value goes back under
 * the same key with RESULT_OK, so the opener knows which photo was picked; leaving with back
 * returns no data.
 */
package privanor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import msgapp.zuicoollibrary.R;

import privanor.Interface.BaseActivity;

/**
 * 查看一张照片（本地文件或网络地址），点"删除"后把它交回打开本页的页面（BaseActivity 的 DELETE_PHOTO）
 */
public class DeletePhotoActivity extends BaseActivity {
    /**
     * The same keys are used for the start extras and for the result, so the opening page reads
     * whichever key is set.
     */
    private static final String FILE = "file";
    private static final String PHOTO = "photo";

    private SimpleDraweeView photoView;
    private TextView deleteBtn;
    private File file;
    private String photo;

    public static void actionStart(Activity activity, File file) {
        Intent intent = new Intent(activity, DeletePhotoActivity.class);
        // File is Serializable, so it travels as a serializable extra and is read back with
        // getSerializableExtra.
        intent.putExtra(FILE, file);
        activity.startActivityForResult(intent, DELETE_PHOTO);
    }

    public static void actionStart(Activity activity, String photo) {
        Intent intent = new Intent(activity, DeletePhotoActivity.class);
        intent.putExtra(PHOTO, photo);
        activity.startActivityForResult(intent, DELETE_PHOTO);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity_delete_photo);
        // initData must run first, because initView reads file and photo.
        initData();
        initView();
        initListener();
    }

    @Override
    protected void initData() {
        file = (File) getIntent().getSerializableExtra(FILE);
        photo = getIntent().getStringExtra(PHOTO);
    }

    @Override
    protected void initView() {
        photoView = (SimpleDraweeView) findViewById(R.id.core_delete_photo_img);
        deleteBtn = (TextView) findViewById(R.id.core_delete_photo_btn);
        // A file takes precedence over the string; one of the two extras must be set, since
        // Uri.parse throws on null.
        photoView.setImageURI(file != null ? Uri.fromFile(file) : Uri.parse(photo));
    }

    @Override
    protected void initListener() {
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Only the key that was used to open the page is filled in.
                if (file != null) {
                    data.putExtra(FILE, file);
                } else {
                    data.putExtra(PHOTO, photo);
                }
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
