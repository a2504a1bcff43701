/*
 * Layout that shows app links fetched for the key given in its "key" XML attribute or by setKey.
 * When first attached it shows a progress bar and starts a background task that reads the data
 * from the shared cache or, failing that, from CirclesWebService. It then inflates view_circles
 * and fills its sections with LinkView rows, more buttons and LinkButtonView rows. Detaching
 * cancels the task; because inited becomes true only after a non-null result, a cancelled or
 * failed load is retried on the next attach.
 */
package agc.AgcEngine.WallKlien.views;

import agc.AgcEngine.Lingkaran.dataobjects.AppsCirclesData;
import agc.AgcEngine.Lingkaran.dataobjects.Link;
import agc.AgcEngine.WallKlien.CirclesWebService;
import agc.AgcEngine.WallMesin.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

public class CirclesView extends LinearLayout implements View.OnClickListener{
	
	public static String ATTR_KEY="key";
	
	private String key;
	private GetAppsCirclesDataTask task;
    private boolean inited=false;
    
    private static final String CACHE_KEY = "CirclesView";
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms, well inside int range; it is added to the current time
	 * to give the cache entry's expiry.
	 */
	private static final int CACHE_LIFE_TIME = 24 * 60 * 60 * 1000; //1 day
	
	private static boolean useCache = true;

	public CirclesView(Context context) {
		super(context);
	}
	
	/**
	 * The key is read with a null namespace, so only an unprefixed key attribute in the layout XML
	 * is seen.
	 */
	public CirclesView(Context context, AttributeSet attrs) {
		super(context,attrs);
		setKey(attrs.getAttributeValue(null, ATTR_KEY));
	}
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Инициализация вида.
	 */
    protected void init()
    {
    	// The key must be set before attach, because it is handed to the task here and later
    	// changes never reach a running task.
    	task = new GetAppsCirclesDataTask(getContext(),getKey());
    	task.execute();
		
		//progressbar
		ProgressBar progress = new ProgressBar(getContext());
		
		// The progress bar stays until apply clears all children when the task finishes.
		addView(progress);
    }
    
    @Override
    public void onDetachedFromWindow() {
    	if (task != null) {
    		// A cancelled AsyncTask does not call onPostExecute, so inited stays false and init
    		// runs again on reattach.
    		task.cancel(true);
    	}
    	super.onDetachedFromWindow();
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!inited)
        {
        	init();
        }
    }
    
    /**
     * Adds one full-width LinkView per link; an empty list adds nothing but leaves the section
     * visible.
     */
    protected void insertLinks(View rootView,int containerViewId,List<Link> links) {
		LinearLayout container = (LinearLayout)rootView.findViewById(containerViewId);
		for(Link link:links) {
			container.addView(new LinkView(getContext(), link),new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
    
    protected void initMoreBtn(View rootView,int btnId,String link) {
    	View btn = rootView.findViewById(btnId);
    	// An empty or missing URL hides the button; otherwise the URL rides in the tag and onClick
    	// opens it.
    	if(link == null || link.length() == 0) {
    		btn.setVisibility(View.GONE);
    	}
    	else {
    		btn.setTag(link);
    		btn.setOnClickListener(this);
    	}
    }
    
    protected void initButtons(View rootView,int containerViewId,List<Link> links) {
    	LinearLayout container = (LinearLayout)rootView.findViewById(containerViewId);
    	// Both null and empty lists hide the row, unlike the app sections in apply, which hide
    	// only on null.
    	if(links == null || links.size() == 0) {
    		container.setVisibility(View.GONE);
    	}
    	else {
    		for(Link link:links) {
    			container.addView(new LinkButtonView(getContext(),link));
    		}
    	}
	}
	
	
	protected void apply(AppsCirclesData model) {
		// Clears the progress bar added by init; with a null model the view is left empty.
		removeAllViews();
		if (model!=null) {
			
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View rootView = inflater.inflate(R.layout.view_circles, null);
			
			// Each of the three sections is hidden only when its list is null. Otherwise its links
			// are added and its more button is set up from the matching link field.
			if(model.getNewApps() == null) {
				rootView.findViewById(R.id.circles_newAppsLayout).setVisibility(View.GONE);
			}
			else {
				insertLinks(rootView, R.id.circles_newApps, model.getNewApps());
				initMoreBtn(rootView, R.id.circles_newAppsMore, model.getNewAppsLink());
			}
			
			if(model.getRecommendedApps() == null) {
				rootView.findViewById(R.id.circles_recommendedAppsLayout).setVisibility(View.GONE);
			}
			else {
				insertLinks(rootView, R.id.circles_recommendedApps, model.getRecommendedApps());
				initMoreBtn(rootView, R.id.circles_recommendedAppsMore, model.getRecommendedAppsLink());
			}
			
			if(model.getCustomApps() == null) {
				rootView.findViewById(R.id.circles_customAppsLayout).setVisibility(View.GONE);
			}
			else {
				insertLinks(rootView, R.id.circles_customApps, model.getCustomApps());
				initMoreBtn(rootView, R.id.circles_customAppsMore, model.getCustomAppsLink());
				((TextView)rootView.findViewById(R.id.circles_customAppsTitle)).setText(model.getCustomAppsTitle());
			}
			
			initButtons(rootView, R.id.circles_topButtonsLayout, model.getTopLinks());
			initButtons(rootView, R.id.circles_bottomButtonsLayout, model.getBottomLinks());
			
			addView(rootView,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		}
    }

	@Override
	public void onClick(View v) {
		// Handles only views whose tag was set by initMoreBtn. FLAG_ACTIVITY_NEW_TASK lets the
		// view's context start the activity even when it is not an Activity.
		Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse((String)v.getTag()));
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getContext().startActivity(myIntent);
   	}

	private class GetAppsCirclesDataTask extends AsyncTask<Object,Object,AppsCirclesData> {
		
		private Context context;
    	private String cacheKey;
    	
    	public GetAppsCirclesDataTask(Context context, String cacheKey) {
    		this.context = context;
    		this.cacheKey = cacheKey;
    	}
    	
		@Override
		protected AppsCirclesData doInBackground(Object... params) {
			AppsCirclesData result = null;
			if (useCache) {
				try {
					// Looked up under "CirclesView." plus the key, so each key has its own entry.
					// Any exception while reading or parsing is swallowed and falls through to the
					// server.
					result = (AppsCirclesData) CirclesWebService.getXStream().fromXML(CirclesWebService.getCacheProvider(context).get(CACHE_KEY+"."+cacheKey, null));
					return result;
				}
				catch (Exception e) {}
			}
			
			try {
				// The same key that names the cache entry is sent to the server as the request
				// key.
				result = CirclesWebService.getCirclesWebService(context).getAppsCirclesData(cacheKey);
				if (useCache) {
					// Only a successful reply reaches this line, since an exception jumps to the
					// catch, where the result becomes null.
					CirclesWebService.getCacheProvider(context).set(CACHE_KEY+"."+cacheKey, CirclesWebService.getXStream().toXML(result), System.currentTimeMillis()+CACHE_LIFE_TIME);
				}
			} catch (Exception e) {
				result = null;
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(AppsCirclesData model) {
			apply(model);
			// A non-null model marks the view as loaded, so reattaching keeps the shown content
			// instead of fetching again.
			inited = (model!=null);
		}
    }

}
