/*
 * Checks the text CommonHandle shows for a failed request, and its two masking helpers. shown()
 * runs doErrorMess and returns the latest toast Robolectric captured, so each assertion reads what
 * the user would see. The locale tests repeat one case under other resource qualifiers.
 */
package com.solmevik.syriDorKey;

import static org.junit.Assert.assertEquals;

import com.solmevik.syriDorKey.business.util.CommonHandle;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class CommonHandleTest extends AppTestCase {

    private static String shown(String requestHead, int errorCode, String errorMsg) {
        CommonHandle.doErrorMess(requestHead, errorCode, errorMsg);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void errorsAreShownByRequestOrCodeElseAsTheServerSaysThem() {
        // A reactivate head with code 4 shows the app's own text in place of the server's "Wrong
        // code".
        assertEquals("Reactivation failed. Please check the code.", shown("reactivate", 4, "Wrong code"));
        assertEquals("The broker no longer knows this key. Please reactivate it.", shown("reqlogin", -1, "Key not found"));
        // With an empty head the text is chosen here by code -2, and on the next line by the
        // server message together with code 1.
        assertEquals("The key library could not reach the server.", shown("", -2, "refused"));
        assertEquals("This broker is not known to the token gateway.", shown("", 1, "SSM info not found"));
        // Code 0 with an unmatched message, and an unknown head, both fall through to the server's
        // text as given.
        assertEquals("Connection refused", shown("", 0, "Connection refused"));
        assertEquals("Unknown head", shown("unknownhead", 9, "Unknown head"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void simplifiedChineseInChina() {
        assertEquals("重新激活失败，请检查验证码。", shown("reactivate", 4, "Wrong code"));
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void traditionalChineseInTaiwan() {
        assertEquals("重新啟用失敗，請檢查驗證碼。", shown("reactivate", 4, "Wrong code"));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void otherLanguagesGetTheServersText() {
        // Under the French qualifier the mapped text is not used, and the server's text is shown
        // as it came.
        assertEquals("Wrong code", shown("reactivate", 4, "Wrong code"));
    }

    @Test
    public void locationKeepsItsFirstThreeNonBlankParts() {
        // Of the first three comma-separated parts, blank ones are dropped: "US", " " and "NY"
        // give "US,NY", and "extra" is cut off as the fourth part.
        assertEquals("US,NY", CommonHandle.getLocationInfo("US, ,NY,extra"));
        assertEquals("Central,Hong Kong", CommonHandle.getLocationInfo(" ,Central,Hong Kong"));
        // Null and an all-blank string both give an empty string.
        assertEquals("", CommonHandle.getLocationInfo(null));
        assertEquals("", CommonHandle.getLocationInfo(" , ,"));
    }

    @Test
    public void userCodeShowsOnlyItsEnd() {
        // The non-empty cases lead with seven stars; eight characters keep their last four, four
        // characters keep their last three, and empty stays empty.
        assertEquals("*******2345", CommonHandle.getUserCodeInfo("ABC12345"));
        assertEquals("*******BCD", CommonHandle.getUserCodeInfo("ABCD"));
        assertEquals("", CommonHandle.getUserCodeInfo(""));
    }
}
