package com.briverel.push.common;

/**
 * PushHelper keeps one such listener; setting another replaces it.
 */
public interface OnPushClientListener {
    /**
     * 监听 获取 clientId
     */
    void onReceiveId(String id);
}
