/*
 * Handles the delete tap on one account-list row, removing that account from the stored file and
 * from the adapter's list.
 */
package com.ralrotia.accounts;

import android.view.View;

import com.ralrotia.utils.AccountTools;
import com.ralrotia.utils.Util;

class AccountDeleteListener implements View.OnClickListener {
  final AccountAdapter adapter;
  final int position;

  AccountDeleteListener(AccountAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // Clear the saved login when the removed account is the stored one
    if (this.adapter.userList.get(this.position).getUname().equals(Util.getUsername(adapter.context))) {
      // Blank values overwrite the saved name, password and token, then the callback, if any, gets
      // -1 and the removed name.
      Util.setUsername(this.adapter.context, "");
      Util.setPassword(this.adapter.context, "");
      Util.setToken(this.adapter.context, "");
      if (this.adapter.callback != null)
        this.adapter.callback.onFailture(-1, this.adapter.userList.get(this.position).getUname());
    }
    AccountTools.delAccountFromFile(adapter.context, this.adapter.userList.get(this.position).getUname());
    // The list entry is removed last because the earlier steps read the name at this position.
    this.adapter.userList.remove(this.position);
    this.adapter.notifyDataSetChanged();
  }
}
