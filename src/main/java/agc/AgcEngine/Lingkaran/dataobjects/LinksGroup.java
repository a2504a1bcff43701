/*
 * XStream-mapped LinksGroup element that pairs a list of Link items with one Parameters block;
 * both stay null until set.
 */
package agc.AgcEngine.Lingkaran.dataobjects;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("LinksGroup")
public class LinksGroup {

	@XStreamAlias("Links")
	private List<Link> links;
	
	@XStreamAlias("Parameters")
	private Parameters parameters;
	
	public List<Link> getLinks() {
		return links;
	}

	public void setLinks(List<Link> links) {
		this.links = links;
	}

	public Parameters getParameters() {
		return parameters;
	}

	public void setParameters(Parameters parameters) {
		this.parameters = parameters;
	}

	
}
