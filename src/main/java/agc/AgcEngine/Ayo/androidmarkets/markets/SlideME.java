/*
 * SlideME market: the share and rate links are the same slideme.org page built from the app id,
 * which AppsMarket reads from "app-id" meta-data.
 */
package agc.AgcEngine.Ayo.androidmarkets.markets;

import agc.AgcEngine.Ayo.androidmarkets.EAppsMarket;

/**
 * <p/>
 * The SlideME market implem
 */
public class SlideME extends AMarket {

    public SlideME(String appId, String packageName) {
        super(appId, packageName);
        setMarketType(EAppsMarket.SlideME);
    }

    @Override
    public String getShareLink() {
        return "http://slideme.org/app/" + getAppId();
    }

    @Override
    public String getRateLink() {
        return "http://slideme.org/app/" + getAppId();
    }
}
