/*
 * An immutable record of one serialized key. It can only be built through create, which passes its
 * arguments on unchanged and checks none of them.
 */
package internal;

import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.h_2;
import proto.KeyMaterialType;

/** A key serialized as its type URL, proto bytes, material type, prefix type and id. */
public final class SerializedKeyHandle extends SerializedKey {
    public final String typeUrl;
    public final h_2 value;
    public final KeyMaterialType keyMaterialType;
    public final OutputPrefixType variant;
    /**
     * This is an Integer rather than an int, so a key without an id requirement can hold null
     * here.
     */
    public final Integer idRequirement;

    /**
     * The constructor is private, so create is the only way to build a handle.
     */
    private SerializedKeyHandle(String typeUrl, h_2 value, KeyMaterialType keyMaterialType, OutputPrefixType variant, Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.keyMaterialType = keyMaterialType;
        this.variant = variant;
        this.idRequirement = idRequirement;
    }

    public static SerializedKeyHandle create(String typeUrl, h_2 value, KeyMaterialType keyMaterialType, OutputPrefixType variant, Integer idRequirement) {
        return new SerializedKeyHandle(typeUrl, value, keyMaterialType, variant, idRequirement);
    }
}
