/*
 * Maps the SDK's numeric result codes to fixed English texts for listeners and logs. The lookup
 * does not use the context argument. Any code without a case, such as 2010, yields "Error 2010",
 * so callers always get a non-null message.
 */
package unnamed;

import android.content.Context;

/**
 * Plain texts for the SDK's result codes.
 */
public class ErrorMessages {

    /**
     * Codes 1001 to 1005 cover network and SDK-state problems and the 2xxx codes cover placement
     * and ad outcomes. 2031 reports that the market was opened, through the same table.
     */
    public static String getMessage(Context context, int code) {
        switch (code) {
            case 0:
                return "OK";
            case -1:
                return "Error";
            case 4:
                return "The server answer could not be read";
            case 1001:
                return "Network error";
            case 1002:
                return "Network timeout";
            case 1003:
                return "The SDK is not initialized";
            case 1004:
                return "The SDK is initializing";
            case 1005:
                return "The SDK init failed";
            case 2002:
                return "Unknown placement or no ad";
            case 2003:
                return "The ad link is not valid";
            case 2006:
                return "The video could not be played";
            case 2007:
                return "The placement has no ad units";
            case 2008:
                return "No ad to show";
            case 2022:
                return "The ad link could not be opened";
            case 2031:
                return "The market was opened";
            case 2051:
                return "The market could not be opened";
            default:
                return "Error " + code;
        }
    }
}
