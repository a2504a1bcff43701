/*
 * Full-width button that shows a Link's title and, when tapped, opens the link's URL with an
 * ACTION_VIEW intent. Every constructor registers the button as its own click listener.
 */
package agc.AgcEngine.WallKlien.views;

import agc.AgcEngine.Lingkaran.dataobjects.Link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class LinkButtonView extends Button implements View.OnClickListener{
	
	private Link link;
	
	public LinkButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public LinkButtonView(Context context) {
		super(context);
		init();
	}
	
	public LinkButtonView(Context context, Link link) {
		super(context);
		init();
		setLink(link);
	}
	
	protected void init() {
		setOnClickListener(this);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(lp);
	}
	

	public Link getLink() {
		return link;
	}

	public void setLink(Link link) {
		this.link = link;
		setText(link.getTitle());
	}

	@Override
	public void onClick(View v) {
		// Taps do nothing until setLink supplies a link with a URL, as happens after the plain
		// constructors.
		if(getLink() != null && getLink().getLink() != null) {
			getContext().startActivity(new Intent(android.content.Intent.ACTION_VIEW,
	                Uri.parse(getLink().getLink())));
		}
	}
	
}
