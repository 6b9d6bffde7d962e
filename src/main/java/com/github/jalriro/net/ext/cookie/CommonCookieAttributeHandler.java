/*
 * Cookie attribute handler that also reports the attribute name it handles.
 */
package com.github.jalriro.net.ext.cookie;

public interface CommonCookieAttributeHandler extends CookieAttributeHandler {

  String getAttributeName();

}
