/*
 * Turns cookie data into "key=value;" strings that can be sent back in requests. filteKeyWord
 * removes attribute segments from a raw cookie string. The four methods that take a Cookie walk
 * its attribute map; they differ only in which keys they keep and in whether a fixed domain
 * attribute is added at the end. The map overload joins the Set-Cookie values of a response header
 * map. All methods are static and share no state, and the Cookie and header-map methods return
 * null when there is nothing to convert.
 */
package com.ralsarex.framework.net.network;

import com.github.jalriro.net.ext.cookie.Cookie;
import com.ralsarex.framework.log.L;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class CookieUtil {

    private final static String TAG = "CookieUtil";

    /**
     * 过滤COOKIE中的关键字
     */
    public static String filteKeyWord(String str) {
        StringBuffer sb = new StringBuffer();
        if (str != null) {
            // Splits on ";" and drops any segment whose trimmed, upper-cased text starts with one
            // of the attribute names. Matching is by prefix, so a cookie named "pathway=1" is
            // dropped too. Kept segments are added untrimmed, so "sid=abc; Path=/; HttpOnly"
            // becomes "sid=abc; HttpOnly;".
            String[] aAttr = str.split(";");
            if (aAttr != null && aAttr.length > 0) {
                for (String s : aAttr) {
                    String name = s.toUpperCase().trim();
                    if (name.startsWith("COMMENT") || name.startsWith("DISCARD") || name.startsWith("DOMAIN") || name.startsWith("EXPIRES") || name.startsWith("MAX-AGE") || name.startsWith("PATH") || name.startsWith("SECURE") || name.startsWith("VERSION") || name.startsWith("\\$")) {
                        continue;
                    } else {
                        sb.append(s).append(";");
                    }
                }
            }
        } else {
            // A null input reaches this branch, and StringBuffer appends the text "null", so the
            // method returns "null" rather than null.
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * Cookie -> String
     */
    public static String getCookieString(Cookie cookie) {
        if (cookie != null && cookie.getAttrs().size() > 0) {
            StringBuffer sb = new StringBuffer();
            Map<String, String> attrs = cookie.getAttrs();
            // Pairs come out in the iteration order of the map that getAttrs returns, each one
            // ending in ";". For example, {a=1, b=2} iterated in that order gives "a=1;b=2;".
            Iterator<Entry<String, String>> iterator = attrs.entrySet()
                    .iterator();

            while (iterator.hasNext()) {
                Entry<String, String> nextAttr = iterator.next();
                sb.append(nextAttr.getKey()).append("=")
                        .append(nextAttr.getValue()).append(";");
            }
            return sb.toString();
        }

        return null;
    }

    public static String getProtoclCookieString2(Cookie cookie) {
        if (cookie != null && cookie.getAttrs().size() > 0) {
            StringBuffer sb = new StringBuffer();
            Map<String, String> attrs = cookie.getAttrs();
            Iterator<Entry<String, String>> iterator = attrs.entrySet()
                    .iterator();

            while (iterator.hasNext()) {
                Entry<String, String> nextAttr = iterator.next();
                sb.append(nextAttr.getKey()).append("=")
                        .append(nextAttr.getValue()).append(";");
            }

            // Added after every pair, so whenever the cookie has at least one attribute, the
            // result ends with this fixed domain attribute.
            sb.append("domain=portal.hostone.example;");
            return sb.toString();
        }

        return null;
    }

    public static String getProtoclCookieString(Cookie cookie) {
        if (cookie != null && cookie.getAttrs().size() > 0) {
            StringBuffer sb = new StringBuffer();
            Map<String, String> attrs = cookie.getAttrs();
            Iterator<Entry<String, String>> iterator = attrs.entrySet()
                    .iterator();

            while (iterator.hasNext()) {
                Entry<String, String> nextAttr = iterator.next();
                // The key is compared case-insensitively after trimming, so "jsessionid" and "
                // JSESSIONID" are both skipped. A cookie whose only key is JSESSIONID gives ""
                // rather than null.
                if (!"JSESSIONID".equals(nextAttr.getKey().toUpperCase().trim())) {

                    sb.append(nextAttr.getKey()).append("=")
                            .append(nextAttr.getValue()).append(";");
                }
            }
            return sb.toString();
        }

        return null;
    }

    public static String getProtoclCookieTGC(Cookie cookie) {
        if (cookie != null && cookie.getAttrs().size() > 0) {
            StringBuffer sb = new StringBuffer();
            Map<String, String> attrs = cookie.getAttrs();
            Iterator<Entry<String, String>> iterator = attrs.entrySet()
                    .iterator();

            while (iterator.hasNext()) {
                Entry<String, String> nextAttr = iterator.next();
                // Keeps only a key equal to PORTALTGC when case is ignored; surrounding spaces are
                // not trimmed. Returns "" when the cookie has attributes but none of them matches.
                if ("PORTALTGC".equals(nextAttr.getKey().toUpperCase().toString())) {
                    sb.append(nextAttr.getKey()).append("=")
                            .append(nextAttr.getValue()).append(";");
                }
            }
            return sb.toString();
        }

        return null;
    }

    public static String getCookieString(Map<String, List<String>> headerMap) {
        // Looked up with the exact key "Set-Cookie" through the map's own get.
        List<String> headCookie = headerMap
                .get("Set-Cookie");
        StringBuffer sb = new StringBuffer();
        if (headCookie != null && headCookie.size() > 0) {
            L.e("Set-Cookie:" + headCookie.toString());
            for (String str : headCookie) {
                // Values are joined with no separator, so ["a=1; Path=/", "b=2"] becomes "a=1;
                // Path=/b=2".
                sb.append(str);
            }

            L.e("Set-Cookie sb.toString():" + sb.toString());

            return sb.toString();
        }

        return null;
    }

}
