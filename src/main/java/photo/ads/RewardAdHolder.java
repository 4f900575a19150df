/*
 * Holds rewarded ads and also acts as several callbacks, reusing the single payload field for each
 * role. As the shared holder, loadRewardAd requests an ad only while payload is null, and
 * RewardLoadCallback stores the loaded ad there or clears it. showAdWithLoader opens an
 * AdLoadingDialog and runs ShowRewardAdTask after a delay. When the user earns the reward,
 * onUserEarnedReward calls the owner's onRewardEarned, clears the ad and starts loading the next
 * one. Other instances wrap a WatchVideoClickListener to save an unlock, a PaintFragment to add
 * edited text, or a Type to build an EnumSet for Gson.
 */
package photo.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.editor.PaintFragment;
import texteditor.TextEditDialog;
import ui.paint.PhotoEditor;
import ui.paint.TextTapListener;
import ui.paint.TransformTouchListener;

import com.doodle.best.glow.paint.R;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;
import java.util.List;

/**
 * payload's type depends on the method called: WatchVideoClickListener in onRewardEarned(), ShowRewardAdTask in
 * onUserEarnedReward(), RewardedAd in loadRewardAd, PaintFragment in onTextEdited(), Type in construct().
 */
public final class RewardAdHolder implements OnUserEarnedRewardListener, RewardCallback, ObjectConstructor, TextEditDialog.TextEditorListener {
    public static RewardAdHolder instance;
    public Object payload;
    public Object consentInformation;

    /**
     * The field is static so AdCallbackAdapter can dismiss the dialog without a reference to this
     * holder; each showAdWithLoader call replaces it.
     */
    public static AdLoadingDialog loadingDialog;

    public RewardAdHolder(Object payload) {
        this.payload = payload;
    }

    @Override
    public void onRewardEarned() {
        Log.e("test123", "Reward granted");
        // Reads the item path at the listener's position, adds it to the unlocked list, and saves
        // the whole list as JSON under the key items, which UnlockableItemsAdapter reads on its
        // next bind. For example, a list holding Trees/a.png is stored as the string
        // ["Trees/a.png"].
        String currentImage = (String) ((List) ((WatchVideoClickListener)payload).adapter.items).get(((WatchVideoClickListener)payload).position);
        ((WatchVideoClickListener)payload).unlockedItems.add(currentImage);
        String json  = ((WatchVideoClickListener)payload).jsonParser.toJson(((WatchVideoClickListener)payload).unlockedItems);
        ((WatchVideoClickListener)payload).prefsEditor.putString("items", json);
        ((WatchVideoClickListener)payload).prefsEditor.apply();
        // Returns the same path as the "img" result, as LockedItemClickListener does for a free
        // item, and then finishes the activity.
        Intent intent2 = new Intent();
        intent2.putExtra("img", (String) ((List) ((WatchVideoClickListener)payload).adapter.items).get(((WatchVideoClickListener)payload).position));
        ((WatchVideoClickListener) payload).adapter.activity.setResult(Activity.RESULT_OK, intent2);
        ((WatchVideoClickListener) payload).adapter.activity.finish();
    }


    public void loadRewardAd(Activity activity){
        // A null payload casts to null, so a load starts only when no ad is currently held.
        RewardedAd rewardedAd = (RewardedAd) payload;
        if (rewardedAd == null) {
            adtypes.AdRequest build = new adtypes.AdRequest(new builders.AdExtras(19));
            String adId = activity.getString(R.string.ad_reward);
            RewardedAd.load(activity, adId, build, new RewardLoadCallback(this));
        }

    }

    /**
     * Runs on the instance whose payload is a ShowRewardAdTask. It grants the reward through the
     * task's owner, then clears the shown ad on the task's holder and loads a new one, so the next
     * show finds an ad ready.
     */
    @Override
    public void onUserEarnedReward() {
        ((ShowRewardAdTask)payload).owner.onRewardEarned();
        ((ShowRewardAdTask)payload).holder.payload = null;
        ((ShowRewardAdTask)payload).holder.loadRewardAd(((ShowRewardAdTask)payload).activity);

    }

