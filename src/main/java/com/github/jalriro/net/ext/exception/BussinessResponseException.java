/*
 * Carries the server's refusal code next to the message; JalriroNet fills the code from the body's
 * "code", or else from the HTTP status.
 */
package com.github.jalriro.net.ext.exception;

/**
 * The server answered, but refused the request: its code and message.
 */
public class BussinessResponseException extends Exception {

  private final String code;

  public BussinessResponseException(String code, String message) {
    super(message);
    this.code = code;
  }

  public String getCode() {
    return code;
  }

}
