// Stand-in for the NetEase IM SDK (local IM): QueryDirectionEnum, which way a history query runs
// from its anchor message.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}
