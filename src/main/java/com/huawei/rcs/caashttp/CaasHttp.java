/*
 * Wraps one native HTTP object and relays native HTTP events to the app as local broadcasts.
 * initial() must run first: it registers the static callback with the native layer and obtains the
 * LocalBroadcastManager that every broadcast uses. Each instance allocates a native handle bound
 * to a caller-chosen cookie; sendMsg passes requests to CaasMessageHandle with that cookie and
 * handle, and close() frees the handle. Incoming messages reach httpOnRecvMsg, are turned into
 * CaasMessage objects of response or connect type, and are broadcast with the message's
 * destination resource id under the cookie extra. The many int constants are the tag, message-type
 * and content-type codes the messages carry.
 */
package com.huawei.rcs.caashttp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.caassys.CaasMessage;
import com.huawei.rcs.caassys.CaasMessageHandle;
import com.huawei.rcs.caassys.CaasUspMessageHandle;
import com.huawei.rcs.login._LoginApi;
import com.huawei.sci.SciLog;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHttp;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysCb;

public class CaasHttp
{
    private static final String TAG = "CaasHttp";
    /**
     * Method codes run 0 to 7 in the order OPTIONS, GET, HEAD, POST, PUT, DELETE, TRACE, CONNECT;
     * a new code must not reuse any of these values.
     */
    public static final int HTTP_METHOD_OPTIONS = 0x00;
    public static final int HTTP_METHOD_GET = 0x01;
    public static final int HTTP_METHOD_HEAD = 0x02;
    public static final int HTTP_METHOD_POST = 0x03;
    public static final int HTTP_METHOD_PUT = 0x04;
    public static final int HTTP_METHOD_DEL = 0x05;
    public static final int HTTP_METHOD_TRACE = 0x06;
    public static final int HTTP_METHOD_CONN = 0x07;

    /**
     *HTTP服务|PROXY相关TLV定义
     **/
    public static final int HTTP_IE_METHOD = 0x00;
    /**
     * Tags 0x15 and 0x21 to 0x24 have no constant here, and 0x18 is declared further down as
     * HTTP_IE_ETAG, so check the whole list before giving a new tag a value.
     */
    public static final int HTTP_IE_AUTHNAME = 0x01;
    public static final int HTTP_IE_AUTHPASSWORD = 0x02;
    public static final int HTTP_IE_REQUESTURI = 0x03;
    public static final int HTTP_IE_SERVERHOST = 0x04;
    public static final int HTTP_IE_SERVERADDR = 0x05;
    public static final int HTTP_IE_HTTPTYPE = 0x06;
    public static final int HTTP_IE_AUTHTYPE = 0x07;
    public static final int HTTP_IE_AUTHWITHBODY = 0x08;
    public static final int HTTP_IE_CONTENTTYPE = 0x09;
    public static final int HTTP_IE_SUBCONTENTTYPE = 0x0A;
    public static final int HTTP_IE_CONTENTBODY = 0x0B;
    public static final int HTTP_IE_STATCODE = 0x0C;
    public static final int HTTP_IE_USERAGENT = 0x0D;
    public static final int HTTP_IE_ACCESSTOKEN = 0x0E;
    public static final int HTTP_IE_ACCESSMSISDN = 0x0F;
    public static final int HTTP_IE_NONCE = 0x10;
    public static final int HTTP_IE_PORT = 0x11;
    public static final int HTTP_IE_SERVER_DOMAIN = 0x12;
    public static final int HTTP_IE_HEAD_EXTEND = 0x13;
    public static final int HTTP_IE_AUTHBODY = 0x14;
    /**
     * 0x16 is the last tag in this run; the run goes on with the mask, the date and the length
     * tags after it.
     */
    public static final int HTTP_IE_ADD_DATE = 0x16;
    /**<表示属性掩码*/
    public static final int HTTP_IE_RSPHDR_MASK = 0x17;
    /**<表示响应消息的date*/
    public static final int HTTP_IE_DATE = 0x19;
    /**
     * This tag sits between HTTP_IE_DATE (0x19) and HTTP_IE_ONLY_SENDBODY (0x1B) in the numbering.
     */
    public static final int HTTP_IE_CONTENT_LEN = 0x1A;
    /**<只发送body*/
    public static final int HTTP_IE_ONLY_SENDBODY = 0x1B;
    /**<消息需要过滤掉主机名，只发路径和参数*/
    public static final int HTTP_IE_ADD_SERVERHOST = 0x1C;
    /**<消息中携带Accept标准字段，一般用于请求包*/
    public static final int HTTP_IE_ADD_ACCEPT = 0x1D;
    /**<消息中携带Connection标准字段，一般用于请求包*/
    public static final int HTTP_IE_ADD_CONNECTION = 0x1E;
    /**<消息中携带UserAgent标准字段，一般用于请求包*/
    public static final int HTTP_IE_ADD_USER_AGENT = 0x1F;
    /**<收到http回包时，给internal的通知消息中填1，表示需要后续处理*/
    public static final int HTTP_IE_SUPPORT_204_RSP = 0x20;
    /** 等待连接建立定时器时长*/
    public static final int HTTP_IE_TMR_WAIT_CONN_LEN = 0x25;
    /**
     * These header tags lie well above the 0x00 to 0x25 range used by the other tags.
     */
    public static final int HTTP_IE_EXTHDR = 0x76;
    public static final int HTTP_IE_HDR_SET_COOKIE = 0x79;

