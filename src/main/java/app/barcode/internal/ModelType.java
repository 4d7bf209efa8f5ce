/*
 * Model kinds, each fixed to an integer code from 0 to 3 that getCode returns.
 */
package app.barcode.internal;

public enum ModelType implements CodedEnum {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);
    
    private final int code;

    private ModelType(int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return this.code;
    }
}
