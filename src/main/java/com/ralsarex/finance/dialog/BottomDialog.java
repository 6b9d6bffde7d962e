/*
 * A dialog pinned to the bottom of the screen with three buttons. The third only dismisses it, and
 * the other two get no listener here. Tapping outside also closes it.
 */
package com.ralsarex.finance.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.Bind;

import com.ralsarex.framework.util.Density;
import com.ralsarex.hjb.widget.BaseDialog;
import com.ralsarex.jrhj.R;

/**
 * Description:底部显示有三个按钮的dialog
 */
public class BottomDialog extends BaseDialog {

  @Bind(R.id.btn_first)
  Button  btn_first;
  @Bind(R.id.btn_second)
  Button  btn_second;
  @Bind(R.id.btn_third)
  Button  btn_third;

  public BottomDialog(Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.lc_dialog_bottom);

    btn_third.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    setCanceledOnTouchOutside(true);
  }

  @Override
  public void show() {
    Window window = getWindow();
    // Gravity and window animation are set before super.show so they already apply to the first
    // display.
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.lc_dialog_bottom);

    super.show();

    // Sizing runs after super.show, which runs onCreate and setContentView on the first show. The
    // width is the screen width from Density, so the dialog spans the whole screen, and the height
    // fits its content.
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = Density.getSceenWidth(getContext());
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    getWindow().setAttributes(lp);
  }

}
