/*
 * Fallback market for the Unknown type; its share and rate links are the Google Play details URL
 * for the package name, and the app id is unused.
 */
package agc.AgcEngine.Ayo.androidmarkets.markets;

import agc.AgcEngine.Ayo.androidmarkets.EAppsMarket;

/**
 * <p/>
 * The fallback market implem for unknown markets
 */
public class Unknown extends AMarket {

    public Unknown(String appId, String packageName) {
        super(appId, packageName);
        setMarketType(EAppsMarket.Unknown);
    }

    @Override
    public String getShareLink() {
        return "https://play.google.com/store/apps/details?id=" + getPackageName();
    }

    @Override
    public String getRateLink() {
        return "https://play.google.com/store/apps/details?id=" + getPackageName();
    }
}
