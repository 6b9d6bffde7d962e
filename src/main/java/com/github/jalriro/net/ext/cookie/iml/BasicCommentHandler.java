/*
 * Handler for the comment attribute. Its parse method copies the raw attribute value onto the
 * cookie unchanged, and validate and match are inherited from the abstract base class.
 */
package com.github.jalriro.net.ext.cookie.iml;

import com.github.jalriro.net.ext.cookie.SetCookie;
import com.github.jalriro.net.ext.exception.MalformedCookieException;

public class BasicCommentHandler extends AbstractCookieAttributeHandler {

  /**
   * Default constructor.
   */
  public BasicCommentHandler() {
    super();
  }

  @Override
  public void parse(SetCookie cookie, String commentValue)throws MalformedCookieException {
    cookie.setComment(commentValue);
  }
  
    @Override
  public String getAttributeName() {
    return "comment";
  }

}
