package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.AgcOge.OGEContext;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Wind force settings item class
 * Makes xml serializable and multiplies standart force with user's select
 * @see agc.AgcEngine.WallMesin.settings.items.SeekbarItem
 *
 */
@XStreamAlias("WindForce")
public class WindForce extends SeekbarItem {

    public WindForce() {
        setTitle("@lwps_WorldWind");
    }

    @Override
    public void updateSeekbarDescription(int value) {
        // The seekbar value is shown in tens of percent, so a value of 7 reads as "70%".
        setSeekBarDescription(""+(value*10)+"%");
    }

    @Override
    public void apply(OGEContext ogeContext) {
        float[] std = ogeContext.getWorld().getWindStd();
        // Scale factor: 10 gives the standard wind, 5 halves it, 0 stops it.
        float val = getValue()/10.0f;
        ogeContext.getWorld().setWind(new float[]{val*std[0], val*std[1], val*std[2]});
    }
}
