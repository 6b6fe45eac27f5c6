/*
 * Login result that adds the vivo user name, auth token and open id to the base map entries.
 */
package com.ralbeFen.Vivo;

import com.ralbeFen.SocialLoginResult;

import java.util.HashMap;

public class VivoLoginResult  extends SocialLoginResult {
    String authToken;
    String openId;
    String userName;
    
    @Override
	public void getHashMap(HashMap<String, String> keys){
        super.getHashMap(keys);
        keys.put("userName", userName);
        keys.put("authToken",authToken);
        keys.put("openId",openId);
	}

}
