package agc.AgcEngine.Lingkaran.dataobjects;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * One link shown in the app circles: its title, address, icon address and description.
 */
@XStreamAlias("Link")
public class Link {
	/**
	 * All four fields are XML attributes read by XStream; with no setters, a missing attribute
	 * leaves its field null.
	 */
	@XStreamAsAttribute
	private String title;

	@XStreamAsAttribute
	private String link;

	@XStreamAsAttribute
	private String icon;

	@XStreamAsAttribute
	private String description;

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getIcon() {
		return icon;
	}

	public String getDescription() {
		return description;
	}
}
