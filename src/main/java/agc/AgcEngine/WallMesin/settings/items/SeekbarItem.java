/*
 * Base class for settings shown as a titled slider with a text readout. The value configured in
 * XML is kept as the default during init and is then replaced by the stored value. display builds
 * the row and binds the Android SeekBar to this item; the bar's progress runs from 0 to max - min.
 * Each change is mapped back to min + progress, saved under the item's key and followed by an
 * update request. Subclasses override updateSeekbarDescription to format the readout.
 */
package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.WallMesin.R;
import agc.AgcEngine.WallMesin.settings.ESettingAvailability;
import agc.AgcEngine.WallMesin.settings.SettingsItem;
import agc.AgcEngine.WallMesin.settings.SettingsManager;
import agc.AgcEngine.WallMesin.settings.SettingsTools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

public class SeekbarItem extends SettingsItem implements SeekBar.OnSeekBarChangeListener {

    /**
     * Copied from the XML value in init before the stored value replaces it; restoreDefaults
     * returns to it.
     */
    protected int defaultValue;
    @XStreamOmitField
    protected View seekbarDescription;
    @XStreamOmitField
    protected View seekbar;
    @XStreamAlias("defaultValue")
    @XStreamAsAttribute
    protected int value;
    /**
     * Inclusive range for the value, 1 to 50 unless the XML or a subclass changes it.
     */
    @XStreamAsAttribute
    protected int min = 1;
    @XStreamAsAttribute
    protected int max = 50;

    protected SeekBar getSeekBar() {
        return (SeekBar) seekbar;
    }

    protected TextView getSeekBarDescription() {
        return (TextView) seekbarDescription;
    }

    @Override
    public void display(ViewGroup view) {
        // Inflated from the seekbar layout through the base class getView.
        View layout = getView(view, R.layout.lwp_settings_seekbar);
        ((TextView) layout.findViewById(android.R.id.text1)).setText(getCurrentTitle());
        TextView descr = (TextView) layout.findViewById(android.R.id.text2);
        if (getCurrentDescription() != null) {
            descr.setText(getCurrentDescription());
        } else {
            descr.setVisibility(View.GONE);
        }
        ImageView icon = (ImageView) layout.findViewById(android.R.id.icon);
        if (getIcon() == null) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageBitmap(SettingsTools.getIcon(view.getContext(), getIcon()));
        }
        // The lock icon shows only for locked items, whose row click goes to the manager's handler
        // for locked features.
        if (!isLocked()) {
            layout.findViewById(R.id.lwpSettings_lockIcon).setVisibility(View.GONE);
        } else {
            layout.setOnClickListener(getManager().getDefaultOnLockedFeatureClickListener());
        }


        // Kept in fields so later progress callbacks can update the readout; every method that
        // uses them needs display to have run first.
        seekbarDescription = (TextView) layout.findViewById(android.R.id.hint);
        seekbar = (SeekBar) layout.findViewById(R.id.lwpSettings_seekbar);

        // the seek bar progress is stored relative to min
        getSeekBar().setMax(max - min);
        getSeekBar().setProgress(value - min);
        // The listener is attached only after the progress is set, so the readout is filled here
        // by hand.
        updateSeekbarDescription(value);
        getSeekBar().setEnabled(!isLocked());
        getSeekBar().setOnSeekBarChangeListener(this);

        view.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Default readout is the bare number; subclasses add units or scaling.
     */
    public void updateSeekbarDescription(int value) {
        setSeekBarDescription("" + value);
    }

    @Override
    public void init(SettingsManager manager, ESettingAvailability parentAvialability) {
        // Base init runs first; then defaultValue keeps the XML value before the stored int for
        // the key replaces it, with the XML value passed as fallback.
        super.init(manager, parentAvialability);
        defaultValue = value;
        value = manager.getProvider().getInt(getKey(), value);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public void restoreDefaults() {
        // Moves the bar, so when the position changes onProgressChanged saves the default and
        // requests an update.
        getSeekBar().setProgress(defaultValue - min);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is offset from min: min 25 with progress 50 gives value 75.
        value = min + progress;
        updateSeekbarDescription(value);
        getManager().getProvider().put(getKey(), value);
        getManager().requestUpdate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the end of a drag is reported as a user action.
        onUserAction(seekBar);
    }

    public void setSeekBarDescription(String description) {
        getSeekBarDescription().setText(description);
    }
}
