/*
 * Turns each error text into a short toast on the handler's thread, showing only the server's
 * "message" when the text is a JSON error body.
 */
package com.github.jalriro.net.ext;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * Shows queued error messages as toasts on the handler's (main) thread.
 */
public class ErrorMsgDelivery {

  private final Handler mHandler;
  private final Context mContext;

  public ErrorMsgDelivery(Handler handler, Context context) {
    this.mHandler = handler;
    this.mContext = context;
  }

  public void postErrorMsg(final String msg) {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(mContext, ErrorMsg.getErrorMessage(msg), Toast.LENGTH_SHORT).show();
      }
    });
  }

}
