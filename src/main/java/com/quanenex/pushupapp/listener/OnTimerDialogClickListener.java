/*
 * Callback that receives the hour, minute and second confirmed with OK.
 */
package com.quanenex.pushupapp.listener;

public interface OnTimerDialogClickListener {
    void onTimerDialogClickOK(int hour, int minute, int second);
}
