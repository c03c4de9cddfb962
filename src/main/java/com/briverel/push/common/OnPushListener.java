/*
 * Callback through which app code receives a parsed server push notice.
 */
package com.briverel.push.common;

import com.briverel.push.getui.entity.NoticeEntity;

public interface OnPushListener {
    /**
     * 接收到服务器消息的回调
     */
    void onReceiveMessage(NoticeEntity notice);
}
