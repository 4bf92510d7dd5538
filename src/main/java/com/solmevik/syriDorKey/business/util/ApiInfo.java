/*
 * Collects device details (the Wi‑Fi MAC, a persisted device id, the local IPv4 address and a
 * version/brand/model string) into static fields when constructed. It then copies the same eight
 * values into eleven request beans that callers read through the public fields. The static values
 * are shared by every instance and can be changed with the static setters, but the beans pick up
 * changes only when setAllInfo runs again. usedOldDeviceID writes to those beans, so it needs
 * setAllInfo to have built them first.
 */
package com.solmevik.syriDorKey.business.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.solmevik.syriDorKey.business.bean.MDeleteKeyField;
import com.solmevik.syriDorKey.business.bean.MDenyLoginField;
import com.solmevik.syriDorKey.business.bean.MDeviceInfoField;
import com.solmevik.syriDorKey.business.bean.MDeviceTokenField;
import com.solmevik.syriDorKey.business.bean.MReactivateField;
import com.solmevik.syriDorKey.business.bean.MReqAckTokenField;
import com.solmevik.syriDorKey.business.bean.MReqActivateField;
import com.solmevik.syriDorKey.business.bean.MReqGetSSMField;
import com.solmevik.syriDorKey.business.bean.MReqLoginField;
import com.solmevik.syriDorKey.business.bean.MReqOTPField;
import com.solmevik.syriDorKey.business.bean.MReqVerifyTokenField;
import com.solmevik.syriDorKey.common.util.PreferenceUtil;
import com.solmevik.syriDorKey.common.util.StringUtils;
import com.solmevik.syriDorKey.common.util.TDevice;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

public class ApiInfo {
    /**
     * Order matters here: oldDeviceID must hold Build.SERIAL before getDeviceID reads it, and
     * every static must be set before setAllInfo copies it. TIMEZONE, CLIENTIP and LOCATION are
     * never assigned here, so the beans get whatever the setters last stored, which is empty by
     * default.
     */
    public ApiInfo(Context context) {
        this.context = context;
        MACADDRESS = getMacAddress(context);
        oldDeviceID = android.os.Build.SERIAL;
        DEVICEID = getDeviceID();
        LOCALIP = getIPAddress(context);
        BROWER = getBrower();
        setAllInfo();

        CommonHandle.getClientInfo();

    }

    public Context context;
    /**
     * These are static, so a new ApiInfo overwrites MACADDRESS, DEVICEID, LOCALIP and BROWER for
     * every holder of the class.
     */
    private static String brokerID = "";
    private static String DEVICEID = "";
    private static String oldDeviceID = "";//Build.SERIAL的旧方式
    private static String TIMEZONE = "";
    private static String LOCALIP = "";
    private static String CLIENTIP = "";
    /**
     * "Android" is only a default; setDEVICEOS can replace it before the beans are built.
     */
    private static String DEVICEOS = "Android";
    private static String LOCATION = "";
    private static String MACADDRESS = "";
    private static String BROWER = "";

    public MReqActivateField activateInfo;
    public MDenyLoginField denyLoginInfo;
    public MReqVerifyTokenField verifyInfo;
    public MReqAckTokenField reqAckTokenInfo;
    public MDeviceTokenField deviceTokenInfo;
    public MReqOTPField reqOTPInfo;
    public MReactivateField reactivateInfo;
    public MDeviceInfoField deviceInfo;
    public MDeleteKeyField deleteKeyInfo;
    public MReqGetSSMField reqGetSSMField;
    public MReqLoginField reqLoginField;

    protected static final String TAG = "ApiInfo";

    /**
     * Joins three TDevice values with commas and no spaces; the result is stored in each bean's
     * browser field.
     */
    private String getBrower() {
        return TDevice.getSystemVersion() + "," + TDevice.getDeviceBrand() + "," + TDevice.getSystemModel();
    }


