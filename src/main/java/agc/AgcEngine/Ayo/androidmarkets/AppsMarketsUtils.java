/*
 * Maps a market name to an EAppsMarket, falling back to Google Play, and builds the AMarket
 * subclass for a market type with the given app id and package name.
 */
package agc.AgcEngine.Ayo.androidmarkets;

import agc.AgcEngine.Ayo.androidmarkets.markets.AMarket;
import agc.AgcEngine.Ayo.androidmarkets.markets.Amazon;
import agc.AgcEngine.Ayo.androidmarkets.markets.GooglePlay;
import agc.AgcEngine.Ayo.androidmarkets.markets.Opera;
import agc.AgcEngine.Ayo.androidmarkets.markets.Samsung;
import agc.AgcEngine.Ayo.androidmarkets.markets.SlideME;
import agc.AgcEngine.Ayo.androidmarkets.markets.Unknown;

/**
 * Utility class to create AppsMarkets and others related common items
 */
public class AppsMarketsUtils {

    // constants
    public static final String PK_MARKET = "market";
    public static final String PK_APP_ID = "app-id";

    /**
     * Returns a new instance on every call and never returns null.
     */
    public static AMarket getInstance(EAppsMarket marketType, String appId, String packageName) {
        AMarket currentMarket = null;
        switch (marketType) {
            case SlideME:
                currentMarket = new SlideME(appId, packageName);
                break;
            case Amazon:
                currentMarket = new Amazon(appId, packageName);
                break;
            case Samsung:
                currentMarket = new Samsung(appId, packageName);
                break;
            case Opera:
                currentMarket = new Opera(appId, packageName);
                break;
            case Unknown:
                currentMarket = new Unknown(appId, packageName);
                break;
            // Yandex has no case of its own, so it falls to default and gets a GooglePlay
            // instance, as GooglePlay itself does.
            case GooglePlay:
            default:
                currentMarket = new GooglePlay(appId, packageName);
                break;
        }
        return currentMarket;
    }

    /**
     * @param name the market name
     * @return The {@link EAppsMarket} with name corresponding to name parameter, {@link EAppsMarket#GooglePlay} if no corresponding item was found
     */
    public static EAppsMarket getAppsMarketType(String name) {
        EAppsMarket type = null;
        try {
            // valueOf matches the exact, case-sensitive constant name: "Amazon" gives Amazon,
            // while "amazon" throws IllegalArgumentException and a null name throws
            // NullPointerException; both are caught and yield GooglePlay.
            type = EAppsMarket.valueOf(name);
        } catch (Exception e) {
            e.printStackTrace();
            type = AppsMarket.DEFAULT_APPS_MARKET;
        }
        return type;
    }
}
