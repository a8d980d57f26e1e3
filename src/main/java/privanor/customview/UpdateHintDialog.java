/*
 * Shows an AppVersion's name and release notes in a dialog. Confirm opens the version's URL in a
 * viewing activity and then closes; cancel only closes. mustShow stores the version that download
 * reads later, so confirm does nothing but close until a version has been shown.
 */
package privanor.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import msgapp.zuicoollibrary.R;

import privanor.Bean.AppVersion;
import privanor.Util.view.LogUtil;

/**
 * 新版本提示：版本号、更新内容，"立即更新"用浏览器打开下载地址
 */
public class UpdateHintDialog extends Dialog {
    private TextView titleText;
    private TextView contentText;
    private AppVersion version;

    public UpdateHintDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.core_dialog_update_hint);
        titleText = (TextView) findViewById(R.id.core_update_title);
        contentText = (TextView) findViewById(R.id.core_update_content);
        findViewById(R.id.core_update_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.core_update_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
                dismiss();
            }
        });
    }

    /**
     * 自动检测到新版本时（调用方已判断版本号更新）
     */
    public void initDataAndShow(AppVersion version) {
        // Same display as mustShow; checking the version number is left to the caller.
        mustShow(version);
    }

    /**
     * 不论版本号，显示该版本的信息
     */
    public void mustShow(AppVersion version) {
        this.version = version;
        // A null name leaves only the prefix, not the word "null".
        titleText.setText("发现新版本 " + (version.getName() == null ? "" : version.getName()));
        contentText.setText(version.getContent());
        show();
    }

    private void download() {
        // With no version or an empty URL, confirm only closes the dialog.
        if (version == null || TextUtils.isEmpty(version.getUrl())) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl()));
            // Needed because the dialog's context may not be an Activity, and starting from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            LogUtil.log("打开下载地址失败");
        }
    }
}
