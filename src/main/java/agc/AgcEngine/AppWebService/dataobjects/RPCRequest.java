package agc.AgcEngine.AppWebService.dataobjects;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * A remote call: the class and method to run on the server and their arguments.
 */
@XStreamAlias("RPCRequest")
public class RPCRequest {

	/**
	 * Written as the attributes c and m of the RPCRequest element.
	 */
	@XStreamAlias("c")
	@XStreamAsAttribute
	private String className;

	@XStreamAlias("m")
	@XStreamAsAttribute
	private String methodName;

	/**
	 * The arguments are declared as Object, so XStream writes each with its runtime type and the
	 * reading side needs the same classes.
	 */
	@XStreamAlias("Arguments")
	private Object[] arguments;

	public RPCRequest (String className, String methodName, Object[] arguments) {
		this.className = className;
		this.methodName = methodName;
		this.arguments = arguments;
	}

}
