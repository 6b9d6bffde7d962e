/*
 * Binds four views of the screen-lock management activity by id into its fields, and later clears
 * them. bind finds each view in the source and casts it to its field's type. unbind sets every one
 * of those fields back to null.
 */
package com.ralsarex.screenlock;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ralsarex.hjb.pub.widget.MySwitchBtn;
import com.ralsarex.jrhj.R;

public class PwdScreenLockManageActivity$$ViewBinder<T extends com.ralsarex.screenlock.PwdScreenLockManageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, and the message names the target field for any error. Both
   * switch fields must be set before the activity's onCreate configures them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myswitchbtn_screenlock, "field 'myswitchbtn_screenlock'");
    target.myswitchbtn_screenlock = (MySwitchBtn) finder.castView(view, R.id.myswitchbtn_screenlock, "field 'myswitchbtn_screenlock'");
    view = finder.findRequiredView(source, R.id.myswitchbtn_screenlock_mark, "field 'myswitchbtn_screenlock_mark'");
    target.myswitchbtn_screenlock_mark = (MySwitchBtn) finder.castView(view, R.id.myswitchbtn_screenlock_mark, "field 'myswitchbtn_screenlock_mark'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'll_layout'");
    target.ll_layout = (LinearLayout) finder.castView(view, R.id.ll_layout, "field 'll_layout'");
    view = finder.findRequiredView(source, R.id.rl_screenlock_change, "field 'rl_screenlock_change'");
    target.rl_screenlock_change = (LinearLayout) finder.castView(view, R.id.rl_screenlock_change, "field 'rl_screenlock_change'");
  }

  /**
   * Only the four bound fields are cleared. The target object itself is left alone.
   */
  @Override public void unbind(T target) {
    target.myswitchbtn_screenlock = null;
    target.myswitchbtn_screenlock_mark = null;
    target.ll_layout = null;
    target.rl_screenlock_change = null;
  }
}
