/*
 * Builds the JSON bodies for the app's network requests, one static factory per message kind, each
 * tagging the object with its fixed msgid and the caller's fields. Every method that takes a User
 * except buildSessionRequest copies its account id and token without a null check, so those expect
 * a non-null User. Failure handling differs by method: some return null when building fails, while
 * others log the error and return whatever was filled in before it. Country codes are sent without
 * their plus sign. Nothing is sent here; callers pass the returned object on.
 */
package com.ellevan.jegotrip.data;

import android.text.TextUtils;

import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.BitmapUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 功能描述 网络请求数据构造
 * </p>
 *
 */
public class RequestData {

	/**
	 * Charset used to turn the icon file's bytes into the JSON string; ISO-8859-1 maps each byte
	 * 0–255 to the one char with the same value, so no byte is lost and encoding back with this
	 * charset restores the file. It is public and mutable, so changing it changes every later
	 * upload body.
	 */
	public static String charsetName = "ISO-8859-1";

	public static JSONObject buildCountryRequest(String country) {
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("msgid", "10012001");
			requestObj.put("accountid", "000000");
			requestObj.put("token", "");
			// An empty or null country falls back to "000000"; otherwise the plus sign is
			// stripped, e.g. "+1" is sent as "1". The check comes first, so a null country never
			// reaches replace.
			if (TextUtils.isEmpty(country)) {
				requestObj.put("country", "000000");
			} else {
				requestObj.put("country", country.replace("+", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// On a JSONException the object is returned as filled so far, not null.
		return requestObj;
	}

	public static JSONObject buildSessionRequest(User user) {
		JSONObject requestObject;
		try {
			requestObject = new JSONObject();
			// A null user yields a body without accountid and token instead of failing; any
			// exception makes the method return null.
			if (user != null) {
				requestObject.put("accountid", user.getAccountid());
				requestObject.put("token", user.getToken());
			}
			requestObject.put("msgid", "10019004");
			requestObject.put("app_type", "0");
			return requestObject;
		} catch (Exception e) {
			return null;
		}

	}

	public static JSONObject buildPageRequest(String pageType) {
		JSONObject requestObj;
		try {
			requestObj = new JSONObject();
			requestObj.put("msgid", "10013004");
			requestObj.put("app_type", "0");
			// The screen-size field is always "hdpi", whatever the device.
			requestObj.put("srceensize", "hdpi");
			requestObj.put("pagetype", pageType);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return requestObj;
	}

	public static JSONObject buildRecordRequest(User user, String startdate,
			String endDate, String country) {
		JSONObject requestObj = new JSONObject();
		try {
			// This body names the account "uid" rather than "accountid". A null user throws
			// NullPointerException, which the JSONException handler does not catch, so it reaches
			// the caller.
			requestObj.put("uid", user.getAccountid());
			requestObj.put("msgid", "10013001");
			requestObj.put("token", user.getToken());

			// Empty or null dates are still sent as empty strings, so both keys are always
			// present; buildUsageRequest leaves them out instead.
			if (TextUtils.isEmpty(startdate)) {
				requestObj.put("startdate", "");
			} else {
				requestObj.put("startdate", startdate);
			}
			if (TextUtils.isEmpty(endDate)) {
				requestObj.put("enddate", "");
			} else {
				requestObj.put("enddate", endDate);
			}
			if (TextUtils.isEmpty(country)) {
				requestObj.put("country", "000000");
			} else {
				requestObj.put("country", country.replace("+", ""));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestObj;
	}

	public static JSONObject buildUsageRequest(User user, String startdate,
			String endDate) {
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("accountid", user.getAccountid());
			requestObj.put("msgid", "10013002");
			requestObj.put("token", user.getToken());
			// Missing dates are left out of the body entirely rather than sent empty.
			if (!TextUtils.isEmpty(startdate))
				requestObj.put("startdate", startdate);
			if (!TextUtils.isEmpty(endDate))
				requestObj.put("enddate", endDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestObj;
	}

	public static JSONObject buildDateRangeRequest(User user, String startdate,
			String endDate) {
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("accountid", user.getAccountid());
			// Same fields and omission rules as buildUsageRequest; only the msgid differs.
			requestObj.put("msgid", "10013003");
			requestObj.put("token", user.getToken());
			if (!TextUtils.isEmpty(startdate))
				requestObj.put("startdate", startdate);
			if (!TextUtils.isEmpty(endDate))
				requestObj.put("enddate", endDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestObj;
	}

	// ----------------------------------user
	// module---------------------------------------------

	public static JSONObject buildLoginRequest(String accountId, String pass) {
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("msgid", "10011023");
			requestObj.put("app_type", "0");
			requestObj.put("accountid", accountId);
			requestObj.put("password", pass);
			// Returns null, not a partial object, if building fails.
			return requestObj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static JSONObject buildChangePasswordRequest(User user,
			String oldPass, String newPass) {
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("accountid", user.getAccountid());
			requestObj.put("msgid", "10011017");
			requestObj.put("token", user.getToken());
			requestObj.put("old_password", oldPass);
			requestObj.put("new_password", newPass);
			return requestObj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public static JSONObject buildPhoneVerifyRequest(String countryCode,
			String phone, String verifyCode) {
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("msgid", "10011019");
			requestObj.put("app_type", "0");
			// A null countryCode throws NullPointerException here; the broad handler catches it
			// and the method returns null.
			requestObj.put("country_code", countryCode.replace("+", ""));
			requestObj.put("phone", phone);
			requestObj.put("verify_code", verifyCode);
			return requestObj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static JSONObject buildEmailVerifyRequest(String email,
			String verifyCode) {
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("msgid", "10011021");
			requestObj.put("app_type", "0");
			requestObj.put("email", email);
			requestObj.put("verify_code", verifyCode);
			return requestObj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * @param countryCode
	 *            国家代码，去掉"+"后发送
	 * @param phone
	 * @param msgId
	 *            请求的消息编号
	 * @return
	 */
	public static JSONObject buildPhoneRequest(String countryCode,
			String phone, String msgId) {
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("msgid", msgId);
			requestObj.put("app_type", "0");
			// Only JSONException is caught here, so a null countryCode's NullPointerException
			// propagates to the caller instead of giving null.
			requestObj.put("country_code", countryCode.replace("+", ""));
			requestObj.put("phone", phone);
			return requestObj;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static JSONObject buildEmailRequest(String email, String msgId) {
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("msgid", msgId);
			requestObj.put("app_type", "0");
			requestObj.put("email", email);
			return requestObj;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static JSONObject buildAccountPasswordRequest(User user, String password) {
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("accountid", user.getAccountid());
			// Although it takes a User, this body sends no token.
			requestObj.put("msgid", "10011023");
			requestObj.put("password", password);
			return requestObj;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static JSONObject buildBindPhoneRequest(User user,
			String countryCode, String phone, String verifyCode) {
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("accountid", user.getAccountid());
			requestObj.put("msgid", "10011011");
			requestObj.put("app_type", "0");
			requestObj.put("token", user.getToken());
			requestObj.put("country_code", countryCode.replace("+", ""));
			requestObj.put("phone", phone);
			requestObj.put("verify_code", verifyCode);
			return requestObj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static JSONObject buildBindEmailRequest(User user, String email,
			String verifyCode) {
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("accountid", user.getAccountid());
			requestObj.put("msgid", "10011012");
			requestObj.put("app_type", "0");
			requestObj.put("token", user.getToken());
			requestObj.put("email", email);
			requestObj.put("verify_code", verifyCode);
			return requestObj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static JSONObject buildUsernameRequest(User user, String username) {
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("accountid", user.getAccountid());
			requestObj.put("msgid", "10011016");
			requestObj.put("token", user.getToken());
			requestObj.put("username", username);
			return requestObj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static JSONObject buildUploadIconRequest(User user,
			String iconFilePath) {
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("accountid", user.getAccountid());
			requestObj.put("msgid", "10011015");
			requestObj.put("token", user.getToken());
			// The whole file is read into memory and each byte becomes one char under charsetName;
			// a missing or unreadable file, a null path or a null user ends in the catch and the
			// method returns null.
			byte[] buff = BitmapUtils.readFileBytes(new File(iconFilePath));
			String iconStr = new String(buff, charsetName);
			requestObj.put("icon", iconStr);
			return requestObj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/*
	 * 接口:10012011/ 输入参数：accountid、token、order_no、mobile
	 */
	public static JSONObject buildOrderMobileRequest(User user, String orderId) {
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("accountid", user.getAccountid());
			requestObj.put("msgid", "10012011");
			requestObj.put("token", user.getToken());
			requestObj.put("order_no", orderId);
			// The mobile number comes from the User object, not from an argument.
			requestObj.put("mobile", user.getMobile());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestObj;

	}

	public static JSONObject buildVpaaRequest(User user, String orderId,
			String vpaaStatus) {
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("accountid", user.getAccountid());
			requestObj.put("msgid", "10012012");
			requestObj.put("token", user.getToken());
			requestObj.put("order_no", orderId);
			requestObj.put("vpaa", vpaaStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestObj;

	}

	/*
	 * 漫游类型更改，/接口:10012013/ 输入参数：accountid、token、order_no、roamtype
	 */
	public static JSONObject buildRoamTypeRequest(User user, String orderId,
			String roamType) {
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("accountid", user.getAccountid());
			requestObj.put("msgid", "10012013");
			requestObj.put("token", user.getToken());
			requestObj.put("order_no", orderId);
			requestObj.put("roamtype", roamType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestObj;
	}

	/*
	 * 消息查询
	 * 
	 * //接口:10011024/ 输入参数：accountid、msgtype、token、starttime 、endtime
	 */
	public static JSONObject buildMessageRequest(User user, String msgType,
			String startTime, String endTime) {
		try {
			JSONObject requestObj = new JSONObject();
			requestObj.put("accountid", user.getAccountid());
			requestObj.put("msgid", "10011024");
			requestObj.put("token", user.getToken());
			requestObj.put("msgtype", msgType);

			// startTime is only null-checked, so an empty string is still sent as "starttime",
			// while an empty endTime is left out.
			if (startTime != null)
				requestObj.put("starttime", startTime);
			if (!TextUtils.isEmpty(endTime))
				requestObj.put("endtime", endTime);
			return requestObj;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after any exception, including a null user, so failures return null.
		return null;
	}

	/* 记录查询 */
	public static JSONObject buildRecordQueryRequest(User user,
			String msgType, String startTime, String endTime) {
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("accountid", user.getAccountid());
			requestObject.put("msgid", "10012004");
			requestObject.put("token", user.getToken());
			requestObject.put("type", msgType);
			// Empty times are sent as empty strings so both keys are always present.
			if (TextUtils.isEmpty(startTime)) {
				requestObject.put("starttime", "");
			} else {
				requestObject.put("starttime", startTime);

			}
			if (TextUtils.isEmpty(endTime)) {
				requestObject.put("endtime", "");
			} else {

				requestObject.put("endtime", endTime);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The broad handler swallows every exception, so a null user yields an empty object
		// instead of null.
		return requestObject;

	}

	public static JSONObject buildOrderCountryRequest(User user, String country, String orderNo) {
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("accountid", user.getAccountid());
			requestObject.put("msgid", "10012005");
			requestObject.put("token", user.getToken());
			// An empty country is sent as an empty string, not "000000", and no plus sign is
			// stripped here.
			if (TextUtils.isEmpty(country)) {
				requestObject.put("country", "");
			} else {
				requestObject.put("country", country);
			}

			requestObject.put("order_no", orderNo);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestObject;

	}

}
