package im.pubu.androidim.model;

/**
 * Told which source the user picked in the photo keyboard header.
 */
public interface ChooserListener {
    void onCameraClick();

    void onGalleryClick();
}
