/*
 * Callback that receives the ClickAble whose checked state changed.
 */
package com.quanenex.pushupapp.listener;

import com.quanenex.pushupapp.Entity.ClickAble;

public interface OnCheckChangeListener {
    void onCheckChanged(ClickAble clickAble);
}
