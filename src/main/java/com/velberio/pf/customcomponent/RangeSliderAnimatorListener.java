/*
 * Animator listener for a RangeSliderView whose only action is to reset the slider's
 * currentAnimationValue to 0 when an animation ends; start, cancel and repeat callbacks do
 * nothing.
 */
package com.velberio.pf.customcomponent;

import android.animation.Animator;

class RangeSliderAnimatorListener implements Animator.AnimatorListener {

    final RangeSliderView slider;

    RangeSliderAnimatorListener(RangeSliderView slider) {
        this.slider = slider;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        slider.currentAnimationValue = 0;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
