/*
 * Callback that receives the ClickAble item that was long-clicked.
 */
package com.quanenex.pushupapp.listener;

import com.quanenex.pushupapp.Entity.ClickAble;

public interface OnItemLongClickListener {
    void onItemLongClick(ClickAble clickAble);
}
