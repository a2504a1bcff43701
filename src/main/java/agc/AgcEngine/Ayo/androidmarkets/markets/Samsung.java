/*
 * Samsung market: the rate link is a samsungapps deep link on the package name, and the share link
 * is null, so callers must handle null.
 */
package agc.AgcEngine.Ayo.androidmarkets.markets;

import agc.AgcEngine.Ayo.androidmarkets.EAppsMarket;

/**
 * <p/>
 * The Samsung market implem
 */
public class Samsung extends AMarket {

    public Samsung(String appId, String packageName) {
        super(appId, packageName);
        setMarketType(EAppsMarket.Samsung);
    }

    @Override
    public String getShareLink() {
        return null;
    }

    @Override
    public String getRateLink() {
        return "samsungapps://ProductDetail/" + getPackageName();
    }
}
