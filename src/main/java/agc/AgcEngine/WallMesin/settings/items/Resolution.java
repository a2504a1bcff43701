/*
 * Controls render resolution as a percentage from 25 to 100, stored under the key resolution.
 */
package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.AgcOge.OGEContext;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Resolution")
public class Resolution extends SeekbarItem {

    public Resolution() {
        setTitle("@lwps_Resolution");
        setMin(25);
        setMax(100);
        setKey("resolution");
    }

    @Override
    public void updateSeekbarDescription(int value) {
        setSeekBarDescription(value + "%");
    }

    @Override
    public void apply(OGEContext context) {
        // Below 100% the scene goes through a frame buffer; for example 50 gives scale 0.5.
        context.setUseFrameBuffer(getValue() != getMax());
        context.setResolutionScale(this.getValue() / 100f);
    }
}
