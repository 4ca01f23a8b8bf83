/*
 * Renders ContactInfo items as list rows using the view-holder pattern. A row is inflated, and its
 * text views cached in a ContactViewHolder, only when the list offers no view to recycle.
 */
package com.syrozo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanix.cloud.sdk.bean.ContactInfo;
import com.cydara.anywhere.otto.R;

final class ContactsAdapter<T> extends ItemListAdapter<T> {
	final ContactsActivity activity;

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		android.view.LayoutInflater layoutinflater;
		View view1;
		ContactViewHolder viewHolder;
		// A recycled view already carries the holder set as its tag on first inflation, so only a
		// null view pays for inflation and findViewById.
		if (view == null) {
			layoutinflater = LayoutInflater.from(activity);
			view1 = layoutinflater.inflate(R.layout.item_contacts, null);
			view = view1;
			viewHolder = new ContactViewHolder(activity);
			viewHolder.nameText = (TextView) view
					.findViewById(R.id.contact_name);
			viewHolder.infoText = (TextView) view
					.findViewById(R.id.contact_info);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ContactViewHolder) view.getTag();
		}
		ContactInfo contactInfo = (ContactInfo) getItem(i);
		// The name goes in the first text view and the item's full toString text in the second.
		viewHolder.nameText.setText(contactInfo.getName());
		viewHolder.infoText.setText(contactInfo.toString());
		return view;
	}

	ContactsAdapter(ContactsActivity contactsactivity) {
		super();
		activity = contactsactivity;
	}

}
