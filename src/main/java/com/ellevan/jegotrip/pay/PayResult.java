/*
 * Parses a semicolon-separated key={value} string into three fields in the constructor; the
 * getters just return them, and toString rebuilds the same layout.
 */
package com.ellevan.jegotrip.pay;

import android.text.TextUtils;

/**
 * The result string of an Alipay app payment, "resultStatus={9000};memo={...};result={...}",
 * split into its parts. resultStatus 9000 is paid, 8000 is still being confirmed, 6001 is
 * cancelled by the user; anything else failed.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // A value that itself contains ';' is cut there, so its pieces fail the brace check and
        // read as null.
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // A part without the exact key={ prefix or closing brace gives null; "memo={ok}" yields
        // "ok".
        if (!content.startsWith(prefix) || !content.endsWith("}")) {
            return null;
        }
        return content.substring(prefix.length(), content.lastIndexOf("}"));
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
