package app.gallery.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import storage.SavedImages;

public final class EditChoiceListener implements DialogInterface.OnClickListener {
    public final ImageGridFragment fragment;
    public final long position;

    public EditChoiceListener(ImageGridFragment imageGridFragment, long position) {
        fragment = imageGridFragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Returns the chosen image path to the caller
        Intent intent = new Intent();
        // position is the item id, which is the index into SavedImages.paths.
        intent.putExtra("img", (String) SavedImages.paths.get((int) position));
        // The result is set before finish so the caller receives it.
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
    }
}
