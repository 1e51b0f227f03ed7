package com.fenmevex.doctorfinder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows images from URLs. The file is downloaded into the FileCache on a worker thread, unless it
 * is there already, and the bitmap is set on the main thread.
 */
public class ImageLoader {

	FileCache fileCache;
	/** The URL each view should show last, so a recycled row never gets an older image. */
	private Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
	}

	/**
	 * An empty or null URL leaves the view's default image.
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		if (url == null || url.length() == 0)
			return;
		imageViews.put(imageView, url);
		new Thread() {
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				handler.post(new Runnable() {
					public void run() {
						if (bitmap != null && url.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		}.start();
	}

	private Bitmap getBitmap(String url) {
		File f = fileCache.getFile(url);
		try {
			if (!f.exists()) {
				InputStream is = new URL(url).openStream();
				OutputStream os = new FileOutputStream(f);
				byte[] buffer = new byte[8192];
				for (int n; (n = is.read(buffer)) != -1;)
					os.write(buffer, 0, n);
				os.close();
				is.close();
			}
			return BitmapFactory.decodeFile(f.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			f.delete();
			return null;
		}
	}
}
