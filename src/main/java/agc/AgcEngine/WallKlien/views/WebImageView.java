/*
 * Shows an image downloaded from the URL in src, given by the "src" XML attribute or by setSrc.
 * While attached, each load start cancels any earlier task, shows a centred progress bar and runs
 * a task. The task takes the image bytes from the shared CirclesWebService cache, or downloads
 * them and caches them for seven days. The decoded bitmap then replaces the progress bar, and
 * attached records whether a load may start now or must wait for the next attach.
 */
package agc.AgcEngine.WallKlien.views;

import agc.AgcEngine.Ayo.cache.ICacheProvider;
import agc.AgcEngine.WallKlien.CirclesWebService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.URL;

public class WebImageView extends LinearLayout {
	
	private static final String CACHE_PREFIX = "webImageView.";
	/**
	 * 604,800,000 ms, which is seven days.
	 */
	private static final int CACHE_LIFE_TIME = 7* 24 * 60 * 60 * 1000; //7 days

	public static final String ATTR_SRC="src";
	
	private String src;
	
	private GetImageTask getImageTask;
	
    private boolean inited=false;
    private boolean attached=false;
	
	public WebImageView(Context context) {
		super(context);
		initGui();
	}
	
	public WebImageView(Context context, AttributeSet attrs) {
		super(context,attrs);
		src = attrs.getAttributeValue(null, ATTR_SRC);
		initGui();
	}

	/**
	 * While detached, the new source only waits; onAttachedToWindow starts the load.
	 */
	public void setSrc(String src) {
		this.src = src;
		inited=false;
		if (attached) {
			init();
		}
	}

	protected void initGui() {
		setOrientation(VERTICAL);
	}
	
	
	  /**
     * Запуск загрузки изображения.
     */
    protected void init()
    {
    	// A null src shows nothing and starts no task.
    	if (src!=null) {
    		if (getImageTask!=null) {
    			// Cancelling the old task keeps a stale image from arriving, since a cancelled
    			// AsyncTask skips onPostExecute.
    			getImageTask.cancel(true);
    		}
			getImageTask = new GetImageTask();
			getImageTask.execute();
			
			//progressbar
			ProgressBar progress = new ProgressBar(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			// Progress bars from earlier starts are not removed here; apply clears every child
			// once a task finishes.
			addView(progress, params);
		}
    }
    
    @Override
    public void onDetachedFromWindow() {
    	if (getImageTask != null) {
    		getImageTask.cancel(true);
    	}
    	attached=false;
    	super.onDetachedFromWindow();
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (!inited)
        {
        	init();
        }
    }
    
    protected void apply(Bitmap bmp) {
    	removeAllViews();
    	if (bmp!=null) {
    		ImageView imageView = new ImageView(getContext());
    		imageView.setImageBitmap(bmp);
    		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		params.gravity = Gravity.CENTER;
    		addView(imageView, params);
    	}
    }
    
    private class GetImageTask extends AsyncTask<Object,Object,Bitmap> {
    	// Taken when the task is made, so a later setSrc cannot change the key this download is cached under.
    	private final String src = WebImageView.this.src;
    	
		@Override
		protected Bitmap doInBackground(Object... params) {
			Bitmap result = null;
			ICacheProvider cacheProvider = CirclesWebService.getCacheProvider(getContext());
			// Image bytes share the cache with the XML data objects; the prefix keeps image
			// entries apart from those keys.
			byte[] imgData = cacheProvider.getBytes(CACHE_PREFIX+src, null);
			
			try {
				if (imgData ==null) {
					DataInputStream inputStream = new DataInputStream(new URL(src).openStream());
					ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
					// A 102,400-byte buffer; read returns -1 at end of stream, which ends the
					// loop.
					byte[] buffer = new byte[1024*100];
					int length = 0;
					try {
						while ((length = inputStream.read(buffer)) > 0) {
						  bytestream.write(buffer, 0, length);
						}
					} finally {
						// The stream is closed even when reading fails.
						inputStream.close();
					}
					imgData = bytestream.toByteArray();
					// Only downloaded bytes are written, so a cache hit keeps its original expiry.
					cacheProvider.set(CACHE_PREFIX+src, imgData, System.currentTimeMillis()+CACHE_LIFE_TIME);
					Log.i("WRITE CACHE", src);
				}
				else {
					Log.i("READ CACHE", src);
				}
				// decodeByteArray returns null for bytes that are not an image, and any exception
				// also leaves null. In both cases apply only clears the progress bar.
				result = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(Bitmap bmp) {
			apply(bmp);
    	}
    }
            

}
