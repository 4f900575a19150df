/*
 * Privacy screen with two image buttons. The accept button gets an ActionClickListener of kind 6,
 * built with this activity and a UserConsentManager for it. The visit button gets a
 * CompatClickListener of kind 3.
 */
package kids.doodle.best.photo.apps_tech.activities;

import android.os.Bundle;
import android.widget.ImageView;

import com.doodle.best.glow.paint.R;

import app.editor.ActionClickListener;

import compat.CompatActivity;
import compat.CompatClickListener;

import consent.UserConsentManager;

public class PrivacyActivity extends CompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // The consent manager is created here only to be handed to the accept button's listener.
        UserConsentManager uConsentManager=new UserConsentManager(this);
        ImageView agree=findViewById(R.id.acceptBtn);
        agree.setOnClickListener(new ActionClickListener(this,6,uConsentManager));
        ImageView visit=findViewById(R.id.vistBtn);
        visit.setOnClickListener(new CompatClickListener(3,this));
    }
}
