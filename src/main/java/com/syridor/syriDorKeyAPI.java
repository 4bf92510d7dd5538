/*
 * The public entry point into the native key library. It forwards each call unchanged to the
 * single syriDorKeyAPIAdapter and returns the adapter's result as it is. Building the single
 * instance fetches the adapter and hands the adapter to itself through SetCallback, so native
 * events reach the adapter's callbackFrom methods. Those methods pass the events on to whatever
 * listener RegisterSPI last set. Request methods start work, Update methods pass response data
 * back in, and ReleaseAPI tears down the native side.
 */
package com.syridor;

import com.syridor.struct.DeleteKeyField;
import com.syridor.struct.DenyLoginField;
import com.syridor.struct.DeviceInfoField;
import com.syridor.struct.DeviceTokenField;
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

public class syriDorKeyAPI {

	/**
	 * Built eagerly when the class loads, so the adapter's native library loads and SetCallback
	 * runs before any API call.
	 */
	private static final syriDorKeyAPI apiInstance = new syriDorKeyAPI();
	private syriDorKeyAPIAdapter adapter;

	/**
	 * Constructor for the syriDorKeyAPI object
	 */
	private syriDorKeyAPI() {
		/**
		 * Gets the adapter instance.
		 */
		adapter = syriDorKeyAPIAdapter.getInstance();

		/**
		 * Sets the native method callback.
		 */
		adapter.SetCallback(adapter);

	}

	/**
	 * Returns the same instance on every call; no new adapter or callback wiring is created.
	 */
	public static syriDorKeyAPI CreateAPI() {
		return apiInstance;
	}

	/**
	 * Replaces any earlier listener. Native events that arrive before this call, or after null is
	 * passed, are dropped by the adapter.
	 */
	public void RegisterSPI(syriDorKeySPI responseApi) {
		adapter.RegisterSpi(responseApi);
	}

	public int Initialize(String configPath)
	{
		return adapter.Initialize(configPath);
	}

	/**
	 * The list comes straight from native code, and its contents and nullness are decided there.
	 */
	public ArrayList<UserField> GetUserList(DeviceInfoField deviceInfo)
	{
		return adapter.GetUserList(deviceInfo);
	}

	public int ReqActivate(ReqActivateField rspGetSSM)
	{
		return adapter.ReqActivate(rspGetSSM);
	}

	public int ReqAckToken(ReqAckTokenField nActToken) {
		return adapter.ReqAckToken(nActToken);
	}

	public int ReqVerifyToken(ReqVerifyTokenField nVerifyToken)
	{
		return adapter.ReqVerifyToken(nVerifyToken);
	}

	public int ReqReactivate(ReactivateField nReactivate)
	{
		return adapter.ReqReactivate(nReactivate);
	}

	public int ReqOTP(ReqOTPField nReqOTP)
	{
		return adapter.ReqOTP(nReqOTP);
	}

	public int ReqDenyLogin(DenyLoginField nDenyLogin)
	{
		return adapter.ReqDenyLogin(nDenyLogin);
	}

	public int ReqDeviceToken(DeviceTokenField nDeviceToken)
	{
		return adapter.ReqDeviceToken(nDeviceToken);
	}

	public int ReqDeleteKey(DeleteKeyField nDeleteKey)
	{
		return adapter.ReqDeleteKey(nDeleteKey);
	}

	public void ReleaseAPI() {
		adapter.ReleaseAPI();
	}
	

	/**
	 * timestamp goes into the adapter's first parameter and securityKey into its second.
	 */
	public String CalculateTOTP(String timestamp, String securityKey)
	{
		return adapter.CalculateTOTP(timestamp, securityKey);
	}

	public int UpdateUserList(ArrayList<UserField> userfield)
	{
		return adapter.UpdateUserList(userfield);
	}

	public int UpdateGetSSMData(RspGetSSMField field)
	{
		return adapter.UpdateGetSSMData(field);
	}

	public int UpdateActivateData(ReqActivateField reactField)
	{
		return adapter.UpdateActivateData(reactField);
	}

	public int UpdateReqloginData(RspLoginField rspLogin)
	{
		return adapter.UpdateReqloginData(rspLogin);
	}

	public int UpdateVerifyTokenData(RspVerifyTokenField rspVerifyToken)
	{
		return adapter.UpdateVerifyTokenData(rspVerifyToken);
	}

	public int UpdateDeviceTokenData(DeviceTokenField reactField)
	{
		return adapter.UpdateDeviceTokenData(reactField);
	}

	public int UpdateDenyLoginData(DenyLoginField reactField)
	{
		return adapter.UpdateDenyLoginData(reactField);
	}

	public int UpdateRequestOTPData(ReqOTPField reactField)
	{
		return adapter.UpdateRequestOTPData(reactField);
	}

	public int UpdateReactivateData(ReactivateField reactField)
	{
		return adapter.UpdateReactivateData(reactField);
	}

	public int UpdateDeleteKeyData(DeleteKeyField reactField)
	{
		return adapter.UpdateDeleteKeyData(reactField);
	}

	public int UpdateAckTokenData(ReqAckTokenField reactField)
	{
		return adapter.UpdateAckTokenData(reactField);
	}

	/**
	 * The log path goes to native code as it is, and the int status is returned unchanged.
	 */
	public int InitLogPath(String logPath)
	{
		return adapter.InitLogPath(logPath);
	}
}
