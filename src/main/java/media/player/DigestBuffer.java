/*
 * Small mutable holder for a flag, an Object and an int. requestFocus uses the no-argument form as
 * a scratch builder that carries a focus request's attributes, gain and pause flag into a
 * PendingOp.
 */
package media.player;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

public final class DigestBuffer {
    public boolean finished;
    public Object digest;
    public int length;

    public DigestBuffer(MessageDigest messageDigest, int i) {
        ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        this.digest = messageDigest;
        this.length = i;
    }

    public DigestBuffer() {}
}
