/*
 * Holds one account's state. Part of it is copied from a RspLoginField login response; the rest is
 * set later for display and ordering, such as seqID, ackStatus, isAcking, optCode and minuteValue.
 * UserListAdapter reads brokerID, userCode, ackStatus, isAcking, webAPIUrl, optCode and
 * minuteValue to draw and refresh a row. The class is Serializable, and compareTo orders beans by
 * seqID. Every private field has a plain getter and setter with no checks. seqID and securityKey
 * are public and also have accessors.
 */
package com.solmevik.syriDorKey.business.bean;

import com.syridor.struct.RspLoginField;

import java.io.Serializable;

public class UserBean implements Serializable, Comparable<UserBean> {
    private String sessionID;				//会话ID
    private int sessionStatus = 0;			//反馈结果
    private int userType = 0;				//用户的类型
    private String time;					//服务器时间
    private int tokenCode = 0;				//Token的显示结果
    private int otpResend = 0;				//是否允许手机获取OTP
    private int backTokenType = 0;
    private String appID;						//返回的AppID
    private String ssmIp;				//返回给手机连接加密平台地址
    private String appVersion;			//加密应用版本
    private String clientIP;			//客户端IP
    private int ssmPort = 0;				//SSM的端口号
    private String deviceOS;			//手机的OS标记
    private String localIP;			//本地IP地址
    private String browser;
    private String device;
    private String location;
    private String lastLoginTime;
    private String lastLoginAPP;
    private String lastLoginLocation;
    private int lastStatus = 0;

    private String showTime;       //显示OTP的倒计时
    private String brokerID;		//券商ID
    private String userCode;		//用户号码
    /**
     * compareTo reads this through getSeqID even though it is public. The login constructor leaves
     * it at 0.
     */
    public int seqID;                //排序顺序
    private String logoUrl;        //券商图标
    private String modifyTime;     //数据修改时间
    private boolean isNew = false;       //是否最新
    /**
     * UserListAdapter prints this number as the row's minute text. It stays 0 until setMinuteValue
     * is called, because the login response does not fill it.
     */
    private int minuteValue;            //单位分钟
    /**
     * UserListAdapter treats 1 and -1 as an active account, and any other value, including the
     * default 0, as inactive.
     */
    private int ackStatus;              //登录激活订单状态
    private String activationCode;      //激活码
    /**
     * Matters to UserListAdapter only when ackStatus is inactive: true shows the activating
     * indicator, false shows the retry button.
     */
    private boolean isAcking;            //是否在激活中
    /**
     * When this is null or empty on an active bean, UserListAdapter gives the row view type 2
     * instead of 0.
     */
    private String webAPIUrl;           //短连接 域名

    /**
     * Exposed through getSecurityKey as well. Nothing in this class fills it.
     */
    public String securityKey;

    public UserBean() {
    }

    /**
     * Copies the login response into a new bean. A null baseInfo throws NullPointerException at
     * the first field read. Fields the response does not carry keep their defaults.
     */
    public UserBean(RspLoginField baseInfo) {
        initLoginData(baseInfo);
    }

    /**
     * Copies references field by field. Several response names use different capitalisation, e.g.
     * OTPResend feeds otpResend and SSMIP feeds ssmIp. ackStatus, isAcking, optCode, minuteValue,
     * seqID, showTime, logoUrl, modifyTime and securityKey are not touched here.
     */
    private void initLoginData(RspLoginField baseInfo) {
        this.brokerID = baseInfo.brokerID;                                    //券商ID
        this.userCode = baseInfo.userCode;                                    //用户号码
        this.sessionID = baseInfo.sessionID;					//会话ID
        this.sessionStatus = baseInfo.sessionStatus;			//反馈结果
        this.userType = baseInfo.userType;				//用户的类型
        this.time = baseInfo.time;      					//服务器时间
        this.tokenCode = baseInfo.tokenCode;				//Token的显示结果
        this.otpResend = baseInfo.OTPResend;				//是否允许手机获取OTP
        this.backTokenType = baseInfo.backTokenType;
        this.appID = baseInfo.AppID;						//返回的AppID
        this.ssmIp = baseInfo.SSMIP;  				            //返回给手机连接加密平台地址
        this.appVersion = baseInfo.AppVersion;
        this.clientIP = baseInfo.clientIP;			            //客户端IP
        this.ssmPort = baseInfo.SSMPort;				        //SSM的端口号
        this.deviceOS = baseInfo.deviceOS;			            //手机的OS标记
        this.localIP = baseInfo.localIP;			            //本地IP地址
        this.browser = baseInfo.browser;
        this.device = baseInfo.device;
        this.location = baseInfo.location;
        this.lastLoginTime = baseInfo.lastLoginTime;
        this.lastLoginAPP = baseInfo.lastLoginAPP;
        this.lastLoginLocation = baseInfo.lastLoginLocation;
        this.lastStatus = baseInfo.lastStatus;
        this.webAPIUrl = baseInfo.webAPIUrl;                  //短链接SSM 域名
    }

