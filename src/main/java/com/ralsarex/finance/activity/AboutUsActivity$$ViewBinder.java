/*
 * ButterKnife binder for AboutUsActivity. bind resolves each of six views in the given source by
 * resource id and casts each one into the activity field of the same name. unbind sets those same
 * six fields back to null, so the activity no longer holds its views. Every lookup is a required
 * one, so bind must run after a layout containing all six ids has been set.
 */
package com.ralsarex.finance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsarex.jrhj.R;

public class AboutUsActivity$$ViewBinder<T extends com.ralsarex.finance.activity.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.rl_abouthuifinance, "field 'rlAbouthuifinance'");
    target.rlAbouthuifinance = finder.castView(view, R.id.rl_abouthuifinance, "field 'rlAbouthuifinance'");
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback'");
    target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
    view = finder.findRequiredView(source, R.id.rl_pingfen, "field 'rlPingfen'");
    target.rlPingfen = finder.castView(view, R.id.rl_pingfen, "field 'rlPingfen'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.roundimageview, "field 'roundimageview'");
    target.roundimageview = finder.castView(view, R.id.roundimageview, "field 'roundimageview'");
  }

  @Override public void unbind(T target) {
    target.tvVersion = null;
    target.rlAbouthuifinance = null;
    target.rlFeedback = null;
    target.rlPingfen = null;
    target.ivPic = null;
    target.roundimageview = null;
  }
}