    public void showAdWithLoader(Activity activity, RewardCallback owner){
        // Any exception while creating or showing the dialog is ignored, so the delayed task is
        // still posted.
        try {
            loadingDialog=new AdLoadingDialog(activity);
            loadingDialog.show();
        }catch (Exception e){}
        // new Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, such as the UI thread.
        Handler handler1 = new Handler();
        // After 3000 ms ShowRewardAdTask runs; the callbacks later read this holder, the activity
        // and the owner from it.
        handler1.postDelayed(new ShowRewardAdTask(this,activity,owner,28),3000);

    }


    /**
     * Adds a new text item to the fragment's PhotoEditor. It turns off brush drawing, builds an
     * editor view of kind 1, sets the text, color and font, attaches a TextTapListener through the
     * editor's touch listener, and adds the view. It then clears the paint view's redo history and
     * shows the OK/Cancel panel.
     */
    @Override
    public void onTextEdited(int i, String editText, String fontPath) {
        PaintFragment fragment= ((PaintFragment)payload);

        PhotoEditor editor  = fragment.photoEditor;
            editor.activeBrush.setBrushDrawingMode(false);
        View rootView = editor.createEditorView(1);
        TextView txtText = (TextView) rootView.findViewById(R.id.tvPhotoEditorText);
        ImageView imgPhotoEditorClose =  rootView.findViewById(R.id.imgPhotoEditorClose);
        ImageView imgPhotoEditorApply =  rootView.findViewById(R.id.imgPhotoEditorApply);
        ImageView imgPhotoEditorFont =  rootView.findViewById(R.id.imgPhotoEditorFont);
        FrameLayout frmBorder =(FrameLayout) rootView.findViewById(R.id.frmBorder);

        (txtText).setText(editText);
        (txtText).setTextColor(i);
        // fontPath is an asset path. When a typeface is created from it, the typeface is applied
        // and the path is stored as the text view's tag.
        Typeface typeface = android.graphics.Typeface.createFromAsset(editor.context.getAssets(), fontPath);
        if (typeface != null) {
            txtText.setTag(fontPath);
            txtText.setTypeface(typeface);
        }

        // The tap listener receives the editor, border, text view, font path and root view before
        // it is attached to the touch listener.
        TransformTouchListener touchListener =editor.createTouchListener();
        TextTapListener gestureControl = new TextTapListener();
        gestureControl.editor= editor;
        gestureControl.border = frmBorder;
        gestureControl.textView  = txtText;
        gestureControl.fontPath = fontPath;
        gestureControl.rootView = rootView;
        touchListener.tapListener = gestureControl;
        rootView.setOnTouchListener(touchListener);
        editor.addEditorView(rootView,1);

        ((PaintFragment)payload).paintView.clearRedo();
        // OK applies the new item and turns drawing back on; Cancel removes it.
        fragment.okCancelPanel.setVisibility(View.VISIBLE);

    }



    @Override
    public Object construct() {
        // payload must be a parameterized Type whose first argument is a class, e.g.
        // EnumSet<Color> yields an empty EnumSet of Color; otherwise JsonIOException is thrown.
        Type type = (Type) payload;
        String errorMessageSuffix = "Invalid EnumSet type: " + type.toString();
        if (!(type instanceof ParameterizedType)) {
            throw new JsonIOException(errorMessageSuffix);
        }
        Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(elementType instanceof Class)) {
            throw new JsonIOException(errorMessageSuffix);
        }
        return EnumSet.noneOf((Class) elementType);
    }

    /**
     * The no-argument constructor leaves payload null, so the first loadRewardAd call requests an
     * ad.
     */
    public RewardAdHolder() {
    }
}
