/*
 * Reads the vivo fee table when the application is created and starts the union SDK with its
 * App-ID, if present, before any activity runs.
 */
package com.lanreLio.PayAgents;

import android.app.Application;
import android.content.Context;

import com.lanreLio.BasePayApplicationAgent;
import com.lanreLio.FeeInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class VivoApplicationAgent extends BasePayApplicationAgent {

	
	@Override
	public void onCreate(Application application) {	 
		FeeInfo  feeInfo  = new FeeInfo();
		feeInfo.loadXmlFile(application, VivoAgent.PAYFILE);
		 String appid= feeInfo.getValue("App-ID");
		 // Only null is checked here; an empty App-ID is still passed to the SDK.
		 if(appid!=null)
		 VivoUnionSDK.initSdk(application, feeInfo.getValue("App-ID"), false);
		 
		 onInitFinish();
	}
	
	@Override
	public void attachBaseContext(Application application, Context base) {

	}
	
	@Override
	public int getPayType() {
		return VivoAgent.PAYTYPE;
	}

	
	
	
}
