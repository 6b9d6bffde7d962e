/*
 * Connects each annotated view field of MyCountActivity to its view in the layout and disconnects
 * them again. bind looks up every id in source through the finder as a required view and casts it
 * to the field's type. unbind sets the same eleven fields back to null, so the activity no longer
 * holds its old views.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsarex.hjb.pub.widget.RoundImageView;
import com.ralsarex.jrhj.R;

// Generated code from Butter Knife. Do not modify!
public class MyCountActivity$$ViewBinder<T extends com.ralsarex.finance.activity.MyCountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first finds the view by id in source, then casts it to the declared field type. The
   * quoted text names the field, so a failed lookup or cast reports which field caused it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_touxiang, "field 'rl_touxiang'");
    target.rl_touxiang = finder.castView(view, R.id.rl_touxiang, "field 'rl_touxiang'");
    view = finder.findRequiredView(source, R.id.iv_touxiang, "field 'iv_touxiang'");
    target.iv_touxiang = finder.castView(view, R.id.iv_touxiang, "field 'iv_touxiang'");
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rl_name'");
    target.rl_name = finder.castView(view, R.id.rl_name, "field 'rl_name'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.rl_personid, "field 'rl_personid'");
    target.rl_personid = finder.castView(view, R.id.rl_personid, "field 'rl_personid'");
    view = finder.findRequiredView(source, R.id.tv_personid, "field 'tv_personid'");
    target.tv_personid = finder.castView(view, R.id.tv_personid, "field 'tv_personid'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rl_phone'");
    target.rl_phone = finder.castView(view, R.id.rl_phone, "field 'rl_phone'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.ll_controller, "field 'll_controller'");
    target.ll_controller = finder.castView(view, R.id.ll_controller, "field 'll_controller'");
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rl_bg'");
    target.rl_bg = finder.castView(view, R.id.rl_bg, "field 'rl_bg'");
    view = finder.findRequiredView(source, R.id.btn_dropout, "field 'btn_dropout'");
    target.btn_dropout = finder.castView(view, R.id.btn_dropout, "field 'btn_dropout'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order, so no reference to the old
   * view hierarchy stays on the target.
   */
  @Override public void unbind(T target) {
    target.rl_touxiang = null;
    target.iv_touxiang = null;
    target.rl_name = null;
    target.tv_name = null;
    target.rl_personid = null;
    target.tv_personid = null;
    target.rl_phone = null;
    target.tv_phone = null;
    target.ll_controller = null;
    target.rl_bg = null;
    target.btn_dropout = null;
  }
}
