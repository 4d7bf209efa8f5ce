/*
 * Reads and writes a uint32 version and a byte field in protobuf wire format by hand. parseFrom
 * starts from version 0 and h_2.EMPTY, so absent fields keep those values. writeTo leaves those
 * same values out again.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.CodedInputStream;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.h_2;
import com.google.crypto.tink.shaded.protobuf.w_2;

import java.io.IOException;

/** AesSivKey: version = 1 (uint32), key_value = 2 (bytes). */
public final class AesSivKeyProto extends ProtoMessage {
    private int version;
    private h_2 keyValue = h_2.EMPTY;

    public static w_2 newBuilder() {
        return new w_2(new AesSivKeyProto());
    }

    public static void setKeyValue(AesSivKeyProto proto, h_2 keyValue) {
        proto.keyValue = keyValue;
    }

    public int getVersion() {
        return version;
    }

    public h_2 getKeyValue() {
        return keyValue;
    }

    public static AesSivKeyProto parseFrom(h_2 bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        AesSivKeyProto proto = new AesSivKeyProto();
        try {
            CodedInputStream in = CodedInputStream.newInstance(bytes.toByteArray());
            // Tag 8 is field 1 as a varint. Tag 18 is field 2 with wire type 2, a length-prefixed
            // run, so the bytes 0x12 0x02 0xAB 0xCD give a two-byte value. Later duplicates
            // overwrite earlier ones.
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (tag == 8) {
                    proto.version = in.readUInt32();
                } else if (tag == 18) {
                    proto.keyValue = new h_2(in.readByteArray());
                } else if (!in.skipField(tag)) {
                    break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // InvalidProtocolBufferException is itself an IOException, so it is caught first and
            // rethrown unchanged. Any other IOException is wrapped, keeping only its message.
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
        return proto;
    }

    @Override
    void writeTo(CodedOutputStream out) throws IOException {
        if (version != 0) {
            out.writeUInt32(1, version);
        }
        // An empty key value is left out, matching what parseFrom yields when field 2 is absent.
        if (keyValue.size() != 0) {
            out.writeByteArray(2, keyValue.toByteArray());
        }
    }
}
