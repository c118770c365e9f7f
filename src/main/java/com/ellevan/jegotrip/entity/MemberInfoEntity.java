/*
 * Member record built from a JSON object by parseJson, with helpers that turn its fields into
 * display values: an expiry text, a star label and a drawable id. parseJson reads with org.json
 * opt methods, so missing keys give empty strings or zeros rather than errors, and the helpers
 * then treat an empty star or a zero expiry as nothing to show.
 */
package com.ellevan.jegotrip.entity;

import android.text.TextUtils;

import com.ellevan.jegotrip.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class MemberInfoEntity {
    public String id;

    public String userId;

    public String score;

    public String star;

    /**
     * Milliseconds since the epoch, as passed to new Date; 0 when the key is missing.
     */
    public long expiryDate;

    public int deductionDay;

    public String deductionExpiryDate;

    /**
     * Returns null only for a null argument; any JSON object, even one with none of these keys,
     * yields an entity.
     */
    public static MemberInfoEntity parseJson(JSONObject jsonObj) {
        MemberInfoEntity memberInfoEntity = null;

        if (jsonObj != null) {
            try {
                memberInfoEntity = new MemberInfoEntity();
                memberInfoEntity.id = jsonObj.optString("id");
                memberInfoEntity.userId = jsonObj.optString("userId");
                memberInfoEntity.score = jsonObj.optString("score");
                memberInfoEntity.star = jsonObj.optString("star");
                memberInfoEntity.expiryDate = jsonObj.optLong("expiryDate");
                memberInfoEntity.deductionDay = jsonObj.optInt("deductionDay");
                memberInfoEntity.deductionExpiryDate = jsonObj.optString("deductionExpiryDate");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return memberInfoEntity;
    }

    /**
     * Returns "" when expiryDate is 0 or negative; otherwise it returns the prefix 有效期至 followed
     * by the date as year.month.day in the device's default time zone.
     */
    public String getExpireDate() {
        try {
            if (this.expiryDate > 0) {
                // A fresh formatter is made on each call, so no formatter state is shared between
                // calls or threads.
                SimpleDateFormat ff = new SimpleDateFormat("yyyy.MM.dd");
                return "有效期至 " + ff.format(new Date(this.expiryDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Matches exact two-digit codes: "01" to "07" give labels, while "08", "09", "99", any other
     * text, null or empty give "". For example, star "04" yields 4星, but "4" matches nothing and
     * yields "".
     */
    public String getStarDesc() {

        String desc = "";
        if (!TextUtils.isEmpty(this.star)) {
            if ("01".equals(this.star)) {
                desc = "5星钻";
            }else if ("02".equals(this.star)) {
                desc = "5星金";
            }else if ("03".equals(this.star)) {
                desc = "5星";
            }else if ("04".equals(this.star)) {
                desc = "4星";
            }else if ("05".equals(this.star)) {
                desc = "3星";
            }else if ("06".equals(this.star)) {
                desc = "2星";
            }else if ("07".equals(this.star)) {
                desc = "1星";
            }else if ("08".equals(this.star)) {
            }else if ("09".equals(this.star)) {
            }else if ("99".equals(this.star)) {
            }
        }

        return desc;
    }

    /**
     * isSelected 1 chooses the common icon set and any other value the vip set; within a set, "01"
     * and "02" get their own icons and "03" to "07" share one. Example: star "05" with isSelected
     * 0 gives icon_star_vip_common.
     */
    public int getStarResource(int isSelected) {

        // -1 remains when star is empty or an unlisted code such as "08", so callers must check
        // for it before using the result as a drawable id.
        int resource = -1;
        if (1 == isSelected) {
            if (!TextUtils.isEmpty(this.star)) {
                if ("01".equals(this.star)) {
                    resource = R.drawable.icon_star_common_diamond;
                }else if ("02".equals(this.star)) {
                    resource = R.drawable.icon_star_common_gold;
                }else if ("03".equals(this.star)) {
                    resource = R.drawable.icon_star_common_common;
                }else if ("04".equals(this.star)) {
                    resource = R.drawable.icon_star_common_common;
                }else if ("05".equals(this.star)) {
                    resource = R.drawable.icon_star_common_common;
                }else if ("06".equals(this.star)) {
                    resource = R.drawable.icon_star_common_common;
                }else if ("07".equals(this.star)) {
                    resource = R.drawable.icon_star_common_common;
                }else if ("08".equals(this.star)) {
                }else if ("09".equals(this.star)) {
                }else if ("99".equals(this.star)) {
                }
            }
        }else {
            if (!TextUtils.isEmpty(this.star)) {
                if ("01".equals(this.star)) {
                    resource = R.drawable.icon_star_vip_diamond;
                }else if ("02".equals(this.star)) {
                    resource = R.drawable.icon_star_vip_gold;
                }else if ("03".equals(this.star)) {
                    resource = R.drawable.icon_star_vip_common;
                }else if ("04".equals(this.star)) {
                    resource = R.drawable.icon_star_vip_common;
                }else if ("05".equals(this.star)) {
                    resource = R.drawable.icon_star_vip_common;
                }else if ("06".equals(this.star)) {
                    resource = R.drawable.icon_star_vip_common;
                }else if ("07".equals(this.star)) {
                    resource = R.drawable.icon_star_vip_common;
                }else if ("08".equals(this.star)) {
                }else if ("09".equals(this.star)) {
                }else if ("99".equals(this.star)) {
                }
            }
        }

        return resource;
    }
}
