/*
 * Immutable pair of a saved account's name and password; AccountTools builds a new one to change a
 * password.
 */
package com.ralrotia.bean;

/**
 * A saved account: name and password.
 */
public class UserInfo {
  private final String uname;
  private final String upwd;

  public UserInfo(String uname, String upwd) {
    this.uname = uname;
    this.upwd = upwd;
  }

  public String getUname() {
    return this.uname;
  }

  public String getUpwd() {
    return this.upwd;
  }
}
