package com.cmic.cmccssolibrary.auth;

import org.json.JSONObject;

/**
 * Result of an AuthnHelper request (token, SIM info, SMS): one JSON object, with "resultCode"
 * and "token" on success, or "des" telling what failed.
 */
public interface TokenListener {

    void onGetTokenComplete(JSONObject jsonobj);
}
