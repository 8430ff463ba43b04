// Stand-in for the CSJ ad SDK: how an ad request is meant (a load for showing now).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
