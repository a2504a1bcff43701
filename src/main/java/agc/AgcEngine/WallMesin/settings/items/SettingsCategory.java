/*
 * Shows a group heading: it adds the category layout with its title to the parent, then lets the
 * base class render the child items into that layout's content container, so the children appear
 * nested under the heading.
 */
package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.WallMesin.R;
import agc.AgcEngine.WallMesin.settings.SettingsItem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Category")
public class SettingsCategory extends SettingsItem {

    @Override
    public void display(ViewGroup view) {
        View categoryView = getView(view, R.layout.lwp_settings_category);
        ((TextView) categoryView.findViewById(android.R.id.title)).setText(getCurrentTitle());
        view.addView(categoryView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.display((ViewGroup) categoryView.findViewById(android.R.id.content));
    }
}
