/*
 * Setters for a cookie that attribute handlers' parse methods use to store parsed values.
 */
package com.github.jalriro.net.ext.cookie;

import java.util.Date;

public interface SetCookie extends Cookie {

  void setValue(String value);

  void setVersion(int version);

  void setDomain(String domain);

  void setPath(String path);

  void setExpiryDate(Date expiryDate);

  void setComment(String comment);

  void setSecure(boolean secure);

}
