/*
 * Holds a list row's text view so RoleAdapter can refill recycled rows.
 */
package com.evsano.utils;

import android.widget.TextView;

final class RoleViewHolder {
  public TextView roleText;
  
  RoleViewHolder(RoleAdapter roleAdapter) {
  }
}
