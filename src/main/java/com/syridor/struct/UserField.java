/*
 * Describes one user entry: broker, user code, web API URL, sequence number, ack status,
 * activation code, device token and security key. The fields are public and also have plain
 * getters and setters, so code may read or write the same state either way. The three field-taking
 * constructors fill increasing subsets of the fields and leave the rest at Java defaults. There is
 * also a no-argument constructor, and no field is checked or copied.
 */
package com.syridor.struct;

public class UserField {
      public String brokerID;

      public String userCode;

      public String webAPIUrl;

      public int seqID;

      public int ackStatus;

      public String activationCode;

      public String deviceToken;

      public String securityKey;


      public String getBrokerID() {
            return brokerID;
      }

      public void setBrokerID(String brokerID) {
            this.brokerID = brokerID;
      }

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


      public int getSeqID() {
            return seqID;
      }

      public void setSeqID(int seqID) {
            this.seqID = seqID;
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

      public String getDeviceToken() {
            return deviceToken;
      }

      public void setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
      }


      public String getSecurityKey() {
            return securityKey;
      }

      public void setSecurityKey(String securityKey) {
            this.securityKey = securityKey;
      }

      /**
       * Sets only broker, user code, URL and seqID. activationCode, deviceToken and securityKey
       * stay null, and ackStatus stays 0.
       */
      public UserField(String brokerID, String userCode, String webAPIUrl, int seqID)
{
      this.brokerID = brokerID;

      this.userCode = userCode;

      this.webAPIUrl = webAPIUrl;

      this.seqID = seqID;
}

      /**
       * Parameters run (deviceToken, securityKey) before seqID. activationCode stays null and
       * ackStatus stays 0.
       */
      public UserField(String brokerID, String userCode, String webAPIUrl,String deviceToken,String securityKey, int seqID)
      {
            this.brokerID = brokerID;

            this.userCode = userCode;

            this.webAPIUrl = webAPIUrl;

            this.seqID = seqID;

            this.deviceToken = deviceToken;

            this.securityKey = securityKey;
      }

      /**
       * Every String field is left null and both int fields are left 0, so callers must fill the
       * fields through setters or direct assignment.
       */
      public UserField()
{

}

      /**
       * The parameter order differs from the field order. The three Strings deviceToken,
       * securityKey and activationCode come before the ints seqID and ackStatus, so swapping two
       * same-typed arguments compiles silently.
       */
      public UserField(String brokerID, String userCode, String webAPIUrl,String deviceToken,String securityKey,String activationCode, int seqID, int ackStatus) {
            this.brokerID = brokerID;
            this.userCode = userCode;
            this.webAPIUrl = webAPIUrl;
            this.seqID = seqID;
            this.ackStatus =ackStatus;
            this.activationCode = activationCode;
            this.deviceToken = deviceToken;
            this.securityKey = securityKey;
      }
}
