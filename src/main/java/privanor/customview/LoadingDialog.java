/*
 * Wraps a lazily built AlertDialog used as a cancelable loading indicator. show builds it on first
 * use and displays it if hidden, and miss cancels it if visible. isShowing reports false until the
 * dialog exists. Exceptions in show and miss are caught and logged, not thrown.
 */
package privanor.customview;

import android.app.AlertDialog;
import android.content.Context;

import msgapp.zuicoollibrary.R;

import privanor.Util.view.LogUtil;

public class LoadingDialog {

    private Context context;

    private AlertDialog loadingDialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show() {
        try {
            // The first call builds the dialog, and initDialog already shows it, so the isShowing
            // check below skips a second show.
            if (loadingDialog == null) {
                initDialog();
            }
            if(!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            LogUtil.log("loading创建失败");
        }
    }

    private void initDialog() {
        loadingDialog = new AlertDialog.Builder(context, R.style.loadingDialog).create();
        loadingDialog.setCancelable(true);//允许取消
        // Shown before the custom layout is set; the content view is applied to the dialog after
        // it is on screen.
        loadingDialog.show();
        loadingDialog.setContentView(R.layout.activity_loading);
    }

    public void miss() {
        try{
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        }catch (Exception e){
            LogUtil.log("loading消失失败");
        }
    }

    public boolean isShowing() {
        // Before the first show there is no dialog, which counts as not showing.
        if (loadingDialog == null) {
            return false;
        } else {
            return loadingDialog.isShowing();
        }
    }
}
