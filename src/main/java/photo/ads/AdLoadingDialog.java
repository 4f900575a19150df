/*
 * Builds a dialog for the rewarded ad flow that the user cannot cancel, showing a white "Showing
 * Ads" label above an indeterminate spinner. RewardAdHolder.showAdWithLoader creates and shows it,
 * and AdCallbackAdapter dismisses it through the static RewardAdHolder.loadingDialog field.
 */
package photo.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.doodle.best.glow.paint.R;

public final class AdLoadingDialog extends Dialog {
    public AdLoadingDialog(Activity context) {
        super(context, R.style.TransparentProgressDialog);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The style comes from the app's resources. The window's gravity is then set to horizontal
        // centering only, so the vertical position comes from that style.
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(lp);
        setTitle(null);
        // The back key cannot close it and there is no cancel listener, so only code that calls
        // dismiss can remove it.
        setCancelable(false);
        setOnCancelListener(null);
        LinearLayout layout = new LinearLayout(context);
        // Vertical, placing the text above the spinner.
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(context);
        tv.setText("Showing Ads");
        tv.setTextColor(Color.WHITE);
        layout.addView(tv, layoutParams);
        ProgressBar mProgressBar = new ProgressBar(context);
        // The spinner drawable's fields are filled by hand: unit scales, full alpha (255), shared
        // bounds, a camera and a matrix. updateColor is called after baseColor is set and before
        // the paint reads d.color, so this order must be kept.
        SpinnerDrawable d = new SpinnerDrawable();
        d.scaleY = 1.0f;
        d.scaleX = 1.0f;
        d.scale = 1.0f;
        d.alpha = 255;
        d.sharedBounds = SpinnerBounds.EMPTY;
        d.camera = new Camera();
        d.matrix = new Matrix();
        d.baseColor = Color.WHITE;
        d.updateColor();
        Paint paint = new Paint();
        d.paint = paint;
        paint.setAntiAlias(true);
        Paint paint2 = d.paint;
        paint2.setColor(d.color);
        mProgressBar.setIndeterminateDrawable(d);
        layout.addView(mProgressBar);
        // addContentView adds the layout at full width and wrapped height on top of the dialog's
        // window.
        addContentView(layout, layoutParams);
    }

    @Override
    public final void show() {
        super.show();
    }
}
