/*
 * Social agent for vivo accounts with type id 7. Login state lives in the inited flag and two
 * result objects that VivoAccountCallback fills; share, logout and the other unused hooks do
 * nothing.
 */
package com.ralbeFen.Vivo;

import android.app.Activity;
import android.content.Intent;

import com.ralbeFen.BaseSocialAgent;
import com.ralbeFen.SocialResult;
import com.ralbeFen.SocialResultListener;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;

public class VivoSocialAgent  extends BaseSocialAgent {
      
	  VivoLoginResult loginResult;
      VivoUserInfo userInfo;
      String tag = "VivoSocialAgent";
      /**
       * Set by the account callback on login and cleared on logout; both isInited and isLogined
       * return it.
       */
      boolean inited  = false;

      @Override
      public boolean isInited(){
    	 return inited;
      }
      
      @Override
  	  public int getType() {
  		return 7;
  	  }
      
      @Override
	  public boolean isSupport() { 
	     return true;
	  }
      
      @Override
  	  public void init(Activity mActivity, Runnable runnable) {
  		super.init(mActivity, runnable);
  	    loginResult = new VivoLoginResult();
  	    userInfo = new VivoUserInfo();
  	    runnable.run();
  	  }
     
      
    @Override
  	public boolean isLogined() {
  		return inited;
  	}
    
    public void logout(){
    	
    }
    
	@Override
	public void onActivityResult(Activity mActivity, int requestCode,
			int resultCode, Intent data) {
		
	}
	
	@Override
	public void share(HashMap<String, String> keys,SocialResultListener listener) {
	}
 
 
	  @Override
	public void login(SocialResultListener listener) {
		 // A new account callback bound to this listener is registered on every login call, before
		 // the SDK login screen starts.
		 VivoUnionSDK.registerAccountCallback(mActivity, new VivoAccountCallback(this,listener));
		 VivoUnionSDK.login(mActivity);
	  }
  

	  @Override
	public void setUserInfo(HashMap<String, String> map) {
	   super.setUserInfo(map);
	   String roleId = map.get("roleId");
	   String roleLevel = map.get("roleLevel");
	   String roleName  = map.get("roleName");
	   String areaId    = map.get("serviceAreaID");
	   String areaName  = map.get("serviceAreaName");
       VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(roleId,roleLevel,roleName,areaId,areaName));
	}
	  
	 @Override
	public SocialResult getUserInfo() {
		return userInfo;
	}

	@Override
	public void updateUserInfo(SocialResultListener listener) {
		// No request is made; the listener gets the cached user info straight away, with the sex
		// argument ignored in the overload.
		listener.onResult(userInfo); 
	}
	
	@Override
	public void updateUserInfo(SocialResultListener listener,int  sex) {
		listener.onResult(userInfo); 
	}
    
	@Override
	public void askPeopleForSomething(int action, String[] params, String title, String content,
			SocialResultListener listener) {
		
	}

	@Override
	public SocialResult  getLoginResult() {
		return loginResult;
	}
}
