/*
 * Holds a type URL, a value and an output prefix type. They start as an empty string, h_2.EMPTY
 * and UNKNOWN_PREFIX. The fields are package-private, so code outside the package sets them only
 * through KeyDataBuilder.
 */
package proto;

import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.h_2;

/** A key template: type URL, parameter bytes and output prefix type. */
public final class KeyDataProto {
    String typeUrl = "";
    h_2 value = h_2.EMPTY;
    OutputPrefixType outputPrefixType = OutputPrefixType.UNKNOWN_PREFIX;

    public static KeyDataBuilder newBuilder() {
        return new KeyDataBuilder();
    }

    public String getTypeUrl() {
        return typeUrl;
    }

    public h_2 getValue() {
        return value;
    }

    public OutputPrefixType getOutputPrefixType() {
        return outputPrefixType;
    }
}
