// Stand-in for the DP content SDK: events of a video grid widget.
package com.bytedance.sdk.dp;

import java.util.Map;

public interface IDPGridListener {
    void onDPRefreshFinish();

    void onDPGridItemClick(Map<String, Object> map);

    void onDPClickAuthorName(Map<String, Object> map);

    void onDPClickAvatar(Map<String, Object> map);

    void onDPClickComment(Map<String, Object> map);

    void onDPClickLike(boolean like, Map<String, Object> map);

    void onDPVideoPlay(Map<String, Object> map);

    void onDPVideoPause(Map<String, Object> map);

    void onDPVideoContinue(Map<String, Object> map);

    void onDPVideoOver(Map<String, Object> map);

    void onDPVideoCompletion(Map<String, Object> map);
}
