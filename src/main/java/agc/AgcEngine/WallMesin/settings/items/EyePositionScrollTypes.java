/*
 * A single-choice setting that picks the eye's scroll driver from touch, offset, gyroscope or
 * time, using plain `EyePositionScroller` instances. `apply` compares the selected key with the
 * "ScrollTypes" value stored in the context params. On a change it builds or detaches the cached
 * scrollers, attaches the chosen one and centres the eye. An unchanged key returns with no side
 * effects.
 */
package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.context.AOnOffsetChangedBehaviour;
import agc.AgcEngine.AgcOge.context.AOnTouchBehaviour;
import agc.AgcEngine.AgcOge.context.ASceneBehaviour;
import agc.AgcEngine.AgcOge.context.eyescrolling.EyePositionScroller;
import agc.AgcEngine.AgcOge.context.eyescrolling.EyePositionTimeScroller;
import agc.AgcEngine.AgcOge.context.gyroscope.GyroScroller;
import agc.AgcEngine.AgcOge.context.onoffsetchangedbehaviours.OffsetEyeScroller;
import agc.AgcEngine.AgcOge.context.ontouchbehaviours.EyeScroller;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("EyePositionScrollTypes")
public class EyePositionScrollTypes extends OptionsListItem {
	/**
	 * "none" matches no attach branch, so choosing it only detaches the scrollers.
	 */
	public static final String KEY_NONE = "none";
	public static final String KEY_TOUCH = "touch";
	public static final String KEY_GYRO = "gyro";
	public static final String KEY_TIME = "time";
	public static final String KEY_OFFSET = "offset";
	
	/**
	 * Turned into pixels by the size converter and used as the full-size sensitivity of the touch
	 * scroller.
	 */
	@XStreamAsAttribute
	private String scrollLength = "200mm";
	
	/**
	 * Shared by each `EyePositionScroller` built here, including the one created for the gyro.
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
	 * Speeds fed to `EyePositionTimeScroller`; the default 0.0 on Y leaves that axis unchanged
	 * over time.
	 */
	@XStreamAsAttribute
	private float timeSpeedX = 0.015f;

	@XStreamAsAttribute
	private float timeSpeedY = 0.0f;	
	
	public EyePositionScrollTypes () {
		// Single choice, so `apply` reads only element 0 of the selected keys.
		setType(EListType.SINGLE);
	}
	/**
	 * Built on the first change and reused afterwards; one null check covers all three because
	 * they are created together.
	 */
	private AOnTouchBehaviour touchScroller;
	private AOnOffsetChangedBehaviour offsetScroller;
	private ASceneBehaviour timeScroller;
	
	@Override
	public void apply(OGEContext context) {
		// `get(0)` throws if nothing is selected.
		String key = getSelectedKeys().get(0);
		// Text comparison: the attachments are rebuilt only when the selected key changed.
		if (!key.equals(context.getParams().getString("ScrollTypes"))) {
			context.getParams().putString ("ScrollTypes", key);
			
			if (touchScroller == null) {
				touchScroller = new EyeScroller(new EyePositionScroller(angleXP, angleYP, angleXL, angleYL));
				((EyeScroller)touchScroller).setSensitivityByFullSize(context.getSizeConverter().toPX(scrollLength));
				offsetScroller = new OffsetEyeScroller (null, new EyePositionScroller(angleXP, angleYP, angleXL, angleYL));
				timeScroller = new EyePositionTimeScroller (new EyePositionScroller(angleXP, angleYP, angleXL, angleYL), timeSpeedX, timeSpeedY);
			} else {
				context.getOnTouchBehaviours().remove (touchScroller);
				context.getOnOffsetChangedBehaviours().remove (offsetScroller);
				// Removes all gyroscope observers, including any registered by other code.
				context.getGyroscopeDataProvider().clearObservers();	
				context.getSceneBehaviours ().remove (timeScroller);
			}
			
			//attach the scroller of the selected type
			if (key.equals(KEY_OFFSET)) context.getOnOffsetChangedBehaviours ().add (offsetScroller);
			else if (key.equals(KEY_TOUCH)) context.getOnTouchBehaviours ().add (touchScroller);
			else if (key.equals(KEY_GYRO))	
					context.getGyroscopeDataProvider()
					.registerObserver (new GyroScroller (context, 
							new EyePositionScroller(angleXP, angleYP, angleXL, angleYL)));
			else if (key.equals(KEY_TIME))  context.getSceneBehaviours ().add (timeScroller);
		
			// Centring after the swap keeps the new mode from starting at the old mode's position.
			context.getEye().center();
	
		}
	}
}
