// Stand-in for the NetEase IM SDK (local IM): ResponseCode, the result codes of SDK calls.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    short RES_SUCCESS = 200;
    short RES_EUIDPASS = 302;
    short RES_FORBIDDEN = 403;
    short RES_ENONEXIST = 404;
    short RES_EXCEPTION = 1000;
    short RES_CHATROOM_BLACKLIST = 13003;
}
