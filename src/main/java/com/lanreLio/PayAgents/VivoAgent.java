/*
 * Runs an in-app payment through the vivo union SDK after fetching a prepay order from a remote
 * service. init loads the fee table, starts the SDK and registers exit and second-pay callbacks.
 * pay looks up the fee item, keeps the params in mPayParams and starts GetPrepayIdTask. That task
 * does an HTTP GET in the background, then hands the returned order number and signature to
 * VivoUnionSDK.pay. Results arrive through vivoPayCallback, onActivityResult or the CheckPayThread
 * timeout, and every path ends in onPayFinish, which clears mPayStates.
 */
package com.lanreLio.PayAgents;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.extra.platform.Utils;
import com.lanreLio.BasePayAgent;
import com.lanreLio.FeeInfo;
import com.lanreLio.IOpenExitGameCallback;
import com.lanreLio.IPaySecondCallback;
import com.lanreLio.PayManager;
import com.lanreLio.PayParams;
import com.ralbeFen.BaseSocialAgent;
import com.ralbeFen.SocialManager;
import com.ralbeFen.Vivo.VivoUserInfo;
import com.libVigame.base.HttpUtil;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class VivoAgent extends BasePayAgent {
	
	/**
	 * Fee table file name; VivoApplicationAgent loads the same file at application start.
	 */
	public final static String PAYFILE = "feedata_vivo.xml";
	public final static int PAYTYPE = 107;
	public final static int  PAYATTR = 3;
	private static final String TAG = "VivoAgent";
	/**
	 * True from the start of pay until onPayFinish; CheckPayThread polls it from another thread,
	 * hence volatile.
	 */
	volatile Boolean mPayStates = false;
	/**
	 * The payment in progress; every result path writes its result and reason here before calling
	 * onPayFinish.
	 */
	PayParams mPayParams      = null;
	private static final int REQUEST_PERMISSIONS_CODE = 100;
	private List<String> mNeedRequestPMSList=new ArrayList<String>();

	@Override
	public boolean init(Activity context) {
		if (isInited())return true;
		else {
		 if(initFeeInfo(context)){
			 //初始化
			 String appid= mFeeInfo.getValue("App-ID");
			 // The SDK is only started when the fee table has a non-empty App-ID; init still
			 // succeeds without it.
			 if(appid!=null && appid.length()>0){
			 VivoUnionSDK.initSdk(context.getApplicationContext(), appid, false);
			 }
             // On exit the SDK is closed and the activity finished, both on the UI thread.
             PayManager.getInstance().setOpenExitGameCallback(new IOpenExitGameCallback() {
				@Override
				public void onSubmitExitGameInfo() {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {	
							 VivoUnionSDK.exit();  	
							 mActivity.finish();
						}
					});
				}
			});
        	
             PayManager.getInstance().setSecondPay(2);
             // The second-pay cancel callback only logs the channel id and transaction number.
             PayManager.getInstance().setPaySecondCallback(new IPaySecondCallback() {
				 @Override
				 public void onPaySecondCancel(String chnId, String transNo) {
					 Log.e("CheckOrderTask","chnId="+chnId+",transNo"+transNo);
				 }
			  });
			 onInitFinish();
			 return true;
		 }else{
			 return false;
		 }
	   }
	}
	
   /*Android 6.0 申请权限*/
   private void checkAndRequestPermissions() {
   	// Cleared first so each call lists only the permissions still missing at that moment.
   	mNeedRequestPMSList.clear();
   	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
       if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
       	mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
       }

       if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
       	mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
       }

       // Permissions are requested only when at least one is missing; the answer is not awaited,
       // so pay carries on at once.
       if (mNeedRequestPMSList.size() > 0) {
           String[] permissions = new String[mNeedRequestPMSList.size()];
           mNeedRequestPMSList.toArray(permissions);
           ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_PERMISSIONS_CODE);
       	}
   	}

   }

	@Override
	public void onPayFinish(PayParams params) {
		// Cleared before the base call so that a running CheckPayThread leaves its loop instead of
		// reporting a second result.
		mPayStates = false;
		super.onPayFinish(params);
	}
	
	@Override
	public void onResume(Activity context) {
		super.onResume(context);
		// If a payment is still pending when the activity comes back, a watcher thread starts.
		if (mPayStates)
		  new CheckPayThread().start();
	}
    
	/**
	 * Polls mPayStates every 100 ms. If it is still set 30 seconds after the thread started, the
	 * payment is reported as cancelled with result 2.
	 */
	class CheckPayThread extends Thread{
		  public void run(){
			  long PayStartTime = System.currentTimeMillis();
			  while(mPayStates){
				 try{Thread.sleep(100);} catch (InterruptedException e) {}
				 long curTime = System.currentTimeMillis();
				 if((curTime-PayStartTime)>(30*1000)){
					 mPayParams.setPayResult(2);
					 mPayParams.setReason("用户取消支付");
	                 onPayFinish(mPayParams);
				     break;
				 }
			  }
	        }
	     }
	  
	@Override
	public void pay(Activity context, PayParams params) {
		checkAndRequestPermissions();
		// Set before the init and fee checks; the early-failure branches call onPayFinish, which
		// clears it again.
		mPayStates = true;
		if (!isInited()){
			// Result -2 when the agent is not initialised, -3 when no fee item matches the pay id
			// and price.
			params.setPayResult(-2); 
			onPayFinish(params);
		}else{
			FeeInfo.FeeItem feeitem = mFeeInfo.getFeeItem(params.getPayId(), params.getPayPrice());
            		
			if (feeitem == null) {
				   params.setPayResult(-3);
			       onPayFinish(params);
			} else {
				String payCode = feeitem.getCode();
				String payDesc = feeitem.getDesc();
				
				params.setPayCode(payCode);
				params.setPayDesc(payDesc);
				// Must be assigned before GetPrepayIdTask is created, because the task's field
				// initialisers and genOrderNum read mPayParams.
				mPayParams = params;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE)
					new GetPrepayIdTask().execute();
			}
		}
	}
	
	@Override
	public void onActivityResult(Activity context, int requestCode,
			int resultCode, Intent data) {
		// Only this request code is handled. A true pay_result gives 0, result code 6001 gives
		// cancel (2), anything else gives failure (1).
		if (requestCode == 10086) {
			Bundle res = data.getBundleExtra("pay_info");
			String transNo    = res.getString("transNo");
			boolean payResult = res.getBoolean("pay_result");
			String result_code = res.getString("result_code");
			String msg        = res.getString("pay_msg");
			if (payResult) {
				mPayParams.setPayResult(0);
				mPayParams.setReason("支付成功");
				onPayFinish(mPayParams);
			} else {
			
				if ("6001".equals(result_code)) {
					mPayParams.setPayResult(2);
					mPayParams.setReason("支付取消");
				} else {
					mPayParams.setPayResult(1);
					mPayParams.setReason("支付失败");
				}
				onPayFinish(mPayParams);
				
				
			}
		}
	}
		
	/**
	 * 生成订单流水号
	 */
	private String genOrderNum() {
		String orderNum;
		// The order number is a 14-digit local timestamp, the last 3 millisecond digits, 4 random
		// digits, then _prjid_imei and optionally _userdata.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");		
		long time = System.currentTimeMillis();		
		String tmpStr = String.valueOf(time);
		orderNum = "";
		orderNum += df.format(new Date(time));
		orderNum += tmpStr.substring(tmpStr.length()-3, tmpStr.length());
		// The random int is masked to a non-negative long, padded to at least four digits, and its
		// first four kept; for example 123 becomes "0123".
		orderNum += String.format("%04d", (new Random()).nextInt()&0xFFFFFFFFL).substring(0, 4);
		orderNum += "_";
		orderNum += Utils.get_prjid();
		orderNum += "_";
		orderNum += Utils.get_imei();
		//附加数据
		if(mPayParams.getUserdata()!=null&& !mPayParams.getUserdata().isEmpty()){
			orderNum += "_";
			orderNum += mPayParams.getUserdata();
		}
		
		return orderNum;
	}
	
	private class GetPrepayIdTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;
		/**
		 * These initialisers run when the task is constructed in pay, on the calling thread, so
		 * the order number and prices are fixed before the request starts.
		 */
		Context 		   context = mPayParams.getContext();
		String           appid = mFeeInfo.getValue("App-ID");
        String           cpid = mFeeInfo.getValue("Cp-ID");
		String           cpkey = mFeeInfo.getValue("Cp-key");
		String           storeOrder = genOrderNum();
		double         paymoney = Double.parseDouble(getPrice(mPayParams.getPayPrice()));
		String  		 ordermoney = mPayParams.getPayPrice() + "";
		String      	 producttitle = mPayParams.getPayDesc();
	    String			 productdesc =  mPayParams.getPayDesc();
	    String			 vivoOrder = null;
	    String			 vivoSignature = null;

		/**
		 * Turns an integer price in hundredths into a decimal string: 5 gives "0.05", 45 gives
		 * "0.45", 1205 gives "12.05". Zero or negative gives "0".
		 */
		private String getPrice(int price) {
			String p;
			if ((price > 0) && (price < 10)) {
				p = "0.0" + price;
			} else if ((price >= 10) && (price < 100)) {
				p = "0." + price;
			} else if(price >= 100) {
				p = "" + price/100 + "." + price%100/10+price%10;
			} else p = "0";
			return p;
		}
		
		/**
		 * Builds the URL-encoded query from the fee table keys and order data. It returns null if
		 * encoding fails, and doInBackground then skips the request.
		 */
		private String genProductArgs() {
			StringBuffer query = new StringBuffer();
			try {
				query.append("storeId=").append(URLEncoder.encode(cpid, "UTF-8"));
				query.append("&cpkey=").append(URLEncoder.encode(cpkey, "UTF-8"));
				query.append("&appId=").append(URLEncoder.encode(appid, "UTF-8"));
				query.append("&storeOrder=").append(URLEncoder.encode(storeOrder, "UTF-8"));
				query.append("&orderAmount=").append(URLEncoder.encode(ordermoney, "UTF-8"));
				query.append("&orderTitle=").append(URLEncoder.encode(producttitle, "UTF-8"));
				query.append("&orderDesc=").append(URLEncoder.encode(productdesc, "UTF-8"));
				String args = query.toString();
				Log.d(TAG, "genProductArgs");
				return args;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return null;	
		}
		
		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(context, "提示","正在获取预支付订单...");
		}
		@Override
		protected void onPostExecute(Void s) {
			// The SDK payment starts only when the background step parsed both the order number
			// and the signature; otherwise the payment is reported as failed with result 1.
			if (vivoOrder != null && vivoSignature != null) {
				// Agent type 7 is VivoSocialAgent. Its account id is used as uid only after a
				// successful login (retCode 1); otherwise uid stays empty.
				BaseSocialAgent agent = SocialManager.getInstance().getAgent(7);
				String uid = ""; 
				if(agent!=null){
						VivoUserInfo info = (VivoUserInfo) agent.getUserInfo();
						if(info!=null && info.getRetCode() == 1){
							  uid	= info.getAccountId();
						} 
				}
				 VivoPayInfo.Builder payInfo = new VivoPayInfo.Builder() ;
	             payInfo.setProductName(mPayParams.getPayDesc())
	             .setProductDes(mPayParams.getPayDesc())
	             .setProductPrice(mPayParams.getPayPrice() + "")
	             .setVivoSignature(vivoSignature)
	             .setAppId(appid)
	             .setTransNo(vivoOrder)
	             .setUid(uid)
	             .setExtInfo("weibian");
	             VivoPayInfo bean = payInfo.build();
	             Log.e(TAG, bean.toMapParams().toString());
	             VivoUnionSDK.pay(mActivity,bean,vivoPayCallback);
		   }else {
			    mPayParams.setReason("支付失败，获取订单信息失败，请稍后再试");
			    mPayParams.setPayResult(1);
			    onPayFinish(mPayParams);
		   }
			// The progress dialog is dismissed on both branches.
			if (pd != null) {
				pd.dismiss();
			}
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Void doInBackground(Void... params) {
			String entity = genProductArgs();
			if (TextUtils.isEmpty(entity)) {
				return null;
			}
			//获取预支付订单信息
			String requestUrl = "https://pay.example:8998/vresinfoNew";
			String prepayUrl  = requestUrl+"?"+entity;
			String result     = HttpUtil.get(prepayUrl);
			Log.e(TAG, "HttpUtil.get(url)");
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsonRet = new JSONObject(result);
					String payResultCode = jsonRet.getString("respCode");
					// getString throws if a key is missing, so when respCode, orderNumber or
					// accessKey is absent, the catch runs and at least one of vivoOrder and
					// vivoSignature stays null.
					if (payResultCode != null) {
						vivoOrder = jsonRet.getString("orderNumber");
						vivoSignature = jsonRet.getString("accessKey");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e(TAG, "JSONException:"+e.getMessage());
					
				}
			}
			Log.e(TAG, "result:"+result);
			return null;
		}
	}

	 /**
	  * Code "0" counts as success; any other code is reported as a cancel (result 2).
	  */
	 VivoPayCallback  vivoPayCallback = new VivoPayCallback() {
		@Override
		public void onVivoPayResult(String code, String msg, String vivoOrder) {
		    if (code.equals("0")) {
		    	 mPayParams.setReason("支付成功");
		         mPayParams.setPayResult(0);
				 onPayFinish(mPayParams);
		    }else {
		    	 mPayParams.setPayResult(2); //用户取消；
			     mPayParams.setReason("支付取消");
				 onPayFinish(mPayParams);
		    }
		}
	};
	
	
	
	@Override
	public String getFeeInfoFileName() {
		return PAYFILE;
	}

	@Override
	public int getPayAttribute() {
		return PAYATTR;
	}

	@Override
	public int getPayType() {
		return PAYTYPE;
	}

	@Override
	public void onDestroy(Activity mActivity) {
       
	}
	
}
