/*
 * Builds a drawing screen on top of a template picture and wires every control to a shared
 * BrushSettings object and the PaintView inside the PhotoEditorView. newInstance packs the paths
 * into fragment arguments, and onCreate reads them back into fields before onCreateView runs.
 * onCreateView attaches a banner ad, loads the template with Glide, creates the color, brush and
 * pattern buttons, and builds a PhotoEditor over the view. The static selectBrush and
 * selectPattern rebuild the brush settings and push them into the PaintView. Saving and sharing
 * both pass the editor to SaveImageTask with a file path from FileUtils, and handleBackPressed
 * either resets the canvas or asks whether to save.
 */
package app.editor;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.burhanrashid52.imageeditor.photoeditor.PhotoEditorView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.doodle.best.glow.paint.R;
import com.google.android.gms.ads.AdView;

import util.FileUtils;
import util.EditorHost;

import texteditor.TextEditDialog;

import touch.DelegatingTouchListener;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import builders.AdExtras;

import com.google.gson.Gson;

import fonts.TypefaceManager;

import permissions.PermissionCallback;

import androidx.core.content.ContextCompat;

import adtypes.AdRequest;
import ads.AdSize;

import app.paint.BrushSettings;
import app.paint.MagicPaintStroke;
import app.paint.PaintView;

import photo.ads.ItemListTypeToken;
import photo.ads.RewardAdHolder;

import ui.paint.PhotoEditor;
import ui.paint.PhotoEditorBuilder;
import ui.paint.SaveImageTask;

import kids.doodle.best.photo.apps_tech.activities.AllInOneActivity;

/**
 * Acts as the OnClickListener only for the emoji, sticker and text buttons. Every other control
 * gets its own listener object, and each of those receives this fragment.
 */
public class PaintFragment extends Fragment implements View.OnClickListener {

	/**
	 * Reset to 0 whenever the view is created and whenever handleBackPressed clears the canvas.
	 */
	public static long startTime = 0L;
	/**
	 * Static, so it keeps pointing at the saveLn layout of the most recently created view until
	 * the next onCreateView replaces it.
	 */
	public static RelativeLayout saveLayout = null;

	public PaintView paintView;

	public PhotoEditor photoEditor;
	public PhotoEditorView photoEditorView;

	public View backButton, shareButton, saveButton, undoButton, redoButton, previewButton, okButton,
			cancelButton, leftButton, rightButton, revertButton;

	public ImageView newButton, pencilButton, emojiButton, stickersButton, textButton, eraserButton;

	/**
	 * Raw lists whose positions match the integer view tags set in onCreateView. selectBrush and
	 * selectPattern turn those tags back into drawable names and brush numbers.
	 */
	public ArrayList brushButtons, patternButtons;

	public RecyclerView emojiList, stickerList;

	public EditorHost editorHost;
	public SeekBar strokeWidthBar;

	public boolean dirty = false;

	public BrushSettings brushSettings;

	/**
	 * Both indexes stay -1 until selectBrush or selectPattern stores the tag of the chosen button.
	 */
	public int brushIndex = -1;
	public int patternIndex = -1;

	public int[] brushColors;
	public int[] bgColors;

	public ViewGroup colorPanel, colorPanelScroll;
	public ViewGroup bgColorPanel, bgColorPanelScroll;
	public View brushPanel, patternPanel;
	public ViewGroup seekBarContainer;
	public ImageView pencilColorButton, colorButton, pencilWidthButton, patternButton;
	public ViewGroup okCancelPanel;

	public int[] neonColors;

	public String assetPath = null;
	public String imagePath = null;
	public ArrayList<String> pictureList = new ArrayList();

