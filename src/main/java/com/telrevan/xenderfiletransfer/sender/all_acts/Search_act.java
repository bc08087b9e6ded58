/*
 * Shows search results for the query carried in the launching intent as a three-column grid and
 * lets the user pick files to send. onCreate saves the query to recent suggestions, then starts a
 * FileFetchTask whose SearchDataCallback fills the grid; taps and long presses on results come
 * back through onItemSelected and onItemLongClicked. The selectedfiles list is the shared state: a
 * tap toggles an entry, back and cancel empty it and redraw through mediaAdapter, and send hands
 * it to Sender_act. mediaAdapter is never assigned in this class, so it has to be set before
 * cancel, or back with a selection, is used.
 */
package com.telrevan.xenderfiletransfer.sender.all_acts;

import android.app.SearchManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.core.listeners.SearchDataCallback;
import app.core.listeners.SearchItemDialogListener;
import app.core.tasks.FileItem;
import app.core.tasks.FileFetchTask;
import app.media.adapter.MediaGridAdapter2;
import app.core.tasks.ui.FileUtils;

import com.app.share.activity.Base_act;
import com.app.share.activity.Sender_act;
import com.google.android.material.snackbar.Snackbar;
import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;
import java.util.ArrayList;

public class Search_act extends Base_act implements  View.OnClickListener {

	public LinearLayout  sendLayout;
	public RecyclerView recyclerView;
	public Button defalsend, cancelButton;
	/**
	 * Membership is decided by File.equals, which compares abstract paths, so the same path string
	 * always finds its entry.
	 */
	public ArrayList<File> selectedfiles = new ArrayList<>();
	public MediaGridAdapter2 mediaAdapter;
	public FileFetchTask searchTask;


	public boolean isSelected(String path) {
	    boolean isConatain = false;
		// Wraps the path in a new File and scans the list linearly, so the cost grows with the
		// size of the selection.
		if (this.selectedfiles.contains(new File(path))) {
			isConatain = true;
		}
		return isConatain;
	}
	
	/**
	 * A tapped result is added to the selection, or removed when it is already selected.
	 */
	public void onItemSelected(FileItem item) {
		File file = new File(item.mediaPath);
		// remove both tests and deletes: it returns true only when the file was present, so
		// tapping a file twice leaves it unselected, and add never runs for a file already in the
		// list, so no duplicates arise here.
		if (!selectedfiles.remove(file)) {
			selectedfiles.add(file);
		}
	}

	/**
	 * A long-pressed result offers open and details (SearchItemDialogListener).
	 */
	public void onItemLongClicked(FileItem item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new CharSequence[]{getString(R.string.option_open), getString(R.string.option_details)},
				new SearchItemDialogListener(this, item));
		builder.show();
	}

	public void onBackPressed() {
		// Back first clears a non-empty selection and redraws the grid so the highlights
		// disappear; only a second back with an empty selection closes the activity.
		if (selectedfiles.size() > 0) {
			selectedfiles.clear();
			mediaAdapter.notifyDataSetChanged();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String str;
		str = getIntent().getStringExtra(SearchManager.QUERY);
		setContentView(R.layout.act_search);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		String query = getIntent().getStringExtra(SearchManager.QUERY);
		// Mode 3 combines DATABASE_MODE_QUERIES (1) and DATABASE_MODE_2LINES (2), which the
		// suggestion provider must be configured to match.
		SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
				"com.telrevan.xenderfiletransfer.sender.MySuggestionProvider", 3);
		suggestions.saveRecentQuery(query, null);

		setTitle(query);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		defalsend = (Button) findViewById(R.id.btn_send);
		   sendLayout=(LinearLayout)findViewById(R.id.ll_send);
		   
		   
		defalsend.setOnClickListener(this);
		   cancelButton.setOnClickListener(this);

		recyclerView = (RecyclerView) findViewById(R.id.list);
		// The same layout manager goes to SearchDataCallback, so the callback works on the grid
		// actually attached to the list.
		GridLayoutManager gridLayout = new GridLayoutManager(this, 3);
		if (recyclerView != null) {
			recyclerView.setVisibility(View.VISIBLE);
			recyclerView.setLayoutManager(gridLayout);
		}
		// On a fresh onCreate searchTask is null, so the search always starts; the check only
		// stops a second task while an earlier one is still pending or running.
		if (searchTask == null || searchTask.getStatus() == AsyncTask.Status.FINISHED) {
			searchTask = new FileFetchTask(this, new SearchDataCallback(this, gridLayout), str, true);
			searchTask.startTask(1001);
		}

		AdManager.getInstance();
		LinearLayout mAdViewLayout = (LinearLayout) this.findViewById(R.id.adsbanner);
		
		if (FileUtils.isNetworkAvailable(this) && mAdViewLayout != null) {
			mAdViewLayout.setVisibility(View.VISIBLE);
			mAdViewLayout.addView(getBannerAdView());
		}
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
		System.gc();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			// Up closes the screen but still falls through to the superclass handler.
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		if (v == cancelButton) {
			this.selectedfiles.clear();
			this.mediaAdapter.notifyDataSetChanged();
		}

		if (v == defalsend) {

			// With nothing selected a snackbar is shown instead of leaving the screen; its action
			// has no listener.
			if (selectedfiles.size() == 0) {
				Snackbar snackbar = Snackbar
                        .make(v, "Please add files to send.", Snackbar.LENGTH_LONG);
				snackbar.setAction("Action", null);
				snackbar.show();
			} else {
				Intent gotosynfeat = new Intent(Search_act.this, Sender_act.class);
			  	// ArrayList is Serializable, so the whole selection travels as one extra; finish
			  	// removes the search screen from the back stack.
			  	gotosynfeat.putExtra("files_list", selectedfiles);
				startActivity(gotosynfeat);
				finish();
			}
		}
	}

}
