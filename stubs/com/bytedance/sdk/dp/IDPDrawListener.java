// Stand-in for the DP content SDK: events of a full-screen video feed widget.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPDrawListener {
    public abstract void onDPRefreshFinish();

    public abstract void onDPPageChange(int position);

    public abstract void onDPVideoPlay(Map<String, Object> map);

    public abstract void onDPVideoPause(Map<String, Object> map);

    public abstract void onDPVideoContinue(Map<String, Object> map);

    public abstract void onDPVideoOver(Map<String, Object> map);

    public abstract void onDPClose();

    public abstract void onDPClickAuthorName(Map<String, Object> map);

    public abstract void onDPClickAvatar(Map<String, Object> map);

    public abstract void onDPClickComment(Map<String, Object> map);

    public abstract void onDPClickLike(boolean like, Map<String, Object> map);
}
