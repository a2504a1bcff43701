package agc.AgcEngine.AppWebService.dataobjects;

/**
 * Thrown when a reply's result code is not OK; carries the server's error code and message.
 */
public class ResponseException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The error code reported by the server; the message is kept as the Exception message.
	 */
	private int errorCode;

	public ResponseException (int errorCode, String errorMessage) {
		super(errorMessage);
		this.errorCode = errorCode;
	}

	public int getErrorCode () {
		return errorCode;
	}
}
