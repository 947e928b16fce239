/*
 * Adapter for a list of saved accounts shown in a dialog. It binds each row's name and gives the
 * row a login listener and a delete listener, both carrying the row position. Those listeners
 * receive the adapter and reach its list, callback and dialog through the package-visible fields.
 * The layout and view ids are looked up by name at run time in the host package's resources.
 */
package com.ralrotia.accounts;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvazo.msdk.api.SQResultListener;
import com.ralrotia.bean.UserInfo;

import java.util.List;

/**
 * Rows of the saved accounts shown in a dialog: tapping a row logs in with it, its delete control
 * removes it.
 */
public class AccountAdapter extends BaseAdapter {
  final List<UserInfo> userList;
  final Context context;
  final SQResultListener callback;
  final Dialog dialog;

  public AccountAdapter(Context context, List<UserInfo> userList, SQResultListener callback, Dialog dialog) {
    this.context = context;
    this.userList = userList;
    this.callback = callback;
    this.dialog = dialog;
  }

  @Override
  public int getCount() {
    return userList.size();
  }

  @Override
  public Object getItem(int position) {
    return userList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    AccountViewHolder holder;
    // Inflates a row only when no recycled view is passed in, and stores its views in a holder tag
    // so reused rows skip the id lookups.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(
          context.getResources().getIdentifier("ralrotia_account_item", "layout", context.getPackageName()), parent, false);
      holder = new AccountViewHolder(this);
      holder.nameView = (TextView) convertView.findViewById(
          context.getResources().getIdentifier("account_name", "id", context.getPackageName()));
      holder.itemView = convertView;
      convertView.setTag(holder);
    } else {
      holder = (AccountViewHolder) convertView.getTag();
    }
    holder.nameView.setText(userList.get(position).getUname());
    // Listeners are set again on every bind, because a recycled row may have shown another
    // position.
    holder.itemView.setOnClickListener(new AccountLoginListener(this, position));
    convertView.findViewById(context.getResources().getIdentifier("account_delete", "id", context.getPackageName()))
        .setOnClickListener(new AccountDeleteListener(this, position));
    return convertView;
  }
}
