package com.github.hujiaweibujidao.wava;

import android.animation.Animator;
import android.view.View;

/**
 * Small working replacement of the wava view-animation library (com.github.hujiaweibujidao.wava;
 * not served): YoYo.with(technique).duration(ms).playOn(view) runs the technique on the view and
 * returns a handle that can stop it.
 */
public class YoYo {
    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public static class AnimationComposer {
        private final Techniques technique;
        private long duration = 1000;

        private AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public YoYoString playOn(View target) {
            Animator animator = technique.create(target);
            animator.setDuration(duration);
            animator.start();
            return new YoYoString(animator, target);
        }
    }

    public static class YoYoString {
        private final Animator animator;
        private final View target;

        private YoYoString(Animator animator, View target) {
            this.animator = animator;
            this.target = target;
        }

        /** Stops the animation; with reset the view gets back its resting position and opacity. */
        public void stop(boolean reset) {
            animator.cancel();
            if (reset) {
                target.setTranslationX(0);
                target.setAlpha(1);
            }
        }
    }
}
