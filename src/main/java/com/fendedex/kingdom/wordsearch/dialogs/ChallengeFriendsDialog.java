/*
 * Plays an animated reveal of a list of story lines, then offers a button that shares a randomly
 * chosen puzzle image on Facebook through a shortened deep link. onCreate waits for the root
 * layout and resizes a header from the dialog's height to a fixed dimension with an overshoot.
 * Only when that ends does initRecyclerView add stories one at a time, each after the previous
 * row's animation finishes. After the last story the button slides in, the text below fades in and
 * the button gets a focus animation. Any close notifies the dismiss listener at most once.
 */
package com.fendedex.kingdom.wordsearch.dialogs;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.adapters.NanoStoriesDialogAdapter;
import com.fendedex.kingdom.wordsearch.contracts.Abstractor;
import com.fendedex.kingdom.wordsearch.contracts.OnSuccessListener;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.util.AnimationUtility;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.CommonUtil2;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;

import java.util.ArrayList;

/**
 * Shows the nano stories one after another and lets the user challenge
 * friends by sharing a puzzle link on Facebook.
 * 
 */
public class ChallengeFriendsDialog extends Dialog
{
  private RecyclerView                   recyclerView;
  private LinearLayoutManager            linearLayoutManager;
  private NanoStoriesDialogAdapter       adapter;

  public interface OnChallengeDialogDismissListener
  {
    public void onDismiss();
  } // OnChallengeDialogDismissListener

  private Button                         challengeFrndBtn;
  private TextView                       challengeFrndBotmTxt;
  private OnChallengeDialogDismissListener onDismissListener;
  private final Context                  context;
  /**
   * Full list from the caller; nanoStoriesToShow is the growing prefix of it that is bound to the
   * adapter.
   */
  private ArrayList<String>              nanoStories;
  private ArrayList<String>              nanoStoriesToShow;

  private View                           topParent;

  public ChallengeFriendsDialog(final Context context, ArrayList<String> nanoStories)
  {
    super(context, R.style.SlidingDialog);
    this.context = context;
    setTitle(null);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.nanoStories = nanoStories;
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.dialog_challenge_friends);
    final View rootChallengeDialog = findViewById(R.id.root_challenge_dialog);
    topParent = findViewById(R.id.parent_challenge_frnds_top);
    challengeFrndBtn = (Button) findViewById(R.id.btn_challenge_frnds);
    challengeFrndBotmTxt = (TextView) findViewById(R.id.challenge_frnds_bottm_txt);

    // Posting defers the work until the root has been laid out, so getHeight returns its real size
    // rather than 0.
    rootChallengeDialog.post(new Runnable()
    {

      @Override
      public void run()
      {
        // Inflating with attachToRoot true adds the header to the root and returns the root, so
        // findViewById is needed to reach the inflated view itself.
        final View rootCh = getLayoutInflater()
            .inflate(R.layout.challenge_frnds_root, (ViewGroup) rootChallengeDialog, true)
            .findViewById(R.id.challenge_frnds_top_root);
        // Start the header at the dialog's full height so the animation begins from there.
        rootCh.getLayoutParams().height = rootChallengeDialog.getHeight();
        rootCh.requestLayout();

        // After a one-second pause, a 700 ms overshoot animation runs from that height to the
        // challenge_frnd_top dimension, and the stories list is built only when it ends.
        rootCh.postDelayed(new Runnable()
        {
          @Override
          public void run()
          {
            int startH = rootChallengeDialog.getHeight();
            int finalH = (int) context.getResources()
                .getDimension(R.dimen.challenge_frnd_top);

            AnimationUtility.animateWithOvershoot(rootCh,
                startH, finalH, 700, new Abstractor.AbstractAnimatorListener()
                {

                  @Override
                  public void onAnimationEnd(Animator animation)
                  {
                    initRecyclerView();
                  }

                });
          }

        }, 1000);
      }
    });

    // for challenging friends to the nano stories game
    String date = CommonUtil.getDate(System.currentTimeMillis(), "dd-MM-yy");
    // pick a random story number, kept within 1..size
    int size = nanoStories.size();
    int randomStoryNum = 1;
    if (size > 0)
    {
      // nextInt(size) gives 0..size-1, and adding 1 maps it to 1..size. For example, size 4
      // yields 1, 2, 3 or 4. With no stories the number stays 1.
      randomStoryNum = GameData.random.nextInt(size) + 1;
    }

    if (randomStoryNum < 1)
    {
      randomStoryNum = 1;
    }
    else if (randomStoryNum > nanoStories.size())
    {
      randomStoryNum = nanoStories.size();
    }

    final String imgUrl = "https://puzzles.example/images/liltailspuzzles/p" + date + "-" + randomStoryNum + ".jpg";
    
    Log.d("tag_nano_stories", "Date-Num:" + date + ":" + randomStoryNum + ":imgfile:"
        + imgUrl);

