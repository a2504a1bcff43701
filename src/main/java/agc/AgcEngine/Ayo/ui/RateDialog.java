/*
 * Shows a rate-the-app prompt only while a flag in the default shared preferences is still true.
 * The static entry points check that flag before building the dialog. Its buttons either open the
 * current market's rate page and clear the flag, clear the flag alone, or just close the dialog so
 * it can appear again later.
 */
package agc.AgcEngine.Ayo.ui;

import agc.AgcEngine.Ayo.androidmarkets.AppsMarket;
import agc.AgcEngine.Ayo.androidmarkets.markets.AMarket;
import agc.AgcEngine.WallMesin.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * Show dialog with offering rate app
 */
public class RateDialog extends Dialog implements View.OnClickListener {
	
	/**
	 * Preference key read with a default of true, so the dialog keeps appearing until a button
	 * stores false here.
	 */
	protected final static String SP_KEY_SHOW				= "dialogRate.show";	
	
	
	public RateDialog(Context context, int theme) {
		super(context, theme);
		setTitle(R.string.dialogRate_title);
		setContentView(R.layout.dialog__rate);
		
		
		int[] buttons = new int[] {
				  R.id.dialogRate_btnRate
				, R.id.dialogRate_btnNotNow
				, R.id.dialogRate_btnNoThanks
		};
		
		// Each of the three buttons is routed to onClick on this dialog.
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
	}
	
	
	/**
	 * Get shared preferences from unit
	 * @param c
	 * @return
	 */
	protected static SharedPreferences getSP(Context c)
	{
		return PreferenceManager.getDefaultSharedPreferences(c);
	}
	
	
	
	/**
	 * Show dialog if params say it
	 * @param context
	 */
	public static void showIfNeeded(Context context){
	
		if (getSP(context).getBoolean(SP_KEY_SHOW, true))
			new RateDialog(context, android.R.style.Theme_Dialog).show();
	}
	
	
	public static void showIfNeededCloseOwnerActivity(Activity context) {
		if (getSP(context).getBoolean(SP_KEY_SHOW, true)) {
			RateDialog dialog = new RateDialog(context, android.R.style.Theme_Dialog);
			dialog.setOwnerActivity(context);
			// onClick always ends with cancel(), so any button press also finishes the owner
			// activity through this listener.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				public void onCancel(DialogInterface dialog) {
					((RateDialog)dialog).getOwnerActivity().finish();					
				}
			});
			dialog.show();
		} else {
			// When the flag is already cleared, the activity is finished at once, as it would have
			// been after the dialog.
			context.finish();
		}
	}
	
	
	/**
	 * Handle button clicks
	 */
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dialogRate_btnRate) {
			rate();
			turnOffDisplaying();
		} else if (id == R.id.dialogRate_btnNoThanks) {
			turnOffDisplaying();
		}
		
		cancel();
	}
	
	/**
	 * Set show state for rate dialog as false
	 */
	protected void turnOffDisplaying() {
		
		getSP(getContext()).edit().putBoolean(SP_KEY_SHOW, false).commit();
	}
	
	
	/**
	 * Open rate link
	 */
	protected void rate(){
		AMarket market = AppsMarket.getCurrentMarket(getContext());
		Intent i = new Intent(new Intent(
				Intent.ACTION_VIEW,
				Uri.parse(market.getRateLink())
		));
		// NEW_TASK lets startActivity run from the dialog's context even when that context is not
		// an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getContext().startActivity(i);
	}

}
