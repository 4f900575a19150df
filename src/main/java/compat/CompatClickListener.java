/*
 * Click listener keyed by kind: only kind 3 acts, opening the privacy_policy_url string with
 * ACTION_VIEW from the owner activity, and other kinds ignore the click.
 */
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
    public final Activity owner;

    public CompatClickListener(int kind, Activity owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
                // A missing browser is swallowed, like the home screen's privacy buttons.
                try {
                    // If no app can handle the URL, startActivity throws
                    // ActivityNotFoundException.
                    owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(owner.getString(R.string.privacy_policy_url))));
                } catch (Exception unused) {
                }
                break;
        }
    }
}
