/*
 * Connects RealNameDisplayActivity's four view fields to its layout through Butter Knife. bind
 * finds each required view by id, casts it and stores it on the target; unbind nulls the same four
 * fields. The tv_username view is stored in the field tvRealnamedisplay, and the description
 * strings use that field name, so a lookup failure names the field rather than the id.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

public class RealNameDisplayActivity$$ViewBinder<T extends RealNameDisplayActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.tv_username, "field 'tvRealnamedisplay'");
    target.tvRealnamedisplay = (TextView)finder.castView(view, R.id.tv_username, "field 'tvRealnamedisplay'");
    view = (View)finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView)finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View)finder.findRequiredView(source, R.id.tv_personid, "field 'tvPersonid'");
    target.tvPersonid = (TextView)finder.castView(view, R.id.tv_personid, "field 'tvPersonid'");
    view = (View)finder.findRequiredView(source, R.id.ll_controller, "field 'llController'");
    target.llController = (LinearLayout)finder.castView(view, R.id.ll_controller, "field 'llController'");
  }
  
  @Override
  public void unbind(T target)
  {
    target.tvRealnamedisplay = null;
    target.tvName = null;
    target.tvPersonid = null;
    target.llController = null;
  }
}
