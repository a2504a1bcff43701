/*
 * Chooses how the camera's view direction turns: by launcher page offset, touch drag, gyroscope,
 * or not at all. apply acts only when the single selected key differs from the one kept in the
 * context params under ScrollTypes. The touch and offset behaviours are built on the first change
 * from the four configured angles. Later changes first remove those behaviours and clear the
 * gyroscope observers, then add the chosen behaviour and re-centre the eye.
 */
package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.context.AOnOffsetChangedBehaviour;
import agc.AgcEngine.AgcOge.context.AOnTouchBehaviour;
import agc.AgcEngine.AgcOge.context.eyescrolling.EyeViewDirectionScroller;
import agc.AgcEngine.AgcOge.context.gyroscope.GyroScroller;
import agc.AgcEngine.AgcOge.context.onoffsetchangedbehaviours.OffsetEyeScroller;
import agc.AgcEngine.AgcOge.context.ontouchbehaviours.EyeScroller;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ViewDirectionScrollTypes")
public class ViewDirectionScrollTypes extends OptionsListItem {

    public static final String KEY_NONE = "none";
    public static final String KEY_OFFSET = "offset";
    public static final String KEY_GYRO = "gyro";
    public static final String KEY_TOUCH = "touch";
    /**
     * The four angles go in this order to every EyeViewDirectionScroller built here.
     */
    @XStreamAsAttribute
    private float angleXP;
    @XStreamAsAttribute
    private float angleYP;
    @XStreamAsAttribute
    private float angleXL;
    @XStreamAsAttribute
    private float angleYL;
    /**
     * Created once and kept, so later changes can remove the same instances.
     */
    private AOnTouchBehaviour touchScroller;
    private AOnOffsetChangedBehaviour offsetScroller;
    @XStreamAsAttribute
    private String scrollLength = "100mm";

    public ViewDirectionScrollTypes() {
        setType(EListType.SINGLE);
    }

    @Override
    public void apply(OGEContext context) {
        String key = getSelectedKeys().get(0);

        // makes update only if selection changed
        if (!key.equals(context.getParams().getString("ScrollTypes"))) {
            // Stored before switching, so an apply with the same key does nothing.
            context.getParams().putString("ScrollTypes", key);
            // initializes scroller
            if (touchScroller == null) {
                touchScroller = new EyeScroller(new EyeViewDirectionScroller(angleXP, angleYP, angleXL, angleYL));
                ((EyeScroller) touchScroller).setSensitivityByFullSize(context.getSizeConverter().toPX(scrollLength));
                offsetScroller = new OffsetEyeScroller(null, new EyeViewDirectionScroller(angleXP, angleYP, angleXL, angleYL));
            } else {
                // removes all scrollers
                context.getOnTouchBehaviours().remove(touchScroller);
                context.getOnOffsetChangedBehaviours().remove(offsetScroller);
                // Clears every gyroscope observer, not only the ones added here.
                context.getGyroscopeDataProvider().clearObservers();
            }
            // sets correct scroller
            if (key.equals(KEY_OFFSET)) {
                context.getOnOffsetChangedBehaviours().add(offsetScroller);
            } else if (key.equals(KEY_TOUCH)) {
                context.getOnTouchBehaviours().add(touchScroller);
            } else if (key.equals(KEY_GYRO)) {
                // A new GyroScroller with its own direction scroller is registered on each gyro
                // selection.
                context.getGyroscopeDataProvider().registerObserver(new GyroScroller(context, new EyeViewDirectionScroller(angleXP, angleYP, angleXL, angleYL)));
            }
            // Runs for every key, including none, which adds no behaviour.
            context.getEye().center();
        }
    }
}