    /**
     * Creates new bean objects on every call, so references taken earlier keep their old values.
     * Each bean gets the same eight values, and the strings are immutable, so a later setter call
     * changes no existing bean.
     */
    public void setAllInfo() {
        activateInfo = new MReqActivateField();
        activateInfo.MACAddress = MACADDRESS;
        activateInfo.timeZone = TIMEZONE;
        activateInfo.clientIP = CLIENTIP;
        activateInfo.deviceID = DEVICEID;
        activateInfo.deviceOS = DEVICEOS;
        activateInfo.localIP = LOCALIP;
        activateInfo.location = LOCATION;
        activateInfo.browser = BROWER;

        deviceTokenInfo = new MDeviceTokenField();
        deviceTokenInfo.MACAddress = MACADDRESS;
        deviceTokenInfo.timeZone = TIMEZONE;
        deviceTokenInfo.clientIP = CLIENTIP;
        deviceTokenInfo.deviceID = DEVICEID;
        deviceTokenInfo.deviceOS = DEVICEOS;
        deviceTokenInfo.localIP = LOCALIP;
        deviceTokenInfo.location = LOCATION;
        deviceTokenInfo.browser = BROWER;

        denyLoginInfo = new MDenyLoginField();
        denyLoginInfo.MACAddress = MACADDRESS;
        denyLoginInfo.timeZone = TIMEZONE;
        denyLoginInfo.clientIP = CLIENTIP;
        denyLoginInfo.deviceID = DEVICEID;
        denyLoginInfo.deviceOS = DEVICEOS;
        denyLoginInfo.localIP = LOCALIP;
        denyLoginInfo.location = LOCATION;
        denyLoginInfo.browser = BROWER;

        verifyInfo = new MReqVerifyTokenField();
        verifyInfo.MACAddress = MACADDRESS;
        verifyInfo.timeZone = TIMEZONE;
        verifyInfo.clientIP = CLIENTIP;
        verifyInfo.deviceID = DEVICEID;
        verifyInfo.deviceOS = DEVICEOS;
        verifyInfo.localIP = LOCALIP;
        verifyInfo.location = LOCATION;
        verifyInfo.browser = BROWER;

        reqOTPInfo = new MReqOTPField();
        reqOTPInfo.MACAddress = MACADDRESS;
        reqOTPInfo.timeZone = TIMEZONE;
        reqOTPInfo.clientIP = CLIENTIP;
        reqOTPInfo.deviceID = DEVICEID;
        reqOTPInfo.deviceOS = DEVICEOS;
        reqOTPInfo.localIP = LOCALIP;
        reqOTPInfo.location = LOCATION;
        reqOTPInfo.browser = BROWER;

        reactivateInfo = new MReactivateField();
        reactivateInfo.MACAddress = MACADDRESS;
        reactivateInfo.timeZone = TIMEZONE;
        reactivateInfo.clientIP = CLIENTIP;
        reactivateInfo.deviceID = DEVICEID;
        reactivateInfo.deviceOS = DEVICEOS;
        reactivateInfo.localIP = LOCALIP;
        reactivateInfo.location = LOCATION;
        reactivateInfo.browser = BROWER;

        deviceInfo = new MDeviceInfoField();
        deviceInfo.MACAddress = MACADDRESS;
        deviceInfo.timeZone = TIMEZONE;
        deviceInfo.clientIP = CLIENTIP;
        deviceInfo.deviceID = DEVICEID;
        deviceInfo.deviceOS = DEVICEOS;
        deviceInfo.localIP = LOCALIP;
        deviceInfo.location = LOCATION;
        deviceInfo.browser = BROWER;

        deleteKeyInfo = new MDeleteKeyField();
        deleteKeyInfo.MACAddress = MACADDRESS;
        deleteKeyInfo.timeZone = TIMEZONE;
        deleteKeyInfo.clientIP = CLIENTIP;
        deleteKeyInfo.deviceID = DEVICEID;
        deleteKeyInfo.deviceOS = DEVICEOS;
        deleteKeyInfo.localIP = LOCALIP;
        deleteKeyInfo.location = LOCATION;
        deleteKeyInfo.browser = BROWER;


        reqGetSSMField = new MReqGetSSMField();
        reqGetSSMField.MACAddress = MACADDRESS;
        reqGetSSMField.timeZone = TIMEZONE;
        reqGetSSMField.clientIP = CLIENTIP;
        reqGetSSMField.deviceID = DEVICEID;
        reqGetSSMField.deviceOS = DEVICEOS;
        reqGetSSMField.localIP = LOCALIP;
        reqGetSSMField.location = LOCATION;
        reqGetSSMField.browser = BROWER;


        reqLoginField = new MReqLoginField();
        reqLoginField.MACAddress = MACADDRESS;
        reqLoginField.timeZone = TIMEZONE;
        reqLoginField.clientIP = CLIENTIP;
        reqLoginField.deviceID = DEVICEID;
        reqLoginField.deviceOS = DEVICEOS;
        reqLoginField.localIP = LOCALIP;
        reqLoginField.location = LOCATION;
        reqLoginField.browser = BROWER;


        reqAckTokenInfo = new MReqAckTokenField();
        reqAckTokenInfo.MACAddress = MACADDRESS;
        reqAckTokenInfo.timeZone = TIMEZONE;
        reqAckTokenInfo.clientIP = CLIENTIP;
        reqAckTokenInfo.deviceID = DEVICEID;
        reqAckTokenInfo.deviceOS = DEVICEOS;
        reqAckTokenInfo.localIP = LOCALIP;
        reqAckTokenInfo.location = LOCATION;
        reqAckTokenInfo.browser = BROWER;
    }

