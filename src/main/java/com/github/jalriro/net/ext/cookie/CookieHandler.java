/*
 * Keeps a process-wide cookie jar keyed by host name, filled from Set-Cookie response headers and
 * replayed as a Cookie request header. processResponseCookie splits each header into name/value
 * pairs, drops attributes such as domain or path, and merges the rest into that host's map.
 * processRequestCookie then writes the joined pairs for the request's host. Every access to the
 * shared map holds the class lock.
 */
package com.github.jalriro.net.ext.cookie;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CookieHandler {
  private static HashMap<String, HashMap<String, String>> COOKIE_MAP = new HashMap<String, HashMap<String, String>>(3);
  private static String[] COOKIE_SKIP_KEY = new String[]{"domain", "path", "expires", "max-age", "discard"};

  public void processRequestCookie(HttpURLConnection um, HashMap<String, String> requestHeader) {
    // Redirects are not followed automatically, so the caller must handle each hop itself.
    um.setInstanceFollowRedirects(false);
    // Replaces any Cookie entry already in the map; a host with no stored cookies gets an empty
    // string.
    requestHeader.put("Cookie", getCookieStr(um.getURL().getHost()));
  }

  /**
   * 从getHeaderFields()中取出Set-Cookie，转换成cookie，添加到cookie map中
   */
  public void processResponseCookie(HttpURLConnection um) {

    List<String> cookies = um.getHeaderFields().get("Set-Cookie");

    if (cookies != null) {
      HashMap<String, String> cookieMap;
      String host = um.getURL().getHost();

      synchronized (CookieHandler.class) {
        cookieMap = COOKIE_MAP.get(host);
        if (cookieMap == null) {
          cookieMap = new HashMap<String, String>(5);
        }
        for (String cookie : cookies) {
          // Example: "a=1; Path=/; b=2" gives "a=1", " Path=/" (skipped) and " b=2", stored under
          // the key " b" because only isSkip trims.
          if (cookie.contains(";")) {
            String[] items = cookie.split(";");
            for (String item : items) {
              if (item.contains("=")) {
                // A limit of 2 keeps later '=' signs in the value, so "t=a=b" maps t to "a=b";
                // items without '=' are ignored.
                String[] keyValue = item.split("=", 2);
                if (!isSkip(keyValue[0])) {
                  cookieMap.put(keyValue[0], keyValue[1]);
                }
              }
            }
            continue;
          }
          if (cookie.contains("=")) {
            String[] keyValue = cookie.split("=", 2);
            if (!isSkip(keyValue[0])) {
              cookieMap.put(keyValue[0], keyValue[1]);
            }
          }
        }
      
        COOKIE_MAP.put(host, cookieMap);
      }
    }
  }
  
  public static synchronized String getCookieStr(String host) {

    String cookieStr = "";
    HashMap<String, String> cookieMap = COOKIE_MAP.get(host);
    if (cookieMap != null) {
      Iterator<Map.Entry<String, String>> cookieIa = cookieMap.entrySet().iterator();
      Map.Entry<String, String> cookie;
      while (cookieIa.hasNext()) {
        cookie = cookieIa.next();
        // Produces "k1=v1;k2=v2;" in HashMap iteration order, with a trailing semicolon.
        cookieStr += cookie.getKey() + "=" + cookie.getValue() + ";";
      }
    }
    return cookieStr;
  }

  private boolean isSkip(String key) {
    for (int i = 0; i < COOKIE_SKIP_KEY.length; i++) {
      // The match ignores case and surrounding spaces, so " Max-Age" is skipped.
      if (COOKIE_SKIP_KEY[i].equals(key.toLowerCase().trim())) {
        return true;
      }
    }
    return false;
  }
  
  public static synchronized void clear(){
    COOKIE_MAP.clear();
  }
  
}
