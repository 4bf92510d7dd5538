/*
 * Binds Java to the native syriDorKeyAPIAdapter library. Loading the class loads the library. A
 * single instance holds one syriDorKeySPI listener. The package-private native methods carry
 * requests and update data into native code. The private static callbackFrom methods are the way
 * back: each one receives the adapter that was passed to SetCallback, reads its listener at that
 * moment and forwards one response or status object. When no listener is set, the event is
 * ignored.
 */
package com.syridor;

import com.syridor.struct.ConnectStatusField;
import com.syridor.struct.DeleteKeyField;
import com.syridor.struct.DenyLoginField;
import com.syridor.struct.DeviceInfoField;
import com.syridor.struct.DeviceTokenField;
import com.syridor.struct.GeneralErrorField;
import com.syridor.struct.ReactivateField;
import com.syridor.struct.ReqAckTokenField;
import com.syridor.struct.ReqActivateField;
import com.syridor.struct.ReqOTPField;
import com.syridor.struct.ReqVerifyTokenField;
import com.syridor.struct.RspGetSSMField;
import com.syridor.struct.RspLoginField;
import com.syridor.struct.RspVerifyTokenField;
import com.syridor.struct.UserField;

import java.util.ArrayList;

/**
 * An syriDorKeyAPIAdapter class is a wrapper of the native methods
 * of the syriDorKeyAPIAdapter library.
 */
public class syriDorKeyAPIAdapter {

	static {
		// This runs at class initialization, before any native method can be called. If the
		// library cannot be found, System.loadLibrary throws UnsatisfiedLinkError and the class
		// cannot be used.
		System.loadLibrary("syriDorKeyAPIAdapter");
	}

	/**
	 * The one shared adapter; getInstance and readResolve both hand back this object.
	 */
	private static final syriDorKeyAPIAdapter apiInstance = new syriDorKeyAPIAdapter();

	/**
	 * The single listener for native events. It is null until RegisterSpi is called, and each
	 * callback checks for null before using it.
	 */
	private syriDorKeySPI responseApi;

	/**
	 * Constructor for the syriDorKeyAPIAdapter object
	 */
	private syriDorKeyAPIAdapter()
	{
	}

	/**
	 * @return apiInstance
	 */
	final static syriDorKeyAPIAdapter getInstance()
	{
		// Package-private, so only classes in com.syridor can reach the adapter.
		return apiInstance;
	}

	/**
	 * @return apiInstance
	 */
	private Object readResolve()
	{
		return apiInstance;
	}

	/**
	 * Overwrites the previous listener rather than adding to a list, so only the most recent
	 * registration receives events.
	 */
	void RegisterSpi(syriDorKeySPI responseSPI)
	{
		this.responseApi = responseSPI;
	}

	/**
	 * <p>
	 * Native method to SetCallback.
	 * </p>
	 *
	 */
	native void SetCallback(Object callBackObject);

	native ArrayList<UserField> GetUserList(DeviceInfoField deviceinfo);

	native int Initialize(String param);

	native int ReqActivate(ReqActivateField field);

	native int ReqVerifyToken(ReqVerifyTokenField field);

	native int  ReqAckToken(ReqAckTokenField field);

	native int  ReqReactivate(ReactivateField field);

	native int  ReqOTP(ReqOTPField field);

	native int  ReqDenyLogin(DenyLoginField field);

	native int ReqDeviceToken(DeviceTokenField field);

	native int ReqDeleteKey(DeleteKeyField field);

	/**
	 * <p>
	 * Native method to release the API.
	 * </p>
	 *
	 */
	native void ReleaseAPI();

	/**
	 * Native parameter order is (secretKey, time). Callers through syriDorKeyAPI pass (timestamp,
	 * securityKey) into these positions.
	 */
	native String CalculateTOTP(String secretKey,String time);

	native int UpdateUserList(ArrayList<UserField> userfield);

	native int UpdateGetSSMData(RspGetSSMField getField);

	native int UpdateActivateData(ReqActivateField reactField);

	native int UpdateReqloginData(RspLoginField rspLogin);

	native int UpdateVerifyTokenData(RspVerifyTokenField rspVerifyToken);

	native int UpdateDeviceTokenData(DeviceTokenField reactField);

	native int UpdateDenyLoginData(DenyLoginField reactField);

	native int UpdateRequestOTPData(ReqOTPField reactField);

	native int UpdateReactivateData(ReactivateField reactField);

	native int UpdateDeleteKeyData(DeleteKeyField reactField);

