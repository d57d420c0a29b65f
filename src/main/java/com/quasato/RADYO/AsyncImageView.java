/*
 * Loads a remote image into an image view through two caches: an in-memory map of soft references
 * and a file directory keyed by a hash of the URL. setImageUrl posts a CacheLoadTask, which first
 * checks the memory map, then decodes the cached file at a size chosen by imageType. Only when no
 * file exists does it hand the URL to an ImageDownloadTask. That task saves the raw bytes to a
 * temporary directory, decodes and re-encodes them as JPEG into the main directory, and returns a
 * drawable. Both tasks drop their result unless the view still holds the same imageUrl. cacheLock
 * serializes file access, and scheduleCacheCleanup later removes aged files.
 */
package com.quasato.RADYO;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.AppHolder;
import unnamed.DeviceUtils;
import unnamed.HashUtils;
import unnamed.FinishedLoadingListener;
import unnamed.RdyEventBus;

public class AsyncImageView extends androidx.appcompat.widget.AppCompatImageView {

    public static final String TAG = DeviceUtils.getClassTag(AsyncImageView.class);

    /**
     * Selects the decode target size and JPEG quality used by both loading tasks.
     */
    public static enum ImageType {
        THUMBNAIL,
        NORMAL
    }

    /**
     * Keys are the hashed URL, the same name used for the cache file. Soft values let the
     * collector reclaim bitmaps under memory pressure, so a present key can still yield null.
     * clearBitmapCache locks on this map itself, not on cacheLock.
     */
    public static final WeakHashMap<String, SoftReference<Bitmap>> bitmapCache = new WeakHashMap<>();
    /**
     * Guards the logocache and logocache_tmp directories, so that cleanup, decoding and writing of
     * cache files do not interleave.
     */
    public static final Object cacheLock = new Object();
    /**
     * Zero means no cleanup has run yet, so the first call to scheduleCacheCleanup always goes
     * ahead.
     */
    public static long lastCleanupTime = 0;

    /**
     * Read by the tasks while they run in the background, so it must be set before setImageUrl
     * starts a load.
     */
    public ImageType imageType = ImageType.THUMBNAIL;

    // dimensions of the last loaded bitmap
    public int bitmapWidth = 0;

    public int bitmapHeight = 0;

    public FinishedLoadingListener finishedLoadingListener = null;
    /**
     * The URL this view currently wants. Both tasks compare their own URL against it in
     * onPostExecute, so changing or clearing it makes pending results be discarded.
     */
    public String imageUrl = null;

    public AsyncTask<String, Integer, Bitmap> bitmapTask = null;
    public AsyncTask<String, Integer, BitmapDrawable> drawableTask = null;

    public final AsyncImageView selfView = this;

