/*
 * Provides static helpers that start animations on a view: a pulsing scale, a fade, a height
 * change with overshoot and a vertical slide. Each one does nothing when the view is null. Where a
 * listener is passed, it is attached before the animation starts.
 */
package com.fendedex.kingdom.wordsearch.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtility {

    public static void animateViewWithFocus(View view) {
        if (view != null) {
            // Shrinks the view to 96.5% around its center over 1000 ms and reverses forever, so
            // the pulse runs until the view's animation is cleared or replaced.
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    1f, 0.965f,
                    1f, 0.965f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(1000);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            view.startAnimation(scaleAnimation);
        }
    }

    public static void animateViewWithAlpha(View view, long duration, boolean hide, @Nullable Animation.AnimationListener listener) {
        if (view != null) {
            Animation animation;
            if (hide) {
                // Only the drawn alpha changes; the view's visibility property is left as it is.
                animation = new AlphaAnimation(1f, 0);
            } else {
                animation = new AlphaAnimation(0, 1f);
            }
            animation.setDuration(duration);
            if (listener != null)
                animation.setAnimationListener(listener);
            view.startAnimation(animation);
        }
    }

    public static void animateWithOvershoot(final View view, int start, int end, long duration, @Nullable Animator.AnimatorListener animatorListener) {
        if (view != null) {
            // Uses three keyframes with an integer midpoint, so start 0 and end 301 give 0, 150
            // and 301.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(start, start + ((end - start) / 2), end);
            // Tension 1 lets the fraction pass 1 near the end, so the height can briefly exceed
            // end before settling.
            valueAnimator.setInterpolator(new OvershootInterpolator(1f));
            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Integer value = (Integer) valueAnimator.getAnimatedValue();
                    // Each frame writes the new height into the layout params, and requestLayout
                    // makes it take effect. The view must already have layout params.
                    view.getLayoutParams().height = value.intValue();
                    view.requestLayout();
                }
            });
            if (animatorListener != null)
                valueAnimator.addListener(animatorListener);
            valueAnimator.start();
        }
    }

    public static void animateViewWithTranslation(View view, int toY, long duration, @Nullable Animation.AnimationListener listener) {
        if (view != null) {
            // Values are absolute pixels. The view starts toY pixels down and moves to 1 pixel,
            // with X held at 1 pixel, so toY acts as the starting offset.
            TranslateAnimation translateAnimation = new TranslateAnimation(1f, 1f, toY, 1f);
            translateAnimation.setDuration(duration);
            if (listener != null)
                translateAnimation.setAnimationListener(listener);
            view.startAnimation(translateAnimation);
        }
    }

}
