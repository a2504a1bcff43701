/*
 * Shows the dialog_buy_pro_version layout, which has two text slots and an optional embedded web
 * page. The one-argument constructor only loads the layout. The four-argument constructor also
 * removes the title bar and fills whichever parts are given. Every setter looks its view up by id,
 * so it only works after setContentView has run.
 */
package agc.AgcEngine.Ayo.views;

import agc.AgcEngine.WallMesin.R;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

public class BuyProVersionDialog extends Dialog {
	public BuyProVersionDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_buy_pro_version);
	}
	
	public BuyProVersionDialog(Context context, int title, int description, String websiteLink) {
		super(context);
		// requestWindowFeature must run before setContentView or Android throws, so keep this
		// order. A title or description id of 0 or less counts as absent.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_buy_pro_version);
		if(title > 0) {
			setText1(title);
		}
		if(description > 0) {
			setText2(description);
		}
		if(websiteLink != null) {
			setWebViewUrl(websiteLink);
		}
	}
	
	protected void setText(int id, String text) {
		((TextView)(findViewById(id))).setText(text);
	}
	
	protected void setText(int id, int textId) {
		setText(id, getContext().getString(textId));
	}
	
	public void setText1(String text1) {
		setText(android.R.id.text1, text1);
	}
	
	public void setText1(int text1Id) {
		setText(android.R.id.text1, text1Id);
	}
	
	public void setText2(String text2) {
		setText(android.R.id.text2, text2);
	}
	
	public void setText2(int text2Id) {
		setText(android.R.id.text2, text2Id);
	}
	
	/**
	 * Expects the view with R.id.dialogBuyProVersion_webView in the layout to be a WebView.
	 */
	public void setWebViewUrl(String websiteLink) {
		((WebView)(findViewById(R.id.dialogBuyProVersion_webView))).loadUrl(websiteLink);
	}
}
