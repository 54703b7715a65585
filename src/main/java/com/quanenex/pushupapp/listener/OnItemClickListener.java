/*
 * Callback that receives the ClickAble item that was clicked.
 */
package com.quanenex.pushupapp.listener;

import com.quanenex.pushupapp.Entity.ClickAble;

public interface OnItemClickListener {
    void onItemClick(ClickAble clickAble);
}
