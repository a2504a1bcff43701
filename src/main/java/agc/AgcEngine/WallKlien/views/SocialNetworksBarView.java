/*
 * Bar of buttons for social networks, the market page and a web site, filled from AppSNData. On
 * first attach it shows a centred progress bar and starts a task that reads the data from the
 * shared cache or, failing that, from CirclesWebService. apply then inflates
 * view_social_networks_bar and wires each button whose URL is known. Detaching cancels the task,
 * and inited turns true only after a non-null result, so a failed or cancelled load is retried on
 * the next attach.
 */
package agc.AgcEngine.WallKlien.views;

import agc.AgcEngine.Ayo.util.Log;
import agc.AgcEngine.Lingkaran.dataobjects.AppSNData;
import agc.AgcEngine.WallKlien.CirclesWebService;
import agc.AgcEngine.WallMesin.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class SocialNetworksBarView extends LinearLayout implements View.OnClickListener{

	private static final String TAG = "SocialNetworksBarView";

	private GetAppSNDataTask task;
    private boolean inited=false;
    
    private static final String CACHE_KEY = "SocialNetworksBarView";
	/**
	 * 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in an int; it is added to the
	 * current time as the cache expiry.
	 */
	private static final int CACHE_LIFE_TIME = 7 * 24 * 60 * 60 * 1000; //7 days
	
	/**
	 * The field is static, so setUseCache changes caching for every instance. Running tasks read
	 * the value at each check, so they see the change too.
	 */
	private static boolean useCache = true; 
	
	public SocialNetworksBarView(Context context) {
		super(context);
	}
	
	public SocialNetworksBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	public static boolean isUseCache() {
		return useCache;
	}

	public static void setUseCache(boolean useCache) {
		SocialNetworksBarView.useCache = useCache;
	}
	
	protected void apply(AppSNData model) {
		removeAllViews();
		
		// A null model, or one whose isDisplay is false, leaves the bar empty.
		if (model!=null && model.isDisplay()) {
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View snBarView = inflater.inflate(R.layout.view_social_networks_bar, null);
			addView(snBarView,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			
			View v = snBarView.findViewById(R.id.snBar_facebook);
			// Each button prefers the Link value and falls back to the Chanel value. For example,
			// a null Facebook link with a set Facebook channel puts the channel into the tag. When
			// both are null the button is hidden and gets no listener.
			if (model.getFacebookLink() == null && model.getFacebookChanel() == null) {
				v.setVisibility(View.GONE);
			}
			else {
				v.setOnClickListener(this);
				v.setTag(model.getFacebookLink()!= null ? model.getFacebookLink():model.getFacebookChanel());
			}
			v = snBarView.findViewById(R.id.snBar_vkontakte);
			String link = model.getVkLink()!= null ? model.getVkLink() :model.getVkChanel();
			if (link == null) {
				v.setVisibility(View.GONE);
			}
			else {
				v.setOnClickListener(this);
				v.setTag(link);
			}
			
			v = snBarView.findViewById(R.id.snBar_twitter);
			link = model.getTwitterLink()!= null ? model.getTwitterLink():model.getTwitterChanel();
			if (link == null) {
				v.setVisibility(View.GONE);
			}
			else {
				v.setOnClickListener(this);
				v.setTag(link);
			}
			

			v = snBarView.findViewById(R.id.snBar_youtube);
			link = model.getYoutubeLink() != null ? model.getYoutubeLink() : model.getYoutubeChanel();
			if (link == null) {
				v.setVisibility(View.GONE);
			}
			else {
				v.setOnClickListener(this);
				v.setTag(link);
			}
			
			v = snBarView.findViewById(R.id.snBar_market);
			// The market button has no channel fallback; only getMarketLink counts.
			link = model.getMarketLink();
			if (link == null) {
				v.setVisibility(View.GONE);
			}
			else {
				v.setOnClickListener(this);
				v.setTag(link);
			}
			
			v = snBarView.findViewById(R.id.snBar_gplus);
			link = model.getGoogleplusLink() != null ? model.getGoogleplusLink() : model.getGoogleplusChanel();
			if (link == null) {
				v.setVisibility(View.GONE);
			}
			else {
				v.setOnClickListener(this);
				v.setTag(link);
			}
			
			v = snBarView.findViewById(R.id.snBar_web);
			link = model.getWebLink() != null ? model.getWebLink() :model.getWebChanel();
			if (link == null) {
				v.setVisibility(View.GONE);
			}
			else {
				v.setOnClickListener(this);
				v.setTag(link);
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		// Only buttons wired in apply have this listener, so the tag is a URL string. NEW_TASK
		// lets a non-Activity context start the viewer.
		String link = (String) v.getTag();
		Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(link));
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getContext().startActivity(myIntent);
	}

	  /**
     * Инициализация вида.
     */
    protected void init()
    {
    	task = new GetAppSNDataTask();
    	task.execute();
		
		//progressbar
		ProgressBar progress = new ProgressBar(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addView(progress,params);
    }
    
    @Override
    public void onDetachedFromWindow() {
    	if (task != null) {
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
    
    private class GetAppSNDataTask extends AsyncTask<Object,Object,AppSNData> {
    	
		@Override
		protected AppSNData doInBackground(Object... params) {
			AppSNData result = null;
			if (useCache) {
				try {
					Log.i(TAG, "TRY GET CACHE");
					// Unlike CirclesView, there is one cache entry shared by all instances, keyed
					// by CACHE_KEY alone. Any exception while reading or parsing falls through to
					// the server.
					result = (AppSNData)CirclesWebService.getXStream().fromXML(CirclesWebService.getCacheProvider(getContext()).get(CACHE_KEY, null));
					return result;
				}
				catch (Exception e) {}
			}
			
			try {
				Log.i(TAG, "TRY GET FROM SERVER");
				// Uses the shared CirclesWebService instance, which was built by whichever caller
				// asked for it first.
				result = CirclesWebService.getCirclesWebService(getContext()).getAppSNData();
				if (isUseCache()) {
					CirclesWebService.getCacheProvider(getContext()).set(CACHE_KEY, CirclesWebService.getXStream().toXML(result), System.currentTimeMillis()+CACHE_LIFE_TIME);
				}
			} catch (Exception e) {
				result = null;
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(AppSNData model) {
			apply(model);
			// A model whose isDisplay is false still counts as loaded, so the empty bar is not
			// fetched again on reattach.
			inited = (model!=null);
    	}
    }
	
    

}
