/*
 * User info holding the role id and name; getAccountId returns the role id, which the login
 * callback sets to the open id.
 */
package com.ralbeFen.Vivo;

import com.ralbeFen.SocialUserInfo;

import java.util.HashMap;

public class VivoUserInfo  extends SocialUserInfo {
    String roleId;
    String roleName;
   

	@Override
	public void getHashMap(HashMap<String, String> keys){
        super.getHashMap(keys);
        keys.put("roleId", roleId);
        keys.put("roleName",roleName);
	}

	@Override
	public String getAccountId() {
		return roleId;
	}
	
}
