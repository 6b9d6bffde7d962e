/*
 * Builds Spanned text from an HTML font tag so that a string renders in a given color. A blank
 * input becomes an empty string first. One overload takes the color as text. The other resolves a
 * color resource and writes its int value into the tag as a decimal number.
 */
package com.ralsarex.finance.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.ralsarex.framework.util.StringUtils;

public class ThemeUtils {

    public static final int[] ATTRS_COLOR_FOREGROUND_AND_INVERSE = {
            android.R.attr.colorForeground,
            android.R.attr.colorForegroundInverse
    };

    public static Spanned getColoredTxt(String txt, String color) {
        if (StringUtils.isBlank(txt)) {
            txt = "";
        }
        String str = "<font color='" + color + "'>" + txt
                + "</font>";
        return Html.fromHtml(str);
    }

    public static Spanned getColoredTxt(Context context, String txt, int color_id) {
        if (StringUtils.isBlank(txt)) {
            txt = "";
        }
        String color = context.getResources().getColor(color_id) + "";
        String str = "<font color='" + color + "'>" + txt
                + "</font>";
        return Html.fromHtml(str);
    }
}
