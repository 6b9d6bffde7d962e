/*
 * Buffers error message strings in a shared queue and hands them to a dispatcher that delivers
 * them through a Handler on the main looper. Messages added before start stay queued until a
 * dispatcher runs.
 */
package com.github.jalriro.net.ext;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.PriorityBlockingQueue;

public class ErrorMsgQueue {

  /**
   * Without a comparator, strings leave the queue in natural (lexicographic) order rather than in
   * arrival order.
   */
  private final PriorityBlockingQueue<String> mEmsgQueue =
      new PriorityBlockingQueue<String>();

  private ErrorMsgDispatcher mDispatcher;

  private Context mContext; 
  
  public ErrorMsgQueue(Context context) {
    this.mContext = context;
  }
  
  public void start(){
    // Quits any previous dispatcher before a new one takes over the same queue.
    stop();
    
    final ErrorMsgDelivery delivery = new ErrorMsgDelivery(new Handler(Looper.getMainLooper()),mContext);
    
      ErrorMsgDispatcher mDispatcher = new ErrorMsgDispatcher(mEmsgQueue,
          delivery);
     
      this.mDispatcher = mDispatcher;
      this.mDispatcher.start();
    
  }
  
  
  public void addErrorMsg(String msg){
    mEmsgQueue.add(msg);
  }
  
  public void stop() {
    if (mDispatcher != null) {
      mDispatcher.quit();
    }
  }
  
}