    /**<ETag字段用来发包时把ETag值为索引存在的Cookie值放到request消息中带到服务器*/
    public static final int HTTP_IE_ETAG = 0x18;

    /******************************
     * HTTP消息类型
     *****************************/
    /** 请求消息 */
    public static final int HTTP_MSG_REQ = 0;
    /** 下一个数据请求消息 */
    public static final int HTTP_MSG_NEXT_DATA = 1;
    /** 响应消息 */
    public static final int HTTP_MSG_RSP = 2;
    /** 连接消息 */
    public static final int HTTP_MSG_CONNECT = 3;

    /******************************
     * HTTP传输类型
     *****************************/
    public static final int HTTP_TRANSTYPE_HTTP = 0;
    /**
     * https类型
     */
    public static final int HTTP_TRANSTYPE_HTTPS = 1;

    /******************************
     * HTTP认证类型
     *****************************/

    /** www认证 */
    public static final int HTTP_AUTHEN_WWW = 0;
    /** Proxy认证 */
    public static final int HTTP_AUTHEN_PROXY = 1;

    /** 不需要认证 */
    public static final int HTTP_AUTHEN_NONE = 2;

    /******************************
     * HTTP包含body的类型
     *****************************/
    /** 全部法送 */
    public static final int HTTP_NEED_RSPHDR_NULL = 0;
    /** 仅发送s ETAG */
    public static final int HTTP_NEED_RSPHDR_ETAG = 1;
    /** 仅发送date */
    public static final int HTTP_NEED_RSPHDR_DATE = 2;

    /*************************
    * HTTP日期格式
    /************************/
    public static final int HTTP_DATE_LOCAL = 0;
    /**
     * Together with HTTP_DATE_LOCAL these take the values 0, 1 and 2 in order.
     */
    public static final int HTTP_DATE_UTC = 1;
    public static final int HTTP_DATE_BUTT = 2;


    /**
     * 作为content type子类型出现，无实际意义
     */
    public static final int CONTENTTYPE_COMP_MULTI = 6;
    /**
     * 作为content type子类型出现，无实际意义
     */
    public static final int CONTENTTYPE_COMP_MSG = 5;
    /**
     * 作为content type子类型出现，无实际意义
     */
    public static final int CONTENTTYPE_DISC_APP = 4;
    /**
     * 作为content type子类型出现，无实际意义
     */
    public static final int CONTENTTYPE_DISC_VIDEO = 3;
    /**
     * 作为content type子类型出现，无实际意义
     */
    public static final int CONTENTTYPE_DISC_AUDIO = 2;
    /**
     * 作为content type子类型出现，无实际意义
     */
    public static final int CONTENTTYPE_DISC_IMAGE = 1;
    /**
     * 作为content type子类型出现，无实际意义
     */
    public static final int CONTENTTYPE_DISC_TEXT = 0;

    /******************************
     *HTTP_IE_CONTENTTYPE
     ****************************/
    /** text/xml */
    public static final int SUBCONTENTTYPE_XML = 0x03;
    /**
     * octet-stream
     */
    public static final int SUBCONTENTTYPE_OCTET_STRM = 0x02;
    /**
     * text/plain
     */
    public static final int SUBCONTENTTYPE_PLAIN = 0x00;

