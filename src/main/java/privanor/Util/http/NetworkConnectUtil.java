/*
 * Reports device connectivity through Android's ConnectivityManager. Instance methods work on one
 * active NetworkInfo captured in the constructor, so they describe the network as it was at
 * construction, not as it is when called. The static helpers query the manager again on each call.
 * The network interceptor calls the static checkNetworkConnection(Context) to decide whether to
 * force cached responses.
 */
package privanor.Util.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import privanor.Util.view.LogUtil;

public class NetworkConnectUtil {
	private Context context;
	ConnectivityManager mConnectivity;
	TelephonyManager mTelephony;
	NetworkInfo info ;
	public NetworkConnectUtil(Context context) {
		mConnectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Captured once and never refreshed, so a connection that drops after construction still
		// counts as present here.
		info = mConnectivity.getActiveNetworkInfo();
		this.context = context;
	}

	public boolean checkNetworkConnection() {
		// Returns false when there was no active network at construction or background data is
		// disabled.
		if (info == null || !mConnectivity.getBackgroundDataSetting()) {
			return false;
		}
		return true;

	}
	
	/**
	 * True only for connected Wi-Fi, or for a connected mobile network on the UMTS subtype while
	 * not roaming; for example, a connected mobile network on any other subtype returns false.
	 */
	public boolean checkNetworkType() {
		int netType = info.getType();
		int netSubtype = info.getSubtype();

		if (netType == ConnectivityManager.TYPE_WIFI) {
			return info.isConnected();
		} else if (netType == ConnectivityManager.TYPE_MOBILE
				&& netSubtype == TelephonyManager.NETWORK_TYPE_UMTS
				&& !mTelephony.isNetworkRoaming()) {
			return info.isConnected();
		} else {
			return false;
		}

	}
	 /**
	  * Checks only that the active network is of the Wi-Fi type, not that it is connected.
	  */
	 public static boolean isWifi(Context mContext) {    
	        ConnectivityManager connectivityManager = (ConnectivityManager) mContext    
	                .getSystemService(Context.CONNECTIVITY_SERVICE);    
	        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();    
	        if (activeNetInfo != null    
	                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {    
	            return true;    
	        }    
	        return false;    
	    }  
	 public static boolean checkNetworkConnection(Context context) {
			boolean result=false;
			try {
				ConnectivityManager connMgr = (ConnectivityManager)context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo wifiInfo= connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				// Either Wi-Fi or mobile being connected counts; other network types are not
				// consulted and leave the result false.
				if (wifiInfo.isConnected() || mobileInfo.isConnected()) {
					result=true;
				} 
			} catch (Exception e) {
				// Any exception while querying is logged, and the result stays false.
				LogUtil.log("网络状态判断失败");
			}
			return result;
			  
		}
    /**
     * checkout mobile network is connected
     * @param context
     * @return true if mobile network is connected
     */
    public static boolean isMobileConnected(Context context) {
        boolean connected = false;

        // A null context gives false without touching any system service.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mMobileNetworkInfo =
                    mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMobileNetworkInfo != null) {
                connected = mMobileNetworkInfo.isConnected();
            }
        }
        return connected;
    }
}
