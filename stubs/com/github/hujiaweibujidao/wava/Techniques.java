package com.github.hujiaweibujidao.wava;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small working replacement of the wava view-animation library (com.github.hujiaweibujidao.wava;
 * not served): the named animations, each built with Android's property animators.
 */
public enum Techniques {
    /** Comes in from the left edge, overshoots and settles, fading in. */
    BounceInLeft {
        @Override
        Animator create(View target) {
            float from = -(target.getWidth() > 0 ? target.getWidth() : target.getResources().getDisplayMetrics().widthPixels);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_X, from, 30, -10, 0),
                    ObjectAnimator.ofFloat(target, View.ALPHA, 0, 1, 1, 1));
            return set;
        }
    };

    abstract Animator create(View target);
}