    /**
     * The view argument is not used. A null or non-bitmap drawable is ignored, and a bitmap
     * already recycled is not recycled twice.
     */
    public static void recycleDrawable(AsyncImageView view, Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            final Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            if (bitmap != null && bitmap.isRecycled() == false) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Uses the same hash naming as the tasks, so it finds only files that ImageDownloadTask has
     * already moved into logocache. It returns null when the file is absent and never creates the
     * directory.
     */
    public static String getCachedFilePath(final String url) {
        // prep a destination for the file
        final String filename = HashUtils.hash(url);
        final File cachedir = new File(AppHolder.instance.context.getFilesDir().getPath() + "/logocache");
        File cachefile = new File(cachedir, filename);
        // if file is already cached, return the file path
        if (cachefile.exists()) {
            return cachefile.getPath();
        }
        return null;
    }

    /** Check how long it's been since the last cleanup trigger */
    public static void scheduleCacheCleanup() {
        final long MAX_TIME_RELEASE = 2 * 60 * 60;
        long timeNow = System.currentTimeMillis();
        // Skips the run when a previous cleanup was stamped and the window after that stamp has
        // not yet passed.
        if (lastCleanupTime > 0L && timeNow < lastCleanupTime + MAX_TIME_RELEASE) {
            return; // no release
        }
        lastCleanupTime = timeNow;
        // release the memory cache now and clean up the disk cache later
        clearBitmapCache(false);
        // The task is started from the main looper because AsyncTask instances must be executed on
        // the UI thread. Starting it there also lets this method be called from any thread.
        final Handler handler = new Handler(AppHolder.instance.context.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    CacheCleanupTask cacheCleanupTask = new CacheCleanupTask();
                    cacheCleanupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public static void clearCache() {
        clearBitmapCache(false);
    }

    /**
     * With false, entries are only dropped and the bitmaps are left to the collector, which avoids
     * recycling a bitmap that a view may still be drawing. With true, every bitmap still reachable
     * is recycled first.
     */
    public static void clearBitmapCache(boolean recycleBitmaps) {
        synchronized (bitmapCache) {
            if (recycleBitmaps) {
                for (Map.Entry<String, SoftReference<Bitmap>> entry : bitmapCache.entrySet()) {
                    Bitmap bitmap = entry.getValue().get();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
            // clear image cache
            bitmapCache.clear();
            System.gc();
        }
    }

    /**
     * A first pass with inJustDecodeBounds reads only the size. For example, an 800x600 file with
     * a 140x140 request gives heightRatio round(4.29)=4 and widthRatio round(5.71)=6. The smaller
     * value, 4, is used, and the decoder produces about 200x150. BitmapFactory rounds inSampleSize
     * down to a power of two. On OutOfMemoryError the memory cache is emptied, and any failure
     * returns null.
     */
    public static Bitmap decodeSampledBitmap(File file, int reqWidth, int reqHeight) {
        // decode a bitmap sampled down to the dimensions of the input req values
        Bitmap bitmap = null;
        try {
            final BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), o);

            // Calculate inSampleSize
            // Raw height and width of image
            final int height = o.outHeight;
            final int width = o.outWidth;
            int inSampleSize = 1;
            // A file that already fits both bounds keeps inSampleSize at 1 and is decoded at full
            // size.
            if (height > reqHeight || width > reqWidth) {
                // Calculate ratios of height and width to requested height and width
                final int heightRatio = Math.round((float) height / (float) reqHeight);
                final int widthRatio = Math.round((float) width / (float) reqWidth);
                // Choose the smallest ratio as inSampleSize value
                inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            }
            o.inSampleSize = inSampleSize;
            o.inJustDecodeBounds = false;

            // read full image file into a bitmap
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        } catch (OutOfMemoryError err) {
            clearBitmapCache(false);
        } catch (Exception ex) {
        }
        return bitmap;
    }

    /**
     * Scans only logocache, under cacheLock, so a file cannot be deleted while a load task is
     * decoding it. 864000000 ms is ten days, measured from each file's last-modified time.
     */
    public static class CacheCleanupTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            synchronized (cacheLock) {
                final File cachedir = new File(AppHolder.instance.context.getFilesDir().getPath() + "/logocache");
                File[] files = cachedir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // delete files older than ten days
                        if (file.lastModified() + 864000000L < System.currentTimeMillis()) {
                            file.delete();
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Resolves a URL from memory, then from disk. A miss on both posts an ImageDownloadTask, and
     * this task then finishes with null.
     */
    public static class CacheLoadTask extends AsyncTask<String, Integer, Bitmap> {

        public WeakReference<AsyncImageView> viewRef = null;

        public String url = null;

        /**
         * Set when a download was handed off, so onPostExecute stays silent and does not report a
         * failure that has not happened.
         */
        private boolean downloadStarted = false;

        public CacheLoadTask(AsyncImageView view) {
            this.viewRef = new WeakReference(view);
        }

        @Override
        public Bitmap doInBackground(String... params) {
            // prep image file path from url
            url = params[0];
            final String filename = HashUtils.hash(url);
            // A hit returns straight from memory, possibly null if the soft reference was cleared.
            // In that case neither disk nor network is tried.
            if (bitmapCache.containsKey(filename)) {
                synchronized (bitmapCache) {
                    final SoftReference<Bitmap> ref = bitmapCache.get(filename);
                    return (ref == null) ? null : ref.get();
                }
            }
            // The view is only weakly held, so a view that was collected stops the work here
            // before any decoding.
            final AsyncImageView view = this.viewRef.get();
            if (view == null) {
                // view no longer exists
                return null;
            }
            final File cachedir = new File(AppHolder.instance.context.getFilesDir().getPath() + "/logocache");
            synchronized (cacheLock) {
                final File cachefile = new File(cachedir, filename);
                // if file is already cached, decode it into bitmap
                if (cachefile.exists()) {
                    Bitmap cachedBitmap = null;
                    try {
                        if (view.imageType == ImageType.THUMBNAIL) {
                            // Thumbnails decode to about 70 dp square and other types to about 160
                            // dp, converted to pixels by DeviceUtils.dpToPx.
                            cachedBitmap = decodeSampledBitmap(cachefile, DeviceUtils.dpToPx(70), DeviceUtils.dpToPx(70));
                        } else {
                            cachedBitmap = decodeSampledBitmap(cachefile, DeviceUtils.dpToPx(160), DeviceUtils.dpToPx(160));
                        }
                        if (cachedBitmap == null) {
                            return null;
                        }
                        SoftReference<Bitmap> bitmapRef = new SoftReference<>(cachedBitmap);
                        view.bitmapWidth = cachedBitmap.getWidth();
                        view.bitmapHeight = cachedBitmap.getHeight();
                        return cachedBitmap;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                            cachedBitmap.recycle();;
                        }
                        clearBitmapCache(false);
                        return null;
                    } catch (Exception ignore) {
                        return null;
                    }
                }
            }
            if (this.isCancelled()) {
                // task no longer exists
                return null;
            }
            // cached file is missing, trigger load to file
            downloadStarted = true;
            // The download task is created on the main looper because AsyncTask instances must be
            // executed on the UI thread, while this code runs on a worker.
            final Handler handler = new Handler(AppHolder.instance.context.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    new ImageDownloadTask(view).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                }
            });
            return null;
        }

        // pass any potential result back to the ui thread
        @Override
        public void onPostExecute(Bitmap result) {
            if (this.isCancelled()) {
                // task no longer exists
                if (!result.isRecycled()) {
                    result.recycle();
                }
                return;
            }
            final AsyncImageView view = viewRef.get();
            if (view == null) {
                // view no longer exists
                return;
            }
            // ignore the result if the view now shows another url
            if (view.imageUrl == null || !url.contentEquals(view.imageUrl)) {
                return;
            }
            if (result == null && downloadStarted) {
                // the download task reports the outcome to the listener
                return;
            }
            if (result == null) {
                if (view.finishedLoadingListener != null) {
                    try {
                        view.finishedLoadingListener.onLoadingFailed(view);
                    } catch (Exception ignore) {
                    }
                }
            } else {
                view.setImageBitmap(result);
                if (view.finishedLoadingListener != null) {
                    try {
                        view.finishedLoadingListener.onLoadingFinished(view);
                    } catch (Exception ignore) {
                    }
                }
            }
        }

    }

    /**
     * Fetches the URL to logocache_tmp with 10-second connect and read timeouts. Only an HTTP 200
     * response is read. The file is then decoded, re-encoded into logocache, and the temporary
     * file is deleted.
     */
    public static class ImageDownloadTask extends AsyncTask<String, Integer, BitmapDrawable> {

        public WeakReference<AsyncImageView> viewRef = null;

        public String url = null;

        public ImageDownloadTask(AsyncImageView view) {
            this.viewRef = new WeakReference(view);
        }

        @Override
        public BitmapDrawable doInBackground(String... params) {
            url = params[0];
            final AsyncImageView view = this.viewRef.get();
            if (view == null) {
                // view no longer exists
                return null;
            }
            // prep a destination for the file
            final File cachedir = new File(AppHolder.instance.context.getFilesDir().getPath() + "/logocache_tmp");
            if (!cachedir.exists()) {
                cachedir.mkdir();
            }
            final String filename = HashUtils.hash(url);
            final File cachefile = new File(cachedir, filename);
            // open up a connection to the image and prep it for download
            boolean downloaded = true;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL urlconnect = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) urlconnect.openConnection();
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.connect();
                // determine the file size and only download on HTTP OK
                final int size = connection.getContentLength();
                final int response = connection.getResponseCode();
                if (response == HttpURLConnection.HTTP_OK) {
                    // read the file from the web site
                    input = new BufferedInputStream(connection.getInputStream());
                    // write the file to the temporary disk cache
                    output = new FileOutputStream(cachefile);
                    byte[] data = new byte[1024];
                    long total = 0;
                    int count;
                    // Copies in 1024-byte chunks. With a content length of 2048, the first full
                    // chunk publishes progress 50 and the second publishes 100.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // report download progress
                        final int progress = (int) (total * 100 / size);
                        publishProgress(progress);
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                } else {
                    downloaded = false;
                    connection.disconnect();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                downloaded = false;
            } finally {
                try {
                    if (output != null) {
                        output.flush();
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Covers both a non-200 response and any exception while connecting or copying. No
            // decode is tried and the view gets a null drawable.
            if (!downloaded) {
                // error downloading image to cache
                return null;
            }
            try {
                // Thumbnails are sampled toward 200x200 pixels here, while other types use the
                // same 160 dp target as CacheLoadTask.
                int desiredwidth = 200;
                int desiredheight = 200;
                if (view.imageType != ImageType.THUMBNAIL) {
                    desiredwidth = DeviceUtils.dpToPx(160);
                    desiredheight = DeviceUtils.dpToPx(160);
                }
                Bitmap bitmap = null;
                if (!cachefile.exists()) {
                    return null;
                }
                // decode the file to bitmap
                bitmap = decodeSampledBitmap(cachefile, desiredwidth, desiredheight);
                if (bitmap == null) {
                    // error decoding file into an actual bitmap
                    return null;
                }

                synchronized (cacheLock) {
                    // main image cache directory
                    final File maincachedir = new File(AppHolder.instance.context.getFilesDir().getPath() + "/logocache");
                    if (!maincachedir.exists()) {
                        maincachedir.mkdir();
                    }
                    // The stored copy is the sampled bitmap, not the downloaded bytes: JPEG
                    // quality 70 for thumbnails and 90 otherwise. Later cache loads decode this
                    // smaller file.
                    if (view.imageType == ImageType.THUMBNAIL) {
                        final File maincachefile = new File(maincachedir, filename);
                        final FileOutputStream tempout = new FileOutputStream(maincachefile);
                        bitmap.compress(CompressFormat.JPEG, 70, tempout);
                        tempout.flush();
                        tempout.close();
                    } else {
                        final File maincachefile = new File(maincachedir, filename);
                        final FileOutputStream tempout = new FileOutputStream(maincachefile);
                        bitmap.compress(CompressFormat.JPEG, 90, tempout);
                        tempout.flush();
                        tempout.close();
                    }
                    // The temporary file is removed only after the JPEG has been written, all
                    // under cacheLock, so a concurrent CacheLoadTask never sees a half-written
                    // main file.
                    cachefile.delete();
                }
                if (this.isCancelled()) {
                    // task no longer exists, free bitmap and bail
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    return null;
                }


                // Posted from the background thread after the file is cached and before the result
                // reaches the view.
                RdyEventBus.getInstance().post2(RdyEventBus.EventType.RADYO_MEDIA_ART_RESULTS_READY, null);

                view.bitmapWidth = bitmap.getWidth();
                view.bitmapHeight = bitmap.getHeight();
                SoftReference<Bitmap> bitmapRef = new SoftReference<Bitmap>(bitmap);
                // A null Resources is passed, so the drawable does not scale for screen density.
                return new BitmapDrawable((Resources) null, bitmap);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        // pass any potential result back to the ui thread
        @Override
        public void onPostExecute(BitmapDrawable result) {
            AsyncImageView view = viewRef.get();
            if (view == null) {
                // view no longer exists
                return;
            }
            if (this.isCancelled()) {
                // task no longer exists
                AsyncImageView.recycleDrawable(view, result);
                return;
            }
            // ignore the result if the view now shows another url
            if (view.imageUrl == null || !url.contentEquals(view.imageUrl)) {
                return;
            }

            // set result and fire any finished event to listener
            view.setImageDrawable(result);
            if (view.finishedLoadingListener != null) {
                if (result == null) {
                    view.finishedLoadingListener.onLoadingFailed(view);
                } else {
                    view.finishedLoadingListener.onLoadingFinished(view);
                }
            }
        }

    }

    public AsyncImageView(Context context) {
        super(context, null);
    }

    public void clearImageUrl() {
        imageUrl = null;
    }

    public int getBitmapHeight() {
        return bitmapHeight;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public FinishedLoadingListener getFinishedLoadingListener() {
        return finishedLoadingListener;
    }

    public void setFinishedLoadingListener(FinishedLoadingListener finishedLoadingListener) {
        this.finishedLoadingListener = finishedLoadingListener;
    }

    /**
     * Any URL other than null or the current one starts a new load. The same URL only re-fires
     * onLoadingFinished. Null stores null and clears the shown bitmap.
     */
    public void setImageUrl(String url) {
        // don't reset if the url matches an already-loaded image
        // cancel any bitmap tasks so we can start over if needed
        if (this.bitmapTask != null) {
            this.bitmapTask.cancel(true);
            this.bitmapTask = null;
        }
        // cancel any other drawable image tasks
        if (this.drawableTask != null) {
            this.drawableTask.cancel(true);
            this.drawableTask = null;
        }
        // The branch is taken when url is null, or when both URLs are non-null and equal. A new
        // URL while imageUrl is null, or a different URL, goes to the else branch.
        if ((url == null || this.imageUrl == null || this.imageUrl.equals(url))
                && (this.imageUrl != null || url == null)) {
            // urls match, or the new url is null: trigger finished listener on a match
            if (url != null && this.imageUrl != null && this.imageUrl.equals(url)) {
                if (this.finishedLoadingListener != null) {
                    try {
                        this.finishedLoadingListener.onLoadingFinished(this);
                    } catch (Exception ignore) {
                    }
                }
            }
            // set new url
            this.imageUrl = url;
        } else {
            // urls differ: replace imageUrl
            this.imageUrl = url;
            // check some special cases
            if (url.equalsIgnoreCase("radyo_working200.png")) {
                setImageDrawable(getResources().getDrawable(R.drawable.radyo_working200));
                return;
            }
            // start new image task
            Handler handler = new Handler(AppHolder.instance.context.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    if (selfView == null) {
                        return;
                    }
                    new CacheLoadTask(selfView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                }
            });
        }
        // Clearing the bitmap makes the view blank at once instead of keeping the previous image.
        if (url == null) {
            setImageBitmap((Bitmap) null);
        }
    }

    public void setType(ImageType type) {
        this.imageType = type;
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
