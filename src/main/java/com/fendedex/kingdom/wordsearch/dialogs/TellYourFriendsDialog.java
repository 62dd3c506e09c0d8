/*
 * Shows a congratulation popup whose heading and message are chosen by index, with a button that
 * closes it and starts a share through MainScreen using a randomly chosen message. showDialog
 * stores the level, index and theme name. On the first show(), onCreate fills the texts from them;
 * on later calls, showDialog refreshes the already created views itself.
 */
package com.fendedex.kingdom.wordsearch.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;

import java.util.Random;

public class TellYourFriendsDialog extends Dialog
{
	private Context context;
	private TextView headTv, contentTv;
	private int currLevel;
	private String themeName;
	private int index; // determine the dialogText
	/**
	 * heads and contents are parallel arrays read with the same index. Index 1 appends the level,
	 * so level 7 gives "You have reached Level 7.", and an index past the end falls back to entry
	 * 0.
	 */
	private String[] heads = {"Wow!", "Fantastic!", "Splendid!!!", "Sweet!", "Amazing!"};
	private String[] contents = {"You just completed another level. You're fast!",
			"You have reached Level ", "You are playing awesome!",
			"You uncovered another bit of the story.", "That's how you play."};

	public TellYourFriendsDialog(Context context)
	{
		super(context, R.style.SlidingDialog);
		this.context = context;
		setTitle(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_up_tell_friends);
		Button tellFriendsBtn = (Button) findViewById(R.id.btn_tell_friends);
		// Clearing the transformation method shows the button label as written, without any
		// transformation such as all-caps that the style would apply.
		tellFriendsBtn.setTransformationMethod(null);
		headTv = (TextView) findViewById(R.id.head_tell_friends);
		contentTv = (TextView) findViewById(R.id.content_tell_friends);

		String head = heads[0];
		String content = contents[0];
		if(index < heads.length) {
			head = heads[index];
			content = contents[index];
			if(index==1) content = content + currLevel + ".";
		}
		headTv.setText(head);
		contentTv.setText(content);


		Log.d("tag_common", "TellFriendsDialog-onCreate");
		tellFriendsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed first, then the share is opened.
				dismiss();
				onShare();

			}
		});
	}

	@Override
	public void show()
	{
		super.show();
		SoundHandling.dialogEnterAndExit((MainScreen) context);
	}

	public void showDialog(int currLevel, int index, String themeName)
	{
		Log.d("tag_common", "index:"+index);
		this.currLevel = currLevel;
		this.index = index;
		this.themeName = themeName;

		// The views exist only after onCreate. Before that this block is skipped, and onCreate
		// picks up the stored index and level instead.
		if(headTv!=null && contentTv!=null)
		{
			String head = heads[0];
			String content = contents[0];
			if (index < heads.length) {
				head = heads[index];
				content = contents[index];
				if (index == 1) content = content + currLevel + ".";
			}
			headTv.setText(head);
			contentTv.setText(content);
		}

		show();
	}

	private void onShare()
	{
		Log.d("tag_common", "Tell Friends");
		String title = "Play WORD SEARCH.";
		String msg = null;

		// Randomly pick one of the share messages
		Random r = new Random();
		// nextInt(3) yields 0, 1 or 2; 0 falls through to the final else message.
		int index = r.nextInt(3);
		if(index==1)
			msg = "Already reached Level "+currLevel+" in this Word Search & can't stop playing! You'd love it too!";
		else if(index==2)
			msg = "Just complete another level of " + themeName +". What a beautiful unique game! Do try.";
		else
			msg = "I am really hooked to this #Word Search. It's different!!!";

		// Every message ends with a store link on its own line.
		msg+="\n https://play.google.com/store/apps/details?id=com.fendedex.kingdom.wordsearch";

		((MainScreen)this.context).showFacebookShare(title, msg);
	}
}
