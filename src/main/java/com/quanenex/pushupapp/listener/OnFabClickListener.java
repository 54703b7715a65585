/*
 * Callback with no arguments, invoked when a click happens.
 */
package com.quanenex.pushupapp.listener;

public interface OnFabClickListener {
    void onClick();
}
