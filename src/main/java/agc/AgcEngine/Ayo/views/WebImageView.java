/*
 * Layout that downloads an image from its src URL on a background AsyncTask and shows a centered
 * spinner meanwhile. When the image arrives, it replaces all children with an ImageView of the
 * result. Raw bytes pass through a shared static ICacheProvider when one is set, keyed by prefix
 * plus URL and kept for a week. Loading starts on attach or on setSrc while attached. Detaching
 * cancels the running task, and each new load cancels the previous one.
 */
package agc.AgcEngine.Ayo.views;

import agc.AgcEngine.Ayo.cache.ICacheProvider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.URL;

/**
 * Image view that load image from internet. Uses ICacheProvider.
 */
public class WebImageView extends LinearLayout {
	/**
	 * Read with a null namespace, so in layouts the attribute must be written without a prefix.
	 */
	public static final String ATTR_SRC = "src";
	
	/**
	 * Shared by all instances; when null, every load goes to the network and nothing is stored.
	 */
	private static ICacheProvider cache = null;
	public static ICacheProvider getCache() {
		return cache;
	}
	public static void setCache(ICacheProvider c) {
		cache = c;
	}
	
	private static final String CACHE_PREFIX = "webImageView.";
	public static String getCachePrefix() {
		return CACHE_PREFIX;
	}
	
	// one week in milliseconds
	private static final int CACHE_LIFE_TIME = 1000 * 60 * 60 * 24 * 7;
	public static int getCacheLifeTime() {
		return CACHE_LIFE_TIME;
	}
	
	private class GetImageTask extends AsyncTask<Object, Object, Bitmap> {
		// Taken when the task is made, so a later setSrc cannot change the key this download is cached under.
		private final String src = WebImageView.this.src;

		@Override
		protected Bitmap  doInBackground(Object... params) {
			Bitmap bitmap = null;
			byte[] data = null;
			
			// A cache hit skips the download, and cached bytes are decoded the same way as fresh
			// ones.
			if(cache != null)
				data = cache.getBytes(CACHE_PREFIX + src, null);
			
			try
			{				
				if(data == null) {
					URL url = new URL(src);
					DataInputStream dis = new DataInputStream(url.openStream());
					
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
				    byte[] buffer = new byte[100 * 1024];
				    int length;
				    try {
				    	// read returns -1 at end of stream, which ends the loop; the 100 KB buffer
				    	// limits only each chunk, not the image size.
				    	while ((length = dis.read(buffer)) > 0) {
				    		baos.write(buffer, 0, length);
				    	}
				    } finally {
				    	dis.close();
				    }
				    data = baos.toByteArray();
				    
				    if(cache != null) {
				    	cache.set(CACHE_PREFIX + src, data, System.currentTimeMillis() + CACHE_LIFE_TIME);
				    }
				}
			    // decodeByteArray yields null for undecodable bytes, and any network or parse
			    // exception is caught, so apply may receive null.
			    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				    
			 }
			 catch(Exception e)
			 {
				 e.printStackTrace();
			 }
			
			return bitmap;
		}
		
		@Override
	    protected void onPostExecute(Bitmap bmp)
	    {
			// Runs on the UI thread; a cancelled task does not reach here.
			apply(bmp);
	    }
	}
	private GetImageTask getImageTask;
	
	private String src;
	
	private boolean inited = false;
	private boolean attached = false;
	
	public WebImageView(Context context) {
		super(context);
	
		initGui();
	}

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Only stored here; the load itself waits until the view is attached.
		src = attrs.getAttributeValue(null, ATTR_SRC);
		
		initGui();
	}
	
	public void setSrc(String src) {
		this.src = src;
		inited = false;
		if(attached)
			init();
	}
	
	protected void initGui() {
		setOrientation(LinearLayout.VERTICAL);
	}
	
	protected void init() {
		if(src != null) {
			if(getImageTask != null) {
				getImageTask.cancel(true);
			}

			getImageTask = new GetImageTask();
			getImageTask.execute();
			
			ProgressBar progress = new ProgressBar(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			addView(progress, lp);
		}
	}
	
	@Override
	public void onDetachedFromWindow() {
		if(getImageTask != null) {
			getImageTask.cancel(true);
		}
		attached = false;
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		if(!inited) {
			init();
		}
	}
	
	protected void apply(Bitmap bmp) {
		removeAllViews();
		
		ImageView imageView = new ImageView(getContext());
		imageView.setImageBitmap(bmp);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		addView(imageView, lp);
	}
}