    challengeFrndBtn.setOnClickListener(new View.OnClickListener()
    {

      @SuppressWarnings("deprecation")
      @Override
      public void onClick(View v)
      {
        // Shows a cancelable progress indicator while the link is built and shortened, because
        // shortening completes later through a callback.
        if (context != null)
        {
          ((MainScreen) context).showProgress();
          ((MainScreen) context).setProgressCancelable(true);
          // Builds the daily-quest deep link with a share title, a question and the chosen image,
          // then turns it into a string for shortening.
          String deepLink = CommonUtil2.buildFinalDeepLink(context,
              CommonUtil2.buildDailyQuestDeepLink(), true, "Word Search | Li`l Tails ",
              "Can you guess this Li' tail?", imgUrl).toString();
          CommonUtil2.shortDynamicLink(context, deepLink,
              new OnSuccessListener()
              {
                @Override
                public void onSuccess(final String shortDeepLink)
                {
                  // Skips the share if the progress indicator is no longer showing, for example
                  // after the user cancelled it while the link was being shortened.
                  if (context != null && ((MainScreen) context).isProgressShowing())
                  {
                    ((MainScreen) context).hideProgress();
                    ((MainScreen) context).shareOnFacebook("", "", shortDeepLink, imgUrl,
                        new Abstractor.FbShareListener()
                        {

                          @Override
                          public void onShareSuccess()
                          {
                            Log.d("tag_daily_quest", "onShareSuccess:Nano Tales");
                            // Only a successful share closes the dialog; a cancelled or failed
                            // share leaves it open, since the base listener just logs those.
                            dismissDialog();
                          }
                        });
                  }
                }

                // On failure only the progress indicator is hidden, and the dialog stays open so
                // the user can tap again.
                @Override
                public void onFailure(final String exception)
                {
                  ((MainScreen) context).hideProgress();
                }
              });
        }
      }
    });

    // Calls Dialog's overload that takes a DialogInterface.OnDismissListener, not the method at
    // the end of this class. Closing the dialog by any route therefore also notifies the caller's
    // listener.
    setOnDismissListener(new DialogInterface.OnDismissListener()
    {

      @Override
      public void onDismiss(DialogInterface dialog)
      {
        dismissDialog();
      }
    });

  }

  /**
   * Slides the button in over one second, using the header's height as the translation distance.
   * Then the bottom text fades in over 1.2 s, and then a focus animation runs on the button.
   */
  private void animateBottom()
  {
    challengeFrndBtn.setVisibility(View.VISIBLE);
    AnimationUtility.animateViewWithTranslation(challengeFrndBtn, topParent.getHeight(),
        1000, new Abstractor.AbstractAnimationListener()
        {
          @Override
          public void onAnimationEnd(Animation animation)
          {
            challengeFrndBotmTxt.setVisibility(View.VISIBLE);
            AnimationUtility.animateViewWithAlpha(challengeFrndBotmTxt,
                1200, false, new Abstractor.AbstractAnimationListener()
                {
                  @Override
                  public void onAnimationEnd(Animation animation)
                  {
                    AnimationUtility.animateViewWithFocus(challengeFrndBtn);
                  }
                });
          }

        });
  }

  /**
   * Shows only the first story at first. Each time the adapter reports a finished row animation,
   * the next story is appended at an index equal to the current count, for example index 1 after
   * the first, until all are shown and animateBottom runs. With an empty list nothing is built and
   * the button never appears.
   */
  private void initRecyclerView()
  {
    int i = 0;
    nanoStoriesToShow = new ArrayList<>();
    if (nanoStories.size() > 0)
    {
      nanoStoriesToShow.add(nanoStories.get(i));
      
      adapter = new NanoStoriesDialogAdapter(nanoStoriesToShow);
      adapter.setOnAnimationFinishListener(new NanoStoriesDialogAdapter.OnAnimationFinishListener()
      {
        public void onAnimationFinish()
        {
          int itemIdxToAdd = nanoStoriesToShow.size();
          if (itemIdxToAdd < nanoStories.size())
          {
            nanoStoriesToShow.add(nanoStories.get(itemIdxToAdd));
            adapter.notifyItemInserted(itemIdxToAdd);
            linearLayoutManager.scrollToPosition(itemIdxToAdd);
          }
          else
          {
            animateBottom();
          }
        }
      });

      recyclerView = (RecyclerView) findViewById(R.id.recycler_view_challenge_frnds_dialog);
      recyclerView.setAdapter(adapter);

      linearLayoutManager = new LinearLayoutManager(getContext());

      recyclerView.setLayoutManager(linearLayoutManager);

      // Keeps the newest row in view on every layout pass while stories are still being revealed,
      // and removes itself once the button is visible.
      recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
          new ViewTreeObserver.OnGlobalLayoutListener()
          {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout()
            {

              // removeOnGlobalLayoutListener exists only from API 16, so on older versions this
              // listener neither scrolls nor removes itself.
              if (Build.VERSION.SDK_INT > 15)
              {
                if (linearLayoutManager != null && nanoStoriesToShow != null
                    && challengeFrndBtn.getVisibility() != View.VISIBLE)
                {
                  linearLayoutManager.scrollToPosition(nanoStoriesToShow.size() - 1);
                }
                else
                {
                  recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
              }
            }
          });

    }

  } // initRecyclerView

  @Override
  public void show()
  {
    super.show();
    SoundHandling.dialogEnterAndExit(((MainScreen) context));
  } // show

  /**
   * Notifies and clears the listener before dismissing, because dismiss() fires the
   * DialogInterface listener, which calls back here. The cleared field and the isShowing check
   * stop a second notification and a second dismiss.
   */
  private void dismissDialog()
  {
    if (onDismissListener != null)
    {
      onDismissListener.onDismiss();
      onDismissListener = null;
    }
    if (isShowing())
    {
      dismiss();
    }
  }

  /**
   * Overloads Dialog's own setOnDismissListener; the listener given here is invoked at most once,
   * from dismissDialog.
   */
  public void setOnDismissListener(
      final OnChallengeDialogDismissListener onDismissListener)
  {
    this.onDismissListener = onDismissListener;
  }
}
