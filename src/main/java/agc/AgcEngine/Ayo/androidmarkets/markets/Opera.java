/*
 * Opera market whose share and rate links both point to the Google Play details page for the
 * package name; the app id is not used.
 */
package agc.AgcEngine.Ayo.androidmarkets.markets;

import agc.AgcEngine.Ayo.androidmarkets.EAppsMarket;

/**
 * <p/>
 * The Opera market implem
 */
public class Opera extends AMarket {

    public Opera(String appId, String packageName) {
        super(appId, packageName);
        setMarketType(EAppsMarket.Opera);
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
