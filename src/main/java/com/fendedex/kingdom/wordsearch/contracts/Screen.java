/*
 * Contract for one screen, mirroring the activity callbacks for lifecycle, menus, state saving and
 * the back key. It adds hooks for leaving or becoming the current screen and one shared click
 * handler; onBackPressed returns an int.
 */
package com.fendedex.kingdom.wordsearch.contracts;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public interface Screen
{
	public boolean onCreate(Bundle savedInstanceState);

	public boolean onCreateOptionsMenu(Menu menu);

	public boolean onOptionsItemSelected(MenuItem item);

	public void onSaveInstanceState(Bundle outState);

	public void onRestoreInstanceState(Bundle savedInstanceState);

	public void onStart();

	public void onResume();

	public void onLeaveScreen();

	public void onCurrentScreen();

	public int onBackPressed();

	public void onStop();

	public void onPause();

	public void onDestroy();

	public void onClickAction(View v);
}
