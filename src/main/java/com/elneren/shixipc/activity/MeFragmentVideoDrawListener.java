/*
 * Receives events from a draw-style content widget and writes a level-1 log line for each one
 * through CommonUtil.Log. It holds the MeFragmentVideoActivity passed to its constructor and
 * otherwise keeps no state. None of its handlers changes playback or navigation.
 */
package com.elneren.shixipc.activity;

import com.bytedance.sdk.dp.IDPDrawListener;
import com.elneren.shixipc.utils.CommonUtil;

import java.util.Map;

class MeFragmentVideoDrawListener extends IDPDrawListener{
    /**
     * Activity supplied at construction and fixed for the listener's lifetime.
     */
    final MeFragmentVideoActivity activity;

    MeFragmentVideoDrawListener(MeFragmentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDPRefreshFinish() {
        CommonUtil.Log(1, "SHIXAD----onDPRefreshFinish");
    }

    @Override
    public void onDPPageChange(int position) {
        CommonUtil.Log(1, "SHIXAD----onDPPageChange: " + position);
    }

    @Override
    public void onDPVideoPlay(Map<String, Object> extraMap) {
        CommonUtil.Log(1, "SHIXAD----onDPVideoPlay");
    }

    @Override
    public void onDPVideoOver(Map<String, Object> extraMap) {
        CommonUtil.Log(1, "SHIXAD----onDPVideoOver");
    }

    @Override
    public void onDPClose() {
        CommonUtil.Log(1, "SHIXAD----onDPClose");
    }

    @Override
    public void onDPClickAuthorName(Map<String, Object> extraMap) {
        CommonUtil.Log(1, "SHIXAD----onDPClickAuthorName");
    }

    @Override
    public void onDPClickAvatar(Map<String, Object> extraMap) {
        CommonUtil.Log(1, "SHIXAD----onDPClickAvatar");
    }

    @Override
    public void onDPClickComment(Map<String, Object> extraMap) {
        CommonUtil.Log(1, "SHIXAD----onDPClickComment");
    }

    @Override
    public void onDPClickLike(boolean like, Map<String, Object> extraMap) {
        CommonUtil.Log(1, "SHIXAD----onDPClickLike");
    }

    @Override
    public void onDPVideoPause(Map<String, Object> extraMap) {
        CommonUtil.Log(1, "SHIXAD----onDPVideoPause");
    }

    @Override
    public void onDPVideoContinue(Map<String, Object> extraMap) {
        CommonUtil.Log(1, "SHIXAD----onDPVideoContinue");
    }
}