    /******************************
     * XCAP
     *****************************/
    /** xcap-att+xml */
    public static final int SUBCONTENTTYPE_XCAP_ATT_XML = 0x06;
    /** xcap-el+xml */
    public static final int SUBCONTENTTYPE_XCAP_EL_XML = 0x05;
    /** auth-policy+xml */
    public static final int SUBCONTENTTYPE_AUTH_POLICY_XML = 0x04;
    /** xcap-ns+xml */
    public static final int SUBCONTENTTYPE_XCAP_NS_XML = 0x07;
    /** xcap-error+xml */
    public static final int SUBCONTENTTYPE_XCAP_ERR_XML = 0x08;
    /** xcap-caps+xml */
    public static final int SUBCONTENTTYPE_XCAP_CAPS_XML = 0x09;
    /** xcap-diff+xml */
    public static final int SUBCONTENTTYPE_XCAP_DIFF_XML = 0x0a;
    /** resource-lists+xml */
    public static final int SUBCONTENTTYPE_RES_LSTS_XML = 0x0b;
    /** rls-services+xml */
    public static final int SUBCONTENTTYPE_RLS_SRV_XML = 0x0c;
    /** oma-xcap-directory+xml */
    public static final int SUBCONTENTTYPE_OMA_XCAP_DIR_XML = 0x0d;
    /** directory+xml */
    public static final int SUBCONTENTTYPE_OMA_DIR_XML = 0x0e;
    /** vnd.oma-xcap-directory+xml */
    public static final int SUBCONTENTTYPE_OMA_VND_XCAP_DIR_XML = 0x0f;
    /** vnd.oma.group-usage-list+xml */
    public static final int SUBCONTENTTYPE_OMA_VND_GRP_USG_LST_XML = 0x10;
    /** vnd.oma.poc.groups+xml */
    public static final int SUBCONTENTTYPE_OMA_VND_POC_GRPS_XML = 0x11;
    /** vnd.oma.pres-rules+xml */
    public static final int SUBCONTENTTYPE_OMA_VND_PRES_CTT_XML = 0x12;
    /** vnd.oma.search+xml */
    public static final int SUBCONTENTTYPE_OMA_VND_SEARCH_XML = 0x13;
    /** xcap-ut+xml */
    public static final int SUBCONTENTTYPE_XCAP_UT_XML = 0x1a;

    /******************************
     * Other subtype
     *****************************/
    /** x-www-form-urlencoded */
    public static final int SUBCONTENTTYPE_X_WWW_FORM_URLENCODED_XML = 0x1b;
    /** form-data */
    public static final int SUBCONTENTTYPE_FORM_DATA = 0x1c;
    /** x-publicgroup-update+xml */
    public static final int SUBCONTENTTYPE_XCAP_PUBGRP_XML = 0x1d;
    /** group-search+xml */
    public static final int SUBCONTENTTYPE_XCAP_GRP_SEARCH_XML = 0x1e;
    /** x-privacy-eab+xml */
    public static final int SUBCONTENTTYPE_XCAP_PRV_EAB_XML = 0x1f;

    /******************************
     * PIDF
     *****************************/
    /** pidf+xml */
    public static final int SUBCONTENTTYPE_PIDF_XML = 0x14;

    /******************************
     * SOAP
     *****************************/
    /** soap+xml */
    public static final int SUBCONTENTTYPE_SOAP_XML = 0x15;

    /******************************
     * SYNCML
     *****************************/
    /** synmml+xml */
    public static final int SUBCONTENTTYPE_SYNCML_XML = 0x16;
    /** dm+xml */
    public static final int SUBCONTENTTYPE_DM_XML = 0x17;
    /** gzip */
    public static final int SUBCONTENTTYPE_GZIP = 0x18;
    /** ft.xml */
    public static final int SUBCONTENTTYPE_HTTP_FT_XML = 0x19;
    /** http */
    public static final int SUBCONTENTTYPE_HTTP = 0x01;

    /******************************
     * 1 级content type 是image
     *****************************/
    /** jpeg */
    public static final int SUBCONTENTTYPE_IMAGE_JPEG = 0x20;
    /** GIF */
    public static final int SUBCONTENTTYPE_IMAGE_GIF = 0x21;
    /** BMP */
    public static final int SUBCONTENTTYPE_IMAGE_BMP = 0x22;
    /** PNG */
    public static final int SUBCONTENTTYPE_IMAGE_PNG = 0x23;

    /******************************
     * 1 级content type 是audio
     *****************************/
    /** AMR */
    public static final int SUBCONTENTTYPE_AUDIO_AMR = 0x24;

