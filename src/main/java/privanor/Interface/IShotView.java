package privanor.Interface;

import android.view.View;

/**
 * A view whose getShotView() part is what a screenshot for sharing should show.
 */
public interface IShotView {

    View getShotView();
}
