/*
 * Edits the stored choices from a list screen. onCreate opens the xUtils database and starts a
 * ChoiceLoader on a separate thread, and wraps a ChoicePickerHandler in a Handler on the main
 * looper. Tapping a row opens the frequency dialog through DialogUtil, and that dialog's buttons
 * arrive in onClick by id. A tone plays at the seek bar's rate until play is pressed again or the
 * dialog is dismissed. The positive button writes rate and icon to the row's record and refreshes
 * the list, and finish hands the last tapped position back to the caller.
 */
package com.fentedex.dogwhistle;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.fentedex.dogwhistle.audio.ToneGenerator;
import com.fentedex.dogwhistle.domain.Choice;
import com.fentedex.util.DialogUtil;
import com.fentedex.util.ResourceUtil;

import java.util.List;

/**
 * Lists the stored choices; a tapped choice opens the frequency dialog, where its rate and icon
 * are edited, tried out and stored.
 */
public class ActivityChoicePicker extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		SeekBar.OnSeekBarChangeListener, DialogInterface.OnDismissListener {

	List<Choice> choices;
	DbUtils dbUtils;
	/**
	 * Static, so each onCreate replaces it; because it is built on the main thread, its callback
	 * runs on the main looper whichever thread posts to it.
	 */
	static Handler uiHandler;
	/**
	 * The choice the open frequency dialog edits; each row tap sets it, and it is written back
	 * only on the positive button.
	 */
	Choice selectedChoice;
	TextView frequencyText;
	SeekBar frequencySeekBar;
	ImageView iconImage;
	ImageView playButton;
	View playView;
	GridView iconGrid;

	private ListView choiceList;
	private Dialog frequencyDialog;
	private Dialog iconDialog;
	private ToneGenerator tonePlayer;
	/**
	 * True while a tone sounds; stopTone checks it, so a dismiss without playback does nothing.
	 */
	private boolean playing = false;
	/**
	 * Icon chosen in the dialog but not yet stored; it reaches selectedChoice only on the positive
	 * button, so the negative button leaves the record as it was.
	 */
	private String iconName;
	/**
	 * Last tapped row, which finish returns; it starts at the caller's extra, or 0 when the intent
	 * has none.
	 */
	private int latestIndex;

	/**
	 * Resolves the choice's bitmap name to a drawable id in this package, giving 0 when no
	 * drawable has that name.
	 */
	int getDrawableId(Choice choice) {
		return ResourceUtil.getDrawableByName(getResources(),
				choice.getBitmapName(), "drawable", getPackageName());
	}

	final void initChoiceList() {
		choiceList.setAdapter(new FrequencyAdapter(this));
	}

	/**
	 * Pauses the wave and clears the play animation only while playing, so a second call does
	 * nothing.
	 */
	private void stopTone() {
		if (playing) {
			playing = false;
			tonePlayer.pauseWave();
			playView.clearAnimation();
		}
	}

	private void startTone() {
		// Built on the first play and reused for every later tone.
		if (tonePlayer == null) {
			tonePlayer = new ToneGenerator();
			tonePlayer.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		}
		// The seek bar value is the rate in Hz, so a progress of 8000 plays at 8000 Hz.
		tonePlayer.playWave(frequencySeekBar.getProgress());
		playing = true;
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.tween_anim_preplay);
		animation.setAnimationListener(new VisibilityAnimationListener(this,
				playView));
		playView.startAnimation(animation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_picker);
		latestIndex = getIntent().getIntExtra(getString(R.string.choicelatest), 0);
		choiceList = (ListView) findViewById(R.id.list_choice);
		choiceList.setOnItemClickListener(this);
		uiHandler = new Handler(new ChoicePickerHandler(this));
		dbUtils = DbUtils.create(this);
		// onItemClick reads choices, so it relies on the list being filled before any row can be
		// tapped.
		new Thread(new ChoiceLoader(this)).start();
	}

	@Override
	protected void onDestroy() {
		dbUtils.close();
		super.onDestroy();
	}

	@Override
	public void finish() {
		// Runs on every exit through finish, including the default back key, always with RESULT_OK
		// and the last tapped position.
		setResult(RESULT_OK, new Intent().putExtra(
				getString(R.string.choicelatest), latestIndex));
		super.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The choice list and the icon grid both send taps here; the grid is told apart by
		// identity.
		if (parent == iconGrid) {
			// Only the dialog's preview changes here; a throwaway Choice carries the name through
			// getDrawableId.
			iconName = Choice.icons[position];
			Choice choice = new Choice();
			choice.setBitmapName(iconName);
			iconImage.setImageResource(getDrawableId(choice));
			iconDialog.dismiss();
		} else {
			// The position indexes choices directly, so the adapter must list them in the same
			// order.
			latestIndex = position;
			selectedChoice = choices.get(position);
			iconName = selectedChoice.getBitmapName();
			frequencyDialog = DialogUtil.showDialog(this, R.style.myDialogTheme,
					R.layout.dialog_frequency_setting,
					new FrequencyDialogOperation(this));
			// Any dismissal, including a cancel, ends in onDismiss, which stops the tone.
			frequencyDialog.setOnDismissListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_dialog_frequency_settting:
			iconDialog = DialogUtil.showDialog(this, R.style.myDialogTheme,
					R.layout.dialog_icon_picker, new IconPickerDialogOperation(
							this));
			break;
		case R.id.image_dialog_frequency_setting_play:
			if (playing) {
				stopTone();
			} else {
				startTone();
			}
			break;
		case R.id.button_dialog_frequency_setting_positive:
			// On a DbException the trace is printed, but the in-memory choice already holds the
			// new values and the list still refreshes from it.
			selectedChoice.setRate(frequencySeekBar.getProgress());
			selectedChoice.setBitmapName(iconName);
			try {
				dbUtils.update(selectedChoice);
			} catch (DbException e) {
				e.printStackTrace();
			}
			((BaseAdapter) choiceList.getAdapter()).notifyDataSetChanged();
			frequencyDialog.dismiss();
			break;
		case R.id.button_dialog_frequency_setting_negative:
			frequencyDialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		stopTone();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Keeps the label in step with the bar; a progress of 12345 shows "12345 Hz".
		frequencyText.setText(progress + " Hz");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