	/**
	 * Reads the brush number from the view's tag and shows that button's "_on" image, while the
	 * other brush buttons get their plain image. It then rebuilds the magic paint list and brush
	 * number in brushSettings and hands both to the PaintView. The panel is hidden only when
	 * hidePanel is true and the panel is currently visible.
	 */
	public static void selectBrush(PaintFragment fragment, View view, boolean hidePanel) {
		int brushIndex = (Integer) view.getTag();
		fragment.brushIndex = brushIndex;
		// Tags are 0-based but the drawable names are 1-based, so tag 0 looks up "brush1_on".
		// getIdentifier returns 0 for a missing name, and in that case the image is left
		// unchanged.
		int selectedId = fragment.getResources().getIdentifier("brush" + (brushIndex + 1) + "_on", "drawable",
				fragment.getActivity().getPackageName());
		if (selectedId != 0) {
			((ImageView) view).setImageResource(selectedId);
		}
		// Show the other brush buttons as not selected
		for (int i = 0; i < fragment.brushButtons.size(); i++) {
			// The comparison is by reference, so only the clicked view object is skipped; the
			// other buttons are reset even if one of them was selected before.
			if (fragment.brushButtons.get(i) != view) {
				int unselectedId = fragment.getResources().getIdentifier("brush" + (i + 1), "drawable",
						fragment.getActivity().getPackageName());
				if (unselectedId != 0) {
					((ImageView) fragment.brushButtons.get(i)).setImageResource(unselectedId);
				}
			}
		}
		BrushSettings settings = fragment.brushSettings;
		// The old list is replaced before fillMagicPaint runs, and setMagicPaint below passes this
		// new list object to the PaintView.
		settings.magicPaint = new ArrayList();
		settings.fillMagicPaint();
		settings.brushNumber = brushIndex;
		settings.updateBrush();
		settings.updateColor();
		fragment.paintView.setMagicPaint(fragment.brushSettings.magicPaint);
		fragment.paintView.setBrushNumber(fragment.brushSettings.brushNumber);
		// Calling this with hidePanel true while the panel is already hidden does nothing, so no
		// hide animation plays on an invisible panel.
		if (fragment.brushPanel.getVisibility() == View.VISIBLE && hidePanel) {
			fragment.brushPanel.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.hidebar));
			fragment.brushPanel.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Follows the same steps as selectBrush, using the "btn_pattern" drawables and the pattern
	 * button list instead. The brush number it produces is offset from the tag, while the
	 * patternIndex field keeps the plain tag.
	 */
	public static void selectPattern(PaintFragment fragment, View view, boolean hidePanel) {
		int index = (Integer) view.getTag();
		fragment.patternIndex = index;
		int selectedId = fragment.getResources().getIdentifier("btn_pattern" + (index + 1) + "_on", "drawable",
				fragment.getActivity().getPackageName());
		if (selectedId != 0) {
			((ImageView) view).setImageResource(selectedId);
		}
		// Show the other pattern buttons as not selected
		for (int i = 0; i < fragment.patternButtons.size(); i++) {
			if (fragment.patternButtons.get(i) != view) {
				int unselectedId = fragment.getResources().getIdentifier("btn_pattern" + (i + 1), "drawable",
						fragment.getActivity().getPackageName());
				if (unselectedId != 0) {
					((ImageView) fragment.patternButtons.get(i)).setImageResource(unselectedId);
				}
			}
		}
		BrushSettings settings = fragment.brushSettings;
		settings.magicPaint = new ArrayList();
		settings.fillMagicPaint();
		// Pattern brushes are numbered after the regular brushes
		index += 18;
		// For example, tag 2 leaves patternIndex at 2 but sets brushNumber to 20.
		settings.brushNumber = index;
		settings.updateBrush();
		settings.updateColor();
		fragment.paintView.setMagicPaint(fragment.brushSettings.magicPaint);
		fragment.paintView.setBrushNumber(fragment.brushSettings.brushNumber);
		if (fragment.patternPanel.getVisibility() == View.VISIBLE && hidePanel) {
			fragment.patternPanel.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.hidebar));
			fragment.patternPanel.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Creates a new image record under DCIM/<saved_dir> and copies the file at filePath into it,
	 * then returns the record's content Uri. The MIME type is always image/png. The display name
	 * is FileUtils.generateName plus whatever follows the last dot in filePath, so "a/b.png" gives
	 * a "png" suffix.
	 */
	public static Uri saveToMediaStore(final PaintFragment paintFragment, final FragmentActivity activity, final String filePath) {
		try {
			final String mime_type = "image/png";
			final String fileName = FileUtils.generateName() + "." + filePath.substring(filePath.lastIndexOf(".") + 1);
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
			values.put(MediaStore.Images.Media.MIME_TYPE, mime_type);
			values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + activity.getString(R.string.saved_dir));
			ContentResolver contentResolver = activity.getContentResolver();

			Uri imageUri = null;
			try {
				// The resolver returns null when no record can be created, so a null here becomes
				// an IOException.
				imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				if (imageUri == null)
					throw new IOException("Failed to create new MediaStore record.");
				OutputStream out = contentResolver.openOutputStream(imageUri);
				if (out == null)
					throw new IOException("Failed to get output stream.");
				// The output stream is closed after a successful copy and also when the copy
				// fails, and the copy failure is then rethrown.
				try {
					File initialFile = new File(filePath);
					FileUtils.copy(initialFile, out);
					out.close();
				} catch (IOException e) {
					out.close();
					throw e;
				}
			} catch (IOException e) {
				throw e;
			} catch (Throwable e) {
				// any other failure is thrown on like an IOException
				throw e;
			}
			return imageUri;
		} catch (Throwable e) {
			// Every failure leaves through sneakyThrow, so callers get the original exception type
			// even though this method declares no checked exceptions.
			throw sneakyThrow(e);
		}
	}

	/**
	 * Bundles cannot hold this raw list directly, so each entry is stored as a string key
	 * "picture_0", "picture_1" and so on, with picturesCount recording how many there are. A null
	 * list stores a count of 0. Each element is cast to String, so a non-String entry throws
	 * ClassCastException. isExternalPicture is always written as "false".
	 */
	public static PaintFragment newInstance(String assetPath, String imagePath, ArrayList pictureList) {
		PaintFragment fragment = new PaintFragment();
		Bundle args = new Bundle();
		args.putString("assetPath", assetPath);
		args.putString("imagePath", imagePath);
		args.putString("isExternalPicture", "false");
		if (pictureList != null) {
			args.putInt("picturesCount", pictureList.size());
			for (int i = 0; i < pictureList.size(); i++) {
				args.putString("picture_" + i, (String) pictureList.get(i));
			}
		} else {
			args.putInt("picturesCount", 0);
		}

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assumes the fragment was built through newInstance. getArguments() returns null when no
		// arguments were set, and these calls would then throw.
		assetPath = getArguments().getString("assetPath", null);
		imagePath = getArguments().getString("imagePath", null);
		boolean isExternalPicture = "true".equalsIgnoreCase(getArguments().getString("isExternalPicture", null));
		pictureList = new ArrayList();
		int picturesCount = getArguments().getInt("picturesCount");
		for (int i = 0; i < picturesCount; i++) {
			// Rebuilds the list in its original order from the count and the indexed keys that
			// newInstance wrote.
			pictureList.add((String) getArguments().getString("picture_" + i, null));
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_paint1, container, false);

		startTime = 0L;
		// unityAdsRoot is a static container on AllInOneActivity. It is made visible, and each new
		// view adds another AdView to it; the check at the end of this method may hide it again.
		AllInOneActivity.unityAdsRoot.setVisibility(View.VISIBLE);

		FragmentActivity context = getActivity();
		AdView adView = new AdView(context);
		adView.setAdUnitId(getString(R.string.ad_banner));
		AllInOneActivity.unityAdsRoot.addView(adView);

		Bundle extras = new Bundle();
		// The "collapsible" extra is wrapped in AdExtras and carried into the AdRequest that the
		// banner loads.
		extras.putString("collapsible", "bottom");

		AdExtras extra = new AdExtras(19);
		extra.addExtras(extras);

		AdRequest adRequest = new AdRequest(extra);

		FragmentActivity activity = getActivity();
		Context activityContext = activity;
		Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		defaultDisplay.getMetrics(metrics);
		// Converts the screen width to density-independent pixels, which the height brackets below
		// use.
		int adWidth = (int) (metrics.widthPixels / metrics.density);

		AdSize defaultSize = AdSize.DEFAULT_SIZE;

		AdSize smallestSize;
		DisplayMetrics displayMetrics;
		// Prefers the application context and falls back to the activity when the application
		// context is null.
		Context localContext = activityContext.getApplicationContext() != null ? activityContext.getApplicationContext() : activityContext;
		Resources localResource = localContext.getResources();
		int screenHeight = -1;
		if (localResource != null) {
			displayMetrics = localResource.getDisplayMetrics();
			if (displayMetrics != null && localResource.getConfiguration() != null)
				screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
		}
		// screenHeight stays -1 when resources or metrics are unavailable, and the banner then
		// gets AdSize.INVALID.
		if (screenHeight == -1) {
			smallestSize = AdSize.INVALID;
		} else {
			// Picks a height from the width in dp. For example, a width of 411 dp falls in the
			// last-but-one branch (at most 432) and gives round(411 / 320 * 50) = 64, while 700 dp
			// (over 655) gives round(700 / 728 * 90) = 87.
			int maxHeight = 90;
			if (adWidth > 655) {
				maxHeight = Math.round(adWidth / 728.0f * 90.0f);
			} else if (adWidth > 632) {
				maxHeight = 81;
			} else if (adWidth > 526) {
				maxHeight = Math.round(adWidth / 468.0f * 60.0f);
			} else if (adWidth <= 432) {
				maxHeight = Math.round(adWidth / 320.0f * 50.0f);
			} else {
				maxHeight = 68;
			}
			// Clamps the height to at most 90, at most 15% of the screen height, and at least 50.
			// With width 411 and an 800 dp screen the result is 64. On a 300 dp screen, 15% is 45,
			// so the minimum of 50 wins.
			smallestSize = new AdSize(adWidth, Math.max(Math.min(maxHeight, Math.min(90, Math.round(screenHeight * 0.15f))), 50));
		}

		// The fullWidth flag is set on both branches, including the INVALID size.
		smallestSize.fullWidth = true;
		adView.setAdSize(smallestSize);

		adView.loadAd(adRequest);

		adView.setAdListener(new EmptyTask());

		// neonColors[0] later becomes the starting brush color. brushColors and bgColors each
		// produce one button per entry in the panels built below.
		brushColors = getResources().getIntArray(R.array.brush_colors);
		bgColors = getResources().getIntArray(R.array.bg_colors);
		neonColors = getResources().getIntArray(R.array.neon_colors);

		// assign UI elements
		backButton = view.findViewById(R.id.btnBack);
		newButton = (ImageView) view.findViewById(R.id.btnNew);
		revertButton = view.findViewById(R.id.btnRevert);
		previewButton = view.findViewById(R.id.btnPreview);
		leftButton = view.findViewById(R.id.btnLeft);
		rightButton = view.findViewById(R.id.btnRight);

		pencilButton = (ImageView) view.findViewById(R.id.btnPencil);
		patternButton = (ImageView) view.findViewById(R.id.btnPattern);
		brushPanel = view.findViewById(R.id.brushPanel);
		patternPanel = view.findViewById(R.id.patternPanel);

		pencilColorButton = (ImageView) view.findViewById(R.id.pencilColor);
		colorButton = (ImageView) view.findViewById(R.id.btnChooseColor);
		pencilWidthButton = (ImageView) view.findViewById(R.id.btnPencilWidth);
		eraserButton = (ImageView) view.findViewById(R.id.btnEraser);
		undoButton = view.findViewById(R.id.btnUndo);
		redoButton = view.findViewById(R.id.btnRedo);

		shareButton = view.findViewById(R.id.btnShare);
		saveButton = view.findViewById(R.id.btnSave);

		brushPanel = view.findViewById(R.id.brushPanel);
		colorPanel = (ViewGroup) view.findViewById(R.id.colorPanel);
		colorPanelScroll = (ViewGroup) view.findViewById(R.id.colorPanelScroll);
		bgColorPanel = (ViewGroup) view.findViewById(R.id.colorBGPanel);
		bgColorPanelScroll = (ViewGroup) view.findViewById(R.id.colorBGPanelScroll);

		photoEditorView = (PhotoEditorView) view.findViewById(R.id.photoEditorView);
		paintView = photoEditorView.getPaintView();

		// These are the starting brush settings. The red color is replaced by neonColors[0]
		// further down, before the first brush is selected.
		BrushSettings settings = new BrushSettings();
		settings.color = Color.RED;
		settings.brushNumber = 0;
		settings.magicPaint = new ArrayList();
		settings.path = new Path();
		settings.strokeWidth = 8.0f;
		settings.active = false;
		settings.context = getActivity();

		settings.fillMagicPaint();

		brushSettings = settings;

		saveLayout = (RelativeLayout) view.findViewById(R.id.saveLn);
		ImageView templateImage = (ImageView) view.findViewById(R.id.templateImg);

		String source;
		RequestBuilder requestBuilder;
		if (AllInOneActivity.isInitialized) {
			FragmentActivity glideActivity = getActivity();
			// Throws a descriptive NullPointerException before Glide.with is called if the
			// fragment has no activity at this point.
			if (glideActivity == null) {
				throw new NullPointerException(
						"You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
			}
			RequestManager requestManager = Glide.with(glideActivity);
			source = "file:///android_asset/" + AllInOneActivity.currentFolder;
			requestBuilder = requestManager.asDrawable();
		} else {
			FragmentActivity glideActivity = getActivity();
			if (glideActivity == null) {
				throw new NullPointerException(
						"You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
			}
			RequestManager requestManager = Glide.with(glideActivity);
			source = AllInOneActivity.currentFolder;
			requestBuilder = requestManager.asDrawable();
		}
		// Glide loads the template into templateImg asynchronously, so the picture may appear
		// after this method returns.
		requestBuilder.load(source).into(templateImage);

		seekBarContainer = (ViewGroup) view.findViewById(R.id.seekBarContainer);
		strokeWidthBar = (SeekBar) view.findViewById(R.id.sbStrokeWidth);

		okCancelPanel = (ViewGroup) view.findViewById(R.id.okCancelTextEmojiPanel);
		okButton = view.findViewById(R.id.btnOK);
		cancelButton = view.findViewById(R.id.btnCancel);
		// Each toolbar control gets its own ToolbarClickListener that carries this fragment and a
		// distinct integer code. The listener uses the code to tell the buttons apart.
		okButton.setOnClickListener(new ToolbarClickListener(this, 11));
		cancelButton.setOnClickListener(new ToolbarClickListener(this, 13));

		paintView.setOnPaintViewListener(new ShareCallback(this));
		// A given assetPath replaces imagePath and shows the preview button. When the useArrows
		// resource is true, the left and right arrows are shown instead of the preview button.
		if (assetPath != null) {
			previewButton.setVisibility(View.VISIBLE);
			imagePath = assetPath;
		}

		newButton.setOnClickListener(new ToolbarClickListener(this, 14));

		revertButton.setOnClickListener(new ToolbarClickListener(this, 15));

		// The preview button reacts to touch events instead of clicks, through a
		// DelegatingTouchListener.
		previewButton.setOnTouchListener(new DelegatingTouchListener(2, this));

		leftButton.setOnClickListener(new ToolbarClickListener(this, 16));

		rightButton.setOnClickListener(new ToolbarClickListener(this, 17));

		if (getResources().getBoolean(R.bool.useArrows) && assetPath != null) {
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			previewButton.setVisibility(View.INVISIBLE);
		}

		backButton.setOnClickListener(new ToolbarClickListener(this, 0));

		pencilButton.setOnClickListener(new ToolbarClickListener(this, 1));

		patternButton.setOnClickListener(new ToolbarClickListener(this, 2));

		colorButton.setOnClickListener(new ToolbarClickListener(this, 3));

		pencilWidthButton.setOnClickListener(new ToolbarClickListener(this, 4));

		eraserButton.setOnClickListener(new ToolbarClickListener(this, 5));

		undoButton.setOnClickListener(new ToolbarClickListener(this, 6));

		redoButton.setOnClickListener(new ToolbarClickListener(this, 7));

		saveButton.setOnClickListener(new ToolbarClickListener(this, 8));

		shareButton.setOnClickListener(new ToolbarClickListener(this, 9));

		// Add the random color button
		ImageView myButton = new ImageView(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;

		myButton.setClickable(true);
		myButton.setScaleType(ScaleType.CENTER_INSIDE);
		// The hole_on image shows while the button is pressed or focused, and hole_off otherwise.
		// The brush color buttons below reuse this drawable by making copies through
		// getConstantState().newDrawable(), so each button gets its own instance.
		StateListDrawable d = new StateListDrawable();
		d.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.hole_on));
		d.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.hole_on));
		d.addState(new int[]{}, getResources().getDrawable(R.drawable.hole_off));
		myButton.setImageDrawable(d);

		brushSettings.color = neonColors[0];
		brushSettings.updateBrush();
		brushSettings.updateColor();

		// Random color mode is switched on from the start, alongside the neon starting color set
		// just above.
		paintView.setRandomColorMode(true);

		myButton.setOnClickListener(new ToolbarClickListener(this, 10));

		myButton.setLayoutParams(params);
		colorPanel.addView(myButton);

		// Add brush color buttons
		for (int i = 0; i < brushColors.length; i++) {
			// Each color button shows its color as the background behind the hole image.
			// ColorClickListener gets the index into brushColors, and the third argument 0 marks a
			// brush color.
			ImageView colorButton = new ImageView(getActivity());
			colorButton.setClickable(true);
			colorButton.setScaleType(ScaleType.CENTER_INSIDE);

			colorButton.setBackgroundColor(brushColors[i]);
			colorButton.setImageDrawable(d.getConstantState().newDrawable());

			colorButton.setOnClickListener(new ColorClickListener(this, i, 0));

			colorButton.setLayoutParams(params);
			colorPanel.addView(colorButton);
		}

		// Add background color buttons
		for (int i = 0; i < bgColors.length; i++) {
			ImageView colorButton = new ImageView(getActivity());
			// Unlike the brush color loop, each background button builds its own layout params and
			// state list. The final argument 1 marks a background color.
			LinearLayout.LayoutParams bgParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			bgParams.gravity = Gravity.CENTER_HORIZONTAL;
			colorButton.setClickable(true);
			colorButton.setScaleType(ScaleType.CENTER_INSIDE);

			colorButton.setBackgroundColor(bgColors[i]);
			StateListDrawable bgDrawable = new StateListDrawable();
			bgDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.hole_on));
			bgDrawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.hole_on));
			bgDrawable.addState(new int[]{}, getResources().getDrawable(R.drawable.hole_off));
			colorButton.setImageDrawable(bgDrawable);

			colorButton.setOnClickListener(new ColorClickListener(this, i, 1));

			colorButton.setLayoutParams(bgParams);
			bgColorPanel.addView(colorButton);
		}

		// add brush buttons listeners
		brushButtons = new ArrayList();
		// The order in which buttons are added sets their tags: brush1 gets tag 0 and brush17 gets
		// tag 16.
		brushButtons.add(view.findViewById(R.id.brush1));
		brushButtons.add(view.findViewById(R.id.brush2));
		brushButtons.add(view.findViewById(R.id.brush3));
		brushButtons.add(view.findViewById(R.id.brush4));
		brushButtons.add(view.findViewById(R.id.brush5));
		brushButtons.add(view.findViewById(R.id.brush6));
		brushButtons.add(view.findViewById(R.id.brush7));
		brushButtons.add(view.findViewById(R.id.brush8));
		brushButtons.add(view.findViewById(R.id.brush9));
		brushButtons.add(view.findViewById(R.id.brush10));
		// brush11 stays in the list even when useSnakeTool hides it. This keeps every later brush
		// on the same tag; for example, brush12 keeps tag 11.
		View snake = (View) view.findViewById(R.id.brush11);
		brushButtons.add(snake);
		if (!getActivity().getResources().getBoolean(R.bool.useSnakeTool)) {
			snake.setVisibility(View.GONE);
		}

		brushButtons.add(view.findViewById(R.id.brush12));
		brushButtons.add(view.findViewById(R.id.brush13));
		brushButtons.add(view.findViewById(R.id.brush14));
		brushButtons.add(view.findViewById(R.id.brush15));
		brushButtons.add(view.findViewById(R.id.brush16));
		brushButtons.add(view.findViewById(R.id.brush17));

		// Keys are the 0-based brush tags, and brushes with no entry have no lock view. The key
		// and the number in the lock id do not always match: tag 11 uses lock12.
		HashMap<Integer, View> brushLocks = new HashMap<Integer, View>();
		// Entries are keyed by tag. For example, tag 5 maps to lock5 while tag 7 maps to lock8.
		brushLocks.put(1, view.findViewById(R.id.lock2));
		brushLocks.put(3, view.findViewById(R.id.lock4));
		brushLocks.put(5, view.findViewById(R.id.lock5));
		brushLocks.put(7, view.findViewById(R.id.lock8));
		brushLocks.put(9, view.findViewById(R.id.lock10));
		brushLocks.put(11, view.findViewById(R.id.lock12));
		brushLocks.put(13, view.findViewById(R.id.lock14));
		brushLocks.put(15, view.findViewById(R.id.lock16));

		// Unlocked brushes are stored as a Gson JSON list of tag strings under "brushes" in the
		// "UnlockBrush" preferences. When nothing has been saved yet, the list starts empty.
		SharedPreferences sharedPrefs = requireContext().getSharedPreferences("UnlockBrush", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		String serializedBrushes = sharedPrefs.getString("brushes", null);
		Gson serializer = new Gson();
		// Load the saved list, or initialize it if first time
		List unlockedBrushes = (serializedBrushes == null) ? new ArrayList() :
				(List) serializer.fromJson(serializedBrushes, new ItemListTypeToken(this).getType());

		// All brush buttons share one listener, which receives the unlocked list, the Gson
		// instance, the preferences editor and the lock map.
		LockedFeatureClickListener brushListListener = new
				LockedFeatureClickListener(this, unlockedBrushes, serializer, editor, brushLocks);

		for (int i = 0; i < brushButtons.size(); i++) {
			((View) brushButtons.get(i)).setTag(i);
			((View) brushButtons.get(i)).setOnClickListener(brushListListener);
			// Hide the lock on unlocked brushes
			if (unlockedBrushes.contains(String.valueOf(i)) && brushLocks.containsKey(i)) {
				// A lock is hidden only when the tag is in the unlocked list as a string and has
				// an entry in brushLocks. For example, an unlocked "11" hides lock12.
				brushLocks.get(i).setVisibility(View.GONE);
			}
		}


		// Add patterns
		patternButtons = new ArrayList();
		LinearLayout patternPanelInner = (LinearLayout) view.findViewById(R.id.patternsContainer);
		// Probes drawable names pattern1, pattern2 and so on. A button is added only when both the
		// "_on" and "_off" drawables exist, but the loop stops after the first number that has no
		// plain "pattern<n>" drawable.
		int patternIndex = 1;
		boolean drawablesExist = true;

		while (drawablesExist) { // {pattern1, pattern2, etc} are the pattern drawables

			// Load patterns' layout
			FragmentActivity inflaterContext = getActivity();
			LayoutInflater patternInflater = LayoutInflater.from(inflaterContext);
			ImageView patternButton = (ImageView) patternInflater.inflate(R.layout.pattern_button, patternPanelInner, false);
			int patternResId = getResources().getIdentifier("pattern" + patternIndex,
					"drawable",
					getActivity().getPackageName());
			// specific to StateListDrawable only:
			int patternButtonOnId = getResources().getIdentifier("pattern" + patternIndex + "_on",
					"drawable",
					getActivity().getPackageName());
			int patternButtonOffId = getResources().getIdentifier("pattern" + patternIndex + "_off",
					"drawable",
					getActivity().getPackageName());

			// If we find a pattern, add it to the pattern panel
			if (patternButtonOnId != 0 && patternButtonOffId != 0) {
				// Add pattern button drawable
				StateListDrawable patternButtonD = new StateListDrawable();
				// Same pressed/focused/default arrangement as the color buttons, using this
				// pattern's own on and off images.
				patternButtonD.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(patternButtonOnId));
				patternButtonD.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(patternButtonOnId));
				patternButtonD.addState(new int[]{}, getResources().getDrawable(patternButtonOffId));
				patternButton.setImageDrawable(patternButtonD);

				// Add to pattern list
				patternButtons.add(patternButton);
				patternPanelInner.addView(patternButton);
			}

			// Continue with the next pattern
			patternIndex++;
			// For example, if pattern1 to pattern3 exist, the loop runs for 1 to 4 and leaves
			// patternIndex at 5.
			drawablesExist = patternResId != 0;
		}

		// After this step the counter is one past the last pattern that exists, so pattern1 to
		// pattern3 give 4.
		patternIndex--;

		// Hide shape panel button if we don't have shape patterns
		if (patternIndex <= 1) {
			// The loop's local button is out of scope here, so this hides the toolbar pattern
			// button (btnPattern). That happens only when patternIndex is at most 1, which means
			// pattern1 itself does not exist.
			patternButton.setVisibility(View.GONE);
		}

		// Add patterns listeners
		ToolbarClickListener patternListener = new ToolbarClickListener(this, 12);
		// Tags are positions in patternButtons, so they count only the patterns that were added.
		// selectPattern reads these tags.
		for (int i = 0; i < patternButtons.size(); i++) {
			((View) patternButtons.get(i)).setTag(i);
			((View) patternButtons.get(i)).setOnClickListener(patternListener);
		}


		strokeWidthBar.setOnSeekBarChangeListener(new StrokeWidthListener(this));

		// select default brush
		((View) brushButtons.get(0)).performClick();


		emojiButton = (ImageView) view.findViewById(R.id.btnEmoji);

		emojiButton.setOnClickListener(this);

		stickersButton = (ImageView) view.findViewById(R.id.btnStickers);

		stickersButton.setOnClickListener(this);

		try {
			// The sticker button stays visible only when the "stickers" asset folder lists at
			// least one entry. An empty list or an IOException hides it.
			boolean hasStickers = getActivity().getAssets().list("stickers").length != 0;
			if (!hasStickers) {
				stickersButton.setVisibility(View.GONE);
			}
		} catch (IOException e) {
			e.printStackTrace();
			stickersButton.setVisibility(View.GONE);
		}


		textButton = (ImageView) view.findViewById(R.id.btnText);
		textButton.setOnClickListener(this);

		this.emojiList = (RecyclerView) view.findViewById(R.id.rvEmoji);
		RecyclerView emojiList = this.emojiList;
		// Emoji are shown in a five-column grid. The sticker grid below uses three columns and is
		// filled from getStickerURIs.
		GridLayoutManager mgr = new GridLayoutManager(getActivity(), 5);
		emojiList.setLayoutManager(mgr);
		this.emojiList.setAdapter(new GalleryAdapter(this));


		this.stickerList = (RecyclerView) view.findViewById(R.id.rvStickers);
		RecyclerView stickerList = this.stickerList;
		GridLayoutManager stickerGridLayoutManager = new GridLayoutManager(getActivity(), 3);
		stickerList.setLayoutManager(stickerGridLayoutManager);
		this.stickerList.setAdapter(new StickerAdapter(this, getStickerURIs()));


		// UI components init
		Typeface.createFromAsset(getActivity().getAssets(), "beyond _wonderland.ttf");
		// EditorHost is created with this fragment as its argument.
		editorHost = new EditorHost(this);

		Typeface.createFromAsset(getActivity().getAssets(), "emojione-android.ttf");

		PhotoEditorView editorView = photoEditorView;
		// The builder ties the PhotoEditor to the PhotoEditorView's own view, its source image
		// view and its brush drawing view.
		PhotoEditorBuilder builder = new PhotoEditorBuilder();

		builder.scalable = true;
		builder.context = getActivity();
		builder.parentView = editorView;
		builder.imageView = editorView.getSource();
		builder.brushDrawingView = editorView.getBrushDrawingView();
		builder.scalable = true;

		photoEditor = new PhotoEditor(builder);
		photoEditor.countListener = new CountListener(8, this);
		// Runs the pencil button's listener once everything above is built, so the screen opens
		// with that listener's result already applied.
		pencilButton.performClick();

		// The ad container is hidden when show_ads is false, when the package name contains
		// "full", or when the remove_ads preference is true. The AdView above has already been
		// created and asked to load in each of these cases.
		if (!getResources().getBoolean(R.bool.show_ads) || getActivity().getPackageName().contains("full")
				|| PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("remove_ads", false)) {
			AllInOneActivity.unityAdsRoot.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public final void onResume() {
		super.onResume();
	}


	private ArrayList getStickerURIs() {
		ArrayList uris = new ArrayList();
		try {
			for (String path : getActivity().getAssets().list("stickers")) {
				if (path.endsWith(".jpg") || path.endsWith(".png")) {
					uris.add("assets://stickers/" + path);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return uris;
	}

	@Override
	public final void onClick(View v) {
		// Each of the three handled buttons first runs the OK button's listener. Emoji and
		// stickers then fall through to the shared code after the if chain, text returns early,
		// and any other view is ignored.
		if (v.getId() == R.id.btnEmoji) {
			okButton.performClick();
			this.emojiList.setVisibility(View.VISIBLE);
			this.stickerList.setVisibility(View.INVISIBLE);
		} else if (v.getId() == R.id.btnStickers) {
			okButton.performClick();
			this.emojiList.setVisibility(View.INVISIBLE);
			this.stickerList.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.btnText) {
			okButton.performClick();
			FragmentActivity context = getActivity();
			TextEditDialog textDlg = TextEditDialog.show(context, "", "textfonts/1_Mightype Script.otf",
					ContextCompat.getColor(context, R.color.white));
			textDlg.textEditorListener = new RewardAdHolder(this);
			// The text path disables drawing and hides both lists itself. It does not call
			// hidePanelsExcept, and it leaves the sticker button's image unchanged.
			paintView.setEnableDraw(false);
			emojiList.setVisibility(View.INVISIBLE);
			this.stickerList.setVisibility(View.INVISIBLE);


			newButton.setImageResource(R.drawable.btn_paper_new);
			pencilButton.setImageResource(R.drawable.pencile_unselect);
			patternButton.setImageResource(R.drawable.unselect_shape);
			colorButton.setImageResource(R.drawable.color_unselect);
			pencilWidthButton.setImageResource(R.drawable.image_selector_shape);
			eraserButton.setImageResource(R.drawable.eraser_unselect);
			textButton.setImageResource(R.drawable.text_select);
			emojiButton.setImageResource(R.drawable.emoji_unselect);
			return;
		} else {
			return;
		}
		// Reached only for the emoji and sticker buttons. Drawing is turned off and every tool
		// panel is hidden.
		paintView.setEnableDraw(false);
		hidePanelsExcept(null);

		newButton.setImageResource(R.drawable.btn_paper_new);
		pencilButton.setImageResource(R.drawable.pencile_unselect);
		patternButton.setImageResource(R.drawable.unselect_shape);
		colorButton.setImageResource(R.drawable.color_unselect);
		pencilWidthButton.setImageResource(R.drawable.image_selector_shape);
		eraserButton.setImageResource(R.drawable.eraser_unselect);
		textButton.setImageResource(R.drawable.text_unselect);
		// Only the button that was clicked, emoji or stickers, gets the emoji_select image.
		emojiButton.setImageResource(v.getId() == R.id.btnEmoji ? R.drawable.emoji_select : R.drawable.emoji_unselect);
		stickersButton.setImageResource(v.getId() == R.id.btnStickers ? R.drawable.emoji_select : R.drawable.emoji_unselect);
	}

	/**
	 * Draws random entries from bgColors until one differs from except. bgColors must contain at
	 * least one value other than except, or the loop never ends. An empty array makes
	 * Random.nextInt throw IllegalArgumentException.
	 */
	public final int randomColorExcept(int except) {
		int result = except;

		Random rand = new Random();
		while (result == except) {
			result = bgColors[rand.nextInt(bgColors.length)];
		}

		return result;
	}

	/**
	 * Hides the five tool panels at once without animation, except the one that matches by
	 * reference. Passing null hides all of them.
	 */
	public final void hidePanelsExcept(View except) {
		ArrayList<View> panels = new ArrayList<View>();
		panels.add(brushPanel);
		panels.add(patternPanel);
		panels.add(colorPanelScroll);
		panels.add(bgColorPanelScroll);
		panels.add(seekBarContainer);

		for (int i = 0; i < panels.size(); i++) {
			if (panels.get(i) != except) {
				((View) panels.get(i)).setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Clears editing state (emoji list, selection, OK/cancel panel) and re-enables drawing before
	 * capturing the image. The save then runs asynchronously in SaveImageTask to a png path in
	 * saved_dir, and SavedPictureCallback receives permissionCallback.
	 */
	public final void saveImage(PermissionCallback permissionCallback) {
		emojiList.setVisibility(View.INVISIBLE);
		photoEditor.clearSelection();
		okCancelPanel.setVisibility(View.INVISIBLE);

		paintView.setEnableDraw(true);

		PhotoEditor photoEditor = this.photoEditor;

		FragmentActivity context = getActivity();
		String dirName = getString(R.string.saved_dir);

		File tempFile = new File(FileUtils.buildFilePath(context, dirName, "png"));

		SavedPictureCallback callback = new SavedPictureCallback(this, permissionCallback);

		new SaveImageTask(photoEditor, tempFile, callback).execute(new String[0]);
	}

	/**
	 * Uses the same capture path as saveImage, but runs the OK button's listener first and reports
	 * to a ShareCallback. That class is also the PaintView listener set in onCreateView.
	 */
	public final void shareImage() {
		okButton.performClick();

		File out = new File(FileUtils.buildFilePath(getActivity(), getString(R.string.saved_dir), "png"));
		Log.d("share", "btnShare click");

		PhotoEditor mPhotoEditor = photoEditor;
		SaveImageTask saveImageTask = new SaveImageTask(mPhotoEditor, out, new ShareCallback(this));
		saveImageTask.execute(new String[0]);

	}


	/**
	 * Resets every tool button to its selector image and hides all panels. It then treats the
	 * canvas as empty when there are no strokes with paths and the editor's last child has no
	 * frmBorder view. An empty canvas is either cleared or left, depending on paramBoolean. Any
	 * other state opens the save-or-exit dialog.
	 */
	public final void handleBackPressed(boolean paramBoolean, boolean paramBoolean2, boolean paramBoolean3) {
		Log.e("test123", "hm " + paramBoolean + " hh " + paramBoolean2 + " nn " + paramBoolean3);
		emojiList.setVisibility(View.INVISIBLE);
		this.photoEditor.clearSelection();
		okCancelPanel.setVisibility(View.INVISIBLE);

		paintView.setEnableDraw(true);
		newButton.setImageResource(R.drawable.btn_paper_new);
		pencilButton.setImageResource(R.drawable.image_selector_pencile);
		patternButton.setImageResource(R.drawable.image_selector_shape);
		colorButton.setImageResource(R.drawable.image_selector_color);
		pencilWidthButton.setImageResource(R.drawable.image_selector_shape);
		eraserButton.setImageResource(R.drawable.image_selector_eraser);
		textButton.setImageResource(R.drawable.image_selector_text);
		emojiButton.setImageResource(R.drawable.image_selector_emoji);
		hidePanelsExcept(null);

		// Nothing drawn and no added view: reset or leave without asking
		ArrayList strokes = paintView.magicStrokes;
		// For example, a single stroke with no paths counts as empty, while a single stroke with
		// one path does not.
		if ((strokes == null) || (strokes.size() == 0) || ((strokes.size() == 1) && (((MagicPaintStroke) strokes.get(0)).paths.size() == 0))) {
			ViewGroup viewGroup;
			FrameLayout frameLayout;
			viewGroup = this.photoEditor.parentView;
			// Only the last child of the editor's parent is searched for frmBorder. If a frmBorder
			// view is found there, the dialog is shown even when no strokes exist.
			frameLayout = (FrameLayout) viewGroup.getChildAt(viewGroup.getChildCount() - 1).findViewById(R.id.frmBorder);
			if (frameLayout == null) {
				if (!paramBoolean) {
					Log.e("test123", "hm 2");
					paintView.clearAll();
					startTime = 0L;
					this.photoEditor.refresh();
					((View) brushButtons.get(0)).performClick();

					// After a reset, the background color panel slides in only when paramBoolean2
					// is false and no imagePath is set. Otherwise every panel stays hidden.
					if ((paramBoolean2) || (imagePath != null)) {
						hidePanelsExcept(null);
					} else {
						this.bgColorPanelScroll.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.showbar));
						this.bgColorPanelScroll.setVisibility(View.VISIBLE);
						hidePanelsExcept(this.bgColorPanelScroll);
					}
				} else {
					// The activity is cast to AllInOneActivity here, so this branch needs the
					// fragment to be hosted by that activity.
					Log.e("test123", "hm 3");
					((AllInOneActivity) getActivity()).showHomeFragment();
				}
				return;
			}
		}
		Log.e("test123", "hm 1");
		Dialog d = new Dialog(getActivity());
		d.getWindow().setBackgroundDrawableResource(R.drawable.save_panel);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touching outside the dialog does not close it. Pressing back cancels it, and
		// DismissOnCancelListener then handles the cancel.
		d.setCanceledOnTouchOutside(false);
		d.setContentView(R.layout.dialog_save_exit);
		final AssetManager assets = getActivity().getAssets();
		Typeface font = null;
		try {
			// Reuses the font from the shared TypefaceManager.cache when present. Otherwise it
			// loads the font from assets and caches it only if loading returned non-null. After an
			// exception, font stays null and is still passed to the three text views.
			HashMap cache1 = TypefaceManager.cache;
			Typeface cachedFont = (Typeface) cache1.get("Nunito-Black.ttf");
			if (cachedFont != null) {
				font = cachedFont;
			} else {
				Typeface loadedFont = Typeface.createFromAsset(assets, "Nunito-Black.ttf");

				if (loadedFont != null) {
					cache1.put("Nunito-Black.ttf", loadedFont);
				} else {
					Log.e("TypefaceManager", "Error: font 'Nunito-Black.ttf' not found!");
				}
				font = loadedFont;
			}
		} catch (Exception e) {
			Log.e("TypefaceManager", "Error: font 'Nunito-Black.ttf' error!");
			e.printStackTrace();
		}

		((TextView) d.findViewById(R.id.tvDialogText)).setTypeface(font);
		((TextView) d.findViewById(R.id.tvDialogYes)).setTypeface(font);
		((TextView) d.findViewById(R.id.tvDialogNo)).setTypeface(font);
		// Yes and No use the same listener class and are told apart only by argument order: the
		// dialog comes before paramBoolean3 for Yes and after it for No. Close uses
		// ActionClickListener with code 5.
		d.findViewById(R.id.btnDialogYes).setOnClickListener(new PermissionDialogClickListener(this, paramBoolean, paramBoolean2, d, paramBoolean3));
		d.findViewById(R.id.btnDialogNo).setOnClickListener(new PermissionDialogClickListener(this, paramBoolean, paramBoolean2, paramBoolean3, d));
		d.findViewById(R.id.btnDialogClose).setOnClickListener(new ActionClickListener(this, 5, d));
		d.setOnCancelListener(new DismissOnCancelListener(d));
		d.show();
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is erased at runtime, so the cast does nothing and the original throwable is thrown
		// unchanged. The RuntimeException return type is never produced; it only lets callers
		// write "throw sneakyThrow(e)" so the compiler sees that path end.
		throw (T) thrown;
	}

}
