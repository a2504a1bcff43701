/*
 * Base settings screen: onCreate inflates the settings layout, asks the subclass for a
 * SettingsManager, displays its items into the layout, and forwards lifecycle and user-action
 * events to an ads manager unless the app is the pro version. It also runs an image-picking flow:
 * imageChooser asks for storage read permission through grantPermission, then shows a dialog
 * offering camera or gallery, and onActivityResult turns the result into a file path for the
 * stored callback. Permission callbacks wait in a list keyed by request code until
 * onRequestPermissionsResult calls them and removes them. The static instance field holds the
 * activity that was last created or resumed.
 */
package agc.AgcEngine.WallMesin.settings;

import agc.AgcEngine.Ayo.ads.ActivityAdsManagerEmpty;
import agc.AgcEngine.Ayo.ads.IActivityAdsManager;
import agc.AgcEngine.Ayo.util.AppUtils;
import agc.AgcEngine.WallMesin.R;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public abstract class SettingsActivity extends Activity {
	/**
	 * Request code for the storage permission that imageChooser asks for before it shows the
	 * camera-or-gallery dialog.
	 */
	protected static final int REQUEST_PERMISSION_RC__IMAGE_CHOOSER=14637;
	/**
	 * Set in onCreate and again in onResume, so it points at the activity that was last created or
	 * resumed.
	 */
	protected static SettingsActivity instance;
	/**
	 * If the launching intent has this extra, whatever its value, onCreate switches to the
	 * platform's plain Theme.
	 */
	public static final String INTENT_EXTRA__NON_TRANSPARENT="non.transparent";

	private SettingsManager settings;

	protected boolean isProVersion;
	protected IActivityAdsManager adsManager;
	
	/**
	 * onSuccess may receive a null path when uriToPath cannot resolve the picked URI; onError gets
	 * "Unknown" and -1 when the camera returns no data and MediaStore yields no image; onCancel
	 * covers a denied permission, a cancelled dialog and any result other than OK.
	 */
	public interface ImageChooserCallback{
		void onSuccess(String imagePath);
		void onCancel();
		void onError(String reason, int occuringRequestCode);
	}
	/**
	 * Both the camera intent and the gallery intent use this code, and onActivityResult handles no
	 * other code.
	 */
	protected static final int IMAGE_CHOOSER_RQ=15653;
	/**
	 * Set by each imageChooser call, so a new call replaces the callback of an earlier one.
	 */
	protected ImageChooserCallback imageChooserCallback;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// setTheme has to run before setContentView for the inflated views to use the theme.
		if(getIntent().hasExtra(INTENT_EXTRA__NON_TRANSPARENT)){
			setTheme(android.R.style.Theme);
		}
		
		instance = this;
		// Cached here; isProVersion() returns this value and displayAds() decides from it.
		isProVersion = AppUtils.isProVersion(this);

		setContentView(R.layout.lwp_settings);

		// The restore-defaults dialog calls getSettingsManager() again instead of using this
		// field.
		settings = getSettingsManager();
		settings.display((LinearLayout) findViewById(R.id.lwpSettings_layout));
		
		// The ads manager is created whether or not ads are shown, but every later call to it is
		// guarded by displayAds().
		adsManager=createAdsManager();
		if(displayAds()){
			// isFirstRun is evaluated only inside this branch, so in the pro version the first-run
			// flag is never written.
			getAdsManager().onCreate(this, isFirstRun());
		}
	}
	
	public static SettingsActivity getInstance(){
		return instance;
	}

	/**
	 * Returns true on the first call for this concrete class and false afterwards. The key
	 * includes the class name, so each subclass counts separately.
	 */
	protected boolean isFirstRun() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean result = prefs.getBoolean("firstRun_" + getClass().getName(), false);
		if (!result) {
			// commit() writes synchronously, so the next call reads true. For example, the first
			// call reads false, stores true and returns true, and the second call reads true and
			// returns false.
			prefs.edit().putBoolean("firstRun_" + getClass().getName(), true).commit();
		}

		return !result;
	}

	/**
	 * Only a click on the restore-defaults button does anything; clicks on any other view id are
	 * ignored.
	 */
	public void onClick(View view) {
		if (view.getId() == R.id.lwpSettings_restoreDefaultSettingsBtn) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The prompt is the restore-defaults string followed by a question mark.
			builder.setMessage(getString(R.string.lwps_RestoreDefaultSettings) + "?");

			builder.setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Resets every item and then requests a wallpaper update through
					// SettingsManager.restoreDefaults.
					getSettingsManager().restoreDefaults();
					dialog.dismiss();
				}
			});

			builder.setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	public boolean isProVersion() {
		return isProVersion;
	}

	/**
	 * Subclasses supply the manager; onCreate displays it into the settings layout, and the
	 * restore dialog resets it.
	 */
	protected abstract SettingsManager getSettingsManager();
	
	/**
	 * Override this to supply another ads manager; the default returns an ActivityAdsManagerEmpty.
	 */
	protected IActivityAdsManager createAdsManager(){
		return new ActivityAdsManagerEmpty();
	}
	
	protected IActivityAdsManager getAdsManager(){
		return adsManager;
	}
	
	/**
	 * Every ads-manager call in this class is guarded by this check, and subclasses may override
	 * it.
	 */
	protected boolean displayAds(){
		return !isProVersion();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		if(displayAds()){
			getAdsManager().onDestroy(this);
		}
	}
	@Override
	public void onResume(){
		super.onResume();
		instance = this;
		if(displayAds()){
			getAdsManager().onResume(this);
		}
	}
	@Override
	public void onPause(){
		super.onPause();
		if(displayAds()){
			getAdsManager().onPause(this);
		}
	}

	/**
	 * Stores the callback first, because the dialog and onActivityResult report through the field
	 * rather than through this parameter.
	 */
	public void imageChooser(final ImageChooserCallback callback) {
		imageChooserCallback = callback;
		IRequestPermissionCallback requestCallback = new IRequestPermissionCallback() {
			@Override
			public void onGranted(String permission) {
				new ImageChooserTypeDialog(SettingsActivity.this).show();
			}
			@Override
			public void onDenied(String permission) {
				// A denied permission reports onCancel, not onError.
				callback.onCancel();
			}
		};
		// If the permission is already granted, grantPermission calls onGranted at once and the
		// dialog shows right away.
		grantPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
			REQUEST_PERMISSION_RC__IMAGE_CHOOSER, requestCallback);
	}
	
	protected interface IRequestPermissionCallback {
		void onGranted(String permission);
		void onDenied(String permission);
	}
	/**
	 * Wraps a caller's callback together with its request code so that onRequestPermissionsResult
	 * can match it to the result.
	 */
	protected abstract class LocalRequestPermissionCallback implements IRequestPermissionCallback {
		protected int requestCode;
		protected LocalRequestPermissionCallback(int requestCode) {
			this.requestCode = requestCode;
		}
	}
	
	/**
	 * Pending callbacks. Several can share one request code, for example two imageChooser calls
	 * made before the result arrives, and all of them are called and removed together.
	 */
	protected List<LocalRequestPermissionCallback> requestPermissionCallbacks = new ArrayList<LocalRequestPermissionCallback>();
	public void grantPermission(final String permission, final int requestCode, final IRequestPermissionCallback callback) {
		if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
			callback.onGranted(permission);
		} else {
			// The wrapper is added before requestPermissions so that it is already in the list
			// when the result comes back.
			requestPermissionCallbacks.add(new LocalRequestPermissionCallback(requestCode) {
				@Override
				public void onGranted(String permission) {
					callback.onGranted(permission);
				}
				@Override
				public void onDenied(String permission) {
					callback.onDenied(permission);
				}
			});

			ActivityCompat.requestPermissions(this, new String[] { permission }, requestCode);
		}
	}

	protected void removeRequestPermissionCallbacks(int requestCode){
		// Matches are collected first and removed afterwards, because removing from the list
		// inside the for-each loop would throw ConcurrentModificationException.
		Stack<LocalRequestPermissionCallback> removeList=new Stack<LocalRequestPermissionCallback>();
		for(LocalRequestPermissionCallback callback:requestPermissionCallbacks){
			if(callback.requestCode==requestCode){
				removeList.add(callback);
			}
		}
		while(removeList.isEmpty()==false){
			requestPermissionCallbacks.remove(removeList.pop());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// An empty grantResults array, which Android delivers when the request is interrupted,
		// leaves the callbacks pending.
		if (grantResults.length > 0) {
			for (int i = 0; i < grantResults.length; ++i) {
				String permission = permissions[i];
				// Every pending callback with this request code is called once for each permission
				// in the result; with one permission per request, each callback fires once.
				for (LocalRequestPermissionCallback callback : requestPermissionCallbacks) {
					if (callback.requestCode == requestCode) {
						if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
							callback.onGranted(permission);
						} else {
							callback.onDenied(permission);
						}
					}
				}
			}
			// Removal waits until every permission has been reported.
			removeRequestPermissionCallbacks(requestCode);
		}
	}
	
	/**
	 * First treats the URI's path as a file path and returns its absolute path if that file
	 * exists. Otherwise it queries the content resolver for the DATA column. It returns null when
	 * the query finds no row or when any exception occurs.
	 */
	protected String uriToPath(Uri contentUri) {
		try {
			File file = new File(contentUri.getPath());
			if (file.exists()) {
				return file.getAbsolutePath();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = getContentResolver().query(contentUri, proj, null, null, null);
			// If the query returns null, moveToFirst throws a NullPointerException, which the
			// catch below turns into a null result.
			if (cursor.moveToFirst() == false)
				return null;
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			return cursor.getString(column_index);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return null;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Logs the request code, the result code and the data URI, or "NULL" when there is no
		// intent.
		Log.i("SettingsManager","requestCode: "+requestCode+" resultCode: "+resultCode+" data: "+(data!=null?data.getData():"NULL"));
		
		if (requestCode == IMAGE_CHOOSER_RQ) {
			if (resultCode == RESULT_OK) {
				// The camera intent carries no output URI, so a missing data URI falls back to the
				// newest image in MediaStore.
				if (data == null || data.getData() == null) {
					String path = getLastCapturedPhotoPath();
					if (path != null) {
						imageChooserCallback.onSuccess(path);
					} else {
						imageChooserCallback.onError("Unknown", -1);
					}
				} else {
					// onSuccess is called even when uriToPath returns null.
					imageChooserCallback.onSuccess(uriToPath(data.getData()));
				}
			} else {
				// Any result other than RESULT_OK, including the user backing out, reports cancel.
				imageChooserCallback.onCancel();
			}
		}
	}	
	
	/**
	 * Finds the newest external image by sorting _ID in descending order and turns its DATA path
	 * into a file URI; returns null when there are no images.
	 */
	protected Uri getLastCapturedPhotoUri() {
		String[] projection = { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA };
		final Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
				MediaStore.Images.ImageColumns._ID + " DESC");
		if (cursor.moveToFirst()) {
			// Index 1 is DATA, the second column of the projection.
			String imageLocation = cursor.getString(1);
			cursor.close();
			File imageFile = new File(imageLocation);
			return Uri.fromFile(imageFile);
		}
		cursor.close();
		return null;
	}	
	
	/**
	 * Runs the same newest-image query as getLastCapturedPhotoUri, but returns the raw DATA path,
	 * or null when there are no rows or the query fails.
	 */
	protected String getLastCapturedPhotoPath() {
		Cursor cursor = null;
		try {
			String[] projection = { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA };
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
					MediaStore.Images.ImageColumns._ID + " DESC");
			if (cursor.moveToFirst()) {
				return cursor.getString(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}	
	
	/**
	 * SettingsItem.onUserAction routes item interactions here so they reach the ads manager.
	 */
	public void onUserAction(){
		if(displayAds()){
			getAdsManager().onUserAction(this);
		}
	}
	
	/**
	 * Two-choice dialog. Both choices start an activity with IMAGE_CHOOSER_RQ, so onActivityResult
	 * handles either one.
	 */
	protected class ImageChooserTypeDialog extends Dialog implements DialogInterface.OnCancelListener, View.OnClickListener {
		protected ImageChooserTypeDialog(Context context) {
			super(context);

			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dlg_image_chooser_type);

			for (int id : new int[] { R.id.dlgImageChooserType_photo, R.id.dlgImageChooserType_gallery }) {
				findViewById(id).setOnClickListener(this);
			}
			// Backing out or tapping outside the dialog cancels it, which reports onCancel to the
			// chooser callback.
			setOnCancelListener(this);
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			imageChooserCallback.onCancel();
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.dlgImageChooserType_photo) {
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(i, IMAGE_CHOOSER_RQ);
			} else {
				// Any clicked view other than the photo button launches a gallery pick; only the
				// gallery button is registered besides it.
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), IMAGE_CHOOSER_RQ);
			}

			// dismiss() does not invoke the cancel listener, so launching an intent does not also
			// report onCancel.
			dismiss();
		}
	}
}
