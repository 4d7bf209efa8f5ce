/*
 * Serializes a message by having the subclass write its fields through writeTo into an in-memory
 * buffer, then wraps the bytes as an h_2. copy relies on Object.clone, which this class supports
 * because it implements Cloneable.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.crypto.tink.shaded.protobuf.h_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** A proto message written in the protobuf wire format. */
public abstract class ProtoMessage implements Cloneable {
    abstract void writeTo(CodedOutputStream out) throws IOException;

    public final h_2 toByteString() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            writeTo(out);
            // CodedOutputStream buffers internally, so without this flush the byte array could
            // lack the tail of the message.
            out.flush();
            return new h_2(bytes.toByteArray());
        } catch (IOException e) {
            // Writing to a ByteArrayOutputStream does not fail by itself, so an IOException here
            // is raised unchecked rather than declared.
            throw new IllegalStateException(e);
        }
    }

    public ProtoMessage copy() {
        try {
            return (ProtoMessage) clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable, so it is treated as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }
}
