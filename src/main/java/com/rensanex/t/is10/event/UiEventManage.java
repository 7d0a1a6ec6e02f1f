/*
 * Provides one lazily created instance through getInstance.
 */
package com.rensanex.t.is10.event;

public class UiEventManage {

    private static final String TAG = "UiEventManage";

    private static volatile UiEventManage uiEventManage;

    public static UiEventManage getInstance(){
        // Double-checked locking: the volatile field makes the instance visible to other threads
        // once built, and the second check stops a racing thread from creating another.
        if (uiEventManage == null) {
            synchronized (UiEventManage.class) {
                if (uiEventManage == null) {
                    uiEventManage = new UiEventManage();
                }
            }
        }
        return uiEventManage;
    }
}
