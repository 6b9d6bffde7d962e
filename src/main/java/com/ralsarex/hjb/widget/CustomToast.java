/*
 * Builds, but does not show, a centred Toast whose view is a rounded dark panel with one TextView,
 * its icon above the text; the caller shows the result.
 */
package com.ralsarex.hjb.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsarex.framework.util.Density;

/**
 * 带图标的提示：图标在上、文字在下，屏幕居中显示
 */
public class CustomToast {

	public static Toast makeText(Context context, String text, int iconRes, int duration) {
		int padding = Density.of(context, 16);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		GradientDrawable bg = new GradientDrawable();
		// An ARGB colour: black with alpha 0xCC, so the panel is partly see-through.
		bg.setColor(0xCC000000);
		bg.setCornerRadius(Density.of(context, 8));
		layout.setBackground(bg);

		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		// The icon goes in the top slot, sized to its intrinsic bounds; an iconRes of 0 leaves it
		// out.
		tv.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
		tv.setCompoundDrawablePadding(padding / 2);
		layout.addView(tv);

		Toast toast = new Toast(context);
		toast.setView(layout);
		toast.setDuration(duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		return toast;
	}
}