    /******************************
     * 1 级content type 是video
     *****************************/
    /** MPEG */
    public static final int SUBCONTENTTYPE_VIDEO_MPEG = 0x25;
    /** 3GP */
    public static final int SUBCONTENTTYPE_VIDEO_3GP = 0x26;
    /** 3G2 */
    public static final int SUBCONTENTTYPE_VIDEO_3G2 = 0x27;
    /** 3GPP */
    public static final int SUBCONTENTTYPE_VIDEO_3GPP = 0x28;
    /** TS */
    public static final int SUBCONTENTTYPE_VIDEO_TS = 0x29;
    /** MP4 */
    public static final int SUBCONTENTTYPE_VIDEO_MP4 = 0x2a;
    /** WEBM */
    public static final int SUBCONTENTTYPE_VIDEO_WEBM = 0x2b;
    /** WVM */
    public static final int SUBCONTENTTYPE_VIDEO_WVM = 0x2c;
    /** RM */
    public static final int SUBCONTENTTYPE_VIDEO_RM = 0x2d;
    /** RMVB */
    public static final int SUBCONTENTTYPE_VIDEO_RMVB = 0x2e;
    /** RV */
    public static final int SUBCONTENTTYPE_VIDEO_RV = 0x2f;
    /** WMV */
    public static final int SUBCONTENTTYPE_VIDEO_WMV = 0x30;
    /** ASF */
    public static final int SUBCONTENTTYPE_VIDEO_ASF = 0x31;
    /** MPG */
    public static final int SUBCONTENTTYPE_VIDEO_MPG = 0x32;
    /** M4V */
    public static final int SUBCONTENTTYPE_VIDEO_M4V = 0x33;
    /** MKV */
    public static final int SUBCONTENTTYPE_VIDEO_MKV = 0x34;
    /** AVI */
    public static final int SUBCONTENTTYPE_VIDEO_AVI = 0x35;
    /** FLV */
    public static final int SUBCONTENTTYPE_VIDEO_FLV = 0x36;

    /******************************
     * 其它扩展类型
     *****************************/
    /** json */
    public static final int SUBCONTENTTYPE_JSON = 0x37;
    /** ext */
    public static final int SUBCONTENTTYPE_EXT = 0x38;

    /******************************
     *广播消息中内置消息
     ****************************/
    public static final String BROADCAST_MSG_IE_COOKIE = "com.huawei.rcs.http.CaasHttp.BROADCAST_MSG_IE_COOKIE";
    /**
     * The two extra keys use a different package prefix from the action names below. Receivers
     * must use these exact strings, so they stay as written.
     */
    public static final String BROADCAST_MSG_IE_CAASMSG = "com.huawei.rcs.http.CaasHttp.BROADCAST_MSG_IE_CAASMSG";

    /*******************
     * 广播消息
     ******************/
    public static final String BROADCAST_HTTP_CONNECT = "com.huawei.rcs.caashttp.CaasHttp.BROADCAST_HTTP_CONNECT";
    /**
     * Response messages are broadcast under this action and connect messages under
     * BROADCAST_HTTP_CONNECT, so a receiver listens for the ones it needs.
     */
    public static final String BROADCAST_HTTP_MSG = "com.huawei.rcs.caashttp.CaasHttp.BROADCAST_HTTP_MSG";

    /**
     * This stays null until initial() runs; sendBroadCast uses it without a check, so initial()
     * must come before any native callback can fire.
     */
    private static LocalBroadcastManager mLocalBroadcastManager = null;

    /**
     * The caller chooses this value and passes it to the native allocation and to every sendMsg
     * call. Broadcasts carry the incoming message's destination resource id under the cookie key,
     * not this field.
     */
    private int iCookie = 0;
    /**
     * The handle returned by UspHttp.objAlloc; close() frees it only when it is positive.
     */
    private int iHttpId = 0;

    /**
     * The handle is tied to whatever _LoginApi.getInstanceId() returns when the object is built,
     * and sendMsg later reads the instance id again.
     */
    public CaasHttp(int iCookie)
    {
        this.iCookie = iCookie;
        iHttpId = UspHttp.objAlloc(_LoginApi.getInstanceId(), iCookie);
    }

    /**
     * <简要描述> Http模块初始化
     */
    public static int initial(Context context)
    {
        SciLog.logApi(TAG, "initial");
        // The callback is registered for the solution that belongs to the current login instance,
        // and it is static, so one registration serves every CaasHttp object.
        UspHttp.setCallback(
                UspSys.instanceSolutionGet(_LoginApi.getInstanceId()),
                httpOnRecvMsg);
        // initial() always returns 0; a second call just registers the same callback again and
        // replaces the broadcast manager with one for the new context.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
        return 0;
    }

    /**
     * <简要描述> 向服务器发送请求消息接口
     * @param caasMsg 待发送的消息
     * @return  返回0
     */
    public int sendMsg(CaasMessage caasMsg)
    {
        SciLog.logApi(TAG, "send");
        // The call passes the instance id, a fixed code 6, this object's cookie and its handle;
        // whatever sendMessage returns is ignored and 0 is always returned.
        CaasMessageHandle.sendMessage(caasMsg, _LoginApi.getInstanceId(),
                6, iCookie, iHttpId);
        return 0;
    }

