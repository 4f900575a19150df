/*
 * Builds the home screen: onCreateView picks one of several layouts from the "pictures" assets,
 * wires its buttons to listener objects that call back into this fragment, fills up to five
 * thumbnail squares from the "promo" assets through the shared Universal Image Loader instance,
 * and may show a rate-us dialog. Every editor launch takes the same route: the caller first stores
 * the source in AllInOneActivity's static fields, then openEditor asks the host to navigate to
 * "paint". The host is captured in onAttach as a ReplaceFragmentListener. Picker results arrive
 * through onActivityResult, or through onImagePicked once an ImageLoadTask finishes. onStart keeps
 * install-time preferences for a one-time retention flag, and the remove-ads purchase reports back
 * as request code 1100.
 */
package app.editor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import billing.RemoveAdsPurchase;

import com.doodle.best.glow.paint.R;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import kids.doodle.best.photo.apps_tech.MyApplication;
import kids.doodle.best.photo.apps_tech.activities.AllInOneActivity;
import kids.doodle.best.photo.apps_tech.views.SquareImageView;
import tasks.ImageLoadTask;
import tasks.ImagePickerCallback;
import util.FileUtils;

public class HomeFragment extends Fragment implements ImagePickerCallback {
    /**
     * Holds zero and is used wherever this class needs a zero: the thumbnail background colour,
     * the package-info flags, the start index of the promo loop and the default shown count of the
     * rate-us dialog.
     */
    public static final int DEFAULT_FLAG;
    /**
     * Set from ImageLoader.getInstance() in onCreateView after initImageLoader has run, so
     * loadThumbnail works only after that point.
     */
    public ImageLoader imageLoader;
    public ArrayList imageUrls;
    public View newButton;
    public View galleryButton;
    public View artButton;
    public View removeAdsButton;
    public View bgHowToDrawButton;
    public View bgNewButton;
    /**
     * Found picture buttons, in the order addPictureView is called; each list index is the index
     * handed to that button's PictureClickListener.
     */
    public final ArrayList pictureViews = new ArrayList();
    /**
     * Set in onAttach and used by openEditor; it stays null before attach, and openEditor then
     * does nothing.
     */
    public ReplaceFragmentListener replaceListener;
    /**
     * Must be assigned before updateSoundIcon is called, since that method sets its image without
     * a null check.
     */
    public ImageView soundButton;

