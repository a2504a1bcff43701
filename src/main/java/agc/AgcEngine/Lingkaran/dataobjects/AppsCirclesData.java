/*
 * Root object for an XStream AppsCirclesData document. It has three app sections (new,
 * recommended, custom), each a list of Link items with a companion link string. It also holds a
 * custom section title, document-wide Parameters, and top and bottom link lists. Accessors store
 * and return references directly without copying.
 */
package agc.AgcEngine.Lingkaran.dataobjects;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("AppsCirclesData")
public class AppsCirclesData {

	/**
	 * Each list stays null when its element is missing, so callers must check before iterating.
	 */
	@XStreamAlias("NewApps")
	private List<Link> newApps;
	
	@XStreamAlias("NewAppsLink")
	private String newAppsLink;
	
	@XStreamAlias("RecommendedApps")
	private List<Link> recommendedApps;
	
	@XStreamAlias("RecommendedAppsLink")
	private String recommendedAppsLink;
	
	@XStreamAlias("CustomApps")
	private List<Link> customApps;
	
	@XStreamAlias("CustomAppsLink")
	private String customAppsLink;

	/**
	 * Only the custom section has a title field; the new and recommended sections have none.
	 */
	@XStreamAlias("CustomAppsTitle")
	private String customAppsTitle;
	
	@XStreamAlias("Parameters")
	private Parameters parameters;
	
	/**
	 * The top and bottom lists use the same Link type as the three sections.
	 */
	@XStreamAlias("TopLinks")
	private List<Link> topLinks;
	
	@XStreamAlias("BottomLinks")
	private List<Link> bottomLinks;
	
	public List<Link> getTopLinks() {
		return topLinks;
	}

	public void setTopLinks(List<Link> topLinks) {
		this.topLinks = topLinks;
	}

	public List<Link> getBottomLinks() {
		return bottomLinks;
	}

	public void setBottomLinks(List<Link> bottomLinks) {
		this.bottomLinks = bottomLinks;
	}

	public String getNewAppsLink() {
		return newAppsLink;
	}

	public void setNewAppsLink(String newAppsLink) {
		this.newAppsLink = newAppsLink;
	}

	public List<Link> getNewApps() {
		return newApps;
	}

	public void setNewApps(List<Link> newApps) {
		this.newApps = newApps;
	}

	public String getRecommendedAppsLink() {
		return recommendedAppsLink;
	}

	public void setRecommendedAppsLink(String recommendedAppsLink) {
		this.recommendedAppsLink = recommendedAppsLink;
	}

	public List<Link> getRecommendedApps() {
		return recommendedApps;
	}

	public void setRecommendedApps(List<Link> recommendedApps) {
		this.recommendedApps = recommendedApps;
	}

	/**
	 * Document-wide parameters, separate from those held by LinksGroup or AppSNData.
	 */
	public Parameters getParameters() {
		return parameters;
	}

	public void setParameters(Parameters parameters) {
		this.parameters = parameters;
	}

	public List<Link> getCustomApps() {
		return customApps;
	}

	public void setCustomApps(List<Link> customApps) {
		this.customApps = customApps;
	}

	public String getCustomAppsLink() {
		return customAppsLink;
	}

	public void setCustomAppsLink(String customAppsLink) {
		this.customAppsLink = customAppsLink;
	}

	public String getCustomAppsTitle() {
		return customAppsTitle;
	}

	public void setCustomAppsTitle(String customAppsTitle) {
		this.customAppsTitle = customAppsTitle;
	}
}
