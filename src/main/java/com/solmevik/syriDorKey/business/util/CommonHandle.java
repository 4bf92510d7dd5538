/*
 * Handles the app's side of server replies and error display. The two listeners take the client
 * IP/location and device-token HTTP replies and write the results into ApiInfo, preferences and
 * the key API. The static helpers mask or reformat strings, search the user list from the key API
 * by user code or activation code, and turn an error into a localized toast from the bundled
 * messages.xml. Device-token requests for each user go through one shared deviceTokenInfo object,
 * which is filled just before each request is sent.
 */
package com.solmevik.syriDorKey.business.util;

import com.syridor.struct.UserField;
import com.google.gson.Gson;
import com.solmevik.syriDorKey.AppContext;
import com.solmevik.syriDorKey.business.bean.MDeviceTokenField;
import com.solmevik.syriDorKey.business.bean.UserBean;
import com.solmevik.syriDorKey.common.api.AppHttpRequest;
import com.solmevik.syriDorKey.common.api.OnResultListener;
import com.solmevik.syriDorKey.common.api.vo.BaseVo;
import com.solmevik.syriDorKey.common.util.DateUtil;
import com.solmevik.syriDorKey.common.util.PreferenceUtil;
import com.solmevik.syriDorKey.common.util.StringUtils;
import com.solmevik.syriDorKey.common.util.log.LogUtils;

