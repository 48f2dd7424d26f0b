// Plain stand-in for the share_plus Flutter plugin's chosen-target receiver: only the members the project calls.
package dev.fluttercommunity.plus.share;

public class SharePlusPendingIntent {
    // The share target that the chooser last reported, "" while none was.
    public static String a_4 = "";
}
