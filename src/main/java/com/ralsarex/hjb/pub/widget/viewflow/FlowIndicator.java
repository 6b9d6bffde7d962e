/*
 * Indicator contract: gets its ViewFlow, view-switch events and scroll offsets.
 */
package com.ralsarex.hjb.pub.widget.viewflow;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
    public void setViewFlow(ViewFlow view);
    
    public void onScrolled(int h, int v, int oldh, int oldv);
}
