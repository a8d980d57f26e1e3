/*
 * Shows a reward dialog on the current activity, posting the work to the UI thread so it can be
 * called from any thread. It does nothing when no activity is current, and any exception raised
 * while scheduling is printed rather than thrown.
 */
package msgapp.sorcelibrary.Handler;

import msgapp.sorcelibrary.Bean.Result;
import msgapp.sorcelibrary.View.SorceDialog;

import privanor.Interface.BaseActivity;

public class UIHandler {
    public static void showReword(final Result.Reward reward) {
        try {
            if (BaseActivity.nowActivity != null) {
                BaseActivity.nowActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SorceDialog dialog = new SorceDialog(BaseActivity.nowActivity);
                        dialog.showReword(reward);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
