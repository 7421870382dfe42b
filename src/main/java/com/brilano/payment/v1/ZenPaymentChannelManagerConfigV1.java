/*
 * Plain holder for what createChannelsFromConfig reads: the enable flag, the Activity given to
 * each channel's init, and the channel configs in the order they will be built.
 */
package com.brilano.payment.v1;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ZenPaymentChannelManagerConfigV1 {
    public Boolean enable=false;
    public List<ZenPaymentChannelConfigV1> channel_configs=new ArrayList<ZenPaymentChannelConfigV1>();
    public Activity context=null;
    public ZenPaymentChannelManagerConfigV1()
    {
        channel_configs=new ArrayList<ZenPaymentChannelConfigV1>();
        enable=false;
    }
    public void AddChannelConfig(ZenPaymentChannelConfigV1 config)
    {
        channel_configs.add(config);
    }
}
