/*
 * Handles a tap on an account-list row by passing that row's name and password to the adapter's
 * callback as a Bundle, then closing the adapter's dialog.
 */
package com.ralrotia.accounts;

import android.os.Bundle;
import android.view.View;

class AccountLoginListener implements View.OnClickListener {
  final AccountAdapter adapter;
  final int position;

  AccountLoginListener(AccountAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    if (this.adapter.callback != null) {
      Bundle bd = new Bundle();
      bd.putString("uname", this.adapter.userList.get(this.position).getUname());
      bd.putString("upwd", this.adapter.userList.get(this.position).getUpwd());
      this.adapter.callback.onSuccess(bd);
      // Nothing happens, and the dialog stays open, when no callback is set.
      if (this.adapter.dialog != null)
        this.adapter.dialog.dismiss();
    }
  }
}
