/*
 * Fades and slides ViewPager pages by their offset from center, corrected for the pager's right
 * padding.
 */
package com.github.glomadrian.dashedcircularprogress.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerTransformer implements ViewPager.PageTransformer {
    @Override public void transformPage(View view, float position) {
        // Shift the position so pages shown in the right padding count as centered
        float positionFix = position - (float)((ViewPager)view.getParent()).getPaddingRight() / (float) view.getWidth();

        // Pages a full width or more away are hidden and reset.
        if (positionFix <= -1 || positionFix >= 1) {
            view.setAlpha(0);
            view.setTranslationX(0f);
            return;
        }
        // Near-zero offsets snap to fully opaque.
        if (positionFix < 0.0001f && positionFix > -0.0001f) {
            view.setAlpha(1);
            view.setTranslationX(1f);
            return;
        }
        if (!(positionFix <= 0 || positionFix <= 1)) {
            return;
        }

        // One plus margin over width; with no margin, offset 0.5 gives alpha 0.5.
        float positionFixInverted =  1 - (-(float)((ViewPager)view.getParent()).getPageMargin() / (float) view.getWidth());
        float positionFixVelocity = positionFix / positionFixInverted;
        view.setAlpha(positionFixVelocity > 0 ? 1 - positionFixVelocity : 1 + positionFixVelocity);
        // Slides against the offset; 0.5 on a 300-pixel page gives -100.
        view.setTranslationX(-positionFix * (view.getWidth() / 1.5f));
    }
}
