/*
 * Entry activity that names Settings as its settings screen and turns ads on, with an ads manager
 * built from two ad unit identifiers.
 */
package agc.Live.TransformersWallpaper;

import agc.AgcEngine.Ayo.ads.IActivityAdsManager;
import agc.AgcEngine.WallMesin.LauncherActivity;
import agc.AgcEngine.WallMesin.ads.GPSAdsManager;

public class Launcher extends LauncherActivity {
    
    @Override
    public Class<?> getSettingsActivityClass() {
        return Settings.class;
    }

    @Override
    protected IActivityAdsManager createAdsManager() {
        // Settings builds its ads manager with the same pair of identifiers.
        return new GPSAdsManager("ca-app-pub-0000000000000000/0000000000", 
                "ca-app-pub-0000000000000000/1111111111");
    }

    @Override
    protected boolean displayAds() {
        return true;
    }
}
