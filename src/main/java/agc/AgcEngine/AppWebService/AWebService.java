/*
 * Sends requests to a remote web service by HTTP POST and decodes its XML replies with XStream.
 * The constructor gathers the identity data sent with every call (app id from manifest meta-data,
 * package name, version code, country code) and picks a service URL if none was given. request
 * serialises a Request of header plus body to XML and posts it, while simpleRequest posts the same
 * header fields as form fields. Both parse the reply as a Response and throw ResponseException
 * unless its result code is OK. Subclasses supply the HttpClient and any extra XStream setup.
 */
package agc.AgcEngine.AppWebService;

import agc.AgcEngine.AppWebService.dataobjects.EResultCodeType;
import agc.AgcEngine.AppWebService.dataobjects.Parameters;
import agc.AgcEngine.AppWebService.dataobjects.Request;
import agc.AgcEngine.AppWebService.dataobjects.RequestHeader;
import agc.AgcEngine.AppWebService.dataobjects.Response;
import agc.AgcEngine.AppWebService.dataobjects.ResponseException;
import agc.AgcEngine.AppWebService.dataobjects.ResponseHeader;
import agc.AgcEngine.AppWebService.dataobjects.XStreamBuilder;
import agc.AgcEngine.WallMesin.R;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.Log;

import com.thoughtworks.xstream.XStream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public abstract class AWebService {

	private android.content.Context context;
	private String appKey;
	private String appPackage;
	private String appId;
	private String serviceUrl;
	private String localization;
	private int appVersionCode;
	private int protocolVersionCode = 1;
	private XStream xstream;

	public AWebService (Context context, String serviceUrl, String appKey) {
		this.context = context;
		this.appKey = appKey;
		appPackage = context.getPackageName();
		// The app id must be read before the URL choice below, which keys on its first character.
		appId = getInnerAppId(context);

		this.serviceUrl = serviceUrl;
		// With no URL given, the lower-cased first letter of the app id picks one of four string
		// resources: "J" or "j" uses the J resource, "p" and "a" likewise, and anything else the
		// default. The app id must then be non-empty, because charAt(0) is read here.
		if (serviceUrl == null) {
			char firstLetter = Character.toLowerCase(appId.charAt(0));
			if (firstLetter == 'j') {
				this.serviceUrl = context.getString(R.string.LWPCirclesWSUrlJ);
			} else if (firstLetter == 'p') {
				this.serviceUrl = context.getString(R.string.LWPCirclesWSUrlP);
			} else if (firstLetter == 'a') {
				this.serviceUrl = context.getString(R.string.LWPCirclesWSUrlA);
			} else  {
				this.serviceUrl = context.getString(R.string.LWPCirclesWSUrlDefault);
			}
		}

		// Lower-cased country part of the default locale, so a US locale gives "us"; a locale
		// without a country gives an empty string.
		localization = Locale.getDefault().getCountry().toLowerCase(Locale.getDefault());

		// If the package manager cannot find this package, the version code stays 0 and
		// construction goes on.
		int avc = 0;
		try {
			avc = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		appVersionCode = avc;

		// Basic configuration runs before the subclass hook, so the hook can add to it or override
		// it. The hook runs inside this constructor, before any field initialisers of the subclass
		// have run.
		setXstream(new XStream());
		xstreamBasicConfiguration(getXstream());
		xstreamConfiguration(getXstream());
	}

	/**
	 * Performs the same steps as XStreamBuilder.configureXStream.
	 */
	protected void xstreamBasicConfiguration (XStream xstream) {
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypes(XStreamBuilder.getClassesWithAnnotations());
		xstream.allowTypesByWildcard(new String[] {"agc.AgcEngine.**"});
		xstream.processAnnotations(XStreamBuilder.getClassesWithAnnotations());
	}

	protected abstract void xstreamConfiguration (XStream xstream);
	protected abstract HttpClient getHttpClient ();

	public XStream getXstream () {
		return xstream;
	}

	public void setXstream (XStream xstream) {
		this.xstream = xstream;
	}

	/**
	 * Reads the "app-id" entry of the manifest meta-data. String.valueOf turns a missing entry
	 * into the text "null" instead of returning null, and a missing package becomes an
	 * IllegalStateException.
	 */
	public String getInnerAppId (Context context) {
		ApplicationInfo ai;
		try {
			ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			return String.valueOf(bundle.get("app-id"));
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			throw new IllegalStateException();
		}
	}

	public int getProtocolVersionCode () {
		return protocolVersionCode;
	}

	public void setProtocolVersionCode (int protocolVersionCode) {
		this.protocolVersionCode = protocolVersionCode;
	}

	public String getServiceUrl () {
		return serviceUrl;
	}

	public void setServiceUrl (String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public String getAppKey () {
		return appKey;
	}

	public void setAppKey (String appKey) {
		this.appKey = appKey;
	}

	public String getAppId () {
		return appId;
	}

	public void setAppId (String appId) {
		this.appId = appId;
	}

	public String getLocalization () {
		return localization;
	}

	public void setLocalization (String localization) {
		this.localization = localization;
	}

	public int getAppVersionCode () {
		return appVersionCode;
	}

	public void setAppVersionCode (int appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	/**
	 * Posts the XML as a UTF-8 body and returns the raw response stream; the caller owns that
	 * stream and must close it.
	 */
	protected InputStream doRequest (String xml) throws ClientProtocolException, IOException {
		HttpClient httpClient = getHttpClient();
		HttpPost httpPost = new HttpPost(getServiceUrl());
		httpPost.setHeader("Content-Type", "application/xml;charset=UTF-8");
		StringEntity se = new StringEntity(xml, HTTP.UTF_8);
		se.setContentType("application/xml");
		httpPost.setEntity(se);
		HttpResponse response = httpClient.execute(httpPost);
		HttpEntity resEntity = response.getEntity();
		return resEntity.getContent();
	}

	public Object request (String action, Object data) throws ClientProtocolException, IOException, ResponseException, ClassNotFoundException {
		// A null header-parameter argument leaves the header's default Parameters in place.
		return request(action, null, data);
	}

	public Object request (String action, String[] requestParameters) throws ClientProtocolException, IOException, ResponseException, ClassNotFoundException {
		return request(action, null, new Parameters(requestParameters));
	}

	/**
	 * Builds the header from this service's current fields and wraps header and body in a Request.
	 * It posts that Request as XML, reads the reply into one string, parses it as a Response and
	 * returns its body.
	 */
	public Object request (String action, Parameters headerParameters, Object data) throws ClientProtocolException, IOException, ResponseException, ClassNotFoundException {
		RequestHeader requestHeader = createConfiguredRequestHeader(action);
		if (headerParameters != null) {
			requestHeader.setParameters(headerParameters);
		}

		Request request = new Request();
		request.setHeader(requestHeader);
		request.setBody(data);
		XStream xstream = getXstream();
		InputStream is = doRequest(xstream.toXML(request));

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String str;
		StringBuilder sb = new StringBuilder();
		try {
			// readLine strips line breaks, so multi-line XML is joined without them, including
			// inside text content. The reader decodes with the platform default charset.
			while ((str = reader.readLine()) != null){
				sb.append(str);
			}
		} finally {
			// Closing the reader also closes the stream returned by doRequest.
			reader.close();
		}
		Log.i("XML IN", sb.toString());

		String stream = sb.toString();
		Response response = (Response) xstream.fromXML(stream);
		ResponseHeader responseHeader = response.getHeader();
		// ERROR and SERVER_ERROR both become a ResponseException carrying the header's error code
		// and message.
		if (responseHeader.getResultCode() != EResultCodeType.OK) {
			throw new ResponseException(responseHeader.getErrorCode(), responseHeader.getErrorMessage());
		}
		return response.getBody();
	}

	/**
	 * Posts a URL-encoded UTF-8 form instead of XML and returns the reply text unparsed. params is
	 * a flat array of alternating names and values. With an odd length the last element is
	 * dropped; for example, length 5 gives two pairs.
	 */
	protected String doSimpleRequest (String action, String[] params) throws ClientProtocolException, IOException {
		HttpClient httpClient = getHttpClient();
		HttpPost httpPost = new HttpPost(getServiceUrl());
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		if (params != null && params.length > 0) {
			for (int i=0; i<params.length/2; ++i) {
				nameValuePairs.add(new BasicNameValuePair(params[i*2], params[i*2+1]));
			}
		}

		// The seven identity fields use the same short names as the RequestHeader XML attributes.
		// They are added after the caller's pairs, so a caller pair with the same name is sent
		// next to them, not replaced.
		String[] fixedParams = new String[] {RequestHeader.RH_ACTION, action,
			RequestHeader.RH_APP_ID, getAppId(),
			RequestHeader.RH_APP_KEY, getAppKey(),
			RequestHeader.RH_LOCALIZATION, getLocalization(),
			RequestHeader.RH_APP_VERSION_CODE, String.valueOf(getAppVersionCode()),
			RequestHeader.RH_PROTOCOL_VERSION_CODE, String.valueOf(getProtocolVersionCode()),
			RequestHeader.RH_APP_PACKAGE, getAppPackage()
		};
		for (int i=0; i<fixedParams.length/2; ++i) {
			nameValuePairs.add(new BasicNameValuePair(fixedParams[i*2], fixedParams[i*2+1]));
		}

		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
		HttpResponse response = httpClient.execute(httpPost);
		HttpEntity resEntity = response.getEntity();
		InputStream is = resEntity.getContent();

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String str;
		StringBuilder sb = new StringBuilder();
		try {
			while ((str = reader.readLine()) != null) {
				sb.append(str);
			}
		} finally {
			is.close();
		}
		return sb.toString();
	}

	public Object simpleRequest (String action, String[] params) throws ClientProtocolException, IOException, ResponseException {
		XStream xstream = getXstream();
		String xml = doSimpleRequest(action, params);
		Log.i("XML IN", xml);

		Response response = (Response) xstream.fromXML(xml);
		ResponseHeader responseHeader = response.getHeader();
		if (responseHeader.getResultCode() != EResultCodeType.OK) {
			throw new ResponseException(responseHeader.getErrorCode(), responseHeader.getErrorMessage());
		}
		return response.getBody();
	}

	/**
	 * Reads the field values at call time, so setters called after construction affect every later
	 * request.
	 */
	private RequestHeader createConfiguredRequestHeader (String action) {
		RequestHeader requestHeader = new RequestHeader();
		requestHeader.setAction(action);
		requestHeader.setApplicationId(getAppId());
		requestHeader.setApplicationKey(getAppKey());
		requestHeader.setLocalization(getLocalization());
		requestHeader.setProtocolVersionCode(getProtocolVersionCode());
		requestHeader.setApplicationVersionCode(getAppVersionCode());
		requestHeader.setAppPackage(getAppPackage());
		return requestHeader;
	}

	public android.content.Context getContext () {
		return context;
	}

	public void setContext (android.content.Context context) {
		this.context = context;
	}

	public String getAppPackage () {
		return appPackage;
	}

	public void setAppPackage (String appPackage) {
		this.appPackage = appPackage;
	}
}
