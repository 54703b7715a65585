/*
 * Subclasses the floating action button's default behavior without overriding anything, so it acts
 * the same.
 */
package com.quanenex.pushupapp.FAB;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
}
