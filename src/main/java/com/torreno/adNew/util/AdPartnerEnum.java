package com.torreno.adNew.util;

/**
 * Ad partners that a reward-video config can name; AdRvItemConfig maps the "partner" string here.
 */
public enum AdPartnerEnum {
    /**
     * Listed first, so it is ordinal 0 and the first entry of values().
     */
    AD_PARTNER_NONE,
    AD_PARTNER_ADMOB,
    AD_PARTNER_FACEBOOK,
    AD_PARTNER_VUNGLE,
    AD_PARTNER_APPLOVIN,
    AD_PARTNER_CHARTBOOST,
    AD_PARTNER_IRONSOURCE,
    AD_PARTNER_ADCOLONY,
    AD_PARTNER_MAXREBORN
}
