/*
 * Holds three on/off flags as primitive booleans with plain accessors. Each flag reads false until
 * it is set, so a switch that is never filled in behaves as off.
 */
package com.ralsarex.finance.bean;

/**
 * 系统开关
 */

public class SystemSwitch {

    private boolean yibaoSwitch;        // 引君易保开关
    private boolean interviewSwitch;    // 微面签开关
    private boolean flowSwitch;
    public boolean isYibaoSwitch() {
        return yibaoSwitch;
    }

    public void setYibaoSwitch(boolean yibaoSwitch) {
        this.yibaoSwitch = yibaoSwitch;
    }

    public boolean isInterviewSwitch() {
        return interviewSwitch;
    }

    public void setInterviewSwitch(boolean interviewSwitch) {
        this.interviewSwitch = interviewSwitch;
    }

    public boolean isFlowSwitch() {
        return flowSwitch;
    }

    public void setFlowSwitch(boolean flowSwitch) {
        this.flowSwitch = flowSwitch;
    }

}
