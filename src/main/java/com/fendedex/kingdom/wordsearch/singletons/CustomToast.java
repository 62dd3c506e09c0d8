/*
 * Shows short toasts with a custom layout near the top centre of the screen through one
 * process-wide instance built from the application context. set stores the message, resolving a
 * resource id to text or taking a string as is, and returns the instance, so callers chain
 * getInstance().set(...).show(). Each show reuses the same Toast but inflates a new view holding
 * the latest message. clean drops the instance so the next getInstance builds a fresh one.
 */
package com.fendedex.kingdom.wordsearch.singletons;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.WordsearchApp;

public class CustomToast {

    private String msg;
    private Toast toast = null;
    private static CustomToast instance = null;
    private Context context;
    private CustomToast(Context context) {
        toast = new Toast(context);
        this.context = context;
    }
    public static CustomToast getInstance() {
        if (instance == null) instance = new CustomToast(WordsearchApp.getContext());
        return instance;
    }

    public CustomToast set(int msg) {
        // The resource is resolved at once, so the text stays fixed even if the configuration
        // changes before show.
        this.msg =context.getResources().getString(msg);
        return this;
    }

    public CustomToast set(String msg) {
        this.msg = msg;
        return this;
    }

    public synchronized void show() {
        toast.setDuration(Toast.LENGTH_SHORT);
        // The toast sits at the top, centred horizontally, offset 50 pixels down.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 50);

        View v = LayoutInflater.from(context).inflate(R.layout.toast_item,null);
        TextView txt = v.findViewById(R.id.text_toast);
        txt.setText(msg);
        toast.setView(v);
        toast.show();
    }

    public static void clean(){
        instance = null;
    }

}