    public HomeFragment() {
    }

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch stores the image source in AllInOneActivity's static fields before
        // openEditor runs, because the string passed to the editor for requests 1, 2 and 3 is only
        // a marker ("i1", "i2", "i3"), not the image itself.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            // Request 1 keeps the picked content URI as a string and marks the editor state as not
            // initialized.
            AllInOneActivity.isInitialized = false;
            AllInOneActivity.currentFolder = String.valueOf(data.getData());
            openEditor("i1");
        } else if (requestCode == 2 && data != null) {
            // Request 2 is the only branch that sets isInitialized to true; its path comes from
            // the "img" extra.
            AllInOneActivity.isInitialized = true;
            AllInOneActivity.currentFolder = data.getStringExtra("img");
            openEditor("i2");
        } else if (requestCode == 3 && data != null) {
            // Request 3 also reads the "img" extra but, unlike request 2, leaves isInitialized
            // false.
            AllInOneActivity.isInitialized = false;
            AllInOneActivity.currentFolder = data.getStringExtra("img");
            openEditor("i3");
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                String directory = getString(R.string.saved_dir);
                Uri uri = data.getData();
                try {
                    Cursor cursor = getActivity().managedQuery(uri, new String[]{"_data"}, null, null, null);
                    if (cursor != null) {
                        String path;
                        int columnIndex = cursor
                                .getColumnIndexOrThrow("_data");
                        cursor.moveToFirst();
                        path = cursor.getString(columnIndex);
                        if (path != null) {
                            openEditor(path);
                            return;
                        } else if (uri != null) {
                            ImageLoadTask task = new ImageLoadTask();
                            task.owner = null;
                            task.callback = null;
                            String sourceUri = uri.toString();
                            String outputPath = FileUtils.buildFilePath(getActivity(), directory, "jpg");
                            ContentResolver contentResolver = getActivity().getContentResolver();
                            task.sourceUri = sourceUri;
                            task.outputPath = outputPath;
                            task.flag = false;
                            task.contentResolver = contentResolver;
                            task.callback = this;
                            task.execute(new String[0]);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        openEditor(uri.toString());
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        } else if (requestCode == 1100) {
            // Request 1100 is sent by onMenuButtonClicked with null data, so this branch checks
            // neither data nor resultCode: the remove-ads button is hidden after every purchase
            // answer, paid or not.
            try {
                if (this.removeAdsButton != null) {
                    this.removeAdsButton.setVisibility(View.INVISIBLE);
                    return;
                }
            } catch (Throwable th) {
                return;
            }
        }
        return;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ReplaceFragmentListener; any other host makes attaching
        // fail with a ClassCastException. openEditor later casts the same object to
        // AllInOneActivity.
        if (context instanceof ReplaceFragmentListener) {
            this.replaceListener = (ReplaceFragmentListener) context;
            return;
        }
        throw new ClassCastException(context.toString() + " must implement OnReplaceFragment");
    }

    @Override
    public final void onResume() {
        ((MyApplication) getActivity().getApplication()).getClass();
        // The cast before this call needs the application object to be a MyApplication, or it
        // throws a ClassCastException before the fragment resumes.
        super.onResume();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int emptyCount;
        LinearLayout onPaintLayout, offPaintLayout;
        ImageView playBtn, howToDrawImg, howToDrawButtonImg, newImg, galleryImg, artImg, artImg3, restoreImg;
        ImageView newImg2;
        try {
            // Counts how many entries under "pictures" list no children; that count chooses the
            // layout below. Each entry is listed by its own name, as a path relative to the assets
            // root.
            String[] folders = getActivity().getAssets().list("pictures");
            emptyCount = 0;
            for (String file : folders) {
                int len;
                try {
                    // If listing one entry fails, the screen is built at once from activity_home_0
                    // and returned, so the remaining entries are never counted and no ad is
                    // loaded.
                    len = getActivity().getAssets().list(file).length;
                } catch (IOException e) {
                    e.printStackTrace();
                    // Fallback view.
                    View rootView2 = inflater.inflate(R.layout.activity_home_0, container, false);
                    // Only picture buttons present in activity_home_0 are collected, so the click
                    // indexes count the buttons that were found.
                    addPictureView(rootView2, R.id.btnPictures1);
                    addPictureView(rootView2, R.id.btnPictures2);
                    addPictureView(rootView2, R.id.btnPictures3);
                    addPictureView(rootView2, R.id.btnPictures4);
                    addPictureView(rootView2, R.id.btnPictures5);
                    addPictureView(rootView2, R.id.btnPictures6);
                    for (int i = 0; i < this.pictureViews.size(); i++) {
                        ((View) this.pictureViews.get(i)).setOnClickListener(new PictureClickListener(this, i, 2));
                    }
                    rootView2.findViewById(R.id.btnHowToDraw);
                    bgNewButton = rootView2.findViewById(R.id.btnBGNew);
                    bgHowToDrawButton = rootView2.findViewById(R.id.btnBGHowToDraw);
                    newButton = rootView2.findViewById(R.id.btnNew);
                    galleryButton = rootView2.findViewById(R.id.btnGallery);
                    artButton = rootView2.findViewById(R.id.btnArt);
                    ((ImageView) rootView2.findViewById(R.id.btnPrivacyPolicy)).setOnClickListener(new MenuClickListener(this, 8));
                    soundButton = (ImageView) rootView2.findViewById(R.id.btnSound);
                    soundButton.setOnClickListener(new MenuClickListener(this, 12));
                    updateSoundIcon();

                    // This list starts empty, so imageUrls also stays empty and the thumbnail
                    // block below stops at its first get.
                    ArrayList arrayList2 = new ArrayList();
                    Collections.sort(arrayList2, new NumericPrefixComparator(1));

                    initImageLoader(getActivity());
                    imageLoader = ImageLoader.getInstance();
                    imageUrls = new ArrayList();

                    while (arrayList2.size() > 0) {
                    }

                    SquareImageView imageView1 = (SquareImageView) rootView2.findViewById(R.id.squareImageView1);
                    SquareImageView imageView2 = (SquareImageView) rootView2.findViewById(R.id.squareImageView2);
                    SquareImageView imageView3 = (SquareImageView) rootView2.findViewById(R.id.squareImageView3);
                    SquareImageView imageView4 = (SquareImageView) rootView2.findViewById(R.id.squareImageView4);
                    ImageView viewById = (ImageView) rootView2.findViewById(R.id.ivMargin5);
                    SquareImageView imageView5 = (SquareImageView) rootView2.findViewById(R.id.squareImageView5);

                    // With fewer than four URLs, get throws, and the empty catch leaves the squares
                    // unloaded.
                    try {
                        loadThumbnail(imageView1, (String) this.imageUrls.get(0));
                        loadThumbnail(imageView2, (String) this.imageUrls.get(1));
                        loadThumbnail(imageView3, (String) this.imageUrls.get(2));
                        loadThumbnail(imageView4, (String) this.imageUrls.get(3));
                    } catch (Exception e4) {
                    }

                    // Same rate-us counter step as the main path: the stored counter starts from a
                    // default of -2 and is written back after each increment.
                    int rateUsCounter = IntPreferences.get(-2, getActivity(), "rateUsCounter") + 1;
                    IntPreferences.put(rateUsCounter, getActivity(), "rateUsCounter");
                    int rateUsDialogShownCount = IntPreferences.get(0, getActivity(), "rateUsDialogShownCount");
                    if (rateUsCounter == 0 && rateUsDialogShownCount < 2) {
                        showRateUsDialog();
                    }

                    ((ImageView) rootView2.findViewById(R.id.btnRestorePurchases)).setOnClickListener(new MenuClickListener(this, 13));
                    // Unlike the main path, the result of shouldShowAds is not used here, so the
                    // remove-ads button keeps whatever visibility the layout gives it.
                    View findViewById = rootView2.findViewById(R.id.btnRemoveAds);
                    this.removeAdsButton = findViewById;
                    findViewById.setOnClickListener(new MenuClickListener(this, 14));
                    shouldShowAds();
                    return rootView2;
                }
                if (len == 0) {
                    emptyCount++;
                }
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            // Reached when the "pictures" folder itself cannot be listed; it builds the same
            // activity_home_0 screen as the inner fallback, but with listener codes 15, 16, 17 and
            // 0.
            View rootView3 = inflater.inflate(R.layout.activity_home_0, container, false);
            addPictureView(rootView3, R.id.btnPictures1);
            addPictureView(rootView3, R.id.btnPictures2);
            addPictureView(rootView3, R.id.btnPictures3);
            addPictureView(rootView3, R.id.btnPictures4);
            addPictureView(rootView3, R.id.btnPictures5);
            addPictureView(rootView3, R.id.btnPictures6);
            for (int i = 0; i < this.pictureViews.size(); i++) {
                ((View) this.pictureViews.get(i)).setOnClickListener(new PictureClickListener(this, i, 2));
            }
            rootView3.findViewById(R.id.btnHowToDraw);
            bgNewButton = rootView3.findViewById(R.id.btnBGNew);
            bgHowToDrawButton = rootView3.findViewById(R.id.btnBGHowToDraw);
            newButton = rootView3.findViewById(R.id.btnNew);
            galleryButton = rootView3.findViewById(R.id.btnGallery);
            artButton = rootView3.findViewById(R.id.btnArt);
            ((ImageView) rootView3.findViewById(R.id.btnPrivacyPolicy)).setOnClickListener(new MenuClickListener(this, 15));
            soundButton = (ImageView) rootView3.findViewById(R.id.btnSound);
            soundButton.setOnClickListener(new MenuClickListener(this, 16));
            updateSoundIcon();

            ArrayList arrayList2 = new ArrayList();
            Collections.sort(arrayList2, new NumericPrefixComparator(2));

            initImageLoader(getActivity());
            imageLoader = ImageLoader.getInstance();
            imageUrls = new ArrayList();

            while (arrayList2.size() > 0) {
            }

            SquareImageView imageView1 = (SquareImageView) rootView3.findViewById(R.id.squareImageView1);
            SquareImageView imageView2 = (SquareImageView) rootView3.findViewById(R.id.squareImageView2);
            SquareImageView imageView3 = (SquareImageView) rootView3.findViewById(R.id.squareImageView3);
            SquareImageView imageView4 = (SquareImageView) rootView3.findViewById(R.id.squareImageView4);
            ImageView viewById = (ImageView) rootView3.findViewById(R.id.ivMargin5);
            SquareImageView imageView5 = (SquareImageView) rootView3.findViewById(R.id.squareImageView5);

            // With fewer than four URLs, get throws, and the empty catch leaves the squares
            // unloaded.
            try {
                loadThumbnail(imageView1, (String) this.imageUrls.get(0));
                loadThumbnail(imageView2, (String) this.imageUrls.get(1));
                loadThumbnail(imageView3, (String) this.imageUrls.get(2));
                loadThumbnail(imageView4, (String) this.imageUrls.get(3));
            } catch (Exception e4) {
            }

            int rateUsCounter = IntPreferences.get(-2, getActivity(), "rateUsCounter") + 1;
            IntPreferences.put(rateUsCounter, getActivity(), "rateUsCounter");
            int rateUsDialogShownCount = IntPreferences.get(0, getActivity(), "rateUsDialogShownCount");
            if (rateUsCounter == 0 && rateUsDialogShownCount < 2) {
                showRateUsDialog();
            }

            ((ImageView) rootView3.findViewById(R.id.btnRestorePurchases)).setOnClickListener(new MenuClickListener(this, 17));
            View findViewById = rootView3.findViewById(R.id.btnRemoveAds);
            this.removeAdsButton = findViewById;
            findViewById.setOnClickListener(new MenuClickListener(this, 0));
            shouldShowAds();
            return rootView3;
        }
        // The empty-entry count selects the layout. For example, four empty entries give
        // activity_home_4, while two or zero fall through to new_home_design. Only 1, 4 and 6 have
        // layouts of their own.
        View rootView4 = inflater.inflate(emptyCount == 1 ? R.layout.activity_home_1 : emptyCount == 4 ? R.layout.activity_home_4 : emptyCount == 6 ? R.layout.activity_home_6 : R.layout.new_home_design, container, false);
        // The ad view is used without a null check, so each of the four layouts must contain
        // R.id.adView.
        AdView adView = (AdView) rootView4.findViewById(R.id.adView);
        builders.AdExtras extras = new builders.AdExtras(19);
        adView.loadAd(new adtypes.AdRequest(extras));
        // A layout may hold fewer than six picture buttons. Missing ones are skipped, so if
        // btnPictures3 is absent, btnPictures4 receives index 2.
        addPictureView(rootView4, R.id.btnPictures1);
        addPictureView(rootView4, R.id.btnPictures2);
        addPictureView(rootView4, R.id.btnPictures3);
        addPictureView(rootView4, R.id.btnPictures4);
        addPictureView(rootView4, R.id.btnPictures5);
        addPictureView(rootView4, R.id.btnPictures6);
        for (int i2 = 0; i2 < this.pictureViews.size(); i2 += 1) {
            ((View) this.pictureViews.get(i2)).setOnClickListener(new PictureClickListener(this, i2, 2));
        }

        // The buttons below are null-checked because the four layouts do not all contain them.
        View howToDrawButton = rootView4.findViewById(R.id.btnHowToDraw);
        if (howToDrawButton != null) {
            howToDrawButton.setOnClickListener(new MenuClickListener(this, 1));
        }
        bgNewButton = rootView4.findViewById(R.id.btnBGNew);
        if (bgNewButton != null) {
            bgNewButton.setOnClickListener(new MenuClickListener(this, 2));
        }
        bgHowToDrawButton = rootView4.findViewById(R.id.btnBGHowToDraw);
        if (bgHowToDrawButton != null) {
            // The how-to-draw view found above is handed to this listener and may be null when the
            // layout lacks that button.
            bgHowToDrawButton.setOnClickListener(new ActionClickListener(this, 2, howToDrawButton));
        }
        newButton = rootView4.findViewById(R.id.btnNew);
        if (newButton != null) {
            newButton.setOnClickListener(new MenuClickListener(this, 3));
        }
        galleryButton = rootView4.findViewById(R.id.btnGallery);
        if (galleryButton != null) {
            galleryButton.setOnClickListener(new MenuClickListener(this, 4));
        }
        artButton = rootView4.findViewById(R.id.btnArt);
        if (artButton != null) {
            artButton.setOnClickListener(new MenuClickListener(this, 5));
        }
        ((ImageView) rootView4.findViewById(R.id.btnPrivacyPolicy)).setOnClickListener(new MenuClickListener(this, 6));
        soundButton = (ImageView) rootView4.findViewById(R.id.btnSound);

        onPaintLayout = (LinearLayout) rootView4.findViewById(R.id.on_paint);
        offPaintLayout = (LinearLayout) rootView4.findViewById(R.id.off_paint);

        artImg = (ImageView) rootView4.findViewById(R.id.art_img);
        newImg2 = (ImageView) rootView4.findViewById(R.id.new_img);
        galleryImg = (ImageView) rootView4.findViewById(R.id.gallery_img);
        howToDrawImg = (ImageView) rootView4.findViewById(R.id.drawer_write);
        playBtn = (ImageView) rootView4.findViewById(R.id.play_btnn);

        howToDrawButtonImg = (ImageView) rootView4.findViewById(R.id.btnHowToDraw);
        newImg = (ImageView) rootView4.findViewById(R.id.btnNew);
        galleryImg = (ImageView) rootView4.findViewById(R.id.btnGallery);
        artImg3 = (ImageView) rootView4.findViewById(R.id.btnArt);
        artImg = (ImageView) rootView4.findViewById(R.id.btnArt);
        restoreImg = (ImageView) rootView4.findViewById(R.id.btnRestorePurchases);

        ((ImageView) rootView4.findViewById(R.id.play_btnn)).setOnClickListener(new MenuClickListener(this, 7));
        // The sound listener is attached first, and updateSoundIcon then sets the starting icon
        // from the saved preference.
        soundButton.setOnClickListener(new MenuClickListener(this, 9));
        updateSoundIcon();

        ArrayList arrayList1 = new ArrayList();
        try {
            // If the promo folder cannot be listed, the list stays empty, no URLs are built and
            // the thumbnail block fails at index 0.
            for (String object : getActivity().getAssets().list("promo")) {
                arrayList1.add(object);
            }
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        // The names are ordered with NumericPrefixComparator before indexing, so square 1 gets the
        // first name in that order.
        Collections.sort(arrayList1, new NumericPrefixComparator(0));
        initImageLoader(getActivity());
        imageLoader = ImageLoader.getInstance();
        imageUrls = new ArrayList();

        for (int i3 = DEFAULT_FLAG; i3 < arrayList1.size(); i3 += 1) {
            this.imageUrls.add("assets://promo/" + ((String) arrayList1.get(i3)));
        }

        SquareImageView imageView12 = (SquareImageView) rootView4.findViewById(R.id.squareImageView1);
        SquareImageView imageView22 = (SquareImageView) rootView4.findViewById(R.id.squareImageView2);
        SquareImageView imageView32 = (SquareImageView) rootView4.findViewById(R.id.squareImageView3);
        SquareImageView imageView42 = (SquareImageView) rootView4.findViewById(R.id.squareImageView4);
        ImageView imageViewMargin5 = (ImageView) rootView4.findViewById(R.id.ivMargin5);
        SquareImageView imageView5 = (SquareImageView) rootView4.findViewById(R.id.squareImageView5);

        try {
            // Squares load in order, and a missing index stops the rest. With three promo files,
            // squares 1 to 3 load, get(3) throws, and the fifth square's visibility is left as the
            // layout sets it. With exactly four files, the fifth square and its margin view are
            // hidden.
            loadThumbnail(imageView12, (String) this.imageUrls.get(0));
            loadThumbnail(imageView22, (String) this.imageUrls.get(1));
            loadThumbnail(imageView32, (String) this.imageUrls.get(2));
            loadThumbnail(imageView42, (String) this.imageUrls.get(3));
            if (this.imageUrls.size() < 5) {
                imageView5.setVisibility(View.GONE);
                imageViewMargin5.setVisibility(View.GONE);
            } else {
                loadThumbnail(imageView5, (String) this.imageUrls.get(4));
            }
        } catch (Exception e4) {

        }

        // The counter is stored before the check, so it moves on each time the view is created.
        // From the default of -2, the first creation stores -1 and the second stores 0, which
        // shows the dialog if it has been shown fewer than two times. Later creations store 1, 2
        // and so on.
        int rateUsCounter = IntPreferences.get(-2, getActivity(), "rateUsCounter") + 1;
        IntPreferences.put(rateUsCounter, getActivity(), "rateUsCounter");
        int rateUsDialogShownCount = IntPreferences.get(DEFAULT_FLAG, getActivity(), "rateUsDialogShownCount");

        if (rateUsCounter == 0 && rateUsDialogShownCount < 2) {
            showRateUsDialog();
        }

        ((ImageView) rootView4.findViewById(R.id.btnRestorePurchases)).setOnClickListener(new MenuClickListener(this, 10));
        // shouldShowAds returns true when the show_ads resource is false, when the package name
        // contains "full" or when "remove_ads" is saved; in each of those cases the remove-ads
        // button is hidden.
        removeAdsButton = rootView4.findViewById(R.id.btnRemoveAds);
        removeAdsButton.setOnClickListener(new MenuClickListener(this, 11));
        if (shouldShowAds()) {
            removeAdsButton.setVisibility(View.INVISIBLE);
        }

        return rootView4;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Context context = getActivity();
        try {
            // Nothing runs once RETANTION_REPORTED is true, so the whole check happens at most
            // until the flag is set.
            boolean isRetentionRegPushed = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("RETANTION_REPORTED", false));
            if (!isRetentionRegPushed) {
                // With no saved install version, the version name is recorded only while
                // RETANTION_APP_INSTALL_DAY is missing, that is, still at its default of -1. Any
                // stored day returns early and skips the time check on every start.
                if (PreferenceManager.getDefaultSharedPreferences(context).getString("APP_INSTALL_VERSION", null) == null) {
                    int day = IntPreferences.get(-1, context, "RETANTION_APP_INSTALL_DAY");
                    if (day == -1) {
                        // A missing package makes getPackageInfo throw NameNotFoundException,
                        // which the outer catch logs, so the version is not stored.
                        String name = context.getPackageManager().getPackageInfo(context.getPackageName(), DEFAULT_FLAG).versionName;
                        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        edit.putString("APP_INSTALL_VERSION", name);
                        edit.commit();
                    } else {
                        return;
                    }
                }
                long currentTime = new Date().getTime();
                long prevAppInstallTime = PreferenceManager.getDefaultSharedPreferences(context).getLong("RETANTION_APP_INSTALL_TIME", -1);
                // The first start only records the install time and returns. The elapsed-time test
                // needs a later start.
                if (prevAppInstallTime == -1) {
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    edit.putLong("RETANTION_APP_INSTALL_TIME", currentTime);
                    edit.commit();
                    return;
                }
                isRetentionRegPushed = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("RETANTION_REPORTED", false));
                if (!isRetentionRegPushed) {
                    long millisPerHour = 3600000;
                    long diff = prevAppInstallTime;
                    // Whole hours come from integer division, and the flag is set only between 24
                    // and 48 hours inclusive. For example, 30 hours after the stored time gives 30
                    // and sets the flag, 23 hours 59 minutes gives 23 and waits, and 50 hours
                    // gives 50, so the flag is never set on that start.
                    if ((currentTime - diff) / millisPerHour >= 24) {
                        if ((currentTime - diff) / millisPerHour <= 48) {
                            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
                            edit.putBoolean("RETANTION_REPORTED", true);
                            edit.commit();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are logged. The call itself
            // never throws.
            e.printStackTrace();
        }
    }

    public final void loadThumbnail(SquareImageView imageView, String path) {
        // Background colour 0 is fully transparent. displayImage then loads the image
        // asynchronously into the square through the shared loader.
        imageView.setBackgroundColor(DEFAULT_FLAG);
        imageLoader.displayImage(path, imageView);
        // The click listener keeps the same asset path, so tapping a square acts on the image
        // shown in it.
        imageView.setOnClickListener(new ActionClickListener(this, 4, path));
    }

    public final void addPictureView(View rootView, int viewId) {
        // Views missing from the inflated layout are skipped rather than stored as null, so each
        // stored entry can be used directly.
        View overlayView = rootView.findViewById(viewId);
        if (overlayView != null) {
            pictureViews.add(overlayView);
        }
    }

    /**
     * Called on every view creation before ImageLoader.getInstance() is used; the configuration is
     * built from the application context.
     */
    public static void initImageLoader(FragmentActivity activityContext) {
        Context appContext = activityContext.getApplicationContext();
        File cacheDirectory = StorageUtils.getCacheDirectory(appContext, false);
        File individualCacheDirectory = new File(cacheDirectory, "uil-images");
        // The "uil-images" subfolder is used only if it exists or can be created; otherwise the
        // plain cache directory is used.
        if (individualCacheDirectory.exists() || individualCacheDirectory.mkdir()) {
            cacheDirectory = individualCacheDirectory;
        }
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService("activity");
        int memoryClass = activityManager.getMemoryClass();
        // When the large-heap flag bit is set in the application's flags, the large memory class
        // replaces the normal one.
        if ((appContext.getApplicationInfo().flags & 1048576) != 0) {
            memoryClass = activityManager.getLargeMemoryClass();
        }
        // Converts the memory class from megabytes to bytes and keeps one eighth for the LRU
        // cache. For example, 128 MB gives 128 × 1048576 / 8 = 16,777,216 bytes.
        memoryClass = (memoryClass * 1048576) / 8;
        // Thread priority 3, one cached size per image in memory, LIFO task order and debug logs.
        // The unlimited disk cache names files by MD5 and keeps the "uil-images" directory as its
        // reserve.
        // Default display options: power-of-two sampling, with zero and false elsewhere.
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(appContext)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCache(new UnlimitedDiskCache(StorageUtils.getCacheDirectory(appContext, true), cacheDirectory, new Md5FileNameGenerator()))
                .memoryCache(new LruMemoryCache(memoryClass))
                .writeDebugLogs()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // The configured loader is the process-wide singleton that imageLoader is read from right
        // after this call.
        ImageLoader.getInstance().init(imageLoaderConfiguration);
    }

    public final void showRateUsDialog() {
        try {
            Dialog dialog = new Dialog(getActivity());
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.window);
            dialog.requestWindowFeature(1);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_rateus);
            // The shown count is raised and saved before the buttons are wired and before the
            // dialog appears, which is what caps the dialog at two showings through the check in
            // onCreateView. If a later step throws, the count has still been raised even though
            // the dialog never shows.
            int rateUsDialogShownCount = IntPreferences.get(DEFAULT_FLAG, getActivity(), "rateUsDialogShownCount") + 1;
            IntPreferences.put(rateUsDialogShownCount, getActivity(), "rateUsDialogShownCount");
            int which = rateUsDialogShownCount;
            dialog.findViewById(R.id.btnDialogYes).setOnClickListener(new ActionClickListener(this, 3, dialog));
            // Both the close listener and the cancel listener get the new shown count, so they
            // know which showing this was.
            dialog.findViewById(R.id.btnDialogClose).setOnClickListener(new DismissDialogListener(this, which, dialog));
            dialog.setOnCancelListener(new CancelRateListener(this, which));
            dialog.show();
        } catch (Exception e) {
        }
    }

    public final boolean shouldShowAds() {
        // Any one of three conditions is enough for true: the show_ads resource is false, the
        // package name contains "full", or the "remove_ads" preference is saved.
        return !getResources().getBoolean(R.bool.show_ads) || getActivity().getPackageName().contains("full") || Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("remove_ads", false));
    }

    /**
     * The copied picture opens in the editor like a picked one.
     */
    @Override
    public final void onImagePicked(String path) {
        // Reached when the ImageLoadTask started for request 1 has copied the content to a file.
        // The copied path then takes the same editor route as a picked URI, including the "i1"
        // marker.
        AllInOneActivity.isInitialized = false;
        AllInOneActivity.currentFolder = path;
        openEditor("i1");
    }

    /**
     * The background tile of New does what New does.
     */
    public final void openSection(String section) {
        // Only "bgNew" is handled, by replaying the New button's click, and only when that button
        // exists in the current layout. Other values do nothing, and a null section throws.
        if (section.equals("bgNew") && newButton != null) {
            newButton.performClick();
        }
    }

    /**
     * Remove ads: the purchase answer comes back as result 1100. A paid answer turns ads off.
     */
    public final void onMenuButtonClicked() {
        RemoveAdsPurchase.purchase(getActivity(), paid -> {
            if (paid) {
                // The flag is committed before the result is reported, so shouldShowAds reads the
                // new value on the next view creation.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("remove_ads", true).commit();
            }
            // Feeds the answer into onActivityResult as request 1100, which hides the remove-ads
            // button whatever the result code is.
            onActivityResult(1100, paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        });
    }

    public final void openEditor(String image) {
        ReplaceFragmentListener listener = this.replaceListener;
        if (listener != null) {
            ((AllInOneActivity) listener).navigateTo("paint", image, null);
        }
    }

    public final void updateSoundIcon() {
        // The "sounds.boolean" preference defaults to true when it has never been saved, and each
        // value selects its own drawable.
        if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("sounds.boolean", true)) {
            soundButton.setImageResource(R.drawable.sound_off);
        } else {
            soundButton.setImageResource(R.drawable.sound_offf);
        }
    }
}
