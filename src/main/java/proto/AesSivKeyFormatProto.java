/*
 * Reads and writes two uint32 fields in protobuf wire format by hand. parseFrom reads tags until
 * the input ends. writeTo emits only nonzero fields, so a zero value and an absent field encode
 * the same way.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.CodedInputStream;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.h_2;
import com.google.crypto.tink.shaded.protobuf.w_2;

import java.io.IOException;

/** AesSivKeyFormat: key_size = 1, version = 2 (uint32). */
public final class AesSivKeyFormatProto extends ProtoMessage {
    private int keySize;
    private int version;

    public static w_2 newBuilder() {
        return new w_2(new AesSivKeyFormatProto());
    }

    public static void setKeySize(AesSivKeyFormatProto proto, int keySize) {
        proto.keySize = keySize;
    }

    public int getKeySize() {
        return keySize;
    }

    public int getVersion() {
        return version;
    }

    public static AesSivKeyFormatProto parseFrom(h_2 bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        AesSivKeyFormatProto proto = new AesSivKeyFormatProto();
        try {
            CodedInputStream in = CodedInputStream.newInstance(bytes.toByteArray());
            // A tag is the field number times 8 plus the wire type. Tag 8 is field 1 as a varint
            // and tag 16 is field 2 as a varint. readTag returns 0 at end of input, which ends the
            // loop.
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (tag == 8) {
                    // A repeated tag overwrites the earlier value, so the last occurrence wins.
                    proto.keySize = in.readUInt32();
                } else if (tag == 16) {
                    proto.version = in.readUInt32();
                } else if (!in.skipField(tag)) {
                    // Unknown fields are skipped and not kept, so writeTo drops them. When
                    // skipField returns false, an end-group tag was read and parsing stops.
                    break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
        return proto;
    }

    @Override
    void writeTo(CodedOutputStream out) throws IOException {
        // keySize 64 writes the bytes 0x08 0x40, while keySize 0 writes nothing.
        if (keySize != 0) {
            out.writeUInt32(1, keySize);
        }
        if (version != 0) {
            out.writeUInt32(2, version);
        }
    }
}
