/*
 * Immutable description of the request a cookie is checked against. The host is lower-cased so
 * comparisons ignore case, and the port argument is accepted but not stored.
 */
package com.github.jalriro.net.ext.cookie;

/**
 * Where a cookie came from or is sent to: host, path and whether the connection is secure.
 */
public final class CookieOrigin {

  private final String host;
  private final String path;
  private final boolean secure;

  public CookieOrigin(final String host, int port, final String path, boolean secure) {
    this.host = host.toLowerCase();
    this.path = path;
    this.secure = secure;
  }

  public String getHost() {
    return host;
  }

  public String getPath() {
    return path;
  }

  public boolean isSecure() {
    return secure;
  }

}