import java.io.InputStream;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CommonHandle {
	protected final static String TAG = CommonHandle.class.getSimpleName();


	/**
	 * Listener for the client-info request sent by getClientInfo; it copies ip, location and
	 * time_zone out of the JSON reply and refreshes ApiInfo.
	 */
	protected static OnResultListener callback = new OnResultListener<BaseVo>() {
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			try {
				JSONObject root = new JSONObject(result);

				// optString with "" means a missing key clears the stored value instead of
				// throwing; only malformed JSON reaches the catch.
				ApiInfo.setCLIENTIP(root.optString("ip", ""));
				ApiInfo.setLOCATION(root.optString("location", ""));
				ApiInfo.setTIMEZONE(root.optString("time_zone", ""));
				// Runs after all three static setters, so setAllInfo sees the new IP, location and
				// time zone together.
				AppContext.getApiInfo().setAllInfo();
				LogUtils.i(TAG, "getClientIP,success," + result);

			} catch (Exception ex) {
				// Exceptions whose message is null are dropped without a log line.
				if (ex.getMessage() != null) {
					LogUtils.e(TAG, "getClientIP," + ex.getMessage());
				}
			}

		}

		@Override
		public void onFailure(String statusCode) {
			LogUtils.e(TAG, "getClientIP," + statusCode);
		}
	};

	/**
	 * Listener for the device-token requests sent by doReqDeviceToken and doReqDeviceTokenByUser;
	 * the Gson-mapped reply can record a new device ID and is passed on to the key API.
	 */
	protected static OnResultListener deviceTokenCallback = new OnResultListener<BaseVo>() {
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			try {
				Gson gson = new Gson();
				MDeviceTokenField mDeviceTokenField = gson.fromJson(result, MDeviceTokenField.class);
				if (mDeviceTokenField.errorCode == 0) {
					// A server device ID is saved only once: status must be 1, the ID must be
					// non-empty and not "unknown", and NEWDEVICEID must still be empty, so an
					// already stored ID is never overwritten here.
					if (mDeviceTokenField.status == 1 && StringUtils.isEmpty(mDeviceTokenField.deviceID) == false
							&& StringUtils.isEmpty(PreferenceUtil.getString("NEWDEVICEID", "")) &&
							!"unknown".equals(mDeviceTokenField.deviceID)) {

						PreferenceUtil.commitString("NEWDEVICEID", mDeviceTokenField.deviceID);

                    } else {
                        // While no new ID has ever been stored, every other success reply switches
                        // ApiInfo back to the old device ID.
                        if (StringUtils.isEmpty(PreferenceUtil.getString("NEWDEVICEID", ""))) {
                            AppContext.getApiInfo().usedOldDeviceID();
                        }
                    }
					// Runs for every reply with errorCode 0, whether or not a device ID was
					// stored.
					AppContext.getKeyApi().UpdateDeviceTokenData(mDeviceTokenField);
					LogUtils.i(TAG, "UpdateDeviceTokenData");
				} else {
					LogUtils.i(TAG, "getDeviceToken," + mDeviceTokenField.toString());
				}
			} catch (Exception ex) {
				if (ex.getMessage() != null) {
					LogUtils.e(TAG, "getDeviceToken," + ex.getMessage());
				}
			}

		}

		@Override
		public void onFailure(String statusCode) {
			LogUtils.e(TAG, "getDeviceToken," + statusCode);
		}
	};


	/**
	 * Joins up to the first three comma-separated parts, skipping blank ones and ignoring the
	 * rest; parts keep their own spacing. Example: "US, ,NY,X" gives "US,NY", and null or "" gives
	 * "".
	 */
	public static String getLocationInfo(String getLocation) {
		String country = "";
		if (getLocation == null || getLocation.isEmpty()) {
			return country;

		}
		String[] array = getLocation.split(",");

		//array can not be null
		if (array.length > 0) {
			if (!array[0].trim().isEmpty()) {
				country = array[0];
			}
		}
		if (array.length > 1) {

			if (!array[1].trim().isEmpty()) {
				if (country.isEmpty()) {
					country = array[1];

				} else {
					country = country + "," + array[1];
				}
			}
		}
		if (array.length > 2) {
			if (!array[2].trim().isEmpty()) {
				if (country.isEmpty()) {
					country = array[2];

				} else {
					country = country + "," + array[2];
				}
			}
		}

		return country;
	}


	public static String getUserCodeInfo(String userCodeTemp) {
		String userCode = "";
		if (userCodeTemp == null || userCodeTemp.isEmpty()) {
			return userCode;

		}
		// Keeps the last four characters behind seven asterisks, e.g. "12345678" gives
		// "*******5678". Codes of four characters or fewer keep all but the first, e.g. "ABCD"
		// gives "*******BCD" and "A" gives "*******".
		if (4 < userCodeTemp.length()) {
			userCode = "*******" + userCodeTemp.substring((userCodeTemp.length() - 4), userCodeTemp.length());
		} else {
			userCode = "*******" + userCodeTemp.substring(1, userCodeTemp.length());

		}

		return userCode;
	}

	/**
	 * Picks the message id used to look up messages.xml, then shows the localized text. It shows
	 * errMsg instead when no text is found or when loading or parsing throws.
	 */
	public static void doErrorMess(String requestHead, int errorcode, String errMsg) {
		String code = requestHead;
		// Error codes -1 and -2 are looked up by their number, e.g. "-1", and requestHead is then
		// ignored.
		if (-1 == errorcode || -2 == errorcode) {
			code = String.valueOf(errorcode);
		} else {
			if (requestHead == null || requestHead.isEmpty()) {
				// With no request head, only the "SSM info not found" message is looked up by its
				// own text; any other message is shown as given and the XML is never opened.
				if (errMsg.equalsIgnoreCase("SSM info not found")) {
					code = errMsg;
				} else {
					AppContext.showToastShort(errMsg);
					return;
				}
			}
		}
		// Try-with-resources closes the asset stream on every path, including a parse failure that
		// sends control to the catch below.
		try (InputStream ins = AppContext.context().getAssets().open("messages.xml")) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(ins);

			NodeList items = doc.getElementsByTagName("Item");

			// Passes both the language and the region, because parseXml uses the region to choose
			// between Chinese variants.
			String country = AppContext.context().getResources().getConfiguration().locale.getLanguage();
			String shortlocation = AppContext.context().getResources().getConfiguration().locale.getCountry();

			String message = parseXml(country, shortlocation, items, code);
			if (message != null && !message.isEmpty()) {
				AppContext.showToastShort(message);
			} else {
				AppContext.showToastShort(errMsg);
			}


		} catch (Exception e) {
			AppContext.showToastShort(errMsg);
		}
	}

	private static String parseXml(String country, String shortlocation, NodeList items, String requestHead) {

		// For Chinese the region decides the child element: CN selects CHS, and TW, HK or MO
		// select CHT. "en" selects ENG. Any other language matches nothing and returns null, which
		// makes the caller show the raw errMsg.
		if ("zh".equalsIgnoreCase(country)) country = shortlocation;
		Node node = null;
		for (int i = 0; i < items.getLength(); i++) {
			node = items.item(i);
			Node id = node.getAttributes().getNamedItem("id");
			// Item ids are compared without case, and an Item with no id attribute throws, which
			// doErrorMess's catch turns into the raw errMsg toast. A matching Item with no child
			// for the chosen language does not stop the loop, so later Items with the same id are
			// still searched.
			if (id.getNodeValue().equalsIgnoreCase(requestHead)) {
				for (int j = 0; j < node.getChildNodes().getLength(); j++) {
					Node no = node.getChildNodes().item(j);
					if ((country.equalsIgnoreCase("en") && no.getNodeName().equals("ENG"))) {
						return no.getTextContent();
					} else if ((country.equalsIgnoreCase("CN") && no.getNodeName().equals("CHS"))) {
						return no.getTextContent();
					} else if ((country.equalsIgnoreCase("TW") || country.equalsIgnoreCase("HK")
							|| country.equalsIgnoreCase("MO")) && no.getNodeName().equals("CHT")) {
						return no.getTextContent();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Sends nothing until ApiInfo exists; the reply is handled by callback above.
	 */
	public static void getClientInfo() {
		if (AppContext.getApiInfo() != null)
			AppHttpRequest.getClientInfo(callback, AppContext.getInstance());
	}

	public static String getWebApiUrlInfo(String userCode) {
		String webUrl = "";
		List<UserField> userFields = AppContext.getKeyApi().GetUserList(
				AppContext.getApiInfo().deviceInfo);

		if (userFields != null && !userFields.isEmpty()) {
			// The loop does not break, so if several users share the code the last one's URL wins;
			// with no match the result is "".
			for (UserField user : userFields) {
				if (userCode.equals(user.getUserCode())) {
					webUrl = user.getWebAPIUrl();
				}
			}
		}

		LogUtils.i(TAG, "getWebApiUrlInfo," + userCode + "," + webUrl);
		return webUrl;
	}

	//返回brokerid,usercode,webapiurl
	public static UserBean getKeyByCode(String activationCode, String brokerId) {
		List<UserField> userFields = AppContext.getKeyApi().GetUserList(
				AppContext.getApiInfo().deviceInfo);
		if (userFields != null && !userFields.isEmpty()) {
			// Returns the first user whose activation code and broker both match and whose ack
			// status is 0; others are skipped.
			for (UserField filed : userFields) {
				if (activationCode.equals(filed.getActivationCode())
						&& brokerId.equals(filed.getBrokerID())
						&& filed.getAckStatus() == 0) {
					UserBean bean = new UserBean();
					bean.setBrokerID(filed.getBrokerID());
					bean.setUserCode(filed.getUserCode());
					bean.setWebAPIUrl(filed.getWebAPIUrl());
					bean.setActivationCode(filed.getActivationCode());
					return bean;
				}
			}
		}
		// Only reached on a miss; the activation code is logged masked through getUserCodeInfo.
		LogUtils.i(TAG, "getKeyByCode," + getUserCodeInfo(activationCode) + "," + brokerId);
		return null;
	}

	/**
	 * With bol true a token request goes out for every user in the list. With bol false a user is
	 * sent one only if its ack status is 1 or -1 and its stored token is empty or differs from the
	 * current device token.
	 */
	public static void doReqDeviceToken(boolean bol) {
		if (AppContext.getApiInfo() != null) {
			List<UserField> userFields = AppContext.getKeyApi().GetUserList(
					AppContext.getApiInfo().deviceInfo);
			for (UserField filed : userFields) {
				//如果已经发到相同token，这个就可以不在发送使用
				if (bol == false) {
					// The empty branch means "send"; every user failing the test is skipped by the
					// continue.
					if ((1 == filed.getAckStatus() || -1 == filed.getAckStatus()) &&
							(filed.deviceToken == null || filed.deviceToken.isEmpty() || !filed.deviceToken.equals(AppContext.getmDeviceToken()))) {

					} else {
						continue;
					}
				}

				// All six fields are overwritten for each user on the same shared object, so each
				// request is built from the values set just before it.
				AppContext.getApiInfo().deviceTokenInfo.userCode = filed.getUserCode();
				AppContext.getApiInfo().deviceTokenInfo.deviceToken = AppContext.getmDeviceToken();
				AppContext.getApiInfo().deviceTokenInfo.brokerID = filed.getBrokerID();
				AppContext.getApiInfo().deviceTokenInfo.requestHead = "devicetoken";
				AppContext.getApiInfo().deviceTokenInfo.time = DateUtil.getCurDateTime();
				AppContext.getApiInfo().deviceTokenInfo.reference = UUID.randomUUID().toString();
				LogUtils.i(TAG, "ReqDeviceToken:" + filed.getUserCode() + "," + filed.getBrokerID() + "," + AppContext.getmDeviceToken() + "," + filed.getWebAPIUrl());
				AppHttpRequest.getReqDeviceToken(deviceTokenCallback, AppContext.context(), filed.getWebAPIUrl());
			}
		}
	}

	public static void doReqDeviceTokenByUser(String userCode) {
		List<UserField> userFields = AppContext.getKeyApi().GetUserList(
				AppContext.getApiInfo().deviceInfo);
		for (UserField filed : userFields) {
			// Same selection as doReqDeviceToken with bol false, limited to the given user code
			// and without the token comparison, so a matching user with ack status 1 or -1 is
			// always sent a request.
			if ((1 == filed.getAckStatus() || -1 == filed.getAckStatus()) && (userCode.equals(filed.userCode))) {

			} else {
				continue;
			}
			AppContext.getApiInfo().deviceTokenInfo.userCode = filed.getUserCode();
			AppContext.getApiInfo().deviceTokenInfo.deviceToken = AppContext.getmDeviceToken();
			AppContext.getApiInfo().deviceTokenInfo.brokerID = filed.getBrokerID();
			AppContext.getApiInfo().deviceTokenInfo.requestHead = "devicetoken";
			AppContext.getApiInfo().deviceTokenInfo.time = DateUtil.getCurDateTime();
			AppContext.getApiInfo().deviceTokenInfo.reference = UUID.randomUUID().toString();
			LogUtils.i(TAG, "ReqDeviceToken:" + filed.getUserCode() + "," + filed.getBrokerID() + "," + AppContext.getmDeviceToken() + "," + filed.getWebAPIUrl());
			AppHttpRequest.getReqDeviceToken(deviceTokenCallback, AppContext.context(), filed.getWebAPIUrl());
		}
	}

}
