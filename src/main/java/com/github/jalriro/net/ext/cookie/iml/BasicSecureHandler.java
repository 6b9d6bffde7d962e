package com.github.jalriro.net.ext.cookie.iml;

import com.github.jalriro.net.ext.cookie.Cookie;
import com.github.jalriro.net.ext.cookie.CookieOrigin;
import com.github.jalriro.net.ext.cookie.SetCookie;
import com.github.jalriro.net.ext.exception.MalformedCookieException;

public class BasicSecureHandler extends AbstractCookieAttributeHandler {

  /**
   * Default constructor.
   */
  public BasicSecureHandler() {
    super();
  }

  @Override
  public void parse(SetCookie cookie, String value) throws MalformedCookieException {
    // The value is ignored; the attribute's presence alone marks the cookie secure, so
    // "secure=false" still sets it.
    cookie.setSecure(true);
  }

  /**
   * Returns {@code true} if the cookie is not secure or the given
   * {@link CookieOrigin} is secure.
   */
  @Override
  public boolean match(final Cookie cookie, final CookieOrigin origin) {
    return !cookie.isSecure() || origin.isSecure();
  }

  @Override
  public String getAttributeName() {
    return "secure";
  }

}