    /**
     * Returns the seqID difference, so sorting is ascending by seqID: 3 against 5 gives -2 and
     * places this bean first. Equal seqIDs compare as 0 whatever the other fields hold.
     */
    @Override
    public int compareTo(UserBean o) {
        //按seqID排序
        return this.getSeqID() - o.getSeqID();
    }

    public String getBrokerID() {
        return brokerID;
    }

    public void setBrokerID(String brokerID) {
        this.brokerID = brokerID;
    }

    /**
     * UserListAdapter.setAcking compares this and brokerID with equals to find a bean.
     * onBindViewHolder skips the user-code label when this is empty.
     */
    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getWebAPIUrl() {
        return webAPIUrl;
    }

    public void setWebAPIUrl(String webAPIUrl) {
        this.webAPIUrl = webAPIUrl;
    }

    /**
     * Returns the code UserListAdapter shows for an active account. initLoginData does not set it,
     * so it stays null until setOptCode is called.
     */
    public String getOptCode() {
        return optCode;
    }

    public void setOptCode(String optCode) {
        this.optCode = optCode;
    }

    public int getMinuteValue() {
        return minuteValue;
    }

    public void setMinuteValue(int minuteValue) {
        this.minuteValue = minuteValue;
    }

    private String optCode;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTokenCode() {
        return tokenCode;
    }

    public void setTokenCode(int tokenCode) {
        this.tokenCode = tokenCode;
    }

    public int getOtpResend() {
        return otpResend;
    }

    public void setOtpResend(int otpResend) {
        this.otpResend = otpResend;
    }

    public int getBackTokenType() {
        return backTokenType;
    }

    public void setBackTokenType(int backTokenType) {
        this.backTokenType = backTokenType;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getSsmIp() {
        return ssmIp;
    }

    public void setSsmIp(String ssmIp) {
        this.ssmIp = ssmIp;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getClientIP() {
        return clientIP;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public int getSsmPort() {
        return ssmPort;
    }

    public void setSsmPort(int ssmPort) {
        this.ssmPort = ssmPort;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public String getLocalIP() {
        return localIP;
    }

    public void setLocalIP(String localIP) {
        this.localIP = localIP;
    }

    public String getBrowser() {
        return browser;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getLastLoginAPP() {
        return lastLoginAPP;
    }

    public void setLastLoginAPP(String lastLoginAPP) {
        this.lastLoginAPP = lastLoginAPP;
    }

    public String getLastLoginLocation() {
        return lastLoginLocation;
    }

    public void setLastLoginLocation(String lastLoginLocation) {
        this.lastLoginLocation = lastLoginLocation;
    }

    public int getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }

    public int getSeqID() {
        return seqID;
    }

    public void setSeqID(int seqID) {
        this.seqID = seqID;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public int getAckStatus() {
        return ackStatus;
    }

    public void setAckStatus(int ackStatus) {
        this.ackStatus = ackStatus;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    /**
     * UserListAdapter.getIsHadAcking reads this to tell whether any bean is activating.
     */
    public boolean isAcking() {
        return isAcking;
    }

    /**
     * UserListAdapter.setAcking calls this and then refreshes the whole list.
     */
    public void setAcking(boolean acking) {
        isAcking = acking;
    }
}
