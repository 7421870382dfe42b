/*
 * Parses one reward-video ad entry from a JSON object and exposes the parsed values through
 * getters. initConfig must run first; until it succeeds the getters return the field defaults,
 * such as AD_PARTNER_NONE and an expire time of -1. The partner string is matched exactly against
 * a fixed set of names, and the remaining keys are read only after a recognised partner.
 */
package com.torreno.adNew.rewardvideo;

import com.torreno.adNew.util.AdLog;
import com.torreno.adNew.util.AdPartnerEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRvItemConfig {
    //基础参数
    private final String TAG = "Ad_Rv_Item_Config";
    private AdPartnerEnum m_partner = AdPartnerEnum.AD_PARTNER_NONE;  //合作商
    private String m_unitId = "";                                     //广告单元
    private int m_delayToNextCache = 0;                               //两次缓存之间的时间差
    private int m_tryCacheTimes = 0;                                  //缓存失败时尝试缓存的次数
    private int m_priority = 0;                                       //广告的优先级
    /**
     * -1 is kept whenever the JSON has no expireTime key.
     */
    private int m_expireTime = -1;                                    //过期时间

    private String m_appId = "";                                      //APP ID
    private String m_otherId = "";
    //构造函数
    public AdRvItemConfig() {
    }

    //对渠道中配置字段进行初始化
    public boolean initConfig(JSONObject json) {
        // Returns false on an unknown partner or on any JSONException, such as a missing required
        // key; fields assigned before the failing read keep their new values, so a false result
        // can leave the object partly filled.
        try {
            //合作商
            String partner_name = json.getString("partner");
            AdLog.print(TAG, "The partner name is " + partner_name);
            // Matching is exact and case-sensitive: "Admob_New" maps to AD_PARTNER_ADMOB, while
            // "admob_new" or "Admob" falls to the default branch.
            switch (partner_name) {
                case "Admob_New":
                    m_partner = AdPartnerEnum.AD_PARTNER_ADMOB;
                    break;

                case "Facebook":
                    m_partner = AdPartnerEnum.AD_PARTNER_FACEBOOK;
                    break;

                case "Vungle":
                    m_partner = AdPartnerEnum.AD_PARTNER_VUNGLE;
                    break;

                case "Applovin":
                    m_partner = AdPartnerEnum.AD_PARTNER_APPLOVIN;
                    break;

                case "Chartboost":
                    m_partner = AdPartnerEnum.AD_PARTNER_CHARTBOOST;
                    break;

                case "Ironsource":
                    m_partner = AdPartnerEnum.AD_PARTNER_IRONSOURCE;
                    break;
                case "Adcolony":
                    m_partner = AdPartnerEnum.AD_PARTNER_ADCOLONY;
                    break;
                case "MaxReborn":
                    m_partner = AdPartnerEnum.AD_PARTNER_MAXREBORN;
                    break;


                // Unknown partners are rejected before any other key is read, so unitId and the
                // numeric fields keep their earlier values.
                default:
                    m_partner = AdPartnerEnum.AD_PARTNER_NONE;
                    return false;
            }

            //广告单元ID
            m_unitId = json.getString("unitId");

            //两次缓存之间的时间差
            m_delayToNextCache  = json.getInt("delayToNextCache");

            //缓存失败时尝试缓存的次数
            m_tryCacheTimes = json.getInt("tryCacheTimes");

            //优先级
            m_priority = json.getInt("priority");

            //过期时间
            if (json.has("expireTime")) {
                // Optional key; unlike the four reads above, its absence does not make the config
                // fail.
                m_expireTime = json.getInt("expireTime");
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    //获取其他参数
    public AdPartnerEnum getConfigPartner() {
        return m_partner;
    }

    public String getUnitId() {
        return m_unitId;
    }

    public int getDelayToNextCache() {
        return m_delayToNextCache;
    }

    public int getTryCacheTimes() {
        return m_tryCacheTimes;
    }

    public int getPriority() {
        return m_priority;
    }

    public String getAppId() { return m_appId; }

    public String getOtherId() { return m_otherId; }

    public int getExpireTime() {
        return m_expireTime;
    }
}
