/*
 * Shows a reward popup with an icon and amount. The icon is picked by reward type, and the popup
 * closes when its shade layer is tapped or after a fixed delay. The constructor inflates the
 * layout and wires the views, so showReword can be called any time after construction.
 */
package msgapp.sorcelibrary.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.AutoFrameLayout;

import msgapp.sorcelibrary.Bean.Result;
import msgapp.sorcelibrary.R;

public class SorceDialog extends Dialog {
    private ImageView scoreImg;
    private TextView sorceText;
    private AutoFrameLayout layout_2;
    public static final String SCORE = "积分";
    public static final String MONEY = "酷币";


    /**
     * Auto-close delay in milliseconds: 2 * 1000 = 2000, so two seconds.
     */
    public static final int WAIT = 2 * 1000;

    public SorceDialog(Context context) {
        super(context, R.style.loadingDialog);
        setContentView(R.layout.sorce_dialog);
        initView();

    }

    private void initView() {
        layout_2 = (AutoFrameLayout) findViewById(R.id.score_shade_layout);

        scoreImg = (ImageView) findViewById(R.id.score_img);
        sorceText = (TextView) findViewById(R.id.score_account);
        // Tapping the shade layer closes the dialog before the timer does.
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A type matching neither constant leaves the icon at whatever it already showed, from the
     * layout or an earlier call. After show(), a separate thread sleeps WAIT and then dismisses
     * the dialog only if it is still open, so an early tap-dismiss is not repeated.
     */
    public void showReword(Result.Reward reward) {
        if (reward.getRewardType().equals(SCORE)) {
            scoreImg.setImageResource(R.drawable.score);
        } else if (reward.getRewardType().equals(MONEY)) {
            scoreImg.setImageResource(R.drawable.money);
        }
        sorceText.setText(String.valueOf(reward.getRewardNum()));
        show();
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    sleep(WAIT);
                    if(isShowing()){
                        dismiss();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();


    }
}
