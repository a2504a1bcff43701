/*
 * Button that opens a system chooser to share the app name plus the current market's share link as
 * plain text. It hides itself when the market gives no share link. share is static, so other code
 * can open the same chooser without a button.
 */
package agc.AgcEngine.Ayo.views;

import agc.AgcEngine.Ayo.androidmarkets.AppsMarket;
import agc.AgcEngine.WallMesin.R;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class ShareButton extends Button implements View.OnClickListener {
	protected String shareLink;
	
	public ShareButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public ShareButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ShareButton(Context context) {
		super(context);
		init();
	}
	
	protected void init() {
		setOnClickListener(this);
		setText(R.string.viewShareButton_label);
		shareLink = AppsMarket.getCurrentMarket(getContext()).getShareLink();
		if(shareLink == null)
			setVisibility(View.GONE);
	}
	
	public static String getApplicationName(Context context) {
	    int stringId = context.getApplicationInfo().labelRes;
	    // labelRes is 0 when the label is not a string resource; the name then falls back to "".
	    return stringId > 0 ? context.getString(stringId) : "";
	}
	
	public static void share(Context context) {
		String appName = getApplicationName(context);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, appName + " " + AppsMarket.getCurrentMarket(context).getShareLink());
		// For example, a share label "Share" and an app named "Foo" give the chooser title "Share
		// Foo".
		context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.viewShareButton_share) + " " + appName));
	}

	public void onClick(View v) {
		share(getContext());
	}
}
