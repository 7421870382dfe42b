package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network (ad service, not rebuilt): an ad, as listeners receive it.
 */
public interface Ad {
}