    // 获取当前网络(移动数据或wifi)的ip地址
    public static String getIPAddress(Context context) {
        // Only the active network counts; when nothing is connected, or the type is neither mobile
        // nor Wi‑Fi, the method returns "".
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // On mobile, every interface is scanned and the first non-loopback IPv4
                    // address is returned. Interfaces are not filtered by type, so the match can
                    // come from an interface other than the mobile one.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress()) {
                                if (inetAddress instanceof Inet4Address) {
                                    return inetAddress.getHostAddress();
                                }
                            }
                        }
                    }
                } catch (SocketException e) {
                    // A SocketException, or a scan that finds no IPv4 address, falls through to
                    // the empty result.
                    e.printStackTrace();
                }

            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                //获取wifi服务
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // Wi‑Fi reports its address as an int, which intIP2StringIP turns into dotted
                // form.
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String ipAddress = intIP2StringIP(wifiInfo.getIpAddress());
                return ipAddress;
            }
        }
        return "";
    }

    /**
     * 将得到的int类型的IP转换为String类型
     */
    public static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    public static String getMacAddress(Context context) {
        //wifi mac地址
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // A null MAC is turned into "", so MACADDRESS is never null when it comes from here.
        if (null != info.getMacAddress())
            return info.getMacAddress();
        else
            return "";
    }

    //************以下是所有的get和set方法

    public static String getBrokerID() {
        return brokerID;
    }

    /**
     * brokerID is not copied into any bean; it is only kept for getBrokerID.
     */
    public static void setBrokerID(String id) {
        ApiInfo.brokerID = id;
    }

    public static String getDEVICEID() {
        return DEVICEID;
    }

    /**
     * Changes only what the next setAllInfo copies; the saved NEWDEVICEID preference stays as it
     * is.
     */
    public static void setDEVICEID(String id) {
        ApiInfo.DEVICEID = id;
    }

    public static String getTIMEZONE() {
        return TIMEZONE;
    }

    /**
     * To reach the beans, set this before constructing ApiInfo or before calling setAllInfo again.
     */
    public static void setTIMEZONE(String timeZone) {
        ApiInfo.TIMEZONE = timeZone;
    }

    public static String getLOCALIP() {
        return LOCALIP;
    }

    public static void setLOCALIP(String lOCALIP) {
        ApiInfo.LOCALIP = lOCALIP;
    }

    public static String getCLIENTIP() {
        return CLIENTIP;
    }

    public static void setCLIENTIP(String cLIENTIP) {
        ApiInfo.CLIENTIP = cLIENTIP;
    }

    public static String getDEVICEOS() {
        return DEVICEOS;
    }

    public static void setDEVICEOS(String dEVICEOS) {
        ApiInfo.DEVICEOS = dEVICEOS;
    }

    public static String getLOCATION() {
        return LOCATION;
    }

    public static void setLOCATION(String lOCATION) {
        ApiInfo.LOCATION = lOCATION;
    }

    public static String getMACADDRESS() {
        return MACADDRESS;
    }

    public static void setMACADDRESS(String mACADDRESS) {
        ApiInfo.MACADDRESS = mACADDRESS;
    }

    // 优先使用已保存的ID；API 28及以上若SERIAL不可用则生成随机ID并保存
    private String getDeviceID(){
        // A saved id takes precedence, so once any id has been committed, later calls return it
        // and skip the serial and UUID steps.
        String id = PreferenceUtil.getString("NEWDEVICEID", "");
        if (id != ""){
            return id;
        }

        id = this.oldDeviceID;
        // On API 28 and above, a null, "unknown" or empty serial is replaced by a random UUID with
        // its dashes removed (36 characters become 32). Below 28, the serial is kept as it is:
        // "unknown" is saved and returned, and an empty value is returned unsaved.
        if( Build.VERSION.SDK_INT >= 28
          && (id == null || "unknown".equals(id) || StringUtils.isEmpty(id))){
            id = UUID.randomUUID().toString().replace("-","");
        }
        if ( !StringUtils.isEmpty(id)){
            // Saving the chosen id keeps it stable across launches, including a random UUID that
            // could not be created again.
            PreferenceUtil.commitString("NEWDEVICEID", id);
        }
        return id;
    }

    public void usedOldDeviceID(){
        // Uses the raw Build.SERIAL from construction, without the UUID fallback, for all eleven
        // beans. The static DEVICEID is left unchanged, so calling setAllInfo again brings back
        // the persisted id.
        this.activateInfo.deviceID = oldDeviceID;
        this.denyLoginInfo.deviceID = oldDeviceID;
        this.verifyInfo.deviceID = oldDeviceID;
        this.deviceTokenInfo.deviceID = oldDeviceID;
        this.reqOTPInfo.deviceID = oldDeviceID;
        this.reactivateInfo.deviceID = oldDeviceID;
        this.deviceInfo.deviceID = oldDeviceID;
        this.deleteKeyInfo.deviceID = oldDeviceID;
        this.reqGetSSMField.deviceID = oldDeviceID;
        this.reqLoginField.deviceID = oldDeviceID;
        this.reqAckTokenInfo.deviceID = oldDeviceID;
    }
}
