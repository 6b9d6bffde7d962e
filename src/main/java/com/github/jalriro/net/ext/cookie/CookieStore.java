package com.github.jalriro.net.ext.cookie;

import java.util.Date;
import java.util.List;

/**
 * A CookieStore interface represents a storage of {@link Cookie} objects.
 */
public interface CookieStore {
  
  /**
   * Adds an {@link Cookie HTTP cookie} to this 
   * store.
   *
   * @param cookie the {@link Cookie cookie} to be added
   */
  void addCookie(Cookie cookie);
  
  /**
   * Returns a list of {@link Cookie Cookies} 
   * contained in this store.
   *
   * @return a list of {@link Cookie Cookies}
   */
  List<Cookie> getCookies();
  
  /**
   * Removes all of {@link Cookie Cookies} in this 
   * store that have expired by the specified 
   * {@link java.util.Date date}.
   *
   * @return true if any cookies were purged
   */
  boolean clearExpired(final Date date);

  /**
   * Clears all cookies. 
   */
  void clear();

}
