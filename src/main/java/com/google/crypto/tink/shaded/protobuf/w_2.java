package com.google.crypto.tink.shaded.protobuf;

import proto.ProtoMessage;

/** A message builder: c is the message being built, e() copies it before a change once built. */
public final class w_2 {
    public Object c;
    private boolean built;

    public w_2(ProtoMessage message) {
        this.c = message;
    }

    public void e() {
        if (built) {
            c = ((ProtoMessage) c).copy();
            built = false;
        }
    }

    public Object b() {
        built = true;
        return c;
    }
}
