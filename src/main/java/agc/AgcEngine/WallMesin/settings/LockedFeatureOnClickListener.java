/*
 * Click handler that opens a BuyProVersionDialog with the locked-feature and pro-version messages;
 * SettingsManager installs it as its default locked-feature listener.
 */
package agc.AgcEngine.WallMesin.settings;

import agc.AgcEngine.Ayo.views.BuyProVersionDialog;
import agc.AgcEngine.WallMesin.R;

import android.view.View;

public class LockedFeatureOnClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		new BuyProVersionDialog(v.getContext(), R.string.LwpLockedFeatureMessage, R.string.ProVersionInfo, null).show();

	}

}
