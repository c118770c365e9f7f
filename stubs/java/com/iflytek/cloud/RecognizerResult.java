// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud): one result of a dictation session, as the
// JSON text the cloud engine returns ({"sn":..,"ls":..,"ws":[{"cw":[{"w":..}]}]}).
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
