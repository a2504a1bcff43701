/*
 * Plain data object for one app entry, mapped to XML by XStream. Scalar fields become attributes
 * of an App element, while lists, network blocks and times become child elements. getApp fills the
 * catalog fields but leaves gender, category, categories, screenshots and the three AppSNData
 * blocks at their defaults. Accessors neither check nor copy, so callers share the list and
 * AppSNData objects they pass in or get back.
 */
package agc.AgcEngine.Lingkaran.dataobjects;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;

/**
 * Represents application data object in AppsCircles
 */
@XStreamAlias("App")
public class App {
	@XStreamAsAttribute
	private String id;
	
	/**
	 * Starts as FREE for instances built with new; setType does not reject null, which would
	 * replace it.
	 */
	@XStreamAsAttribute
	private EAppType type = EAppType.FREE;
	
	@XStreamAsAttribute
	private String freePackage;
	
	@XStreamAsAttribute
	private String proPackage;
	
	@XStreamAsAttribute
	private String googlePlayPackage;
	
	@XStreamAsAttribute
	private String title;
	
	/**
	 * getApp fills this from its title_ru argument, while the XML attribute name is titleRU;
	 * descriptionRU works the same way.
	 */
	@XStreamAsAttribute
	private String titleRU;
	
	@XStreamAsAttribute
	private String description;
	
	@XStreamAsAttribute
	private String descriptionRU;
	
	@XStreamAsAttribute
	private String icon;

	/**
	 * Starts as UNISEX; getApp has no gender argument, so only setGender changes it.
	 */
	@XStreamAsAttribute
	private EGender gender = EGender.UNISEX;
	
	/**
	 * A single category string kept beside the categories list; the two are set separately and
	 * nothing keeps them in step.
	 */
	@XStreamAsAttribute
	private String category;
	
	/**
	 * Serialized as a Categories element wrapping the items; it stays null when not set.
	 */
	@XStreamAlias("Categories")
	private List<String> categories;

	@XStreamAlias("Screenshots")
	private List<String> screenshots;
	
	/**
	 * Three separate network blocks; getApp sets none of them, so they stay null until their
	 * setters run.
	 */
	@XStreamAlias("SNData")
	private AppSNData snData;

	@XStreamAlias("SNDataFree")
	private AppSNData snDataFree;
	
	@XStreamAlias("SNDataPro")
	private AppSNData snDataPro;
	
	/**
	 * No XStreamAsAttribute here, so both times are written as child elements; their units are
	 * whatever the caller passes.
	 */
	@XStreamAlias("AddTime")
	private long addTime;
	
	@XStreamAlias("GooglePlayTime")
	private long googlePlayTime;
	
	/**
	 * Unannotated, so XStream uses the field names as element names; each flag starts false.
	 */
	private boolean listedInGooglePlay;
	private boolean listedInSlideME;
	private boolean listedInAmazon;
	private boolean listedInOpera;
	private boolean listedInSamsung;
	private boolean listedInYandex;
	
	/**
	 * Positional factory in which adjacent String and long parameters share types, so swapped
	 * arguments still compile. Each value goes straight to its setter with no validation.
	 */
	public static App getApp(String id, EAppType type, String freePackage, String proPackage, String googlePlayPackage, String title, String title_ru, String description, String description_ru, long addTime, long googlePlayTime, String icon, boolean listedInGooglePlay, boolean listedInSlideME, boolean listedInAmazon, boolean listedInOpera, boolean listedInSamsung, boolean listedInYandex) {
		final App app = new App();
		app.setId(id);
		app.setType(type);
		app.setFreePackage(freePackage);
		app.setProPackage(proPackage);
		app.setGooglePlayPackage(googlePlayPackage);
		app.setTitle(title);
		app.setTitleRU(title_ru);
		app.setDescription(description);
		app.setDescriptionRU(description_ru);
		app.setAddTime(addTime);
		app.setGooglePlayTime(googlePlayTime);
		app.setIcon(icon);
		app.setListedInGooglePlay(listedInGooglePlay);
		app.setListedInSlideME(listedInSlideME);
		app.setListedInAmazon(listedInAmazon);
		app.setListedInOpera(listedInOpera);
		app.setListedInSamsung(listedInSamsung);
		app.setListedInYandex(listedInYandex);
		return app;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getGooglePlayTime() {
		return googlePlayTime;
	}

	public void setGooglePlayTime(long googlePlayTime) {
		this.googlePlayTime = googlePlayTime;
	}

	public String getGooglePlayPackage() {
		return googlePlayPackage;
	}

	public void setGooglePlayPackage(String googlePlayPackage) {
		this.googlePlayPackage = googlePlayPackage;
	}

	public EAppType getType() {
		return type;
	}

	/**
	 * Accepts any value, including null.
	 */
	public void setType(EAppType type) {
		this.type = type;
	}

	public String getFreePackage() {
		return freePackage;
	}

	public void setFreePackage(String freePackage) {
		this.freePackage = freePackage;
	}

	public String getProPackage() {
		return proPackage;
	}

	public void setProPackage(String proPackage) {
		this.proPackage = proPackage;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleRU() {
		return titleRU;
	}

	public void setTitleRU(String title_ru) {
		this.titleRU = title_ru;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescriptionRU() {
		return descriptionRU;
	}

	public void setDescriptionRU(String description_ru) {
		this.descriptionRU = description_ru;
	}
	
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public EGender getGender() {
		return gender;
	}

	public void setGender(EGender gender) {
		this.gender = gender;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public List<String> getCategories() {
		return categories;
	}

	public void setCategories(List<String> categories) {
		this.categories = categories;
	}

	public List<String> getScreenshots() {
		return screenshots;
	}

	public void setScreenshots(List<String> screenshots) {
		this.screenshots = screenshots;
	}
	
	public AppSNData getSnData() {
		return snData;
	}

	public void setSnData(AppSNData snData) {
		this.snData = snData;
	}

	public AppSNData getSnDataFree() {
		return snDataFree;
	}

	public void setSnDataFree(AppSNData snDataFree) {
		this.snDataFree = snDataFree;
	}

	public AppSNData getSnDataPro() {
		return snDataPro;
	}

	public void setSnDataPro(AppSNData snDataPro) {
		this.snDataPro = snDataPro;
	}

	public long getAddTime() {
		return addTime;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}
	
	/**
	 * Each listedIn getter just returns its stored flag; no flag is derived from the package
	 * fields.
	 */
	public boolean isListedInGooglePlay() {
		return listedInGooglePlay;
	}

	public void setListedInGooglePlay(boolean listedInGooglePlay) {
		this.listedInGooglePlay = listedInGooglePlay;
	}

	public boolean isListedInSlideME() {
		return listedInSlideME;
	}

	public void setListedInSlideME(boolean listedInSlideME) {
		this.listedInSlideME = listedInSlideME;
	}

	public boolean isListedInAmazon() {
		return listedInAmazon;
	}

	public void setListedInAmazon(boolean listedInAmazon) {
		this.listedInAmazon = listedInAmazon;
	}

	public boolean isListedInOpera() {
		return listedInOpera;
	}

	public void setListedInOpera(boolean listedInOpera) {
		this.listedInOpera = listedInOpera;
	}

	public boolean isListedInYandex() {
		return listedInYandex;
	}

	public void setListedInYandex(boolean listedInYandex) {
		this.listedInYandex = listedInYandex;
	}

	public boolean isListedInSamsung() {
		return listedInSamsung;
	}

	public void setListedInSamsung(boolean listedInSamsung) {
		this.listedInSamsung = listedInSamsung;
	}
}
