/*
 * Single shared in-memory list of cookies. Every method is synchronized on the instance, so
 * threads can add and read at the same time. Adding replaces by name, domain and path, and reads
 * return snapshots.
 */
package com.github.jalriro.net.ext.cookie.iml;

import com.github.jalriro.net.ext.cookie.Cookie;
import com.github.jalriro.net.ext.cookie.CookieStore;
import com.ralsarex.hjb.pub.webview.HuijiaCookieManager;

import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The process-wide cookie store; a cookie replaces an earlier one of the same name, domain and path.
 */
public class CookieStoreHandler implements CookieStore {

  private static final CookieStoreHandler INSTANCE = new CookieStoreHandler();

  private final List<Cookie> cookies = new ArrayList<Cookie>();

  private CookieStoreHandler() {
  }

  public static CookieStoreHandler getInstance() {
    return INSTANCE;
  }

  @Override
  public synchronized void addCookie(Cookie cookie) {
    if (cookie == null) {
      return;
    }
    // Names are compared exactly and domain and path ignoring case; a null domain or path matches
    // only null.
    Iterator<Cookie> it = cookies.iterator();
    while (it.hasNext()) {
      Cookie c = it.next();
      if (c.getName().equals(cookie.getName()) && same(c.getDomain(), cookie.getDomain())
          && same(c.getPath(), cookie.getPath())) {
        it.remove();
      }
    }
    // The old entry is removed before the expiry check, so adding an already expired cookie
    // deletes its live namesake without storing anything.
    if (!cookie.isExpired(new Date())) {
      cookies.add(cookie);
    }
  }

  private static boolean same(String a, String b) {
    return a == null ? b == null : a.equalsIgnoreCase(b);
  }

  @Override
  public synchronized List<Cookie> getCookies() {
    // A copy, so callers can iterate it while other threads add cookies.
    return new ArrayList<Cookie>(cookies);
  }

  @Override
  public synchronized boolean clearExpired(final Date date) {
    boolean removed = false;
    Iterator<Cookie> it = cookies.iterator();
    while (it.hasNext()) {
      if (it.next().isExpired(date)) {
        it.remove();
        removed = true;
      }
    }
    // True when at least one cookie was expired at the given date and was removed.
    return removed;
  }

  @Override
  public synchronized void clear() {
    cookies.clear();
    // 请求带的会话 cookie 在默认的 HuijiaCookieManager 里，一起清掉
    if (CookieHandler.getDefault() instanceof HuijiaCookieManager) {
      ((HuijiaCookieManager) CookieHandler.getDefault()).clear();
    }
  }

}
