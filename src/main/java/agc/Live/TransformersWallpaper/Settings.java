/*
 * Settings screen backed by the shared manager from API.getSettings, reached with the application
 * context. Ads are shown with the same identifiers as Launcher.
 */
package agc.Live.TransformersWallpaper;

import agc.AgcEngine.Ayo.ads.IActivityAdsManager;
import agc.AgcEngine.WallMesin.ads.GPSAdsManager;
import agc.AgcEngine.WallMesin.settings.SettingsActivity;
import agc.AgcEngine.WallMesin.settings.SettingsManager;

public class Settings extends SettingsActivity {
    
    @Override
    public SettingsManager getSettingsManager() {
        return API.getSettings(getApplicationContext());
    }

    @Override
    protected IActivityAdsManager createAdsManager() {
        return new GPSAdsManager("ca-app-pub-0000000000000000/0000000000",
                "ca-app-pub-0000000000000000/1111111111");
    }

    @Override
    protected boolean displayAds() {
        return true;
    }
}
