package com.github.jalriro.net.ext.cookie;

import com.github.jalriro.net.ext.exception.MalformedCookieException;

/**
 * This interface represents a cookie attribute handler responsible for parsing,
 * validating, or matching a specific cookie attribute, such as path, or domain.
 * Different cookie specifications can provide a specific implementation for
 * this class based on their cookie handling rules.
 *
 */
public interface CookieAttributeHandler {

  /**
   * Parse the given cookie attribute value and update the corresponding
   * {@link Cookie} property.
   *
   * @param cookie {@link SetCookie} to be updated
   * @param value cookie attribute value from the cookie response header
   */
  void parse(SetCookie cookie, String value)throws MalformedCookieException;

  /**
   * Peforms cookie validation for the given attribute value.
   *
   * @param cookie {@link Cookie} to validate
   * @param origin the cookie source of the cookie to be validated
   * @throws MalformedCookieException if cookie validation fails for this
   *  attribute
   */
  void validate(Cookie cookie, CookieOrigin origin)throws MalformedCookieException;

  /**
   * Matches the given value (property of the {@link Cookie} object) with
   * its cookie origin.
   *
   * @param cookie {@link Cookie} to match
   * @param origin the cookie source of the cookie to be matched
   * @return true if the cookie matches the criterium
   */
  boolean match(Cookie cookie, CookieOrigin origin);

}
