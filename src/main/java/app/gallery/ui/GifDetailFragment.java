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
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle arguments = getArguments();
        // Same argument key as ImageDetailFragment; null when no arguments were given.
        gifPath = arguments != null ? arguments.getString("extra_image_data") : null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(com.doodle.best.glow.paint.R.layout.gif_image_detail_fragment, viewGroup, false);
        gifView = (GifDecoderView) view.findViewById(com.doodle.best.glow.paint.R.id.gifImageView);
        // Uses gifPath set in onCreate; if onCreate has not run yet, the view gets null.
        gifView.setPath(gifPath);
        // Playback starts as soon as the view is built; setUserVisibleHint stops and restarts it later.
        gifView.play();
        if (View.OnClickListener.class.isInstance(getActivity())) {
            gifView.setOnClickListener((View.OnClickListener) getActivity());
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (gifView != null) {
            // Stopped here as well as in setUserVisibleHint(false), so a view still shown when onDestroy runs stops
            // playing.
            gifView.stop();
            gifView.setImageDrawable(null);
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Plays the animation only while the fragment is shown
        if (gifView != null) {
            if (!isVisibleToUser) {
                gifView.stop();
            } else {
                gifView.play();
            }
        }
    }
}
