/*
 * Handles clicks for several screens through one class, where the integer action picks one of
 * seven branches and target and payload are cast to whatever that branch needs. Tapping an emoji
 * or sticker row builds a new editor view on the PhotoEditor, attaches a touch listener to it, and
 * hides the list. Other actions forward a click, open a rating or store page, dismiss a dialog, or
 * record consent and move on to the main activity. Each instance is fixed at construction, so one
 * listener object serves exactly one action.
 */
package app.editor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.doodle.best.glow.paint.R;

import ui.paint.StickerTouchListener;
import util.EditorHost;
import ui.paint.EmojiTapListener;
import ui.paint.PhotoEditor;
import ui.paint.TransformTouchListener;
import consent.UserConsentManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import kids.doodle.best.photo.apps_tech.activities.AllInOneActivity;
import kids.doodle.best.photo.apps_tech.activities.PrivacyActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch: 0 emoji row, 1 sticker row, 2 forward the click, 3 rate, 4 open a store
     * page, 5 dismiss a dialog, and any other value records consent.
     */
    public final int action;
    /**
     * Both objects are cast only inside onClick, so pairing an action with the wrong types fails
     * with ClassCastException at click time, not when the listener is built.
     */
    public final Object target;
    public final Object payload;


    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0: {
                EmojiViewHolder holder = (EmojiViewHolder) target;
                GalleryAdapter adapter = holder.adapter;
                // With no editorHost nothing is added to the editor, but the emoji list is still
                // hidden below.
                EditorHost textHelper = ((PaintFragment)adapter.fragment).editorHost;
                if (textHelper != null) {
                    // The row's adapter position indexes adapter.data, so the list must still hold
                    // the item the row showed when it is tapped.
                    String item = (String)((ArrayList)adapter.data).get(holder.getAdapterPosition());
                    PaintFragment fragment = (PaintFragment) textHelper.fragment;
                    fragment.hidePanelsExcept(null);
                    PhotoEditor photoEditor = fragment.photoEditor;
                    photoEditor.activeBrush.setBrushDrawingMode(false);
                    // view type 3 is the text view
                    View editorView = photoEditor.createEditorView(3);
                    TextView textView = (TextView) editorView.findViewById(R.id.tvPhotoEditorText);
                    FrameLayout border = (FrameLayout) editorView.findViewById(R.id.frmBorder);
                    ImageView closeButton = (ImageView) editorView.findViewById(R.id.imgPhotoEditorClose);
                    ImageView applyButton = (ImageView) editorView.findViewById(R.id.imgPhotoEditorApply);
                    ((ImageView) editorView.findViewById(R.id.imgPhotoEditorFont)).setVisibility(View.GONE);
                    // setTextSize(float) takes scaled pixels, so the emoji is drawn at 56sp and
                    // follows the system font scale.
                    textView.setTextSize(56.0F);
                    textView.setText(item);
                    // Stickers in case 1 use the same TransformTouchListener setup; only the tap
                    // listener attached to it differs.
                    TransformTouchListener touchListener = photoEditor.createTouchListener();
                    touchListener.tapListener = new EmojiTapListener(19, photoEditor);
                    editorView.setOnTouchListener(touchListener);
                    photoEditor.addEditorView(editorView, 3);
                    // The ok/cancel panel is shown only when a view was actually added.
                    fragment.okCancelPanel.setVisibility(View.VISIBLE);
                }

                ((PaintFragment)holder.adapter.fragment).emojiList.setVisibility(View.INVISIBLE);
                break;
            }
            case 1: {
                StickerViewHolder holder = (StickerViewHolder) target;
                StickerAdapter adapter = holder.adapter;
                EditorHost textHelper = adapter.editor.editorHost;
                if (textHelper != null) {
                    String item = (String)adapter.stickers.get(holder.getAdapterPosition());
                    PaintFragment fragment = (PaintFragment) textHelper.fragment;
                    fragment.hidePanelsExcept(null);
                    PhotoEditor photoEditor = fragment.photoEditor;
                    Context context = fragment.getContext();
                    String assetPath = item.replace("assets://", "");
                    Bitmap bitmap = null;
                    // try-with-resources closes the asset stream even when decoding fails, and
                    // decodeStream yields null for data it cannot decode, which also leaves the
                    // image empty.
                    try (InputStream in = context.getAssets().open(assetPath)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        // an unreadable asset leaves the sticker image empty
                    }
                    // view type 2 is the image view
                    View editorView = photoEditor.createEditorView(2);
                    FrameLayout border = (FrameLayout) editorView.findViewById(R.id.frmBorder);
                    ImageView closeButton = (ImageView) editorView.findViewById(R.id.imgPhotoEditorClose);
                    ImageView applyButton = (ImageView) editorView.findViewById(R.id.imgPhotoEditorApply);
                    ((ImageView) editorView.findViewById(R.id.imgPhotoEditorImage)).setImageBitmap(bitmap);
                    TransformTouchListener touchListener = photoEditor.createTouchListener();
                    // The tap listener receives the border, close and apply views so it can act on
                    // this sticker's own controls.
                    touchListener.tapListener = new StickerTouchListener(photoEditor, border, closeButton, applyButton);
                    editorView.setOnTouchListener(touchListener);
                    photoEditor.addEditorView(editorView, 2);
                    fragment.okCancelPanel.setVisibility(View.VISIBLE);
                }
                // This runs whether or not a sticker view was added.
                holder.adapter.editor.stickerList.setVisibility(View.INVISIBLE);
                break;
            }
            case 2:
                ((View)payload).performClick();
                break;
            case 3:
                try {
                    // commit writes synchronously and before the store is opened, so "rated" stays
                    // true even if startActivity throws afterwards.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(((HomeFragment) target).getContext()).edit();
                    editor.putBoolean("rated", true);
                    editor.commit();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // The URI is the rateUrlPrefix string resource followed directly by this app's
                    // package name.
                    intent.setData(Uri.parse(((HomeFragment) target).getContext().getString(R.string.rateUrlPrefix) + ((HomeFragment) target).getContext().getPackageName()));
                    ((HomeFragment)target).getContext().startActivity(intent);
                    Dialog dialog = (Dialog)payload;
                    dialog.dismiss();
                } catch (Exception e) {
                    // Any exception, including no app being able to handle the URI, ends up here
                    // as a long toast, and the dialog stays open because dismiss comes after
                    // startActivity.
                    Toast.makeText(((HomeFragment) target).getContext(), "Error " + e, Toast.LENGTH_LONG).show();
                }
                break;
            case 4: {
                Intent intent = new Intent("android.intent.action.VIEW");
                // The id is the second "_"-separated part with ".png" removed: "icon_pkg.name.png"
                // gives "pkg.name". A payload without "_" throws ArrayIndexOutOfBoundsException.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + (((String)payload).split("_")[1]).replace(".png", ""));
                intent.setData(uri);
                ((HomeFragment) target).startActivity(intent);
                break;
            }
            case 5:
                ((Dialog)payload).dismiss();
                break;
            default: {
                // Every action other than 0 to 5 lands here, and expects a UserConsentManager as
                // payload and a PrivacyActivity as target.
                UserConsentManager holder = (UserConsentManager) payload;
                SharedPreferences prefs = (SharedPreferences) holder.prefs;
                // apply writes asynchronously, unlike the commit in case 3.
                prefs.edit().putBoolean("ac", true).apply();
                PrivacyActivity activity = (PrivacyActivity) target;
                Intent intent = new Intent(activity, AllInOneActivity.class);
                activity.startActivity(intent);
                // finish removes PrivacyActivity from the back stack, so Back from
                // AllInOneActivity does not return to it.
                activity.finish();
            }
        }

    }

    /**
     * The parameter order is target, action, payload, which differs from the field order.
     */
    public ActionClickListener(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }
}
