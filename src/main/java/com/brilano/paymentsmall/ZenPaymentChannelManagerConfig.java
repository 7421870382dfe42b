package com.brilano.paymentsmall;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder read once by createChannelsFromConfig, like ZenPaymentChannelManagerConfigV1.
 */
public class ZenPaymentChannelManagerConfig {
    public Boolean enable=false;
    public List<ZenPaymentChannelConfig> channel_configs=new ArrayList<ZenPaymentChannelConfig>();
    public Activity context=null;
    public ZenPaymentChannelManagerConfig()
    {
        // The constructor repeats the field defaults, so a new config is always disabled with an
        // empty list.
        channel_configs=new ArrayList<ZenPaymentChannelConfig>();
        enable=false;
    }
    public void AddChannelConfig(ZenPaymentChannelConfig config)
    {
        // Configs keep the order added; null and duplicate entries are accepted as given.
        channel_configs.add(config);
    }
}
