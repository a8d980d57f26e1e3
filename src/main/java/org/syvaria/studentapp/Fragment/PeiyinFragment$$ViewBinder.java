/*
 * Fills the three view fields of a PeiyinFragment from an inflated layout and clears them again.
 * bind looks up each id and casts it to the field's type, and unbind sets the same fields back to
 * null.
 */
package org.syvaria.studentapp.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.ScriptImgPlayer;

public class PeiyinFragment$$ViewBinder<T extends PeiyinFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not found in source. The quoted field text is only used
   * in that error message, and castView fails the same way on a type mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.script_category_views, "field 'categoryLayout'");
    target.categoryLayout = (LinearLayout) finder.castView(view, R.id.script_category_views, "field 'categoryLayout'");
    view = finder.findRequiredView(source, R.id.peiyin_script_banner, "field 'mBannerLocal'");
    target.mBannerLocal = (ScriptImgPlayer) finder.castView(view, R.id.peiyin_script_banner, "field 'mBannerLocal'");
    view = finder.findRequiredView(source, R.id.peiyin_fragment_search, "field 'search'");
    target.search = (ImageView) finder.castView(view, R.id.peiyin_fragment_search, "field 'search'");
  }

  /**
   * Nulling the fields drops the fragment's references to the destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.categoryLayout = null;
    target.mBannerLocal = null;
    target.search = null;
  }
}
