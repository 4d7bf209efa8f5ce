package siv;

import app.bridge2.BridgeAdapter;
import common.Key;

/** An AES-SIV key: its parameters, key material (SecretBytes in a BridgeAdapter) and id. */
public final class AesSivKey extends Key {
    public final AesSivParameters parameters;
    public final BridgeAdapter keyMaterial;
    public final Integer idRequirement;

    public AesSivKey(AesSivParameters parameters, BridgeAdapter keyMaterial, Integer idRequirement) {
        this.parameters = parameters;
        this.keyMaterial = keyMaterial;
        this.idRequirement = idRequirement;
    }
}
