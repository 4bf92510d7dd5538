/*
 * Callback base with one empty method per kind of answer, so a subclass overrides only the answers
 * it handles and the rest are dropped. Several callbacks take a request type (ReqOTPField,
 * ReqActivateField, ReqAckTokenField), so answers to those requests arrive in the same shape as
 * the request.
 */
package com.syridor;

import com.syridor.struct.ConnectStatusField;
import com.syridor.struct.DeleteKeyField;
import com.syridor.struct.DenyLoginField;
import com.syridor.struct.DeviceTokenField;
import com.syridor.struct.GeneralErrorField;
import com.syridor.struct.ReactivateField;
import com.syridor.struct.ReqAckTokenField;
import com.syridor.struct.ReqActivateField;
import com.syridor.struct.ReqOTPField;
import com.syridor.struct.RspGetSSMField;
import com.syridor.struct.RspLoginField;
import com.syridor.struct.RspVerifyTokenField;

/**
 * Answers of the key library, handed on by syriDorKeyAPIAdapter's callbacks to the SPI given to
 * syriDorKeyAPI.RegisterSPI. Each does nothing unless overridden.
 */
public abstract class syriDorKeySPI {

	/**
	 * The only callback that gets raw text instead of a field object.
	 */
	public void OnRspGenericMessage(String message) {
	}

	public void OnGeneralErrorMessage(GeneralErrorField field) {
	}

	public void OnRspDenyLoginMessage(DenyLoginField field) {
	}

	public void OnRspDeviceTokenMessage(DeviceTokenField field) {
	}

	public void OnRspReactivateMessage(ReactivateField field) {
	}

	public void OnRspRspGetSSMMessage(RspGetSSMField field) {
	}

	public void OnRspVerifyTokenMessage(RspVerifyTokenField field) {
	}

	public void OnRspOTPMessage(ReqOTPField field) {
	}

	public void OnRspConnectionStatus(ConnectStatusField field) {
	}

	public void OnRspDeleteKey(DeleteKeyField field) {
	}

	public void OnRspActivateMessage(ReqActivateField field) {
	}

	public void OnRspAckTokenMessage(ReqAckTokenField field) {
	}

	public void OnRspLoginMessage(RspLoginField field) {
	}
}
