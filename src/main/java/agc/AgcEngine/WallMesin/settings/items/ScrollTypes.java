/*
 * Picks how the eye moves: by launcher page offset, touch drag, gyroscope, slow drift over time,
 * or not at all. apply acts only when the single selected key differs from the one stored in the
 * context params under ScrollTypes. The touch, offset and time behaviours are built on the first
 * change and reused afterwards, while a new gyroscope observer is made on each gyro selection.
 * Every change removes all kinds of scroller before adding the chosen one, then re-centres the
 * eye.
 */
package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.context.AOnOffsetChangedBehaviour;
import agc.AgcEngine.AgcOge.context.AOnTouchBehaviour;
import agc.AgcEngine.AgcOge.context.ASceneBehaviour;
import agc.AgcEngine.AgcOge.context.eyescrolling.EyePositionScroller;
import agc.AgcEngine.AgcOge.context.eyescrolling.EyePositionTimeScroller;
import agc.AgcEngine.AgcOge.context.gyroscope.GyroScroller;
import agc.AgcEngine.AgcOge.context.onoffsetchangedbehaviours.MoveEyeHorizontal;
import agc.AgcEngine.AgcOge.context.ontouchbehaviours.EyeScroller;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ScrollTypes")
public class ScrollTypes extends OptionsListItem {

    public static final String KEY_NONE = "none";
    public static final String KEY_OFFSET = "offset";
    public static final String KEY_GYRO = "gyro";
    public static final String KEY_TOUCH = "touch";
    public static final String KEY_TIME = "time";
    @XStreamAsAttribute
    private float protraitXScale = 1;
    @XStreamAsAttribute
    private float lengthXP;
    @XStreamAsAttribute
    private float lengthYP;
    @XStreamAsAttribute
    private float lengthXL;
    @XStreamAsAttribute
    private float lengthYL;
    /**
     * Built once and kept, so later changes remove the very instances that were added.
     */
    private AOnTouchBehaviour touchScroller;
    private ASceneBehaviour timeScroller;
    private AOnOffsetChangedBehaviour offsetScroller;
    @XStreamAsAttribute
    private String scrollLength = "200mm";
    @XStreamAsAttribute
    private float timeSpeedX = 0.1f;
    @XStreamAsAttribute
    private float timeSpeedY = 0.0f;

    public ScrollTypes() {
        setType(EListType.SINGLE);
    }

    @Override
    public void apply(OGEContext context) {
        // Single-choice list, so only the first selected key is read.
        String key = getSelectedKeys().get(0);
        // Short side over long side, so the ratio lies in (0, 1]; 1080x1920 gives 0.5625 in either
        // orientation, which makes lenPX 420 times protraitXScale.
        float ratio = (((float) context.getScreenWidth()) / context.getScreenHeight());
        if (ratio > 1) {
            ratio = 1f / ratio;
        }
        // horizontal scroll length, linear in the screen aspect ratio
        float lenPX = (-1546.666667f * ratio + 1290f) * protraitXScale;

        // makes update only if selection changed
        if (!key.equals(context.getParams().getString("ScrollTypes"))) {
            // Stored before switching, so the next apply with the same key is skipped.
            context.getParams().putString("ScrollTypes", key);
            // initializes scroller
            if (touchScroller == null) {
                // The length computed on this first change stays in these instances for all later
                // changes.
                touchScroller = new EyeScroller(new EyePositionScroller(lenPX, lengthYP, lengthXL, lengthYL));
                ((EyeScroller) touchScroller).setSensitivityByFullSize(context.getSizeConverter().toPX(scrollLength));
                offsetScroller = new MoveEyeHorizontal(lenPX, lengthXL);
                timeScroller = new EyePositionTimeScroller(new EyePositionScroller(lenPX, lengthYP, lengthXL, lengthYL), timeSpeedX, timeSpeedY);
            }
            // removes all scrollers
            context.getOnTouchBehaviours().remove(touchScroller);
            context.getOnOffsetChangedBehaviours().remove(offsetScroller);
            // Gyro observers are removed by class, since a fresh instance is registered on each
            // gyro selection.
            context.getGyroscopeDataProvider().unregisterObserver(GyroScroller.class);
            context.getSceneBehaviours().remove(timeScroller);
            // sets correct scroller
            if (key.equals(KEY_OFFSET)) {
                context.getOnOffsetChangedBehaviours().add(offsetScroller);
            } else if (key.equals(KEY_TOUCH)) {
                context.getOnTouchBehaviours().add(touchScroller);
            } else if (key.equals(KEY_GYRO)) {
                context.getGyroscopeDataProvider().registerObserver(new GyroScroller(context, new EyePositionScroller(lenPX, lengthYP, lengthXL, lengthYL)));
            } else if (key.equals(KEY_TIME)) {
                context.getSceneBehaviours().add(timeScroller);
            }
            // Runs for every key, including none, which adds no scroller.
            context.getEye().center();
        }
    }
}
