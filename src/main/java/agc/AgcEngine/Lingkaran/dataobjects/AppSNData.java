/*
 * Holds per-app link data, mapped by XStream to an SNData element. Its string fields are
 * attributes, and params is a nested Params element. Each network has a Link string and a Chanel
 * string stored side by side, with no check between them.
 */
package agc.AgcEngine.Lingkaran.dataobjects;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("SNData")
public class AppSNData {
	/**
	 * Starts true for new instances, so isDisplay reports true until setDisplay(false) is called.
	 */
	@XStreamAsAttribute
	private boolean display = true;
	
	/**
	 * Any link or channel field may be null, and its getter returns it unchanged.
	 */
	@XStreamAsAttribute
	private String marketLink;
	
	@XStreamAsAttribute
	private String webLink;
	
	/**
	 * The Chanel spelling is part of the XML attribute names, so renaming these fields changes the
	 * XML format.
	 */
	@XStreamAsAttribute
	private String webChanel;
	
	@XStreamAsAttribute
	private String vkLink;
	
	@XStreamAsAttribute
	private String vkChanel;
	
	@XStreamAsAttribute
	private String facebookLink;
	
	@XStreamAsAttribute
	private String facebookChanel;
	
	@XStreamAsAttribute
	private String googleplusLink;
	
	@XStreamAsAttribute
	private String googleplusChanel;
	
	@XStreamAsAttribute
	private String twitterLink;
	
	@XStreamAsAttribute
	private String twitterChanel;
	
	@XStreamAsAttribute
	private String youtubeLink;
	
	@XStreamAsAttribute
	private String youtubeChanel;
	
	/**
	 * Child element named Params, unlike the Parameters element used by AppsCirclesData and
	 * LinksGroup.
	 */
	@XStreamAlias("Params")
	private Parameters params;

	public String getYoutubeLink() {
		return youtubeLink;
	}

	public void setYoutubeLink(String youtubeLink) {
		this.youtubeLink = youtubeLink;
	}

	public String getYoutubeChanel() {
		return youtubeChanel;
	}

	public void setYoutubeChanel(String youtubeChanel) {
		this.youtubeChanel = youtubeChanel;
	}

	public String getVkLink() {
		return vkLink;
	}

	public void setVkLink(String vkLink) {
		this.vkLink = vkLink;
	}

	public String getVkChanel() {
		return vkChanel;
	}

	public void setVkChanel(String vkChanel) {
		this.vkChanel = vkChanel;
	}

	public String getFacebookLink() {
		return facebookLink;
	}

	public void setFacebookLink(String facebookLink) {
		this.facebookLink = facebookLink;
	}

	public String getFacebookChanel() {
		return facebookChanel;
	}

	public void setFacebookChanel(String facebookChanel) {
		this.facebookChanel = facebookChanel;
	}

	public String getGoogleplusLink() {
		return googleplusLink;
	}

	public void setGoogleplusLink(String googleplusLink) {
		this.googleplusLink = googleplusLink;
	}

	public String getGoogleplusChanel() {
		return googleplusChanel;
	}

	public void setGoogleplusChanel(String googleplusChanel) {
		this.googleplusChanel = googleplusChanel;
	}

	public String getTwitterLink() {
		return twitterLink;
	}

	public void setTwitterLink(String twitterLink) {
		this.twitterLink = twitterLink;
	}

	public String getTwitterChanel() {
		return twitterChanel;
	}

	public void setTwitterChanel(String twitterChanel) {
		this.twitterChanel = twitterChanel;
	}

	public String getWebLink() {
		return webLink;
	}

	public void setWebLink(String webLink) {
		this.webLink = webLink;
	}
	
	public String getWebChanel() {
		return webChanel;
	}

	public void setWebChanel(String webChanel) {
		this.webChanel = webChanel;
	}

	public Parameters getParams() {
		return params;
	}

	public void setParams(Parameters params) {
		this.params = params;
	}

	public String getMarketLink() {
		return marketLink;
	}

	public void setMarketLink(String marketLink) {
		this.marketLink = marketLink;
	}

	/**
	 * Plain flag with no link check, so display can be true while every link is null.
	 */
	public boolean isDisplay() {
		return display;
	}

	public void setDisplay(boolean display) {
		this.display = display;
	}

}
