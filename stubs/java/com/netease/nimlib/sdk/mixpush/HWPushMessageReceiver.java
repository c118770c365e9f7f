// Stand-in for the NetEase IM SDK: HWPushMessageReceiver, the IM SDK's receiver for Huawei push
// (mixed push of IM messages). It is the Huawei PushReceiver stand-in; the local IM pushes nothing.
package com.netease.nimlib.sdk.mixpush;

import com.huawei.hms.support.api.push.PushReceiver;

public class HWPushMessageReceiver extends PushReceiver {
}
