// Stand-in for the CSJ ad SDK: one reason for hiding an ad.
package com.bytedance.sdk.openadsdk;

public interface FilterWord {
    String getName();
}
