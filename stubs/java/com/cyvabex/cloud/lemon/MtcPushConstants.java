// Stand-in for the VoIP engine's push notification names.
package com.cyvabex.cloud.lemon;

public interface MtcPushConstants {
    String MtcPushUpdateOkNotification = "MtcPushUpdateOkNotification";
    String MtcPushUpdateDidFailNotification = "MtcPushUpdateDidFailNotification";
}
