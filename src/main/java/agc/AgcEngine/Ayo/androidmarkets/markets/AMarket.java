package agc.AgcEngine.Ayo.androidmarkets.markets;

import agc.AgcEngine.Ayo.androidmarkets.EAppsMarket;

/**
 * <p/>
 * Base of the markets: the app id and package name it was built for, its type and its links
 */
public abstract class AMarket {

    private String appId;
    private String packageName;
    /**
     * Stays null until a subclass constructor calls setMarketType.
     */
    private EAppsMarket marketType;

    /**
     * Package-private, so only markets in this package can be created.
     */
    AMarket(String appId, String packageName) {
        this.appId = appId;
        this.packageName = packageName;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public EAppsMarket getMarketType() {
        return marketType;
    }

    void setMarketType(EAppsMarket marketType) {
        this.marketType = marketType;
    }

    public abstract String getShareLink();

    public abstract String getRateLink();
}
