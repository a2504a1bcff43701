/*
 * Button that sends the user to the pro package's app store page when tapped, and hides itself
 * when AppUtils.isProVersion reports true. All three constructors end in init, so buttons inflated
 * from XML and buttons built in code behave the same way.
 */
package agc.AgcEngine.Ayo.views;

import agc.AgcEngine.Ayo.util.AppUtils;
import agc.AgcEngine.WallMesin.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class BuyProVersionButton extends Button implements View.OnClickListener {
	public BuyProVersionButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public BuyProVersionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BuyProVersionButton(Context context) {
		super(context);
		init();
	}
	
	protected void init() {
		setOnClickListener(this);
		setText(R.string.viewBuyProVersionButton_label);
		if (AppUtils.isProVersion(getContext()))
			setVisibility(View.GONE);
	}

	public void onClick(View v) {
		Context ctx = getContext();
		ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getString(R.string.ProVersionPackage))));
	}
}
