/*
 * Builds or configures an XStream that handles only the listed data classes and types under the
 * agc.AgcEngine package tree, with their alias annotations registered.
 */
package agc.AgcEngine.AppWebService.dataobjects;

import com.thoughtworks.xstream.XStream;

public class XStreamBuilder {

	public static XStream getConfiguredXStream () {
		XStream xstream = new XStream();
		configureXStream(xstream);
		return xstream;
	}

	public static void configureXStream (XStream xstream) {
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypes(getClassesWithAnnotations());
		xstream.allowTypesByWildcard(new String[] {"agc.AgcEngine.**"});
		xstream.processAnnotations(getClassesWithAnnotations());
	}

	/* every class with XStreamAlias annotation */
	public static Class<?>[] getClassesWithAnnotations () {
		// Returns a new array on each call. A class added to the wire format needs an entry here
		// so it is allowed and its aliases are processed.
		return new Class[] {
		   Parameters.class, Request.class, RequestHeader.class,
		   Response.class, ResponseHeader.class,
		   RPCRequest.class
		};
	}

}
