/*
 * Holds the identity and routing data sent with each request. AWebService.request writes it
 * through XStream as XML attributes with short names, and doSimpleRequest sends the same short
 * names as form fields. Optional Parameters travel as a nested element.
 */
package agc.AgcEngine.AppWebService.dataobjects;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("RequestHeader")
public class RequestHeader {

	/**
	 * These constants feed both the XStreamAlias annotations below and the form field names in
	 * doSimpleRequest, so renaming one changes both wire formats at once.
	 */
	public static final String RH_ACTION = "a";
	public static final String RH_APP_ID = "aid";
	public static final String RH_APP_KEY = "akey";
	public static final String RH_LOCALIZATION = "lz";
	public static final String RH_PROTOCOL_VERSION_CODE = "pvc";
	public static final String RH_APP_VERSION_CODE = "avc";
	public static final String RH_APP_PACKAGE = "pckg";

	@XStreamAlias(RH_ACTION)
	@XStreamAsAttribute
	private String action;
	@XStreamAlias(RH_APP_ID)
	@XStreamAsAttribute
	private String applicationId;
	@XStreamAlias(RH_APP_KEY)
	@XStreamAsAttribute
	private String applicationKey;
	/**
	 * Int fields are written as decimal attribute text, and unset values go out as 0.
	 */
	@XStreamAlias(RH_APP_VERSION_CODE)
	@XStreamAsAttribute
	private int applicationVersionCode;
	@XStreamAlias(RH_PROTOCOL_VERSION_CODE)
	@XStreamAsAttribute
	private int protocolVersionCode;
	@XStreamAlias(RH_LOCALIZATION)
	@XStreamAsAttribute
	private String localization;
	@XStreamAlias(RH_APP_PACKAGE)
	@XStreamAsAttribute
	private String appPackage;

	/**
	 * Starts as an empty Parameters, so getParameters returns null only after setParameters was
	 * given null.
	 */
	@XStreamAlias("Parameters")
	private Parameters parameters = new Parameters();

	public String getAction () {
		return action;
	}

	public void setAction (String action) {
		this.action = action;
	}

	public String getApplicationId () {
		return applicationId;
	}

	public void setApplicationId (String applicationId) {
		this.applicationId = applicationId;
	}

	public String getApplicationKey () {
		return applicationKey;
	}

	public void setApplicationKey (String applicationKey) {
		this.applicationKey = applicationKey;
	}

	public int getApplicationVersionCode () {
		return applicationVersionCode;
	}

	public void setApplicationVersionCode (int applicationVersionCode) {
		this.applicationVersionCode = applicationVersionCode;
	}

	public int getProtocolVersionCode () {
		return protocolVersionCode;
	}

	public void setProtocolVersionCode (int protocolVersionCode) {
		this.protocolVersionCode = protocolVersionCode;
	}

	public String getLocalization () {
		return localization;
	}

	public void setLocalization (String localization) {
		this.localization = localization;
	}

	public Parameters getParameters () {
		return parameters;
	}

	public void setParameters (Parameters parameters) {
		this.parameters = parameters;
	}

	public String getAppPackage () {
		return appPackage;
	}

	public void setAppPackage (String appPackage) {
		this.appPackage = appPackage;
	}

}
