package com.brilano.paymentsmall;

/**
 * One channel entry of ZenPaymentChannelManagerConfig: the channel's class name, and whether it
 * is the selected or the default channel.
 */
public class ZenPaymentChannelConfig {
    public String channel_class_name;
    /**
     * Boxed, with a default of false, so an entry that never sets them reads false rather than
     * null.
     */
    public Boolean selected=false;
    public Boolean is_default=false;
}
