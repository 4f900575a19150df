package com.google.android.material.datepicker;

import androidx.fragment.app.FragmentActivity;

import app.editor.MenuClickListener;

import kids.doodle.best.photo.apps_tech.activities.AllInOneActivity;
import photo.ads.SamplePoint;

/**
 * Kind 5: after the ad break, New opens a blank canvas in the editor. a() may come from a timer
 * thread, so the work runs on the UI thread.
 */
public final class j_2 implements SamplePoint, Runnable {
    public final int kind;
    public final Object owner;

    public j_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void a() {
        FragmentActivity activity = ((MenuClickListener) owner).owner.getActivity();
        if (activity != null) {
            activity.runOnUiThread(this);
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                // No picture: the editor starts from a blank canvas.
                AllInOneActivity.isInitialized = false;
                AllInOneActivity.currentFolder = "";
                ((MenuClickListener) owner).owner.openEditor(null);
        }
    }
}
