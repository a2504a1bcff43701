/*
 * Adds a remote-procedure-call style on top of the XML request service. Each call names a class, a
 * method and arguments, which are wrapped in an RPCRequest and sent as the request body under one
 * fixed action. The three rpcRequest overloads feed into one another and end in the inherited
 * request(action, data), which returns the decoded response body or throws when the result code is
 * not OK.
 */
package agc.AgcEngine.AppWebService;

import agc.AgcEngine.AppWebService.dataobjects.RPCRequest;
import agc.AgcEngine.AppWebService.dataobjects.ResponseException;

import android.content.Context;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public abstract class ARPCWebService extends AWebService {

	/**
	 * Used by the two-argument rpcRequest; it stays null until setDefaultClassName is called.
	 */
	private String defaultClassName;
	private String action;


	public ARPCWebService (Context context, String serviceUrl, String appKey, String action) {
		super(context, serviceUrl, appKey);
		setAction(action);
	}

	public String getDefaultClassName () {
		return defaultClassName;
	}

	public void setDefaultClassName (String defaultClassName) {
		this.defaultClassName = defaultClassName;
	}

	public String getAction () {
		return action;
	}

	public void setAction (String action) {
		this.action = action;
	}

	public Object rpcRequest (String methodName, Object[] arguments) throws ClientProtocolException, IOException, ResponseException, ClassNotFoundException {
		return rpcRequest(getDefaultClassName(), methodName, arguments);
	}

	public Object rpcRequest (String className, String methodName, Object[] arguments) throws ClientProtocolException, IOException, ResponseException, ClassNotFoundException {
		return rpcRequest(new RPCRequest(className, methodName, arguments));
	}

	public Object rpcRequest (RPCRequest request) throws ClientProtocolException, IOException, ResponseException, ClassNotFoundException {
		return request(getAction(), request);
	}
}
