package com.github.jalriro.net.ext.cookie;

/**
 * This interface represents an extension of {@link SetCookie} that 
 * provides extra attributes carried by the cookies defined in RFC 2965.
 *
 */
public interface SetCookie2 extends SetCookie {

  /**
   * Sets the Port attribute. It restricts the ports to which a cookie
   * may be sent back in a Cookie header. 
   * 
   * @param ports The value of the Port attribute
   */
  void setPorts(int[] ports);

  /**
   * Sets the Discard attribute.
   * 
   * Discard attribute sets the cookie purpose. A true value here 
   * indicates that this cookie should be discarded at the end 
   * of the "session"; false indicates otherwise.
   * 
   * @param discard The value of the Discard attribute
   */
  void setDiscard(boolean discard);

  /**
   * Sets the CommentURL attribute.
   * 
   * @param commentURL The value of the CommentURL attribute
   */
  void setCommentURL(String commentURL);
  
}
