package mac;

import params.Parameters;

/** AES-CMAC parameters: the key size in bytes. */
public final class AesCmacParameters extends Parameters {
    public final int keySize;

    public AesCmacParameters(int keySize) {
        this.keySize = keySize;
    }

    @Override
    public boolean hasIdRequirement() {
        return false;
    }
}
