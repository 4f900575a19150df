package photo.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.doodle.best.glow.paint.R;

public final class AdLoadingDialog extends Dialog {
    public AdLoadingDialog(Activity context) {
        super(context, R.style.TransparentProgressDialog);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Gravity 1 is Gravity.CENTER_HORIZONTAL.
        lp.gravity = 1;
        getWindow().setAttributes(lp);
        setTitle(null);
        // Not cancelable, so the back key cannot close it; the ad callbacks dismiss it.
        setCancelable(false);
        setOnCancelListener(null);
        LinearLayout layout = new LinearLayout(context);
        // Orientation 1 is vertical, placing the text above the spinner.
        layout.setOrientation(1);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        TextView tv = new TextView(context);
        tv.setText("Showing Ads");
        // -1 is opaque white.
        tv.setTextColor(-1);
        layout.addView(tv, layoutParams);
        ProgressBar mProgressBar = new ProgressBar(context);
        l3.a_2 d = new l3.a_2();
        d.t = 1.0f;
        d.s = 1.0f;
        d.r = 1.0f;
        d.E = 255;
        d.F = k3.a_2.L;
        d.G = new Camera();
        d.H = new Matrix();
        d.K = -1;
        d.g();
        Paint paint = new Paint();
        d.I = paint;
        paint.setAntiAlias(true);
        Paint paint2 = d.I;
        paint2.setColor(d.J);
        mProgressBar.setIndeterminateDrawable(d);
        layout.addView(mProgressBar);
        addContentView(layout, layoutParams);
    }

    @Override
    public final void show() {
        super.show();
    }
}