    /**
     * <简要描述> 关闭Http实例
     * @return     关闭该实例后返回0
     */
    public int close()
    {
        SciLog.logApi(TAG, "close");
        // A zero or negative id means there is no handle to free; the id is not reset afterwards.
        if (0 < iHttpId)
        {
            UspHttp.objFree(iHttpId);
        }
        return 0;
    }

    /**
     *  <简要描述> 设置配置信息
     * @param iCfgId 配置项索引
     * @param strValue 配置项数据
     * @return  配置设置的结果
     */
    public static int setConfigString(int iCfgId, String strValue)
    {
        SciLog.logApi(TAG, "setConfigInt type:" + iCfgId + " value:" + strValue);
        // A new UspCfg is made on each call for the current instance with the fixed value 8, and
        // setString's result is returned to the caller unchanged.
        UspCfg uspCfg = new UspCfg(_LoginApi.getInstanceId(),
                8);
        return uspCfg.setString(iCfgId, strValue);
    }

    /*******************************
      以下是JNI回调函数
     *******************************/
    /**
     * <简要描述> 底层回调接口，用于接收USP传过来的http响应消息和连接消息，并以广播转发
     * @param uspMsg  USP消息
     * @return 回调给底层0表示成功
     */
    private static UspSysCb httpOnRecvMsg = new UspSysCb()
    {
        // Runs on whatever thread the native layer calls from; the work is handed to
        // LocalBroadcastManager, which delivers to receivers later rather than inside this call.
        @Override
        public int onRecvMsg(UspMessage uspMsg)
        {
            SciLog.i(TAG,
                    "httpOnRecvMsg uspMsg.getMsg() = " + uspMsg.getMsg());
            // Message ids 2 and 100 both go to the response path and 102 goes to the connect path;
            // any other id is logged and dropped, and 0 is returned in every case.
            switch (uspMsg.getMsg())
            {
                case 2:
                case 100:
                    onRecvHttpRspMsg(uspMsg);
                    break;
                case 102:
                    onRecvHttpConnectMsg(uspMsg);
                    break;
                default:
                    SciLog.e(TAG, "httpOnRecvMsg undeal msg " + uspMsg.getMsg());
                    break;
            }
            return 0;
        }
    };

    /**
     * Response events go out under BROADCAST_HTTP_MSG and become CaasMessage objects of type
     * HTTP_MSG_RSP (2).
     */
    private static int onRecvHttpRspMsg(UspMessage uspMsg)
    {
        return sendBroadCast(uspMsg, BROADCAST_HTTP_MSG, HTTP_MSG_RSP);
    }

    /**
     * Connect events go out under BROADCAST_HTTP_CONNECT and become CaasMessage objects of type
     * HTTP_MSG_CONNECT (3).
     */
    private static int onRecvHttpConnectMsg(UspMessage uspMsg)
    {
        return sendBroadCast(uspMsg, BROADCAST_HTTP_CONNECT, HTTP_MSG_CONNECT);
    }

    /**
     * The action and the message type are the only things that differ between the two event kinds,
     * so both share this builder.
     */
    private static int sendBroadCast(UspMessage uspMsg, String uspMaction,
            int caasMsgType)
    {
        Intent intent = new Intent(uspMaction);
        CaasMessage caasMsg = new CaasMessage(caasMsgType);

        CaasUspMessageHandle caasUspMsgHandle = new CaasUspMessageHandle(
                caasMsg);
        // loopGetter is handed the new CaasMessage and a CaasUspMessageHandle that wraps it; this
        // is the step that fills the message from the native content before it goes into the
        // intent.
        uspMsg.loopGetter(caasMsg, caasUspMsgHandle);
        // The cookie in the broadcast comes from the incoming message's destination resource id.
        // Receivers filtering by cookie compare against this value.
        int iCookie = uspMsg.getDstResId();
        intent.putExtra(BROADCAST_MSG_IE_COOKIE, iCookie);
        intent.putExtra(BROADCAST_MSG_IE_CAASMSG, caasMsg);
        // LocalBroadcastManager delivers only to receivers registered in this process, and its
        // return value is ignored, so a broadcast with no receivers is dropped without notice.
        mLocalBroadcastManager.sendBroadcast(intent);
        SciLog.logNty(TAG, "BROADCAST_HTTP_MSGv, cookie: " + iCookie);
        return 0;
    }
}
