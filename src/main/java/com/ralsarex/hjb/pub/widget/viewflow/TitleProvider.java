/*
 * Supplies the title text shown for the page at a position.
 */
package com.ralsarex.hjb.pub.widget.viewflow;

public interface TitleProvider {
	public String getTitle(int position);
}
