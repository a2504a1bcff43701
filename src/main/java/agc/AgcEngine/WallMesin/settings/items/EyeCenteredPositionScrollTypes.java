/*
 * A single-choice setting that chooses how the eye is driven: by touch, wallpaper offset,
 * gyroscope, time, or none. `apply` does work only when the selected key differs from the one
 * saved in the context params. The touch, offset and time scrollers are built once, each wrapping
 * its own `EyePositionCenteredScroller` with the configured angles; later changes detach them
 * first. Only the behaviour for the selected key is then attached, and the eye is re-centred.
 */
package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.context.AOnOffsetChangedBehaviour;
import agc.AgcEngine.AgcOge.context.AOnTouchBehaviour;
import agc.AgcEngine.AgcOge.context.ASceneBehaviour;
import agc.AgcEngine.AgcOge.context.eyescrolling.EyePositionCenteredScroller;
import agc.AgcEngine.AgcOge.context.eyescrolling.EyePositionTimeScroller;
import agc.AgcEngine.AgcOge.context.gyroscope.GyroScroller;
import agc.AgcEngine.AgcOge.context.onoffsetchangedbehaviours.OffsetEyeScroller;
import agc.AgcEngine.AgcOge.context.ontouchbehaviours.EyeScroller;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("EyeCenteredPositionScrollTypes")
public class EyeCenteredPositionScrollTypes extends OptionsListItem {
	/**
	 * No branch below matches "none", so selecting it leaves every scroller detached.
	 */
	public static final String KEY_NONE = "none";
	public static final String KEY_TOUCH = "touch";
	public static final String KEY_GYRO = "gyro";
	public static final String KEY_TIME = "time";
	public static final String KEY_OFFSET = "offset";
	
	/**
	 * Converted to pixels by the context's size converter to set the touch scroller's full-scroll
	 * sensitivity.
	 */
	@XStreamAsAttribute
	private String scrollLength = "200mm";
	
	/**
	 * The four angles are passed to every `EyePositionCenteredScroller` this class creates.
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
	 * Per-axis speeds used only by the time scroller.
	 */
	@XStreamAsAttribute
	private float timeSpeedX = 0.015f;

	@XStreamAsAttribute
	private float timeSpeedY = 0.0f;	
	
	
	/**
	 * Passed to the touch and offset scrollers; the gyro and time scrollers do not receive it.
	 */
	@XStreamAlias("reverseX")
	@XStreamAsAttribute
	private boolean reverseX = true;
	
	public EyeCenteredPositionScrollTypes () {
		// Single selection, so `apply` reads only the first selected key.
		setType(EListType.SINGLE);
	}
	/**
	 * Cached between `apply` calls; all three are created together, so a null `touchScroller`
	 * means none exist yet.
	 */
	private AOnTouchBehaviour touchScroller;
	private AOnOffsetChangedBehaviour offsetScroller;
	private ASceneBehaviour timeScroller;
	
	@Override
	public void apply(OGEContext context) {
		// Requires at least one selected key, or `get(0)` throws.
		String key = getSelectedKeys().get(0);
		// Text comparison: the attachments are rebuilt only when the selected key changed.
		if (!key.equals(context.getParams().getString("ScrollTypes"))) {
			context.getParams().putString ("ScrollTypes", key);
			
			if (touchScroller == null) {
				touchScroller = new EyeScroller(new EyePositionCenteredScroller(angleXP, angleYP, angleXL, angleYL), reverseX);
				((EyeScroller)touchScroller).setSensitivityByFullSize(context.getSizeConverter().toPX(scrollLength));
				offsetScroller = new OffsetEyeScroller (null, new EyePositionCenteredScroller(angleXP, angleYP, angleXL, angleYL), reverseX);
				timeScroller = new EyePositionTimeScroller (new EyePositionCenteredScroller(angleXP, angleYP, angleXL, angleYL), timeSpeedX, timeSpeedY);
			} else {
				context.getOnTouchBehaviours().remove (touchScroller);
				context.getOnOffsetChangedBehaviours().remove (offsetScroller);
				// Clears every gyroscope observer, not only the `GyroScroller` added here; a new
				// one is created whenever gyro is chosen.
				context.getGyroscopeDataProvider().clearObservers();	
				context.getSceneBehaviours ().remove (timeScroller);
			}
			
			//attach the scroller of the selected type
			if (key.equals(KEY_OFFSET)) context.getOnOffsetChangedBehaviours ().add (offsetScroller);
			else if (key.equals(KEY_TOUCH)) context.getOnTouchBehaviours ().add (touchScroller);
			else if (key.equals(KEY_GYRO))	
					context.getGyroscopeDataProvider()
					.registerObserver (new GyroScroller (context, 
							new EyePositionCenteredScroller(angleXP, angleYP, angleXL, angleYL)));
			else if (key.equals(KEY_TIME))  context.getSceneBehaviours ().add (timeScroller);
		
			// Re-centres the eye after each change so the new mode starts from the middle.
			context.getEye().center();
	
		}
	}
}
