/*
 * Row that inflates view_link for one Link and opens the link's URL on tap. It shows the icon
 * through WebImageView, the title, and the description when there is one.
 */
package agc.AgcEngine.WallKlien.views;

import agc.AgcEngine.Lingkaran.dataobjects.Link;
import agc.AgcEngine.WallMesin.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LinkView extends LinearLayout implements View.OnClickListener{
	
	public LinkView(Context context,Link link) {
		super(context);
		setLink(link);
	}
	
	public LinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLink(Link model) {
		// Each call replaces the previously inflated row, so setLink can be called again to show
		// another link.
		removeAllViews();
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.view_link, null);
        
        // The click listener is attached only when a URL exists, so onClick always finds a string
        // tag.
        if (model.getLink()!=null) {
        	rootView.setTag(model.getLink());
        	rootView.setOnClickListener(this);
        }
		
        ((WebImageView)rootView.findViewById(R.id.viewLink_icon)).setSrc(model.getIcon());
        ((TextView)rootView.findViewById(R.id.viewLink_title)).setText(model.getTitle());
        // A null description hides its text view instead of showing it empty.
        if(model.getDescription() != null) {
        	((TextView)rootView.findViewById(R.id.viewLink_description)).setText(model.getDescription());
        }
        else {
        	((TextView)rootView.findViewById(R.id.viewLink_description)).setVisibility(View.GONE);
        }
        
        addView(rootView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onClick(View v) {
		getContext().startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse((String) v.getTag())));
	}
	
}
