/*
 * Read-only view of one cookie, as stored by the cookie store; isExpired checks against a given
 * date rather than the clock.
 */
package com.github.jalriro.net.ext.cookie;

import java.util.Date;
import java.util.Map;

/**
 * An HTTP cookie: name, value and its attributes.
 */
public interface Cookie {

  String getName();

  String getValue();

  String getComment();

  String getDomain();

  String getPath();

  Date getExpiryDate();

  boolean isSecure();

  int getVersion();

  boolean isExpired(final Date date);

  /** every attribute as name -> value, the cookie's own pair first */
  Map<String, String> getAttrs();

}
