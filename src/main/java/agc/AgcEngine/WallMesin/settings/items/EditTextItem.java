/*
 * A string setting edited in a dialog. `init` keeps the XML value as the default and loads the
 * stored value over it. `display` adds a row whose click opens the dialog from `getDialog`. OK
 * runs the overridable `validate` hook, then saves the text to the field and provider and requests
 * an update; a thrown exception goes to the overridable `displayValidationError` hook instead.
 */
package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.WallMesin.settings.ESettingAvailability;
import agc.AgcEngine.WallMesin.settings.SettingsItem;
import agc.AgcEngine.WallMesin.settings.SettingsManager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * Dialog with manual value input (setting)
 *
 */
@XStreamAlias("EditText")
public class EditTextItem extends SettingsItem {
	/**
	 * The XML "defaultValue" attribute seeds this field; `init` then replaces it with the stored
	 * value.
	 */
	@XStreamAlias("defaultValue")
	@XStreamAsAttribute
	protected String value;

	/**
	 * Replaced by a new `EditText` on each `getDialog` call.
	 */
	@XStreamOmitField
	protected View editText;
	
	@XStreamAlias("multiline")
	@XStreamAsAttribute
	protected boolean multiline = false;
	
	/**
	 * Copy of the XML value made in `init`, or "" when the attribute is absent; `restoreDefaults`
	 * copies it back.
	 */
	protected String defaultValue;

	/**
	 * Captured in `display` so the row's click listener can build the dialog later.
	 */
	@XStreamOmitField
	protected Context context;
	public EditText getEditText() {
		return (EditText)editText;
	}
	
	
	@Override
	public void display(ViewGroup view) {
		// The default row is reused, with an edit glyph shown in `icon2` to mark it as editable.
		ViewGroup innerView = getDefaultItemView(view.getContext());
		((ImageView)innerView.findViewById(android.R.id.icon2)).setImageResource(android.R.drawable.ic_menu_edit);
		((ImageView)innerView.findViewById(android.R.id.icon2)).setVisibility(View.VISIBLE);
		view.addView (innerView, new ViewGroup.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		context =  view.getContext();
		if (isLocked() == false)  {
			innerView.setOnClickListener (new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The dialog is rebuilt on every click, so it always starts from the current
					// value.
					getDialog(context).show();
				}
			});
		}
		else innerView.setOnClickListener(getManager().getDefaultOnLockedFeatureClickListener());
	}
	
	public AlertDialog getDialog (Context context) {
		AlertDialog.Builder adb = new AlertDialog.Builder(context);
		adb.setTitle(getCurrentTitle());
				
		editText = new EditText(context);
		getEditText().setText (getValue());
		configureEditText (getEditText ());
		adb.setView(editText);

		
		//setting buttons for dialog
		adb.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog,int which) {
            	   try {
            		   // Validation runs before anything changes. If it throws, the value,
            		   // provider and manager stay untouched, and the exception message (possibly
            		   // null) is shown instead.
            		   validate (getEditText().getText().toString());
            		   setValue(getEditText().getText().toString());
            		   getManager().getProvider().put (getKey(), getValue());
	            	   getManager().requestUpdate();
	            	   dialog.dismiss();
            	   } catch (Exception e) {
            		   displayValidationError (editText.getContext(), e.getMessage());
            	   }
               }
        });
		adb.setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog,int which) {
            	   dialog.cancel();
               }
        });
		return adb.create();
	}
	
	
	//override or implement this method if you need change editText
	public void configureEditText (EditText editText) {
		// Plain text with the multi-line flag; setSingleLine then decides the actual line mode.
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		// The field stays single-line unless `multiline` is true.
		editText.setSingleLine(!multiline);
	}
	
	//override or implement this method if you need change error display
	public void displayValidationError (Context context, String msg) {
		Toast.makeText (context, msg, Toast.LENGTH_LONG).show();		
	}


	//override this method to validate user values 
	public void validate (String value) throws Exception {

	}


	/**
	 * Returns the same field as `getValue`.
	 */
	public String getStringValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}


	@Override
	public void init(SettingsManager manager, ESettingAvailability parentAvialability) {
		super.init (manager, parentAvialability);
		// Must run before the stored value replaces `value`, or the default would become the saved
		// text.
		defaultValue = new String (value != null ? value : "");
		// Reads the stored string for the key, falling back to the XML value.
		setValue (manager.getProvider().get (getKey(), getValue()));
	}
	

	@Override
	public void restoreDefaults() {
		// Writes a fresh copy of the default to the field and provider; an open `EditText` is not
		// updated.
		setValue (new String (defaultValue));
		getManager().getProvider().put (getKey(), getValue());
	}
	
	
	public boolean isMultiline() {
		return multiline;
	}

	public void setMultiline(boolean mulitline) {
		this.multiline = mulitline;
	}

	public String getValue() {
		return value;
	}
}
