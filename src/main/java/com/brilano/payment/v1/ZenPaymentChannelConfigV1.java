package com.brilano.payment.v1;

/**
 * One channel entry of ZenPaymentChannelManagerConfigV1: the channel's class name, and whether it
 * is the selected or the default channel.
 */
public class ZenPaymentChannelConfigV1 {
    public String channel_class_name;
    /**
     * Boxed, with a default of false, so an entry that never sets them reads false rather than
     * null.
     */
    public Boolean selected=false;
    public Boolean is_default=false;
}
