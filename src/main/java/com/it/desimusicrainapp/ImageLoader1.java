package com.it.desimusicrainapp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * The app-wide image loader: downloads a URL's image on a background thread, keeps it in a memory
 * cache and sets it on the ImageView on the UI thread. A recycled row's view shows the image it
 * asked for last.
 */
public class ImageLoader1 {

	private static ImageLoader1 instance;

	// Shown while an image loads and when it can't be had
	private final int stub_id = R.drawable.iconnn;

	private final LruCache<String, Bitmap> memoryCache;
	// The URL each view asked for last
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	// Daemon threads, so pending downloads never keep a finished program alive
	private final ExecutorService executorService = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "ImageLoader1");
			thread.setDaemon(true);
			return thread;
		}
	});

	private ImageLoader1() {
		// An eighth of the heap, counted in kilobytes
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		memoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	public static synchronized ImageLoader1 getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader1();
		}
		return instance;
	}

	public void DisplayImage(String url, ImageView imageView) {
		if (imageView == null)
			return;
		if (url == null || url.trim().length() == 0) {
			imageViews.remove(imageView);
			imageView.setImageResource(stub_id);
			return;
		}
		url = url.trim();
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(stub_id);
			executorService.submit(new PhotoLoader(url, imageView));
		}
	}

	private class PhotoLoader implements Runnable {
		private final String url;
		private final ImageView imageView;

		PhotoLoader(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		public void run() {
			if (imageViewReused(imageView, url))
				return;
			final Bitmap bitmap = getBitmap(url);
			if (bitmap != null)
				memoryCache.put(url, bitmap);
			// The main looper is looked up on each post, as the loader outlives any one screen
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (imageViewReused(imageView, url))
						return;
					if (bitmap != null)
						imageView.setImageBitmap(bitmap);
					else
						imageView.setImageResource(stub_id);
				}
			});
		}
	}

	private boolean imageViewReused(ImageView imageView, String url) {
		String tag = imageViews.get(imageView);
		return tag == null || !tag.equals(url);
	}

	/**
	 * Downloads and decodes an image, scaled down by powers of two to about 600 pixels on its
	 * longer side. Returns null when it can't be had. Shared with ImageLoader.
	 */
	static Bitmap getBitmap(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = is.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			is.close();
			byte[] data = bytes.toByteArray();

			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
			int maxSize = 600;
			int scale = 1;
			while (bounds.outWidth / scale > maxSize || bounds.outHeight / scale > maxSize) {
				scale *= 2;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Throwable e) {
			Log.e("ImageLoader", "Could not load " + url + ": " + e);
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
