package com.brilano.social;

/**
 * The config that a social adapter is set up with; each adapter's own config extends it.
 */
public class ZenSocialSDKAdapterConfig {
}
