package privanor.Interface;

import android.view.View;

/**
 * A list row holder: finds its views once, then shows one item.
 */
public interface ViewHolerInterface {

    void initHolderView(View view);

    void setDataToView(Object bean);
}
