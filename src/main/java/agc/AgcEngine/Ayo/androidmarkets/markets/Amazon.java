/*
 * Builds both links from the package name alone; the app id kept by the base class is not used
 * here.
 */
package agc.AgcEngine.Ayo.androidmarkets.markets;

import agc.AgcEngine.Ayo.androidmarkets.EAppsMarket;

/**
 * <p/>
 * The Amazon market implem
 */
public class Amazon extends AMarket {

    public Amazon(String appId, String packageName) {
        super(appId, packageName);
        setMarketType(EAppsMarket.Amazon);
    }

    @Override
    public String getShareLink() {
        return "http://www.amazon.com/gp/mas/dl/android?p=" + getPackageName();
    }

    @Override
    public String getRateLink() {
        // Unlike the share link, this one uses a non-web scheme.
        return "amzn://apps/android?p=" + getPackageName();
    }
}
