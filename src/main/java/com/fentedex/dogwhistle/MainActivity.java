/*
 * Main whistle screen: a header picture, a pet name, a background, and a fan of four frequency
 * choices around a play control that sounds the selected tone while it is held. onCreate starts
 * threads for preloading, view binding and URI setup, then fetches a remote JSON that can start an
 * APK download. Changing the header or background goes through a dialog, an album or camera intent
 * and a crop intent, tracked by request codes 0 to 2 and the static pendingViewId. Request code 3
 * returns from the choice picker, and the last chosen index is kept in preferences.
 */
package com.fentedex.dogwhistle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.FileUtils;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.fentedex.dogwhistle.audio.ToneGenerator;
import com.fentedex.dogwhistle.domain.Choice;
import com.fentedex.dogwhistle.domain.Point;
import com.fentedex.dogwhistle.domain.Vector;
import com.fentedex.util.Downloader;
import com.fentedex.util.DialogUtil;
import com.fentedex.util.FastBlur;
import com.fentedex.util.ImageUtil;
import com.fentedex.util.ResourceUtil;
import com.fentedex.view.DropDownMenu;
import com.fentedex.view.ItemClickListener;

import java.io.FileNotFoundException;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener, ItemClickListener {

	// ***********view
	ImageView headerIcon;
	RelativeLayout waveLayout;
	private DropDownMenu overflowMenu;
	TextView petNameView;
	View pulseView;
	View anchorView;
	View headerLayout;
	ImageView choiceImage;
	View overflowButton;
	View backgroundView;

	// *******properties
	int bottomMargin;
	float choiceSize;

	int waveCount;

	int waveIndex = 0;
	protected Point center;
	/**
	 * True from startWave until stopWave.
	 */
	boolean playing = false;
	Dialog photoDialog = null;
	AudioManager audioManager;
	Handler handler;

	private ToneGenerator wavePlayer;

	// ***********image
	private static int pendingViewId;
	/**
	 * Initial paths only; buildImageUris replaces both with timestamped ones before a pick.
	 */
	private static String headerUri = "file://"
			+ Environment.getExternalStorageDirectory().getPath()
			+ "/temp_header_icon.jpg";
	private static String backgroundUri = "file://"
			+ Environment.getExternalStorageDirectory().getPath()
			+ "temp_background.jpg";
	int headerWidth;
	int headerHeight;
	int backgroundWidth;

	int backgroundHeight;
	/**
	 * In both arrays index 0 is the background and index 1 the header, matching the order
	 * buildImageUris returns.
	 */
	Uri[] croppedUris = new Uri[2];
	private Uri[] pickedUris = new Uri[2];

	/**
	 * Installed version code, compared with the remote value in jsonCallback.
	 */
	private int versionCode = 0;
	private AQuery jsonClient;
	private Downloader downloader;
	TypedArray overflowItems = null;
	Resources resources;
	/**
	 * Choice rows in table order; indexes 0 to 3 are the four fan items and the onClick cases.
	 */
	private List choices;
	DbUtils dbUtils;
	Choice selectedChoice;

	long startTime;

	/**
	 * Resolves a drawable id from the choice's bitmap name within this package; the refresh in
	 * onActivityResult treats 0 as no match.
	 */
	private int getChoiceDrawableId(Choice choice) {
		return ResourceUtil.getDrawableByName(resources,
				choice.getBitmapName(), "drawable", getPackageName());
	}

	private void initHandler() {

		// A Handler built from a callback uses the calling thread's looper, and onCreate calls
		// this on the UI thread.
		handler = new Handler(
				new MainHandlerCallback(this));
	}

	private void addWaveViews(int count) {

		// If waveLayout is not set yet, no views are added.
		if (waveLayout != null) {

			for (int i = 0; i < count; i++) {
				View child = View.inflate(this, R.layout.item_wave, null);

				int size = resources
						.getDimensionPixelSize(R.dimen.main_whistle_circle_radius);

				RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(
						size, size);
				r.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
						RelativeLayout.TRUE);
				r.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				int margin = resources
						.getDimensionPixelSize(R.dimen.main_whistle_margin_bottom);
				r.setMargins(0, 0, 0, margin);

				// Inserting at index i puts the waves first in drawing order, so existing children
				// draw over them. They start invisible until animated.
				waveLayout.addView(child, i, r);
				child.setVisibility(View.INVISIBLE);

			}
		}
	}

	// *********logics******************
	void loadHeaderImage(Uri uri) {

		// The same radius is used for width and height, giving a square source for the circle.
		int radius = (int) (this.resources
				.getDimension(R.dimen.main_header_circle_radius));
		try {

			Bitmap bitmap = ResourceUtil.circleImageView(uri, resources, radius,
					radius, 4, this);
			// A null result is turned into an exception so the same catch falls back to
			// header_default for both a null result and a load failure.
			if (bitmap == null) {

				throw new NullPointerException();
			}
			headerIcon.setImageBitmap(bitmap);
		} catch (Exception e) {
			Bitmap bitmap = ResourceUtil.circleImageView(resources,
					R.drawable.header_default, radius, radius,
					4);
			headerIcon.setImageBitmap(bitmap);
		}

	}

	final void showAndAnimate(View view, Animation animate,
			Animation.AnimationListener listener) {
		// With a null listener, none is set.
		if (listener != null) {
			animate.setAnimationListener(listener);
		}
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animate);
	}

	private void startPreloadThread() {

		new Thread(new ResourceInitRunnable(this)).start();

	}

	final void loadBackground(Uri newUri) {
		// A missing file is swallowed, so the current background stays in place.
		try {
			Bitmap map = ImageUtil.decodeUriAsBitmap(newUri, this);
			boolean isBlurred = preferences.getBoolean(
					getString(R.string.is_background_blured), false);
			// When the flag is false, the picture is blurred with radius 10 and scaled to the
			// measured background size. The blurred bitmap is then handed with newUri to
			// SaveBitmapRunnable on a new thread. When the flag is true, the decoded bitmap is
			// shown as it is.
			if (!isBlurred) {

				Bitmap bitmap = FastBlur.fastblur(map, 10);
				Drawable drawable = new BitmapDrawable(
						ResourceUtil.zoomBitmap(bitmap, backgroundWidth,
								backgroundHeight));
				backgroundView.setBackgroundDrawable(drawable);
				// The decoded original is recycled after blurring; only the blurred copy is used
				// after this.
				map.recycle();

				new Thread(new SaveBitmapRunnable(this, newUri, bitmap))
						.start();
			} else {
				backgroundView
						.setBackgroundDrawable(new BitmapDrawable(map));
			}

		} catch (FileNotFoundException e) {
		}

	}

	final void startPulseAnimation() {

		Animation.AnimationListener listener = new PulseAnimationListener(this);

		showAndAnimate(pulseView, AnimationUtils.loadAnimation(this,
				R.anim.tween_anim_set_whistle_pulse_first), listener);

	}

	/**
	 * Selects the choice at the saved index, which defaults to 0. An empty table, a saved index
	 * past the end, or -1 makes get throw IndexOutOfBoundsException.
	 */
	final void loadChoices() throws DbException {
		choices = dbUtils.findAll(Choice.class);
		int index = preferences.getInt(getString(R.string.choicelatest), 0);
		selectedChoice = (Choice) choices.get(index);
	}

	private void startViewBindingThread() {
		new Thread(new ViewBindingRunnable(this)).start();

	};

	final void showWaves() {
		// Ten wave views are always created.
		waveCount = 10;
		addWaveViews(waveCount);

	}

	private void startSetupThread() {

		// 0 matches none of the pendingViewId cases in onActivityResult, so results are ignored
		// until a target is chosen.
		pendingViewId = 0;

		new Thread(new LoadImageUrisRunnable(this)).start();
	}

	final void loadPetName() {
		String petName = preferences.getString("petName",
				getString(R.string.default_pet_name));
		petNameView.setText(petName);
	}

	// ***********image

	private Uri[] buildImageUris() {

		// The seconds value prefixes the file names, giving names such as that number followed by
		// header.jpg. Picks in different seconds get separate files; picks in the same second
		// reuse the names.
		long timeStamp = System.currentTimeMillis() / 1000;
		// Uses the external pictures directory when storage is mounted, otherwise the app cache
		// directory.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			headerUri = "file://"
					+ getExternalFilesDir(Environment.DIRECTORY_PICTURES)
							.getPath() + "/" + timeStamp + "header.jpg";
			backgroundUri = "file://"
					+ getExternalFilesDir(Environment.DIRECTORY_PICTURES)
							.getPath() + "/" + timeStamp + "background.jpg";
		} else {
			headerUri = "file://" + getCacheDir().getPath() + "/" + timeStamp
					+ "header.jpg";
			backgroundUri = "file://" + getCacheDir().getPath() + "/"
					+ timeStamp + "background.jpg";
		}
		// Background comes first and header second, matching indexes 0 and 1 of pickedUris and
		// croppedUris.
		return new Uri[] { Uri.parse(backgroundUri), Uri.parse(headerUri) };

	}

	final void bindListeners() {
		// The choice image takes touches so press and release can start and stop the tone; the
		// header and overflow button take clicks.
		choiceImage.setOnTouchListener(this);
		headerIcon.setOnClickListener(this);
		overflowButton.setOnClickListener(this);
	}

	final void addLayoutListener() {

		ViewTreeObserver vto = choiceImage.getViewTreeObserver();

		// A dead observer cannot take listeners, so the size listener is added only while the
		// observer is alive.
		if (vto.isAlive()) {
			vto.addOnGlobalLayoutListener(new LayoutSizeListener(this));
		}

	}

	final void placeChoices() {
		// If waveLayout already holds a view whose id equals the selected choice's _id, only its
		// image is refreshed and the fan is not rebuilt.
		ImageView icon = (ImageView) waveLayout.findViewById(selectedChoice.get_id());

		if (icon != null) {
			icon.setImageResource(getChoiceDrawableId(selectedChoice));
		} else {
			int[] location = new int[2];
			anchorView.getLocationOnScreen(location);
			int w = anchorView.getWidth();
			int h = anchorView.getHeight();

			// spot is the anchor's centre on screen. horizon is built from spot and the point at
			// the left edge on the same row.
			Point spot = new Point(location[0] + w / 2, location[1] + h / 2);
			Point c = new Point(0, spot.y);
			Vector horizon = new Vector(spot, c);
			// The four choices are placed at 42, 74, 106 and 138 degrees of rotation from horizon,
			// 32 degrees apart.
			int offset = 42;
			for (int i = 0; i < 4; i++) {

				Vector v = rotateVector(horizon, offset);
				// center is the rotated vector's end point taken from spot; addChoice then shifts
				// it to a corner.
				this.center = v.getEndPoint(v, spot);

				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
						(int) choiceSize, (int) choiceSize);

				Context context = getApplicationContext();

				ImageView circleChoice = (ImageView) View.inflate(context,
						R.layout.item_choice_oval, null);

				// Without loaded choices, the oval keeps the image from its layout.
				if (choices != null) {
					Choice item = (Choice) choices.get(i);
					circleChoice.setImageResource(getChoiceDrawableId(item));
				}

				// choice views get consecutive ids starting at item_choice_oval,
				// matched in onClick
				circleChoice.setId(i + R.layout.item_choice_oval);
				circleChoice.setOnClickListener(this);
				addChoice(this.center, circleChoice, waveLayout, rlp);
				offset += 32;
			}
		}
	}

	private void showOverflowMenu() {
		// The menu is built once, on first use; the typed array is recycled in onDestroy.
		if (overflowMenu == null) {
			overflowItems = resources
					.obtainTypedArray(R.array.main_overflow_items);
			overflowMenu = new DropDownMenu(this, R.layout.popmenu,
					R.dimen.main_pop_width, R.layout.item_popmenu);
			overflowMenu.addItems(overflowItems);
			overflowMenu.setOnItemClickListener(this);
		}

		// The x offset is the full background width.
		overflowMenu.showAsDropDown(overflowButton, backgroundView.getWidth(),
				0);
	}

	final void updateChoiceIcon() {
		int resId = getChoiceDrawableId(selectedChoice);
		this.choiceImage.setImageResource(resId);
	}

	private void stopWave() {
		// Only a generator that already exists is paused, and playing is cleared along with it.
		if (wavePlayer != null) {
			playing = false;
			wavePlayer.pauseWave();
		}

	}

	private void applyCroppedBackground() {

		// Clears the blurred flag first so loadBackground blurs the new crop, then stores the
		// crop's URI as the background path.
		preferences.edit()
				.putBoolean(getString(R.string.is_background_blured), false)
				.commit();
		loadBackground(croppedUris[0]);
		preferences.edit()
				.putString(getString(R.string.main_pref_key_background_path),
						croppedUris[0].toString()).commit();

	}

	private void applyCroppedHeader() {

		// Resets is_header_rounded, shows the crop as a circle, then stores its URI as the header
		// path.
		preferences.edit()
				.putBoolean(getString(R.string.is_header_rounded), false)
				.commit();
		loadHeaderImage(croppedUris[1]);
		preferences.edit()
				.putString(getString(R.string.main_pref_key_header_path),
						croppedUris[1].toString()).commit();

	}

	private Dialog showPhotoDialog() {
		return DialogUtil.showDialog(this, R.style.myDialogTheme,
				R.layout.dialog_chooce_album_or_camera,
				new ChooseImageDialogOperation(this));
	}

	private void startWave() {
		// One generator is created lazily and reused. Pausing first stops any running tone before
		// the selected rate is played.
		if (wavePlayer == null) {
			wavePlayer = new ToneGenerator();

		}

		wavePlayer.pauseWave();
		wavePlayer.audioManager = audioManager;
		wavePlayer.playWave(selectedChoice.getRate());
		playing = true;
	}

	private void startPlaybackThread() {
		new Thread(new WhistleLoopRunnable(this)).start();
	};

	/**
	 * Add circle menu item with center point and child view instance.
	 * 
	 * @param center
	 *            the point of child in circle menu
	 * @param childView
	 *            menu item instance
	 * @param container
	 *            that contains circle menu items.
	 * @param layoutParams
	 *            the layout parameters of child view
	 */
	protected void addChoice(Point center, View childView,
			RelativeLayout container, RelativeLayout.LayoutParams layoutParams) {

		// Turns the centre into a top-left corner by subtracting half the size. For example,
		// centre (300, 500) with an 80 by 80 view gives margins left 260 and top 460. This changes
		// the passed Point itself.
		center.x = center.x - layoutParams.width / 2;
		center.y = center.y - layoutParams.height / 2;

		layoutParams.setMargins((int) center.x, (int) center.y, 0, bottomMargin);

		container.addView(childView, layoutParams);

	}

	public void asyncJson() {
		// The endpoint is the dogwhistle.param_url system property when set, otherwise a built-in
		// address. AQuery reports back by calling jsonCallback on this activity by name.
		jsonClient.ajax(System.getProperty("dogwhistle.param_url",
				"http://203.0.113.10/param2.php"), JSONObject.class, this,
				"jsonCallback");
	}

	/**
	 * Called by AQuery with the answer of asyncJson; a versionCode above the installed one
	 * downloads the APK at its url.
	 */
	public void jsonCallback(String url, JSONObject json, AjaxStatus status) {
		// optInt returns 0 for a missing or non-numeric versionCode, so such an answer is not
		// newer than any installed code of 0 or more.
		if (json != null && json.optInt("versionCode") > versionCode) {
			downloader.download(json.optString("url"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Request codes: 0 album pick, 1 camera capture, 2 crop finished, 3 return from
			// ActivityChoicePicker.
			switch (requestCode) {
			case 0:

				switch (pendingViewId) {
				case R.id.image_overflow:
					// From ICE_CREAM_SANDWICH on, the album returns only the picked URI, so a crop
					// into croppedUris[0] at the background size is started with code 2. Earlier
					// versions passed croppedUris and the size to the album intent, so the result
					// is applied at once.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

						ImageUtil.cropImageUri(this, data.getData(),
								croppedUris[0], backgroundWidth,
								backgroundHeight, backgroundWidth,
								backgroundHeight, 2);

					} else {
						applyCroppedBackground();
					}
					break;
				case R.id.iamgeview_header_icon:
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

						ImageUtil.cropImageUri(this, data.getData(),
								croppedUris[1], headerWidth, headerHeight,
								headerWidth, headerHeight, 2);

					} else {
						applyCroppedHeader();
					}
					break;

				default:
					break;
				}

				break;
			case 1:

				// The camera wrote to pickedUris, so a crop from that file is started with code 2.
				switch (pendingViewId) {
				case R.id.image_overflow:
					ImageUtil.cropImageUri(this, pickedUris[0], croppedUris[0],
							backgroundWidth, backgroundHeight, backgroundWidth,
							backgroundHeight, 2);
					break;
				case R.id.iamgeview_header_icon:
					ImageUtil.cropImageUri(this, pickedUris[1], croppedUris[1],
							headerWidth, headerHeight, headerWidth,
							headerHeight, 2);
					break;

				default:
					break;
				}

				break;
			case 2:

				switch (pendingViewId) {
				case R.id.image_overflow:
					applyCroppedBackground();
					// After the crop is applied, the picked source file is deleted; the cropped
					// copy stays.
					FileUtils.deleteFile(pickedUris[0].getPath());
					break;
				case R.id.iamgeview_header_icon:
					applyCroppedHeader();
					FileUtils.deleteFile(pickedUris[1].getPath());
					break;

				default:
					break;
				}

				break;
			case 3:

				// update choices
				try {

					// A new DbUtils is created and the choices are read again to pick up changes
					// made in the picker.
					dbUtils = DbUtils.create(this);
					dbUtils.configAllowTransaction(true);
					choices = dbUtils.findAll(Selector.from(Choice.class));
					for (int i = 0; i < choices.size(); i++) {
						// Fan ovals have ids item_choice_oval plus their index, as set in
						// placeChoices. A resId of 0 leaves an oval unchanged.
						ImageView view = (ImageView) findViewById(R.layout.item_choice_oval
								+ i);
						if (view != null) {
							int resId = getChoiceDrawableId((Choice) choices
									.get(i));
							if (resId != 0) {
								view.setImageResource(resId);
							}

						}

					}

					// Missing extras throw NullPointerException, which is caught and printed,
					// leaving the icon as it was.
					int index = data.getExtras().getInt(
							getString(R.string.choicelatest));
					selectedChoice = (Choice) choices.get(index);

					if (selectedChoice != null) {
						updateChoiceIcon();
					} else {
						return;
					}

				} catch (DbException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		// Any download still running is cancelled when the screen is left with back.
		if (downloader != null) {
			downloader.cancelDownload();
		}
	}

	@Override
	public void onClick(View v) {
		// Each choice case selects the matching entry of choices, shows it on choiceImage and
		// pauses any playing tone.
		switch (v.getId()) {

		case R.layout.item_choice_oval:
			selectedChoice = (Choice) choices.get(0);
			updateChoiceIcon();

			stopWave();

			break;

		case R.layout.item_frequency_setting:
			selectedChoice = (Choice) choices.get(1);
			updateChoiceIcon();
			stopWave();
			break;

		case R.layout.item_picker_dialog_icon:
			selectedChoice = (Choice) choices.get(2);
			updateChoiceIcon();
			stopWave();
			break;
		case R.layout.item_popmenu:
			selectedChoice = (Choice) choices.get(3);
			updateChoiceIcon();
			stopWave();
			break;

		case R.id.image_overflow:

			showOverflowMenu();

			break;
		case R.id.iamgeview_header_icon:

			// Marks the header as the target before showing the album-or-camera dialog.
			pendingViewId = R.id.iamgeview_header_icon;

			photoDialog = showPhotoDialog();

			break;

		case R.id.text_dialog_choose_album:
			// Fresh timestamped URIs are built for every pick.
			pickedUris = buildImageUris();
			if (photoDialog != null) {

				switch (pendingViewId) {
				case R.id.image_overflow:
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

						ImageUtil.choosePictureFromAlbum(this, 0);

					} else {
						ImageUtil.choosePictureFromAlbum(this,
								croppedUris[0], waveLayout.getWidth(),
								waveLayout.getHeight(), waveLayout.getWidth(),
								waveLayout.getHeight(), 0);
					}
					break;

				case R.id.iamgeview_header_icon:
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

						ImageUtil.choosePictureFromAlbum(this, 0);

					} else {
						ImageUtil.choosePictureFromAlbum(this,
								croppedUris[1], headerWidth, headerHeight,
								headerWidth, headerHeight, 0);
					}
					break;

				default:
					break;
				}

			}

			photoDialog.dismiss();

			break;

		case R.id.text_dialog_choose_camera:

			// The camera writes to pickedUris at the target's index and returns with code 1.
			pickedUris = buildImageUris();
			if (photoDialog != null) {
				switch (pendingViewId) {
				case R.id.image_overflow:
					ImageUtil.choosePictureFromCamera(this,
							pickedUris[0], 1);

					break;
				case R.id.iamgeview_header_icon:

					ImageUtil.choosePictureFromCamera(this,
							pickedUris[1], 1);
					break;
				default:
					break;
				}
			}
			photoDialog.dismiss();
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startTime = System.currentTimeMillis();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// Any exception is printed and skips the remaining steps, including the update check.
		try {
			// Runs first so handler is set before the three worker threads start.
			initHandler();

			startPreloadThread();

			startViewBindingThread();

			startSetupThread();

			versionCode = 0;
			versionCode = getPackageManager().getPackageInfo(getPackageName(),
					0).versionCode;
			// AQuery and Downloader are created before asyncJson because jsonCallback uses
			// downloader.
			jsonClient = new AQuery(this);
			downloader = new Downloader(this);
			asyncJson();

		} catch (Exception e) {
			e.printStackTrace();
		}

	};

	@Override
	protected void onDestroy() {
		// Closes the database and clears the field so it is not used after destroy.
		if (dbUtils != null) {
			dbUtils.close();
			dbUtils = null;
		}
		if (overflowItems != null) {
			overflowItems.recycle();
		}

		if (choices != null) {
			// Saves the selected choice's position so loadChoices restores it next time; indexOf
			// gives -1 if the choice is not in the list.
			preferences
					.edit()
					.putInt(getString(R.string.choicelatest),
							choices.indexOf(selectedChoice)).commit();

			choices = null;
		}

		super.onDestroy();
	}

	@Override
	public void onItemClick(int position) {
		switch (position) {
		case 0:

			// Reuses the header click to open the photo dialog, then retargets pendingViewId to
			// the background so the picked image becomes the background.
			headerIcon.performClick();

			MainActivity.pendingViewId = R.id.image_overflow;

			break;

		case 1:

			DialogUtil.showDialog(this, R.style.myDialogTheme,
					R.layout.dialog_main_enter_pet_name,
					new RenameDialogOperation(this));
			break;
		case 2:

			Intent intent = new Intent(this, ActivityChoicePicker.class);

			// The current index goes to the picker, and the answer comes back under request code
			// 3.
			intent.putExtra(getString(R.string.choicelatest),
					choices.indexOf(selectedChoice));

			startActivityForResult(intent, 3);

			break;
		case 3:

			Intent aboutIntent = new Intent(this, ActivityAbout.class);
			startActivity(aboutIntent);
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		LogUtils.i("menu open");
		// Opening the menu key toggles the drop-down menu: it is dismissed if showing, otherwise
		// shown.
		if (overflowMenu != null && overflowMenu.getShowing()) {
			overflowMenu.dismiss();
		} else {

			showOverflowMenu();

		}
		return false;

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The measured sizes are saved and restored so the crop calls in onActivityResult still
		// have them after the activity is recreated.
		headerWidth = savedInstanceState.getInt("viewHeaderBearderWidth");
		headerHeight = savedInstanceState.getInt("viewHeaderBearderHeight");

		backgroundWidth = savedInstanceState.getInt("viewBackgroundWidth");
		backgroundHeight = savedInstanceState.getInt("viewBackgroundHeight");

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		outState.putInt("viewHeaderBearderWidth", this.headerWidth);
		outState.putInt("viewHeaderBearderHeight", this.headerHeight);

		outState.putInt("viewBackgroundWidth", this.backgroundWidth);
		outState.putInt("viewBackgroundHeight", this.backgroundHeight);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {

		super.onStart();

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (v.getId()) {
		case R.id.image_paly:

			switch (event.getAction()) {

			// Press stops the pulse, then starts the tone and the playback loop thread. Release
			// restarts the pulse and pauses the tone.
			case MotionEvent.ACTION_DOWN:
				pulseView.clearAnimation();
				startWave();

				startPlaybackThread();

				break;

			case MotionEvent.ACTION_UP:
				startPulseAnimation();
				stopWave();

				break;
			}

			break;

		default:
			break;
		}
		// Returning true consumes the whole gesture, so ACTION_UP arrives after ACTION_DOWN.
		return true;
	}

	/**
	 * Rotates v by angle degrees with the standard 2D rotation; e.g. (-1, 0) at 90 degrees gives
	 * (0, -1).
	 */
	public Vector rotateVector(Vector v, double angle) {

		Vector vector = new Vector();
		// Degrees to radians; 90 degrees gives about 1.571.
		double r = angle * Math.PI / 180;
		vector.dx = v.dx * Math.cos(r) - v.dy * Math.sin(r);
		vector.dy = v.dx * Math.sin(r) + v.dy * Math.cos(r);

		return vector;
	}

}
