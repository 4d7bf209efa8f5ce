package internal;

import proto.KeyDataProto;

/** Key parameters in their serialized (key template) form. */
public final class SerializedParameters {
    public final Object keyData;

    private SerializedParameters(Object keyData) {
        this.keyData = keyData;
    }

    public static SerializedParameters create(KeyDataProto keyData) {
        return new SerializedParameters(keyData);
    }
}
