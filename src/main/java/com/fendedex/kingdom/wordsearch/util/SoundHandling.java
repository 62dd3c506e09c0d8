/*
 * Plays the game's sound effects through one shared, lazily created SoundPool held in a static
 * field. loadSounds has to run first, because it fills the static sound ids, which stay 0 until
 * then. Each public trigger plays only when the activity is non-null and its soundCheck flag is
 * set, and it casts the activity to MainScreen. destroySoundPool drops the pool, and the next call
 * builds a new empty one, so sounds need loading again.
 */
package com.fendedex.kingdom.wordsearch.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;

public class SoundHandling {

    private static int gameStartId;
    private static int gameOverId;
    private static int hintClickId;
    private static int wordFoundId;
    private static int menuClickId;
    private static int themeClickedId;
    private static int levelClickedId;
    private static int levelUpId;
    private static int dialogEnterAndExitId;
    private static int msgReceivedId;
    private static int christmasSongId;

    public static void hintClick(Activity activity) {

        // Throws ClassCastException for any Activity that is not a MainScreen; the same cast sits
        // in every trigger below.
        if (activity != null && ((MainScreen) activity).soundCheck)
            play(hintClickId);

    }

    public static void wordfoundClick(Activity activity) {
        if (activity != null && ((MainScreen) activity).soundCheck)
            play(wordFoundId);
    }

    public static void gameStartClick(Activity activity) {
        if (activity != null && ((MainScreen) activity).soundCheck)
            play(gameStartId);
    }

    public static void gameoverClick(Activity activity) {

        if (activity != null && ((MainScreen) activity).soundCheck)
            play(gameOverId);
    }

    /**
     * Keeps the stream id so the song can be halted later with stop(christmasSongStreamId); it is
     * 0 if play failed.
     */
    public static void merryChristmas(Activity activity) {

        if (activity != null && ((MainScreen) activity).soundCheck)
            christmasSongStreamId = play(christmasSongId);
    }

    public static void msgReceived(Activity activity) {

        if (activity != null && ((MainScreen) activity).soundCheck)
            play(msgReceivedId);
    }

    public static void dialogEnterAndExit(Activity activity) {
        if (activity != null && ((MainScreen) activity).soundCheck)

            play(dialogEnterAndExitId);
    }

    public static void themeClicked(Activity activity) {
        if (activity != null && ((MainScreen) activity).soundCheck)

            play(themeClickedId);

    }

    public static void levelClicked(Activity activity) {
        if (activity != null && ((MainScreen) activity).soundCheck)

            play(levelClickedId);

    }

    public static void levelUp(Activity activity) {
        if (activity != null && ((MainScreen) activity).soundCheck)

            play(levelUpId);

    }

    public static void menuClick(Activity activity) {

        if (activity != null && ((MainScreen) activity).soundCheck)
            play(menuClickId);
    }

    private static SoundPool soundPool = null;

    /**
     * Builds the pool on first use: the builder API on Lollipop and later, the older constructor
     * before it.
     */
    private static SoundPool getSoundPool() {
        if (soundPool == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                soundPool = createNewSoundPool();
            else
                soundPool = createOldSoundPool();
        }
        return soundPool;
    }

    /**
     * Holds 0 until merryChristmas plays; 0 is also what SoundPool.play returns on failure.
     */
    public static int christmasSongStreamId = 0;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static SoundPool createNewSoundPool() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        return new SoundPool.Builder()
                .setAudioAttributes(attributes).build();
    }

    /**
     * maxStreams is 1, so this pool plays one sound at a time; if the constructor throws, null is
     * returned and the exception is only printed.
     */
    private static SoundPool createOldSoundPool() {
        SoundPool m_soundPool = null;
        try {
            m_soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return m_soundPool;
    }

    /**
     * SoundPool.load works asynchronously, so a sound played right after this call may not be
     * ready yet and stays silent.
     */
    public static void loadSounds(Activity context) {
        SoundPool soundPool = getSoundPool();
        gameStartId = soundPool.load(context, R.raw.gamestart, 1);
        gameOverId = soundPool.load(context, R.raw.gameover, 1);
        hintClickId = soundPool.load(context, R.raw.hint_click, 1);
        wordFoundId = soundPool.load(context, R.raw.wordfound, 1);
        themeClickedId = soundPool.load(context, R.raw.click_sound, 1);
        // Level clicks reuse the theme click sound instead of loading the file twice.
        levelClickedId = themeClickedId;
        dialogEnterAndExitId = soundPool.load(context, R.raw.swipe_sound, 1);
        levelUpId = soundPool.load(context, R.raw.level_up, 1);
        msgReceivedId = soundPool.load(context, R.raw.message_sound, 1);
        menuClickId = soundPool.load(context, R.raw.menu_out, 1);
        christmasSongId = soundPool.load(context, R.raw.wish_you_a_merry_christmas, 1);
    }


    /**
     * Volume 0.7 on both channels, priority 1, loop 0 so it plays once, and rate 1f for normal
     * speed; any exception is printed and 0 returned.
     */
    private static int play(int soundId) {
        int streamId = 0;

        try {
            streamId = getSoundPool().play(soundId, 0.7f, 0.7f, 1, 0, 1f);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return streamId;
    }

    /**
     * Passing 0 or the id of a stream that has already ended has no effect.
     */
    public static void stop(int streamId) {
        try {
            getSoundPool().stop(streamId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Setting the field to null makes getSoundPool build a fresh pool next time; if no pool exists
     * yet, the NullPointerException is caught and printed.
     */
    public static void destroySoundPool() {
        try {
            soundPool.release();
            soundPool = null;
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
