/*
 * Builds a column of level buttons from an int array, each labelled with its number and followed
 * by a connector view. For theme 18, hex colour strings are parsed into state drawables for the
 * button backgrounds and a ColorStateList for the text. The current row gets swapped colours and a
 * pulsing scale animation. A tap plays the level sound and passes the row position to
 * OnStageSelectedListner. The activity must be a MainScreen, or the constructor's cast throws.
 */
package com.fendedex.kingdom.wordsearch.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;

public class LevelAdapter extends BaseAdapter {

    private MainScreen activity;
    private int currentLevel;
    private int theme;
    private String levelBtnColor, levelBtnPressedColor, levelTextColor,
            levelTextPressedColor;
    private LayoutInflater inflater;
    private int[] levels;
    private OnStageSelectedListner onStageSelectedListner;
    /**
     * ColorStateList uses the first state set that matches, so each colour array built below must
     * list the pressed colour first and the normal colour second.
     */
    int[][] states = new int[][]{
            new int[]{android.R.attr.state_pressed},  // pressed
            new int[]{-android.R.attr.state_pressed},
    };

    public LevelAdapter(Activity activity, int[] levels, int storyTheme,
                        String levelBtnClrCode, String levelPressedBtnClrCode,
                        String levelTxtClr, String levelPressedTxtClr, int level) {

        inflater = LayoutInflater.from(activity);
        this.levels = levels;
        this.activity = (MainScreen) activity;
        this.theme = storyTheme;
        this.levelBtnColor = levelBtnClrCode;
        this.levelBtnPressedColor = levelPressedBtnClrCode;
        this.levelTextColor = levelTxtClr;
        this.levelTextPressedColor = levelPressedTxtClr;
        // The level is counted from the end of the array. With 10 levels, level 0 gives row 9 (the
        // last) and level 9 gives row 0; a level of 10 or more gives a negative index that matches
        // no row.
        this.currentLevel = levels.length - level - 1;
    }

    @Override
    public int getCount() {
        return levels.length;
    }

    @Override
    public Object getItem(int position) {
        return levels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.level_view, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //Cancel if any earlier animation or animation left!
        if (holder.button.getAnimation() != null) {
            holder.button.clearAnimation();
        }
        // Theme 18 uses the custom level colors
        if (theme == 18) {

            if (levelBtnColor != null & levelBtnPressedColor != null) {

                holder.connect.setBackgroundColor(Color.parseColor(levelBtnColor));
                setButtonBackGround(holder.button,
                        CommonUtil.getLevelStateDrawable(activity,
                                levelBtnColor,
                                levelBtnPressedColor
                                , false));
            }
        }
        // Concatenating with an empty string turns the int into the button label.
        holder.button.setText(levels[position] + "");
        /*
          Apply the custom level text colors for this theme
         */
        if (theme == 18) {

            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on anything it cannot parse.
            ColorStateList csl = new ColorStateList(states, new int[]{Color
                    .parseColor(levelTextPressedColor), Color.parseColor(levelTextColor)});

            holder.button.setTextColor(csl);
        }
        /*
           If this is the current level, invert its colors and start the scale animation
         */
        if (currentLevel == position) {
            if (theme == 18) {
                if (levelBtnColor != null & levelBtnPressedColor != null) {

                    // The pressed and normal background colours are passed in swapped order, so
                    // the current level's resting look is the other rows' pressed look.
                    setButtonBackGround(holder.button,
                            CommonUtil.getLevelStateDrawable(activity,
                                    levelBtnPressedColor,
                                    levelBtnColor, true));
                    // The text colours are swapped too: at rest the current level uses the pressed
                    // text colour, and when pressed it uses the normal one.
                    ColorStateList csl = new ColorStateList(states, new int[]{Color
                            .parseColor(levelTextColor), Color
                            .parseColor(levelTextPressedColor)});

                    holder.button.setTextColor(csl);
                }
            }
            // The pulse runs for the current row under every theme, not only theme 18.
            scaleAnimCurrentGame(holder.button);
        }

        /*
        If last level then do not show connecting view
         */
        if (levels.length - 1 == position) {
            // INVISIBLE still takes up layout space, so the 300 px minimum height leaves room
            // below the last button while the connector stays hidden; other rows use 40 px.
            holder.connect.setVisibility(View.INVISIBLE);
            holder.connect.setMinimumHeight(300);
        } else {
            holder.connect.setVisibility(View.VISIBLE);
            holder.connect.setMinimumHeight(40);
        }
        // The position goes into the tag and the listener is replaced on each bind, so a recycled
        // button reports its current row.
        holder.button.setTag(position);
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = (int) v.getTag();
                SoundHandling.levelClicked(activity);

                if (onStageSelectedListner != null) {
                    onStageSelectedListner.onStageSelected(pos);
                }
            }
        });

        return view;
    }

    private void setButtonBackGround(Button button, Drawable drawable) {
        // setBackground exists from API 16 (Jelly Bean); older devices need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackground(drawable);
        } else {
            button.setBackgroundDrawable(drawable);
        }

    }

    private class ViewHolder {
        Button button;
        View connect;

        public ViewHolder(View view) {
            button = (Button) view.findViewById(R.id.level_level_view);
            connect = view.findViewById(R.id.connector);
        }
    }

    public void setOnStageSelectedListner(OnStageSelectedListner onStageSelectedListner) {
        this.onStageSelectedListner = onStageSelectedListner;
    }

    public interface OnStageSelectedListner {
        void onStageSelected(int position);
    }

    private void scaleAnimCurrentGame(View view) {
        if (view != null) {
            // Scales from 92% to full size around the view's centre. With a 1000 ms duration,
            // infinite repeats and REVERSE mode, the button grows and shrinks once every 2 seconds
            // until clearAnimation is called.
            ScaleAnimation anim = new ScaleAnimation(0.92f, 1f, 0.92f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(1000);
            anim.setRepeatCount(ScaleAnimation.INFINITE);
            anim.setRepeatMode(ScaleAnimation.REVERSE);
            anim.setFillAfter(true);
            view.startAnimation(anim);
        }
    }
}
