package privanor.Interface;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import privanor.Event.ChangeDataEvent;
import privanor.Event.NoMoreEvent;
import privanor.customview.LoadingDialog;

/**
 * Base page: registered on EventBus from create to destroy, like BaseActivity.
 */
public class BaseFragment extends Fragment {

    protected LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void initView() {

    }

    protected void initListener() {

    }

    protected void initData() {

    }

    /**
     * Whether the page is still attached, so its context can be used (e.g. from a network callback).
     */
    protected boolean canGetContext() {
        return getActivity() != null;
    }

    protected void onDataChangeEvent(ChangeDataEvent changeDataEvent) {

    }

    /**
     * The host activity shows the "no more" toast; a page only closes its own loading dialog.
     */
    @Subscribe
    public void onNoMoreEvent(NoMoreEvent noMoreEvent) {
        if (loadingDialog.isShowing()) {
            loadingDialog.miss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(ChangeDataEvent changeDataEvent) {
        onDataChangeEvent(changeDataEvent);
    }
}
