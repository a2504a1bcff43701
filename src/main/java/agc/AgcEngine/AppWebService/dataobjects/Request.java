/*
 * Envelope that XStream maps to a Request element holding a RequestHeader element and a Body
 * element. The body is typed as Object, so whoever reads it must cast it to the expected class.
 */
package agc.AgcEngine.AppWebService.dataobjects;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * An XML request: its header and any body object.
 */
@XStreamAlias("Request")
public class Request {

	@XStreamAlias("RequestHeader")
	private RequestHeader header;

	/**
	 * Because the field is declared as Object, XStream writes the body's runtime class into the
	 * XML so it can be read back as that class.
	 */
	@XStreamAlias("Body")
	private Object body;

	public RequestHeader getHeader () {
		return header;
	}

	public void setHeader (RequestHeader header) {
		this.header = header;
	}

	public Object getBody () {
		return body;
	}

	public void setBody (Object body) {
		this.body = body;
	}
}
