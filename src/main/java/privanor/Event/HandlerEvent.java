package privanor.Event;

import android.app.Activity;

import privanor.Interface.IUIhandler;
import privanor.customview.LoadingDialog;

/**
 * Base of the events that carry an IUIhandler. The subscriber that handles the event answers
 * through getIuIhandler(); loading shows a LoadingDialog over the posting activity until the
 * handler calls unLoading.
 */
public class HandlerEvent {

    protected int type;
    protected IUIhandler iuIhandler;

    private Activity activity;
    private LoadingDialog loadingDialog;

    public void loading(Activity activity) {
        this.activity = activity;
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
    }

    /**
     * Handlers call this from OkHttp's threads, so the dialog is dismissed on the UI thread.
     */
    public void unLoading() {
        if (activity != null && loadingDialog != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.miss();
                }
            });
        }
    }

    public int getType() {
        return type;
    }

    public IUIhandler getIuIhandler() {
        return iuIhandler;
    }
}
