/*
 * Each setter writes straight into the one KeyDataProto the builder holds and returns the builder.
 * build() hands out that same instance, so setters called afterwards still change the returned
 * object.
 */
package proto;

import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.h_2;

/** Builds a KeyDataProto. */
public final class KeyDataBuilder {
    private final KeyDataProto proto = new KeyDataProto();

    public KeyDataBuilder setTypeUrl(String typeUrl) {
        proto.typeUrl = typeUrl;
        return this;
    }

    public KeyDataBuilder setValue(h_2 value) {
        proto.value = value;
        return this;
    }

    public KeyDataBuilder setOutputPrefixType(OutputPrefixType outputPrefixType) {
        proto.outputPrefixType = outputPrefixType;
        return this;
    }

    public KeyDataProto build() {
        return proto;
    }
}
