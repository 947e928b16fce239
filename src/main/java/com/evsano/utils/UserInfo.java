/*
 * Plain holder for one stored role, filled by RoleRepository from the user table and read by the
 * adapter and the login callbacks. Every field is a string, level included, and the setters store
 * values as given.
 */
package com.evsano.utils;

/**
 * 用户信息
 */
public final class UserInfo {
	private String openId; // 用户open_id
	private String userName;// 用户名称
	private String userId;// 用户id
	private String serverId;// 区服id
	private String userType;// 用户类型
	private String level;// 角色等级
	private String loginType;// 登录类型
	private String Custom; // 自定义信息

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getCustom() {
		return Custom;
	}

	public void setCustom(String custom) {
		Custom = custom;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// The roleName and bindCode labels always print the literal null, since no field backs
		// them.
		return "UserInfo [openId=" + openId + ", userName=" + userName + ", userId=" + userId + ", serverId="
				+ serverId + ", roleName=" + null + ", userType=" + userType + ", level=" + level
				+ ", loginType=" + loginType + ", Custom=" + Custom + ", bindCode=" + null + "]";
	}

}
