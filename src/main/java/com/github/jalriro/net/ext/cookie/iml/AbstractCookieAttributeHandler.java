/*
 * Default handler whose validate accepts every cookie and whose match always returns true. A
 * concrete handler overrides only the check it needs and inherits the other.
 */
package com.github.jalriro.net.ext.cookie.iml;

import com.github.jalriro.net.ext.cookie.CommonCookieAttributeHandler;
import com.github.jalriro.net.ext.cookie.Cookie;
import com.github.jalriro.net.ext.cookie.CookieOrigin;
import com.github.jalriro.net.ext.exception.MalformedCookieException;

/**
 * Base of the attribute handlers: any cookie is valid and matches, unless a handler says more.
 */
public abstract class AbstractCookieAttributeHandler implements CommonCookieAttributeHandler {

  public AbstractCookieAttributeHandler() {
    super();
  }

  @Override
  public void validate(final Cookie cookie, final CookieOrigin origin) throws MalformedCookieException {
  }

  @Override
  public boolean match(final Cookie cookie, final CookieOrigin origin) {
    return true;
  }

}
