/*
 * Adapts the loaded list of UserInfo roles to list rows. Each row shows server id, user name,
 * level and a bound or unbound label. The label depends on whether the "bindsucid" preferences
 * hold "suc" under the role's openid. Rows are recycled through a RoleViewHolder kept in the view
 * tag.
 */
package com.evsano.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public final class RoleAdapter extends BaseAdapter {
	private Context context;
	private List roles;
	private SharedPreferences prefs;
	private String statusText;

	public RoleAdapter(Context context, List roles) {
		this.context = context;
		this.roles = roles;
		// The same "bindsucid" file that the bind and login flows write.
		this.prefs = context.getSharedPreferences("bindsucid", Context.MODE_PRIVATE);
	}

	@Override
	public final int getCount() {
		return roles.size();
	}

	@Override
	public final Object getItem(int position) {
		return roles.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, since the list carries no separate key.
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RoleViewHolder holder;
		// A missing key returns "" and counts as unbound.
		if (prefs.getString(((UserInfo) roles.get(position)).getOpenId(), "").equals("suc")) {
			// statusText is a field shared across calls, set fresh before each row is filled.
			this.statusText = "已绑定";
		} else {
			this.statusText = "未绑定";
		}

		// A row is inflated only when no recycled view is given; the holder spares the
		// findViewById lookup when a view is reused.
		if (convertView == null) {
			holder = new RoleViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					context.getResources().getIdentifier("fanyou_item_role", "layout", context.getPackageName()), null);
			holder.roleText = (TextView) convertView.findViewById(context.getResources().getIdentifier("role_item", "id", context.getPackageName()));
			convertView.setTag(holder);
		} else {
			holder = (RoleViewHolder) convertView.getTag();
		}
		holder.roleText.setText(((UserInfo) roles.get(position)).getServerId() + " " + ((UserInfo) roles.get(position)).getUserName() + " " + ((UserInfo) roles.get(position)).getLevel() + " " + statusText);
		return convertView;
	}
	
}
