/*
 * A daemon thread, so it never keeps the process alive, that blocks on the queue and passes each
 * message to the delivery in queue order.
 */
package com.github.jalriro.net.ext;

import java.util.concurrent.BlockingQueue;

/**
 * Takes error messages off the queue one by one and hands them to the delivery.
 */
public class ErrorMsgDispatcher extends Thread {

  private final BlockingQueue<String> mQueue;
  private final ErrorMsgDelivery mDelivery;
  private volatile boolean mQuit = false;

  public ErrorMsgDispatcher(BlockingQueue<String> queue, ErrorMsgDelivery delivery) {
    this.mQueue = queue;
    this.mDelivery = delivery;
    setDaemon(true);
  }

  public void quit() {
    mQuit = true;
    // Interrupting wakes a blocked take(), so the loop sees mQuit at once instead of waiting for
    // another message.
    interrupt();
  }

  @Override
  public void run() {
    while (!mQuit) {
      try {
        mDelivery.postErrorMsg(mQueue.take());
      } catch (InterruptedException e) {
        // quit() 之后退出
      }
    }
  }

}
