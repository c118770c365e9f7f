// Stand-in for the NetEase IM SDK: MiPushMessageReceiver, the IM SDK's receiver for Xiaomi push
// (mixed push of IM messages). It is the Xiaomi PushMessageReceiver stand-in; the local IM pushes
// nothing.
package com.netease.nimlib.sdk.mixpush;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiPushMessageReceiver extends PushMessageReceiver {
}