	native int UpdateAckTokenData(ReqAckTokenField nAckTokenField);

	native int InitLogPath(String logPath);

	/**
	 * Static, so the listener is found through the passed object rather than through this. Passing
	 * anything other than a syriDorKeyAPIAdapter would throw ClassCastException.
	 */
	private static void callbackFromGenericMessage(String message, Object object) {
		syriDorKeySPI responseApi = ((syriDorKeyAPIAdapter) object).responseApi;
		if (responseApi != null) {
			responseApi.OnRspGenericMessage(message);
		}
	}

	/**
	 * The ReqActivateField arrives from native code and is handed to the listener as it is.
	 */
	private static void callbackFromActivateMessage(ReqActivateField field, Object object) {
		syriDorKeySPI responseApi = ((syriDorKeyAPIAdapter) object).responseApi;
		if (responseApi != null) {
			responseApi.OnRspActivateMessage(field);
		}
	}

	private static void callbackFromAckTokenMessage(ReqAckTokenField field, Object object) {
		syriDorKeySPI responseApi = ((syriDorKeyAPIAdapter) object).responseApi;
		if (responseApi != null) {
			responseApi.OnRspAckTokenMessage(field);
		}
	}

	private static void callbackFromDenyLogin(DenyLoginField field, Object object) {
		syriDorKeySPI responseApi = ((syriDorKeyAPIAdapter) object).responseApi;
		if (responseApi != null) {
			responseApi.OnRspDenyLoginMessage(field);
		}
	}

	private static void callbackFromDeviceToken(DeviceTokenField field, Object object) {
		syriDorKeySPI responseApi = ((syriDorKeyAPIAdapter) object).responseApi;
		if (responseApi != null) {
			responseApi.OnRspDeviceTokenMessage(field);
		}
	}

	private static void callbackFromReactivate(ReactivateField field, Object object) {
		syriDorKeySPI responseApi = ((syriDorKeyAPIAdapter) object).responseApi;
		if (responseApi != null) {
			responseApi.OnRspReactivateMessage(field);
		}
	}

	/**
	 * Forwards to OnRspRspGetSSMMessage, the listener method whose name repeats Rsp.
	 */
	private static void callbackFromGetSSM(RspGetSSMField field, Object object) {
		syriDorKeySPI responseApi = ((syriDorKeyAPIAdapter) object).responseApi;
		if (responseApi != null) {
			responseApi.OnRspRspGetSSMMessage(field);
		}
	}

	private static void callbackFromVerifyToken(RspVerifyTokenField field, Object object) {
		syriDorKeySPI responseApi = ((syriDorKeyAPIAdapter) object).responseApi;
		if (responseApi != null) {
			responseApi.OnRspVerifyTokenMessage(field);
		}
	}

	private static void callbackFromReqOTP(ReqOTPField field, Object object) {
		syriDorKeySPI responseApi = ((syriDorKeyAPIAdapter) object).responseApi;
		if (responseApi != null) {
			responseApi.OnRspOTPMessage(field);
		}
	}

	private static void callbackFromReqLogin(RspLoginField field, Object object) {
		syriDorKeySPI responseApi = ((syriDorKeyAPIAdapter) object).responseApi;
		if (responseApi != null) {
			responseApi.OnRspLoginMessage(field);
		}
	}

	/**
	 * Carries GeneralErrorField to the listener and, like the other callbacks, does nothing when
	 * no listener is registered.
	 */
	private static void callbackFromGeneralError(GeneralErrorField field, Object object) {
		syriDorKeySPI responseApi = ((syriDorKeyAPIAdapter) object).responseApi;
		if (responseApi != null) {
			responseApi.OnGeneralErrorMessage(field);
		}
	}

	/**
	 * This forwards connection-state changes, which have no matching Req or Update method in this
	 * class.
	 */
	private static void callbackFromConnectStatus (ConnectStatusField field, Object object) {
		syriDorKeySPI responseApi = ((syriDorKeyAPIAdapter) object).responseApi;
		if (responseApi != null) {
			responseApi.OnRspConnectionStatus(field);
		}
	}

	/**
	 * The last callback. It forwards DeleteKeyField results after ReqDeleteKey, using the same
	 * cast-and-null-check pattern as the others.
	 */
	private static void callbackFromDeleteKey (DeleteKeyField field, Object object) {
		syriDorKeySPI responseApi = ((syriDorKeyAPIAdapter) object).responseApi;
		if (responseApi != null) {
			responseApi.OnRspDeleteKey(field);
		}
	}

}
