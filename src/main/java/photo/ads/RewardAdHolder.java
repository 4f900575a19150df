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

import com.doodle.best.glow.paint.R;
import com.google.android.gms.internal.ads.qq;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;
import java.util.List;

/**
 * payload's type depends on the method called: WatchVideoClickListener in a(), g0.a_2 in c(), qq
 * in loadRewardAd, PaintFragment in f(), Type in l().
 */
public final class RewardAdHolder implements z3.m_2, RewardCallback, w7.o_2, h3.f_2 {
    public static RewardAdHolder instance;
    public Object payload;

    public static AdLoadingDialog loadingDialog;

    public RewardAdHolder(Object payload) {
        this.payload = payload;
    }

    @Override
    public void a() {
        Log.e("test123", "Reward granted");
        // Throws if position is outside the adapter's item list.
        String currentImage = (String) ((List) ((WatchVideoClickListener)payload).adapter.items).get(((WatchVideoClickListener)payload).position);
        ((WatchVideoClickListener)payload).unlockedItems.add(currentImage);
        // The whole unlocked list is stored as JSON under key items, which UnlockableItemsAdapter
        // reads back.
        String json  = ((WatchVideoClickListener)payload).jsonParser.e(((WatchVideoClickListener)payload).unlockedItems);
        ((WatchVideoClickListener)payload).prefsEditor.putString("items", json);
        ((WatchVideoClickListener)payload).prefsEditor.apply();
        // Same result as tapping a free item: the path goes back as extra img and the activity
        // finishes.
        Intent intent2 = new Intent();
        intent2.putExtra("img", (String) ((List) ((WatchVideoClickListener)payload).adapter.items).get(((WatchVideoClickListener)payload).position));
        ((WatchVideoClickListener) payload).adapter.activity.setResult(Activity.RESULT_OK, intent2);
        ((WatchVideoClickListener) payload).adapter.activity.finish();
    }


    public void loadRewardAd(Activity activity){
        qq rewardedAd = (qq) payload;
        // Requests only when nothing is cached; callers clear payload first to force a new load.
        if (rewardedAd == null) {
            z3.f_2 build = new z3.f_2(new u6.c_2(19));
            String adId = activity.getString(R.string.ad_reward);
            qq.a(activity, adId, build, new RewardLoadCallback(this));
        }

    }

    /**
     * Notify the owner, then drop the used ad and request another.
     */
    @Override
    public void c() {
        ((RewardCallback)((g0.a_2)payload).t).a();
        ((RewardAdHolder)((g0.a_2)payload).u).payload = null;
        ((RewardAdHolder)((g0.a_2)payload).u).loadRewardAd((Activity) ((g0.a_2)payload).s);

    }

    public void showAdWithLoader(Activity activity, RewardCallback owner){
        try {
            // Kept static so the dismiss and failure callbacks can reach it; creation errors are
            // ignored.
            loadingDialog=new AdLoadingDialog(activity);
            loadingDialog.show();
        }catch (Exception e){}
        Handler handler1 = new Handler();
        // After 3000 ms g0.a_2 runs; the callbacks later read this holder as u, the activity as s
        // and the owner as t.
        handler1.postDelayed(new g0.a_2(this,activity,owner,28),3000);

    }


    @Override
    public void f(int i, String editText, String fontPath) {
        PaintFragment fragment= ((PaintFragment)payload);

        i3.m_2 editor  = fragment.photoEditor;
            editor.b.setBrushDrawingMode(false);
        View rootView = editor.d(1);
        TextView txtText = (TextView) rootView.findViewById(R.id.tvPhotoEditorText);
        ImageView imgPhotoEditorClose =  rootView.findViewById(R.id.imgPhotoEditorClose);
        ImageView imgPhotoEditorApply =  rootView.findViewById(R.id.imgPhotoEditorApply);
        ImageView imgPhotoEditorFont =  rootView.findViewById(R.id.imgPhotoEditorFont);
        FrameLayout frmBorder =(FrameLayout) rootView.findViewById(R.id.frmBorder);

        (txtText).setText(editText);
        (txtText).setTextColor(i);
        // The font path is kept as the text view's tag only when a typeface was created.
        Typeface typeface = android.graphics.Typeface.createFromAsset(editor.c.getAssets(), fontPath);
        if (typeface != null) {
            txtText.setTag(fontPath);
            txtText.setTypeface(typeface);
        }

        // gestureControl carries the editor, border, text view, font path and root view the touch
        // listener uses.
        i3.g_2 touchListener =editor.e();
        m.b_2 gestureControl = new m.b_2();
        gestureControl.v= editor;
        gestureControl.r = frmBorder;
        gestureControl.s  = txtText;
        gestureControl.u = fontPath;
        gestureControl.t = rootView;
        touchListener.x = gestureControl;
        rootView.setOnTouchListener(touchListener);
        editor.a(rootView,1);

        ((PaintFragment)payload).paintView.b();

    }



    @Override
    public Object l() {
        // payload must be a parameterized Type whose first argument is a class, e.g.
        // EnumSet<Color> yields an empty EnumSet of Color; otherwise s6.l_2 is thrown.
        Type type = (Type) payload;
        String errorMessageSuffix = "Invalid EnumSet type: " + type.toString();
        if (!(type instanceof ParameterizedType)) {
            throw new s6.l_2(errorMessageSuffix);
        }
        Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(elementType instanceof Class)) {
            throw new s6.l_2(errorMessageSuffix);
        }
        return EnumSet.noneOf((Class) elementType);
    }

    public RewardAdHolder() {
    }
}
