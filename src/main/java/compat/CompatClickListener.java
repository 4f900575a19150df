package compat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.doodle.best.glow.paint.R;

/**
 * Kind 3: the privacy screen's Visit button opens the privacy policy in a browser.
 */
public final class CompatClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public CompatClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
                Activity activity = (Activity) owner;
                // A missing browser is swallowed, like the home screen's privacy buttons.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
                } catch (Exception unused) {
                }
                break;
        }
    }
}
