/*
 * Preference that shows a drawable in the image view of its widget layout. The constructor loads a
 * default drawable from resources. Either setIcon overload replaces it and calls notifyChanged so
 * the row is bound again. onBindView then puts the current drawable into the view with id myicon.
 */
package com.bramerel.easyphotoplayer.stylesetting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bramerel.easyphotoplayer.R;

/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// This is a subclass of the android Preference class which contains an Icon
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
public class IconListPreference extends Preference {
	private Drawable icon;

	public IconListPreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IconListPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		setWidgetLayoutResource(R.layout.iconpeference);

		Resources res = context.getResources();
		icon = res.getDrawable(R.drawable.icon);
	}

	@Override
	public void setIcon(Drawable icon) {
		// The icon changes only when the new drawable differs from the current one by equals, so
		// repeating the same drawable triggers no rebind; null clears a non-null icon.
		if ((icon == null && this.icon != null)
				|| (icon != null && !icon.equals(this.icon))) {
			this.icon = icon;
			notifyChanged();
		}
	}

	@Override
	public void setIcon(int iconResId) {
		// Passing the default resource id leaves the current drawable as it is; any other id is
		// loaded from resources and replaces it.
		if (R.drawable.icon != iconResId) {
			this.icon = getContext().getResources().getDrawable(iconResId);
			notifyChanged();
		}
	}

	@Override
	public Drawable getIcon() {
		return this.icon;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		// set icon view.
		ImageView iconView = (ImageView) view.findViewById(R.id.myicon);
		// Skipped when the widget layout has no myicon view or no drawable is set, so the view
		// keeps the image it already had.
		if (iconView != null && this.icon != null) {
			iconView.setImageDrawable(this.icon);
		}
	}

}
