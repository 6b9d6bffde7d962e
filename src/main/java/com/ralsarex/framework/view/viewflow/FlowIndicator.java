/*
 * An indicator that is bound to a ViewFlow and told about its scrolls and view switches.
 */
package com.ralsarex.framework.view.viewflow;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	void onScrolled(int l, int t, int oldl, int oldt);
	void setViewFlow(ViewFlow view);
}
