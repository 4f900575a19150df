/*
 * Entry point to the saved pictures gallery: it records the save folder in SavedImages.directory,
 * then adds the grid fragment once.
 */
package com.wisesharksoftware.localgallery.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.doodle.best.glow.paint.R;

import java.io.File;

import app.gallery.ui.ImageGridFragment;
import storage.SavedImages;
import util.FileUtils;

/**
 * Hosts ImageGridFragment over the folder the editor saves pictures into.
 */
public class ImageGridActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The folder of the paths the editor saves to.
        SavedImages.directory = new File(FileUtils.buildFilePath(this, getString(R.string.saved_dir), "png")).getParent() + File.separator;
        // After recreation the fragment manager restores the existing fragment, so this check
        // keeps a second grid from being stacked on it.
        if (getSupportFragmentManager().findFragmentByTag("ImageGridFragment") == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ImageGridFragment(), "ImageGridFragment").commit();
        }
    }
}
