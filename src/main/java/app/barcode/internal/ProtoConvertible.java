/*
 * Lets an object hand back its ProtoMessage form through one method.
 */
package app.barcode.internal;

public interface ProtoConvertible {
    ProtoMessage toProto();
}
