/*
 * Checked exception that a cookie handler's validate throws to reject a cookie.
 */
package com.github.jalriro.net.ext.exception;

/**
 * A cookie attribute that can't be parsed or doesn't fit its origin.
 */
public class MalformedCookieException extends Exception {

  public MalformedCookieException(String message) {
    super(message);
  }

}
