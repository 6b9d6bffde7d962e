/*
 * Pulls the "code" and "message" fields out of an error text when it is a JSON object, and
 * otherwise falls back to the text itself. Example: "timeout" gives code null and message
 * "timeout".
 */
package com.github.jalriro.net.ext;

import org.json.JSONObject;

/**
 * Reads the code and message out of a failed request's message, which is the server's error body
 * {"code":"2003","message":"..."}; any other text is its own message.
 */
public class ErrorMsg {

  public static String getErrorCode(String errorMsg) {
    JSONObject json = parse(errorMsg);
    return json != null ? json.optString("code", null) : null;
  }

  public static String getErrorMessage(String errorMsg) {
    JSONObject json = parse(errorMsg);
    return json != null ? json.optString("message", errorMsg) : errorMsg;
  }

  private static JSONObject parse(String errorMsg) {
    // Only text whose trimmed start is "{" is parsed, and malformed JSON also yields null instead
    // of throwing.
    if (errorMsg == null || !errorMsg.trim().startsWith("{")) {
      return null;
    }
    try {
      return new JSONObject(errorMsg);
    } catch (Exception e) {
      return null;
    }
  }

}
