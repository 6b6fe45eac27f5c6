/*
 * Receives vivo account events for VivoSocialAgent. Login fills the agent's login result and user
 * info, logout resets their status, and a cancelled login is only logged.
 */
package com.ralbeFen.Vivo;

import android.util.Log;

import com.ralbeFen.SocialResultListener;

class VivoAccountCallback implements com.vivo.unionsdk.open.VivoAccountCallback{
	final VivoSocialAgent agent;
	final SocialResultListener  listener;
	
	VivoAccountCallback(VivoSocialAgent agent ,SocialResultListener listener){
		this.agent = agent;
		this.listener = listener;
	}

	@Override
	public void onVivoAccountLogin(String username, String openId,String authToken) {
		agent.inited = true;
		agent.loginResult.setRetCode(1);
		agent.loginResult.setReason("授权登录成功");
		agent.loginResult.authToken = authToken;
		agent.loginResult.userName = username;
		agent.loginResult.openId = openId;
		// The listener is notified before userInfo is filled, so user info read during this
		// callback still holds the earlier values.
		listener.onResult(agent.loginResult);
		//直接回调设置用户信息
		agent.userInfo.roleId = openId;
		agent.userInfo.roleName = username;
		agent.userInfo.setReason("登录成功");
		agent.userInfo.setRetCode(1);
	}
	@Override
	public void onVivoAccountLogout(int code) {
		Log.i(agent.tag, "登录退出回调->logoutCode= "+ code);
		// Logout clears the login flag and sets both result codes to 0; the listener is not
		// called.
		agent.inited = false;
		agent.loginResult.setRetCode(0);
		agent.userInfo.setRetCode(0);
	}
	
	@Override
	public void onVivoAccountLoginCancel() {
		Log.i(agent.tag, "登录取消回调->");
	}

}
