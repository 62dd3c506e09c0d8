/*
 * Animates a view from its current spot to the target coordinates given to the constructor, while
 * resizing it. All three animators run together in one AnimatorSet for 500 ms, and the resize
 * keeps width and height equal. When the set ends, a 200 ms delay follows; then, only if a
 * listener is set, it is told, the view is hidden and restored to the pop-up icon size. A cancel
 * hides the view and restores both its original position and its size. The animation set is kept
 * in a field so isAnimating can report on the latest run.
 */
package com.fendedex.kingdom.wordsearch.utilities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.fendedex.kingdom.wordsearch.R;

public class HintAnimationScreen {
    private Activity activity;
    /**
     * Target x and y in the parent's coordinates, fixed for the life of this object and reused by
     * every call to show.
     */
    private float toX, toY;
    private AnimatorSet animSetXY;

    public HintAnimationScreen(Activity activity, float startX, float startY) {
        this.activity = activity;
        toX = startX;
        toY = startY;
    }

    /**
     * Each call builds and starts a new set and overwrites animSetXY, so isAnimating only sees the
     * newest run.
     */
    public void show(final View view) {

        // The start position is captured before anything moves, so the cancel handler can put the
        // view back there.
        final float currentX = view.getX();
        final float currentY = view.getY();

        Log.i("Image position", currentX + "," + currentY);

        // Animating the "x" and "y" properties calls setX/setY on each frame, moving the view to
        // the target coordinates.
        ObjectAnimator animationX = ObjectAnimator.ofFloat(view, "x", toX), animationY = ObjectAnimator
                .ofFloat(view, "y", toY);
        // Resizes the view from the pop-up icon size down to (or up to) the hint image size; the
        // direction depends on the two dimension values.
        ValueAnimator animation = slideAnimator(
                activity.getResources().getDimensionPixelOffset(R.dimen.theme_icon_size_game_over_pop_up),
                activity.getResources().getDimensionPixelOffset(R.dimen.hint_image_size), view);

        animSetXY = new AnimatorSet();
        animSetXY.playTogether(animationX, animationY, animation);
        // Setting the duration on the set applies it to every child, so the move and the resize
        // finish together.
        animSetXY.setDuration(500);
        new BounceInterpolator();

        animSetXY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                view.setX(currentX);
                view.setY(currentY);
                ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) view.getLayoutParams();
                params.width = activity.getResources().getDimensionPixelOffset(R.dimen.theme_icon_size_game_over_pop_up);
                params.height = activity.getResources().getDimensionPixelOffset(
                        R.dimen.theme_icon_size_game_over_pop_up);
                view.setLayoutParams(params);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end path leaves the view at the target position and only resets its size;
                // the original x and y are restored only on cancel.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // Hiding and resizing are inside this check, so with no
                                    // listener the view stays visible at the hint size.
                                    if (animationFinishedListener != null) {
                                        animationFinishedListener.onAnimationFinished();
                                        view.setVisibility(View.INVISIBLE);
                                        ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) view
                                                .getLayoutParams();
                                        params.width = activity.getResources().getDimensionPixelOffset(
                                                R.dimen.theme_icon_size_game_over_pop_up);
                                        params.height = activity.getResources().getDimensionPixelOffset(
                                                R.dimen.theme_icon_size_game_over_pop_up);
                                        view.setLayoutParams(params);
                                    }
                                }
                            });
                        }
                    }
                }, 200);

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        animSetXY.start();
    }

    /**
     * Returns an int animator from start to end; it only resizes the view once it is added to a
     * set and started.
     */
    private ValueAnimator slideAnimator(int start, int end, final View summary) {

        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Update width and height
                int value = (Integer) valueAnimator.getAnimatedValue();

                // Width and height both get the same value, keeping the view square; for start 100
                // and end 60, an animated fraction of 0.5 gives 80 for both.
                ViewGroup.LayoutParams layoutParams = summary.getLayoutParams();
                layoutParams.width = value;
                layoutParams.height = value;
                summary.setLayoutParams(layoutParams);
            }
        });

        return animator;
    }

    public interface OnAnimationFinishedListener {
        public void onAnimationFinished();
    }

    private OnAnimationFinishedListener animationFinishedListener;

    /**
     * Read only when the animation finishes, so it can be set or replaced after show has started.
     */
    public void setAnimationFinishedListener(OnAnimationFinishedListener animationFinishedListener) {
        this.animationFinishedListener = animationFinishedListener;
    }

    /**
     * Reads the set from the latest show call, so show must have run before this is called.
     */
    public boolean isAnimating() {
        return animSetXY.isRunning();
    }

    /**
     * Scales around the parent's center, with the width scale fixed at 0 and the height scale at 1
     * throughout; fillAfter keeps the final transform once the 500 ms have passed.
     */
    private AnimationSet startAnimation() {
        AnimationSet startAnimation = new AnimationSet(false);
        startAnimation.setFillAfter(true);
        startAnimation.setInterpolator(activity, android.R.anim.bounce_interpolator);

        ScaleAnimation scale = new ScaleAnimation(0.0f, 0.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.5f);
        scale.setDuration(500);

        startAnimation.addAnimation(scale);
        return startAnimation;

    }

    /**
     * The shared linear interpolator applies to all three children. Translation and scale run from
     * 300 to 800 ms, and the fade runs from 450 to 1050 ms, so the whole set lasts 1050 ms.
     */
    private AnimationSet exitAnimation(final View view) {
        AnimationSet exitAnimation = new AnimationSet(true);
        exitAnimation.setInterpolator(activity, android.R.anim.linear_interpolator);

        int[] location = new int[2];
        view.getLocationInWindow(location);

        // The pair of values in each RELATIVE_TO_PARENT argument is taken as a multiple of the
        // parent's size, not as pixels.
        TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, location[0],
                Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, location[1],
                Animation.RELATIVE_TO_PARENT, toY);
        trans.setDuration(500);
        trans.setStartOffset(300);

        // Shrinks to half size on both axes around the parent's center.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.5f);
        scale.setDuration(500);
        scale.setStartOffset(300);

        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        alpha.setDuration(600);
        alpha.setStartOffset(450);

        exitAnimation.addAnimation(trans);
        exitAnimation.addAnimation(scale);
        exitAnimation.addAnimation(alpha);
        return exitAnimation;
    }

    /**
     * Plays the exit animation on the view and tells the listener, if one is set, once the view
     * animation ends.
     */
    private void endAnimation(final View view) {

        Animation exitAnimation = exitAnimation(view);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationFinishedListener != null) {
                    animationFinishedListener.onAnimationFinished();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(exitAnimation);

    }
}
