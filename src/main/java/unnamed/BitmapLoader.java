package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

/**
 * Decodes drawable resources once and keeps them, so the drawer images are not decoded again each
 * time the main screen is built.
 */
public final class BitmapLoader {
    private static BitmapLoader instance;
    private final SparseArray<Bitmap> cache = new SparseArray<>();

    public static BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    public static Bitmap decodeBitmap(Resources resources, int id) {
        SparseArray<Bitmap> cache = getInstance().cache;
        Bitmap bitmap = cache.get(id);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(resources, id);
            cache.put(id, bitmap);
        }
        return bitmap;
    }
}
