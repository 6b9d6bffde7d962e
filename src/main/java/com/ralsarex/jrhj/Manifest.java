/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.ralsarex.jrhj;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.linkagefin.xzcitycard.permission.JPUSH_MESSAGE";
    }
}
