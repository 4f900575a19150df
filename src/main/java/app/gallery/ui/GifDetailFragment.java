package app.gallery.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.wisesharksoftware.localgallery.util.GifDecoderView;

public class GifDetailFragment extends Fragment {
    public String gifPath;
    public GifDecoderView gifView;

    @Override
    public final void E() {
        V = true;
    }

    @Override
    public final void H(Bundle bundle) {
        super.H(bundle);
        BaseBundle arguments = x;
        // Same argument key as ImageDetailFragment; null when no arguments were given.
        gifPath = arguments != null ? arguments.getString("extra_image_data") : null;
    }

    @Override
    public final View I(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(com.doodle.best.glow.paint.R.layout.gif_image_detail_fragment, viewGroup, false);
        gifView = (GifDecoderView) view.findViewById(com.doodle.best.glow.paint.R.id.gifImageView);
        // Uses gifPath set in H; if H has not run yet, the view gets null.
        gifView.setPath(gifPath);
        // Playback starts as soon as the view is built; b0 stops and restarts it later.
        gifView.play();
        if (View.OnClickListener.class.isInstance(s())) {
            gifView.setOnClickListener((View.OnClickListener) s());
        }
        return view;
    }

    @Override
    public final void J() {
        V = true;
        if (gifView != null) {
            // Stopped here as well as in b0(false), so a view still shown when J runs stops
            // playing.
            gifView.stop();
            gifView.setImageDrawable(null);
        }
    }

    @Override
    public final void b0(boolean z) {
        super.b0(z);
        // Plays the animation only while the fragment is shown
        if (gifView != null) {
            if (!z) {
                gifView.stop();
            } else {
                gifView.play();
            }
        }
    }
}
