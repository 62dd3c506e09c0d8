/*
 * Groups abstract listener bases for Facebook sharing, ViewPager paging and both Android animation
 * APIs. They fill in the less-used callbacks, either logging them under one shared tag or doing
 * nothing. A subclass then writes only the callback left open: onShareSuccess, onPageSelected, or
 * onAnimationEnd for either animation kind.
 */
package com.fendedex.kingdom.wordsearch.contracts;

import android.animation.Animator;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.animation.Animation;

import com.facebook.FacebookException;

import norraria.listeners.ShareListener;

public class Abstractor
{

  /**
   * Shared tag for every log line written by the nested listeners, so their output can be filtered
   * together.
   */
  public static final String LOG_TAG = Abstractor.class.getSimpleName();

  public static abstract class FbShareListener implements ShareListener
  {

    @Override
    public void onShareCancel()
    {
      Log.d(LOG_TAG, "FbShareListener:onShareCancel");
    }

    @Override
    public void onShareException(FacebookException exception)
    {
      // Logs only the exception's text; no stack trace is written and nothing is rethrown.
      Log.d(LOG_TAG, "FbShareListener:onShareException:" + exception.toString());
    }
  }

  public static abstract class ViewPagerPageListener
    implements ViewPager.OnPageChangeListener
  {

    /**
     * The two scroll callbacks are left empty, so the frequent scroll events produce no log
     * output.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
        int positionOffsetPixels)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
  }

  public static abstract class AbstractAnimatorListener
    implements Animator.AnimatorListener
  {

    @Override
    public void onAnimationStart(Animator animation)
    {
      Log.d(LOG_TAG, "AbstractAnimatorListener:onAnimationStart");
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
      Log.d(LOG_TAG, "AbstractAnimatorListener:onAnimationCancel");
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
      Log.d(LOG_TAG, "AbstractAnimatorListener:onAnimationRepeat");
    }
  }

  public static abstract class AbstractAnimationListener
    implements Animation.AnimationListener
  {

    @Override
    public void onAnimationStart(Animation animation)
    {
      Log.d(LOG_TAG, "AbstractAnimationListener:onAnimationStart");
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
      Log.d(LOG_TAG, "AbstractAnimationListener:onAnimationRepeat");
    }
  }
}
