/*
 * Connects RealNameAuthenticationActivity's annotated view fields and click handler to its layout
 * through Butter Knife. bind looks up each required view by id in the source, casts it to the
 * field's type and stores it on the target, so every field is set before the activity uses it.
 * Three of the views, the next button, the protocol text and the code button, also get a debounced
 * listener that forwards clicks to target.onClick, which then branches on the view id. unbind
 * nulls the same twelve fields so the target no longer holds those views once binding ends.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.jrhj.R;

public class RealNameAuthenticationActivity$$ViewBinder<T extends RealNameAuthenticationActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each lookup is required, so a layout missing any of these ids makes binding fail with the
   * description string naming the field; the cast step reports the same field when a view has the
   * wrong type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.et_realname, "field 'et_realname'");
    target.et_realname = (EditText)finder.castView(view, R.id.et_realname, "field 'et_realname'");
    view = (View)finder.findRequiredView(source, R.id.et_idcardnum, "field 'et_idcardnum'");
    target.et_idcardnum = (EditText)finder.castView(view, R.id.et_idcardnum, "field 'et_idcardnum'");
    // The description also names onClick because this view gets a listener below, so a missing
    // view is reported against both.
    view = (View)finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = (Button)finder.castView(view, R.id.btn_next, "field 'btn_next'");
    // The debounced listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        // target is declared final in bind so the anonymous listener can capture it; the listener
        // then keeps a reference to the activity for as long as the view holds it.
        target.onClick(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.cb_receive, "field 'cb_receive'");
    target.cb_receive = (CheckBox)finder.castView(view, R.id.cb_receive, "field 'cb_receive'");
    view = (View)finder.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'onClick'");
    target.tv_protocol = (TextView)finder.castView(view, R.id.tv_protocol, "field 'tv_protocol'");
    // Same routing as the next button: the shared onClick tells the protocol link apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.ll_phone, "field 'll_phone'");
    target.ll_phone = (LinearLayout)finder.castView(view, R.id.ll_phone, "field 'll_phone'");
    view = (View)finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = (EditText)finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = (View)finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = (EditText)finder.castView(view, R.id.et_code, "field 'et_code'");
    view = (View)finder.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'onClick'");
    // btn_code is cast to TextView, so any TextView subclass in the layout, including a Button, is
    // accepted here.
    target.btn_code = (TextView)finder.castView(view, R.id.btn_code, "field 'btn_code'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.tv_phonenumber, "field 'tv_phonenumber'");
    target.tv_phonenumber = (TextView)finder.castView(view, R.id.tv_phonenumber, "field 'tv_phonenumber'");
    view = (View)finder.findRequiredView(source, R.id.et_bankcardno, "field 'et_bankcardno'");
    target.et_bankcardno = (EditText)finder.castView(view, R.id.et_bankcardno, "field 'et_bankcardno'");
    view = (View)finder.findRequiredView(source, R.id.et_person_phone, "field 'et_person_phone'");
    target.et_person_phone = (EditText)finder.castView(view, R.id.et_person_phone, "field 'et_person_phone'");
  }
  
  /**
   * Only the fields are cleared; the three click listeners stay set on their views.
   */
  @Override
  public void unbind(T target)
  {
    target.et_realname = null;
    target.et_idcardnum = null;
    target.btn_next = null;
    target.cb_receive = null;
    target.tv_protocol = null;
    target.ll_phone = null;
    target.et_phone = null;
    target.et_code = null;
    target.btn_code = null;
    target.tv_phonenumber = null;
    target.et_bankcardno = null;
    target.et_person_phone = null;
  }
}
