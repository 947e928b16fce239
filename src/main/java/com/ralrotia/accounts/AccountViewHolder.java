/*
 * Holds the name label and root view of one account-list row, tied to its adapter.
 */
package com.ralrotia.accounts;

import android.view.View;
import android.widget.TextView;

public class AccountViewHolder {
    final AccountAdapter adapter;
    public TextView nameView;
    View itemView;

    public AccountViewHolder(AccountAdapter adapter) {
        this.adapter = adapter;
    }
}
