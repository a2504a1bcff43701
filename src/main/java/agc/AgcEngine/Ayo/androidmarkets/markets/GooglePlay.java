/*
 * Google Play market: the share and rate links are the same Play Store details URL built from the
 * package name, so neither uses the app id.
 */
package agc.AgcEngine.Ayo.androidmarkets.markets;

import agc.AgcEngine.Ayo.androidmarkets.EAppsMarket;

/**
 * <p/>
 * The GooglePlay market implem
 */
public class GooglePlay extends AMarket {

    public GooglePlay(String appId, String packageName) {
        super(appId, packageName);
        setMarketType(EAppsMarket.GooglePlay);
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
