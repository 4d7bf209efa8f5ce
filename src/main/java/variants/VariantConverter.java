/*
 * Maps Tink's proto OutputPrefixType values to AES-SIV parameter variants and back, and throws
 * GeneralSecurityException for anything without a mapping. LEGACY does not survive a round trip:
 * it is read as CRUNCHY and written back as CRUNCHY.
 */
package variants;

import com.google.crypto.tink.proto.OutputPrefixType;
import java.security.GeneralSecurityException;
import siv.AesSivParameters;

/** AES-SIV variants to and from proto output prefix types. */
public final class VariantConverter {
    private VariantConverter() {
    }

    public static AesSivParameters.Variant fromProto(OutputPrefixType type) throws GeneralSecurityException {
        switch (type) {
            case TINK:
                return AesSivParameters.Variant.TINK;
            case CRUNCHY:
            case LEGACY:
                return AesSivParameters.Variant.CRUNCHY;
            case RAW:
                return AesSivParameters.Variant.NO_PREFIX;
            // Any other type, such as UNKNOWN_PREFIX, ends here, and the message reports its
            // numeric proto value.
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + type.getNumber());
        }
    }

    public static OutputPrefixType toProto(AesSivParameters.Variant variant) throws GeneralSecurityException {
        if (variant == AesSivParameters.Variant.TINK) {
            return OutputPrefixType.TINK;
        }
        if (variant == AesSivParameters.Variant.CRUNCHY) {
            return OutputPrefixType.CRUNCHY;
        }
        if (variant == AesSivParameters.Variant.NO_PREFIX) {
            return OutputPrefixType.RAW;
        }
        // A null variant also ends here, because every comparison above is by reference.
        throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }
}
