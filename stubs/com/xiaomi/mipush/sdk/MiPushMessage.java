// Stand-in for the Xiaomi push SDK (MiPushMessage): a pushed message, by id.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private final String messageId;

    public MiPushMessage(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
