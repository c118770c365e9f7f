package com.huawei.rcs.contact;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.rcs.log.LogApi;

/**
 * The local user's own profile: presence, plus upload of profile items, icon and status through
 * CapabilityApi.
 */
public class MyInfo
{
    protected final static String TAG = "Contact_MyInfo";
    // contact photo max
    public static final int UPDATE_ITEM_FAIL_PHOTO_OVER_MAX = 3;
    // unknown error
    public static final int UPDATE_ITEM_FAIL_UNKNOWN = 1;
    // item length overflow
    public static final int UPDATE_ITEM_FAIL_VALUE_LENGTH_OVER_MAX = 2;
    // no error
    public static final int UPDATE_ITEM_SUCCESS = 0;

    private Presence myPresence;

    /**
     * Update my information
     * 
     * @param item item which is updated and used to process.
     * @param value information to be updated
     * @return UPDATE_ITEM_SUCCESS = 0<br>
     *         UPDATE_ITEM_FAIL_UNKNOWN = 1<br>
     *         UPDATE_ITEM_FAIL_VALUE_LENGTH_OVER_MAX = 2<br>
     *         UPDATE_ITEM_FAIL_PHOTO_OVER_MAX = 3<br>
     */
    public int updateItem(Context context, long item, String value)
    {
        // The code comes straight from CapabilityApi; the documented values are the UPDATE_ITEM
        // constants above.
        return CapabilityApi.getInstance(context).uploadMyInfo(item, value);
    }

    /**
     * Update photo.
     * 
     * @param item not used.
     * @param photo information to be updated.
     * @return the update result.<br>
     *         UPDATE_ITEM_SUCCESS = 0 No error.<br>
     *         UPDATE_ITEM_FAIL_UNKNOWN = 1 Unknown error.<br>
     *         UPDATE_ITEM_FAIL_PHOTO_OVER_MAX = 3 contact photo max.<br>
     */
    public int updateItem(Context context, long item, Bitmap photo)
    {
        // The item argument is ignored, and only the bitmap is uploaded.
        return CapabilityApi.getInstance(context).uploadMyIcon(photo);
    }

    /**
     * Remove item.
     * 
     * @param item item which is updated and used to process.
     * @return UPDATE_ITEM_SUCCESS = 0<br>
     *         UPDATE_ITEM_FAIL_UNKNOWN = 1<br>
     *         UPDATE_ITEM_FAIL_VALUE_LENGTH_OVER_MAX = 2<br>
     *         UPDATE_ITEM_FAIL_PHOTO_OVER_MAX = 3<br>
     */
    public int removeItem(Context context, long item)
    {
        // Removal is done by uploading an empty string for the item.
        return updateItem(context, item, "");
    }

    /**
     * Get my presence.
     * 
     * @return presence of u
     */
    public Presence getMyPresence()
    {
        return this.myPresence;
    }

    /**
     * Adapter invokes the function.
     */
    protected void setMyPresence(Presence myPresence)
    {
        this.myPresence = myPresence;
    }

    /**
     * Get the photo.
     * 
     * @param context the context of the caller activity.
     * @return my photo.
     */
    public Bitmap getPhoto(Context context)
    {
        return CapabilityApi.getInstance(context).getMyIcon();
    }

    /**
     * Update status.
     * 
     * @param statusType the status type, from 0 to 10.
     * @return the update result.<br>
     *         UPDATE_ITEM_SUCCESS = 0 No error.<br>
     *         UPDATE_ITEM_FAIL_UNKNOWN = 1 Unknown error.<br>
     */
    public int updateStatus(Context context, int statusType)
    {
        LogApi.i(TAG, "updateStatus statusType : " + statusType);

        String statusvalue = null;
        // Only 0 to 10 are accepted, each sent as its decimal string, e.g. 7 becomes "7". Any
        // other value leaves statusvalue null.
        switch (statusType)
        {
            case 0:
            {
                statusvalue = "0";
                break;
            }

            case 1:
            {
                statusvalue = "1";
                break;
            }
            case 2:
            {
                statusvalue = "2";
                break;
            }
            case 3:
            {
                statusvalue = "3";
                break;
            }
            case 4:
            {
                statusvalue = "4";
                break;
            }
            case 5:
            {
                statusvalue = "5";
                break;
            }
            case 6:
            {
                statusvalue = "6";
                break;
            }
            case 7:
            {
                statusvalue = "7";
                break;
            }
            case 8:
            {
                statusvalue = "8";
                break;
            }
            case 9:
            {
                statusvalue = "9";
                break;
            }
            case 10:
            {
                statusvalue = "10";
                break;
            }
            default:
            {
                break;
            }
        }

        if (null == statusvalue)
        {
            LogApi.e(TAG, "updateStatus statusType is invalid, statusType : "
                    + statusType);
            // An invalid status is logged and reported as an unknown failure, and nothing is
            // uploaded.
            return UPDATE_ITEM_FAIL_UNKNOWN;
        }
        else
        {
            // item 4 carries the presence status
            return updateItem(context, 4L, statusvalue);
        }
    }
}
