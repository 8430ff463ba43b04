// Stand-in for the CSJ ad SDK: the "why this ad" entry of a dislike menu.
package com.bytedance.sdk.openadsdk;

public interface PersonalizationPrompt {
}
