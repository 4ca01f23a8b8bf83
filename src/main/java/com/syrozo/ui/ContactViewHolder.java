/*
 * Caches the two text views of one inflated contact row, so a recycled row can be filled again
 * without repeating the view lookups.
 */
package com.syrozo.ui;

import android.widget.TextView;

final class ContactViewHolder {
	public TextView infoText;
	public TextView nameText;
	final ContactsActivity activity;

	ContactViewHolder(ContactsActivity contactsactivity) {
		super();
		activity = contactsactivity;
	}

}
