/*
 * Envelope that XStream maps to a Response element holding a ResponseHeader element and a Body
 * element. The body is typed as Object, so the receiver must cast it to the class it expects.
 */
package agc.AgcEngine.AppWebService.dataobjects;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * An XML reply: its header and the body it returns.
 */
@XStreamAlias("Response")
public class Response {

	@XStreamAlias("ResponseHeader")
	private ResponseHeader header;

	/**
	 * Because the field is declared as Object, XStream records the body's runtime class in the XML
	 * so that reading it restores that class.
	 */
	@XStreamAlias("Body")
	private Object body;

	public ResponseHeader getHeader () {
		return header;
	}

	public void setHeader (ResponseHeader header) {
		this.header = header;
	}

	public Object getBody () {
		return body;
	}

	public void setBody (Object body) {
		this.body = body;
	}
}
