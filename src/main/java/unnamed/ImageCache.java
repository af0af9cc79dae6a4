/*
 * Two-level bitmap cache for Volley's ImageLoader: an in-memory LRU sized in bytes, backed by a
 * disk LRU in the app's data directory. Lookups try memory first, then disk, and copy disk hits
 * into memory; stores go to memory and, if the entry is not yet on disk, a JPEG copy is written
 * there. Both caches are static fields, so each constructor call replaces them for every instance.
 * When built with false, getting and putting do nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageCache implements ImageLoader.ImageCache {
    private static String TAG = "act";

    private static LruCache<String, Bitmap> memoryCache;
    private static DiskLruCache diskCache;
    private boolean useCache = true;
    private Context context;

    public ImageCache(Context context, boolean isUseSecondCache) {
        this.context = context;
        useCache = isUseSecondCache;
        // The limit is one eighth of the heap in bytes; for example, a 256 MB heap gives 32 MB.
        // sizeOf also counts bytes, so the units match.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new LruCache<String, Bitmap>(maxMemory) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return sizeOfBitmap(key, bitmap);
            }

            protected int sizeOfBitmap(String key, Bitmap bitmap) {
		            /* The number of bytes per horizontal line of the image. */
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };

        try {
            // The app version code is the cache version, so the disk cache is emptied when it
            // changes. Each entry holds one value, and the cache holds at most 10 * 1024 * 1024 =
            // 10485760 bytes.
            diskCache = DiskLruCache.open(getOrCreateDirectory(context, "bitmaps"),
                    AppUtils.getVersionCode(),
                    1,
                    10 * 1024 * 1024); // 10M
        } catch (IOException e1) {
            Logger.log(TAG, e1);
        }
    }

    /**
     * Returns the directory under the app's private data directory even when creating it fails;
     * that failure is only logged.
     */
    public File getOrCreateDirectory(Context context, String name) {
        final File dataDir = new File(context.getApplicationInfo().dataDir);
        final File dir = new File(dataDir, name);

        if (!dir.exists() && !dir.mkdirs()) {
            Logger.logFormat(TAG, "Unable to create the directory: %s.", dir.getPath());
        }

        return dir;
    }

    @Override
    public Bitmap getBitmap(String key) {
        if (!useCache) return null;

        if (memoryCache.get(key) != null)
            return memoryCache.get(key);

        Bitmap result = null;
        InputStream in = null;
        try {
            // DiskLruCache takes only keys of [a-z0-9_-]{1,120}, so an entry is named by its key's MD5.
            DiskLruCache.Snapshot snapshot = diskCache.get(CacheManager.md5Name(key));

            if (snapshot != null) {
                in = snapshot.getInputStream(0);
                // A stream that cannot be decoded gives a null bitmap, which LruCache does not
                // take, so only a decoded bitmap is kept in memory.
                result = BitmapFactory.decodeStream(in);
                if (result != null) {
                    memoryCache.put(key, result);
                }
            }
        } catch (IOException e1) {
            Logger.log(TAG, e1);
        } finally {
            // The stream is closed in every case, including after a read error.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    Logger.log(TAG, e1);
                }
            }
        }

        return result;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        if (!useCache) return;

        memoryCache.put(url, bitmap);

        try {
            String diskKey = CacheManager.md5Name(url);
            DiskLruCache.Snapshot existing = diskCache.get(diskKey);
            // An existing disk entry is left unchanged; its snapshot is closed only to release it.
            if (existing != null) {
                existing.close();
            } else {
                // edit returns null while the same entry is being edited elsewhere, and then the
                // disk write is skipped.
                DiskLruCache.Editor editor = diskCache.edit(diskKey);

                if (editor != null) {
                    OutputStream outputStream = editor.newOutputStream(0);
                    // Full-quality JPEG, so any transparency in the bitmap is lost in the disk
                    // copy.
                    boolean compressSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.close();

                    // A failed compression aborts the edit, so no partial file becomes a cache
                    // entry.
                    if (compressSuccess) {
                        editor.commit();
                    } else {
                        editor.abort();
                    }
                }

                diskCache.flush();
            }
        } catch (IOException e) {
            Logger.log(TAG, e);
        }
    }
}
