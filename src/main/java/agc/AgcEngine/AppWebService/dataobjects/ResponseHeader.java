/*
 * Result section of a server reply, read from the rc, ec and em attributes; request and
 * simpleRequest throw unless rc is OK.
 */
package agc.AgcEngine.AppWebService.dataobjects;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ResponseHeader")
public class ResponseHeader {

	@XStreamAlias("rc")
	@XStreamAsAttribute
	private EResultCodeType resultCode = EResultCodeType.OK;
	@XStreamAlias("ec")
	@XStreamAsAttribute
	private int errorCode;
	@XStreamAlias("em")
	@XStreamAsAttribute
	private String errorMessage;

	public EResultCodeType getResultCode () {
		return resultCode;
	}

	public void setResultCode (EResultCodeType resultCode) {
		this.resultCode = resultCode;
	}

	public int getErrorCode () {
		return errorCode;
	}

	public void setErrorCode (int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage () {
		return errorMessage;
	}

	public void setErrorMessage (String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public static ResponseHeader getHeaderOnSuccess () {
		return new ResponseHeader();
	}

	/**
	 * Sets ERROR with the given code and message. getHeaderOnServerError sets SERVER_ERROR instead
	 * and leaves errorCode at 0 and errorMessage null.
	 */
	public static ResponseHeader getHeaderOnFail (int errorCode, String errorMessage) {
		ResponseHeader result = new ResponseHeader();
		result.resultCode = EResultCodeType.ERROR;
		result.errorCode = errorCode;
		result.errorMessage = errorMessage;
		return result;
	}

	public static ResponseHeader getHeaderOnServerError () {
		ResponseHeader result = new ResponseHeader();
		result.resultCode = EResultCodeType.SERVER_ERROR;
		return result;
	}
}
