/*
 * Button that opens the current market's rating page, and hides itself when AppsMarket gives no
 * rate link for this market. The link is read once in init, so an existing button does not see a
 * later change of market.
 */
package agc.AgcEngine.Ayo.views;

import agc.AgcEngine.Ayo.androidmarkets.AppsMarket;
import agc.AgcEngine.WallMesin.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class RateButton extends Button implements View.OnClickListener {
	protected String rateLink;
	
	public RateButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public RateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RateButton(Context context) {
		super(context);
		init();
	}
	
	protected void init() {
		setOnClickListener(this);
		setText(R.string.viewRateButton_label);
		rateLink = AppsMarket.getCurrentMarket(getContext()).getRateLink();
		if(rateLink == null)
			setVisibility(View.GONE);
	}

	public void onClick(View v) {
		final Intent intent = new Intent(new Intent(Intent.ACTION_VIEW, Uri.parse(rateLink)));
        // NEW_TASK lets startActivity succeed even when the view's context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
	}
}
