/*
 * Binds the fragment's layout views to its fields and sends clicks on them to a single handler.
 * bind finds each id in source, casts it to the field's type and stores it on target. The seven
 * clickable rows also get a listener that forwards the clicked view to target.onClick, which tells
 * the rows apart by view id. unbind nulls the same eleven fields, so the fragment holds no view
 * references after its view is gone.
 */
package com.ralsarex.finance.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsarex.hjb.pub.widget.RoundImageView;
import com.ralsarex.jrhj.R;

public class MoreOldFragment$$ViewBinder<T extends MoreOldFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in source, so every id
    // bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.roundimageview, "field 'roundimageview'");
    target.roundimageview = finder.castView(view, R.id.roundimageview, "field 'roundimageview'");
    view = finder.findRequiredView(source, R.id.rl_topuser, "field 'rlTopuser' and method 'onClick'");
    target.rlTopuser = finder.castView(view, R.id.rl_topuser, "field 'rlTopuser'");
    // Every clickable row forwards to the same target.onClick. The debouncing listener drops a
    // second click that arrives before the first has been handled, so a double tap does not open a
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_realnameinit, "field 'llRealnameinit' and method 'onClick'");
    target.llRealnameinit = finder.castView(view, R.id.ll_realnameinit, "field 'llRealnameinit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bankcard, "field 'llBankcard' and method 'onClick'");
    target.llBankcard = finder.castView(view, R.id.ll_bankcard, "field 'llBankcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tel, "field 'llTel' and method 'onClick'");
    target.llTel = finder.castView(view, R.id.ll_tel, "field 'llTel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_aboutus, "field 'llAboutus' and method 'onClick'");
    target.llAboutus = finder.castView(view, R.id.ll_aboutus, "field 'llAboutus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pwdmanage, "field 'llPwdmanage' and method 'onClick'");
    target.llPwdmanage = finder.castView(view, R.id.ll_pwdmanage, "field 'llPwdmanage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    // The three text views are bound without listeners. Their text is set by the fragment from the
    // account and the risk-state responses.
    view = finder.findRequiredView(source, R.id.tv_realname, "field 'tv_realname'");
    target.tv_realname = finder.castView(view, R.id.tv_realname, "field 'tv_realname'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_faceassesment, "field 'tv_faceassesment'");
    target.tv_faceassesment = finder.castView(view, R.id.tv_faceassesment, "field 'tv_faceassesment'");
    view = finder.findRequiredView(source, R.id.ll_faceassesment, "field 'll_faceassesment' and method 'onClick'");
    target.ll_faceassesment = finder.castView(view, R.id.ll_faceassesment, "field 'll_faceassesment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields assigned in bind. Any code that reads these fields after unbind sees
   * null.
   */
  @Override public void unbind(T target) {
    target.roundimageview = null;
    target.rlTopuser = null;
    target.llRealnameinit = null;
    target.llBankcard = null;
    target.llTel = null;
    target.llAboutus = null;
    target.llPwdmanage = null;
    target.tv_realname = null;
    target.tv_username = null;
    target.tv_faceassesment = null;
    target.ll_faceassesment = null;
  }
}
