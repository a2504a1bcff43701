/*
 * Resolves the app market this build targets from manifest meta-data and returns a matching market
 * object. getCurrentMarketType reads the "market" entry, getCurrentAppId picks the id for that
 * market, and getCurrentMarket joins them through AppsMarketsUtils, caching the result in a static
 * field.
 */
package agc.AgcEngine.Ayo.androidmarkets;

import agc.AgcEngine.Ayo.androidmarkets.markets.AMarket;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * <p/>
 * Offers methods to get the Apps market currently used by the app
 */
public class AppsMarket {

    public static final EAppsMarket DEFAULT_APPS_MARKET = EAppsMarket.GooglePlay;

    // constants
    public static final String META_MARKET = "market";
    public static final String META_APP_ID = "app-id";


    // fields
    protected static AMarket currentMarket;


    /**
     * @return The current used {@link EAppsMarket}
     */
    public static EAppsMarket getCurrentMarketType(Context ctx) {
        String currentMarketAsString = null;
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // If the application has no meta-data bundle, metaData is null and this line throws;
            // the catch leaves the string null, which AppsMarketsUtils maps to
            // DEFAULT_APPS_MARKET.
            currentMarketAsString = ai.metaData.getString(META_MARKET);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppsMarketsUtils.getAppsMarketType(currentMarketAsString);
    }

    /**
     * @return The current ApID defined for that application.
     */
    public static String getCurrentAppId(EAppsMarket marketType, Context ctx) {
        // Google Play always uses the package name; other markets use the non-empty "app-id"
        // meta-data value, and fall back to the package name when it is missing or empty.
        String id = ctx.getPackageName();
        if (marketType != EAppsMarket.GooglePlay) {
            String metaValue = null;
            try {
                ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                metaValue = ai.metaData.getString(META_APP_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (metaValue != null && metaValue.length() > 0)
                id = metaValue;
        }
        return id;
    }

    /**
     * @return The current {@link AMarket}.
     */
    public static AMarket getCurrentMarket(Context ctx) {
        // The first call's result is kept, so later calls return the same instance and ignore ctx.
        if (currentMarket != null)
            return currentMarket;
        else {
            EAppsMarket marketType = getCurrentMarketType(ctx);
            currentMarket = AppsMarketsUtils.getInstance(marketType, getCurrentAppId(marketType, ctx), ctx.getPackageName());
            return currentMarket;
        }
    }
}
