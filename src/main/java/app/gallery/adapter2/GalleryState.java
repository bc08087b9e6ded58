/*
 * Lazily created single instance that keeps a photo list and a selected index, shared through a
 * static field.
 */
package app.gallery.adapter2;

import app.duplicate.photos.ImageScanTask.Photo;

import java.util.List;

public class GalleryState {
    public static GalleryState instance;
    public List<Photo> items;
    public int selectedIndex;

    public static GalleryState getInstance() {
        if (instance == null) {
            instance = new GalleryState();
        }
        return instance;
    }
}
