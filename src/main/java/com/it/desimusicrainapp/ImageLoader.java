package com.it.desimusicrainapp;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * The lazy-list image loader of LazyAdapterNew's rows: one background thread works through a queue
 * of wanted images, keeps them in a memory cache and sets them on their views on the UI thread.
 * The owner calls stopThread() when its screen goes away.
 */
public class ImageLoader {

	// Shown while an image loads and when it can't be had
	private final int stub_id = R.drawable.iconnn;

	private final LruCache<String, Bitmap> memoryCache;
	// The URL each view asked for last
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final LinkedList<PhotoToLoad> photosQueue = new LinkedList<PhotoToLoad>();
	private final Handler handler;
	private PhotosLoader photoLoaderThread;

	public ImageLoader(Context context) {
		handler = new Handler(context.getMainLooper());
		// A sixteenth of the heap, counted in kilobytes
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 16);
		memoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount() / 1024;
			}
		};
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
			queuePhoto(url, imageView);
		}
	}

	private void queuePhoto(String url, ImageView imageView) {
		synchronized (photosQueue) {
			// A view waits for one image only: drop what it asked for before
			Iterator<PhotoToLoad> it = photosQueue.iterator();
			while (it.hasNext()) {
				if (it.next().imageView == imageView)
					it.remove();
			}
			photosQueue.add(new PhotoToLoad(url, imageView));
			photosQueue.notifyAll();
		}
		// The thread starts with the first image, and again after stopThread
		synchronized (this) {
			if (photoLoaderThread == null || !photoLoaderThread.isAlive()) {
				photoLoaderThread = new PhotosLoader();
				photoLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);
				photoLoaderThread.setDaemon(true);
				photoLoaderThread.start();
			}
		}
	}

	public synchronized void stopThread() {
		if (photoLoaderThread != null) {
			photoLoaderThread.interrupt();
			photoLoaderThread = null;
		}
		synchronized (photosQueue) {
			photosQueue.clear();
		}
	}

	private static class PhotoToLoad {
		final String url;
		final ImageView imageView;

		PhotoToLoad(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}
	}

	private class PhotosLoader extends Thread {
		@Override
		public void run() {
			try {
				while (!isInterrupted()) {
					final PhotoToLoad photo;
					synchronized (photosQueue) {
						while (photosQueue.isEmpty())
							photosQueue.wait();
						photo = photosQueue.removeFirst();
					}
					if (!wanted(photo))
						continue;
					final Bitmap bitmap = ImageLoader1.getBitmap(photo.url);
					if (bitmap != null)
						memoryCache.put(photo.url, bitmap);
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (!wanted(photo))
								return;
							if (bitmap != null)
								photo.imageView.setImageBitmap(bitmap);
							else
								photo.imageView.setImageResource(stub_id);
						}
					});
				}
			} catch (InterruptedException e) {
				// stopThread: end quietly
			}
		}
	}

	private boolean wanted(PhotoToLoad photo) {
		String url = imageViews.get(photo.imageView);
		return url != null && url.equals(photo.url);
	}
}
