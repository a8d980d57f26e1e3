/*
 * Connects MyPersonInfoActivity to its inflated layout. bind looks up each view by resource id in
 * the given source, stores it in the matching package-visible field of the activity, and attaches
 * click handlers that forward to the activity's methods; unbind later nulls the same fields.
 * ButterKnife.bind(this) in the activity's onCreate drives bind, so every field here is filled
 * before initView and initData read it. A missing id makes the lookup fail at once, and the quoted
 * description names the field or method that needed it.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.syvaria.studentapp.R;

public class MyPersonInfoActivity$$ViewBinder<T extends org.syvaria.studentapp.Activity.MyPersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are resolved one after another, reusing the single local view for each. Seven views get
   * both a field and a listener, twelve get only a field, and three get only a listener. In each
   * findRequiredView and castView pair the id must match, so that a view whose class differs from
   * the field's declared type fails here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_info_photo, "field 'photoView' and method 'onSelectPhoto'");
    target.photoView = finder.castView(view, R.id.my_info_photo, "field 'photoView'");
    // The debouncing listener drops a click that follows too closely on one it just delivered, so
    // a quick double tap does not start the photo flow twice. The anonymous class captures the
    // final target, which ties each handler to the activity instance being bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the only handler that passes on the clicked view, to match onSelectPhoto's View
        // parameter; every other handler calls a no-argument method.
        target.onSelectPhoto(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_info_name, "field 'realNameTextView'");
    target.realNameTextView = finder.castView(view, R.id.my_info_name, "field 'realNameTextView'");
    view = finder.findRequiredView(source, R.id.my_person_info_sex, "field 'sexTextView'");
    target.sexTextView = finder.castView(view, R.id.my_person_info_sex, "field 'sexTextView'");
    view = finder.findRequiredView(source, R.id.my_person_info_school, "field 'schoolTextView'");
    target.schoolTextView = finder.castView(view, R.id.my_person_info_school, "field 'schoolTextView'");
    view = finder.findRequiredView(source, R.id.my_person_info_name_linear, "field 'nameLinear' and method 'onNameLinearClick'");
    target.nameLinear = finder.castView(view, R.id.my_person_info_name_linear, "field 'nameLinear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameLinearClick();
      }
    });
    view = finder.findRequiredView(source, R.id.my_person_info_sex_linear, "field 'sexLinear' and method 'onSexLinearClick'");
    target.sexLinear = finder.castView(view, R.id.my_person_info_sex_linear, "field 'sexLinear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSexLinearClick();
      }
    });
    view = finder.findRequiredView(source, R.id.my_person_info_school_linear, "field 'schoolLinear'");
    target.schoolLinear = finder.castView(view, R.id.my_person_info_school_linear, "field 'schoolLinear'");
    view = finder.findRequiredView(source, R.id.my_person_info_qq_auth, "field 'qqAuth' and method 'onQQAuthClick'");
    target.qqAuth = finder.castView(view, R.id.my_person_info_qq_auth, "field 'qqAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQQAuthClick();
      }
    });
    view = finder.findRequiredView(source, R.id.my_person_info_change_password, "field 'changePassword' and method 'onChangePasswordClick'");
    target.changePassword = finder.castView(view, R.id.my_person_info_change_password, "field 'changePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordClick();
      }
    });
    view = finder.findRequiredView(source, R.id.my_person_info_qq_textview, "field 'qqText'");
    target.qqText = finder.castView(view, R.id.my_person_info_qq_textview, "field 'qqText'");
    view = finder.findRequiredView(source, R.id.my_person_info_qq_bind_textview, "field 'qqBindText'");
    target.qqBindText = finder.castView(view, R.id.my_person_info_qq_bind_textview, "field 'qqBindText'");
    view = finder.findRequiredView(source, R.id.my_person_info_update_version_linear, "field 'updateLinear' and method 'onUpdateLinearClick'");
    target.updateLinear = finder.castView(view, R.id.my_person_info_update_version_linear, "field 'updateLinear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateLinearClick();
      }
    });
    view = finder.findRequiredView(source, R.id.my_person_info_clear_cache_linear, "field 'clearCacheLinear' and method 'onClearCacheClick'");
    target.clearCacheLinear = finder.castView(view, R.id.my_person_info_clear_cache_linear, "field 'clearCacheLinear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCacheClick();
      }
    });
    view = finder.findRequiredView(source, R.id.my_person_info_weixin_textview, "field 'weixinTextview'");
    target.weixinTextview = finder.castView(view, R.id.my_person_info_weixin_textview, "field 'weixinTextview'");
    view = finder.findRequiredView(source, R.id.my_person_info_weixin_bind_textview, "field 'weixinBindTextview'");
    target.weixinBindTextview = finder.castView(view, R.id.my_person_info_weixin_bind_textview, "field 'weixinBindTextview'");
    view = finder.findRequiredView(source, R.id.my_person_info_phone_textview, "field 'phoneTextview'");
    target.phoneTextview = finder.castView(view, R.id.my_person_info_phone_textview, "field 'phoneTextview'");
    view = finder.findRequiredView(source, R.id.my_person_info_phone_bind_textview, "field 'phoneBindTextview'");
    target.phoneBindTextview = finder.castView(view, R.id.my_person_info_phone_bind_textview, "field 'phoneBindTextview'");
    view = finder.findRequiredView(source, R.id.my_info_user_name, "field 'userNameTextView'");
    target.userNameTextView = finder.castView(view, R.id.my_info_user_name, "field 'userNameTextView'");
    view = finder.findRequiredView(source, R.id.register_options_select_vMaster, "field 'vMasker'");
    // No cast is needed here because vMasker is declared as a plain View.
    target.vMasker = view;
    // The WeChat, phone and Sina rows have no field in the activity. They are looked up only to
    // attach listeners, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.my_person_info_weixin_auth, "method 'onWXAuthClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWXAuthClick();
      }
    });
    view = finder.findRequiredView(source, R.id.my_person_info_phone_auth, "method 'onPhoneClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.my_person_info_sina_auth, "method 'onSINAAuthClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSINAAuthClick();
      }
    });
  }

  /**
   * Sets every field that bind filled back to null, so the activity stops holding the views. The
   * click listeners attached in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.photoView = null;
    target.realNameTextView = null;
    target.sexTextView = null;
    target.schoolTextView = null;
    target.nameLinear = null;
    target.sexLinear = null;
    target.schoolLinear = null;
    target.qqAuth = null;
    target.changePassword = null;
    target.qqText = null;
    target.qqBindText = null;
    target.updateLinear = null;
    target.clearCacheLinear = null;
    target.weixinTextview = null;
    target.weixinBindTextview = null;
    target.phoneTextview = null;
    target.phoneBindTextview = null;
    target.userNameTextView = null;
    target.vMasker = null;
  }
}
