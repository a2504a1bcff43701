/*
 * Result codes a response header can carry; only OK counts as success.
 */
package agc.AgcEngine.AppWebService.dataobjects;

import java.io.Serializable;

public enum EResultCodeType implements Serializable {
	OK,
	ERROR,
	SERVER_ERROR;
}
