/*
 * Wraps an AlertDialog that offers one amendment and reports only a yes to the given listener.
 */
package msgapp.exerciselibrary.View.Other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks whether to spend one of the remaining amendment chances on a wrongly answered exercise.
 */
public class AmendDialog {
    private AlertDialog dialog;

    public AmendDialog(Context context, int amendNum, final OnAmendListener listener) {
        // The remaining count is only shown in the message; the negative button has no listener,
        // so it just closes the dialog.
        dialog = new AlertDialog.Builder(context).setTitle("更正")
                .setMessage("答错了，您还有" + amendNum + "次更正机会，要更正吗？")
                .setNegativeButton("不更正", null)
                .setPositiveButton("更正", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        listener.onAmend();
                    }
                }).create();
    }

    /**
     * Each call shows the same dialog built in the constructor.
     */
    public void show() {
        dialog.show();
    }

    public interface OnAmendListener {
        void onAmend();
    }
}
