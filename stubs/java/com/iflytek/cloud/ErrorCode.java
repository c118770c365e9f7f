// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud): the result codes the app compares with.
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;

    /** No speech was heard before the session ended. */
    public static final int MSP_ERROR_NO_DATA = 10118;
}
