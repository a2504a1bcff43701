/*
 * Client for the circles server, built on AWebService. It turns the current market type and app id
 * from AppsMarket, plus an optional key, into named requests whose XML replies come back as
 * AppsCirclesData or AppSNData. Static accessors hand out one shared service, one shared SQLite
 * cache named "circles.cache" and one shared XStream. The views use these to fetch data in
 * background tasks and to store and read it back as XML in the cache.
 */
package agc.AgcEngine.WallKlien;

import agc.AgcEngine.AppWebService.AWebService;
import agc.AgcEngine.AppWebService.dataobjects.ResponseException;
import agc.AgcEngine.Ayo.androidmarkets.AppsMarket;
import agc.AgcEngine.Ayo.androidmarkets.markets.AMarket;
import agc.AgcEngine.Ayo.cache.ICacheProvider;
import agc.AgcEngine.Ayo.cache.SQLiteCacheProvider;
import agc.AgcEngine.Lingkaran.dataobjects.AppSNData;
import agc.AgcEngine.Lingkaran.dataobjects.AppsCirclesData;
import agc.AgcEngine.Lingkaran.dataobjects.XStreamBuilder;

import android.content.Context;

import com.thoughtworks.xstream.XStream;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

public class CirclesWebService extends AWebService {
	private static CirclesWebService circlesWebService;
	private static ICacheProvider cacheProvider;
	private static final String CACHE_DB_NAME = "circles.cache";
	public static final String PK_KEY = "key";
	
	private static XStream xstream; 

	public CirclesWebService(Context context, String appKey) {
		super(context, null, appKey);
	}
	
	public CirclesWebService(Context context, String url, String appKey) {
		super(context, url,appKey);
	}
	
	@Override
	protected HttpClient getHttpClient() {
		 HttpClient httpclient = new DefaultHttpClient();
		 httpclient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, "LWP UA V/1.0");
		 return httpclient;
	}
	
	
	public AppsCirclesData getAppsCirclesData(String appsKey) throws ClientProtocolException, IOException, ResponseException, ClassNotFoundException {
        AMarket market = AppsMarket.getCurrentMarket(getContext());
		// Parameters go in as a flat array of alternating names and values: market, app-id and the
		// key. The reply is cast, so a reply of another type fails with ClassCastException.
		return (AppsCirclesData)simpleRequest("GetCirclesData", new String[] {"market",market.getMarketType().name(),"app-id",market.getAppId(),PK_KEY,appsKey});
	}
	
	public AppSNData getAppSNData() throws ClientProtocolException, IOException, ResponseException, ClassNotFoundException {
        AMarket market = AppsMarket.getCurrentMarket(getContext());
		// Same name/value pairs as the request above, minus the key.
		return (AppSNData)simpleRequest("GetSNData", new String[] {"market",market.getMarketType().name(),"app-id",market.getAppId()});
	}
	
	
	
	@Override
	protected void xstreamConfiguration(XStream xstream) {
		xstream.processAnnotations(XStreamBuilder.getClassesWithAnnotations());
	}
	
	
	/**
	 * The field is static, so the provider is created once per process from the first caller's
	 * context, and the clear runs only on that first creation. Later calls return the same
	 * provider whatever context they pass.
	 */
	public static ICacheProvider getCacheProvider(Context context) {
		if (cacheProvider ==null) {
			cacheProvider = new SQLiteCacheProvider(context, CACHE_DB_NAME);
			cacheProvider.clear();
		}
		
		return cacheProvider;
	}
	
	/**
	 * The appKey only matters on the first call; once the instance exists, later calls ignore both
	 * arguments. The no-key overload below therefore gives a null key only if it runs first.
	 */
	public static CirclesWebService getCirclesWebService(Context context, String appKey) {
		if (circlesWebService == null) {
			circlesWebService = new  CirclesWebService(context, appKey);
		}
		
		return circlesWebService;
	}
	
	public static CirclesWebService getCirclesWebService(Context context) {
		return getCirclesWebService(context, null);
	}
	
	
	
	/**
	 * Registers the annotated classes of both XStreamBuilder packages, so one instance can read
	 * and write every cached data object. It is built once and shared.
	 */
	public static XStream getXStream()
    {
        if (xstream== null)
        {
        	xstream = new XStream();
        	xstream.processAnnotations(agc.AgcEngine.AppWebService.dataobjects.XStreamBuilder.getClassesWithAnnotations());
        	xstream.processAnnotations(agc.AgcEngine.Lingkaran.dataobjects.XStreamBuilder.getClassesWithAnnotations());
        }
        return xstream;
    }

}
