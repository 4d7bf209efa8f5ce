/*
 * Gathers several unrelated single-method implementations in one class: preview surface setup, a
 * failing foreground-info fallback, a cache switch, a byte converter, AES-CMAC primitive creation,
 * and AES-SIV parameter and key serialization. The only state is the int type set at construction,
 * and of the methods here only serializeKey reads it. The AES-SIV methods work in pairs:
 * parseParameters reads back the type URL, key-size format and output prefix that
 * serializeParameters writes, and parseKey rebuilds a key from the key bytes that the case 5
 * branch of serializeKey writes.
 */
package camera;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;
import android.view.WindowInsets;

import app.bridge2.BridgeAdapter;
import app.multi.ConfigHolder;
import builders.KeyBuilder;
import imaging.PreviewConfigurer;
import imaging.SurfaceRequest;

import com.huawei.hms.maps.adv.cache.CacheInitializer;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.h_2;
import com.google.crypto.tink.shaded.protobuf.i;
import com.google.crypto.tink.shaded.protobuf.w_2;

import convert.ValueConverter;
import work.ForegroundFuture;
import work.ForegroundInfoProvider;
import util.ProtoUtil;
import params.Parameters;
import mapping.ValueMapper;
import surface.SurfaceReleaser;
import io.reactivex.rxjava3.functions.Consumer;
import variants.VariantConverter;
import common.CoroutineDispatchers;
import common.Key;
import internal.KeyFactory;
import internal.KeyParser;
import internal.KeyTypeManager;
import internal.ParametersHandler;
import internal.PrimitiveFactory;
import internal.ProviderRegistry;
import internal.SerializationHolder;
import internal.SerializedKey;
import internal.SerializedKeyHandle;
import internal.SerializedParameters;
import secrets.SecretBytes;
import siv.AesSivKey;
import siv.AesSivParameters;
import mac.AesCmacKey;
import cmac.AesCmacFallback;
import cmac.AesCmacPrimitive;
import boxes.ValueBox;
import proto.AesSivKeyFormatProto;
import proto.AesSivKeyProto;
import proto.KeyDataBuilder;
import proto.KeyDataProto;
import proto.KeyMaterialType;

import java.security.GeneralSecurityException;
import java.security.Provider;

public final class KeyManagerAdapter implements Consumer, ForegroundInfoProvider, PrimitiveFactory, ParametersHandler, KeyParser, KeyTypeManager, PreviewConfigurer, ValueMapper, ValueConverter, KeyFactory {
    /**
     * Chooses the branch in serializeKey: 5 encodes an AES-SIV key from its bytes, and any other
     * value returns the serialized form the key already holds.
     */
    public final int type;

    public KeyManagerAdapter(int type) {
        this.type = type;
    }

    public static CaptureRequest.Key zoomRatioKey() {
        return CaptureRequest.CONTROL_ZOOM_RATIO;
    }

    public static WindowInsets consumedInsets() {
        return WindowInsets.CONSUMED;
    }

    /**
     * Answers a surface request with a Surface backed by a new SurfaceTexture whose default buffer
     * size matches the requested width and height, so producers write frames at the requested
     * resolution.
     */
    @Override
    public void configurePreview(SurfaceRequest surfaceRequest) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(surfaceRequest.resolution.getWidth(), surfaceRequest.resolution.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // The SurfaceReleaser is given both the Surface and its texture, and the callback runs on
        // the executor from getDirectExecutor.
        surfaceRequest.provideSurface(surface, CoroutineDispatchers.getDirectExecutor(), new SurfaceReleaser(surface, surfaceTexture, 1));
    }

    /**
     * Fails the future with an IllegalStateException before returning, so anyone waiting on it
     * sees the error; the returned string is only a marker, not foreground info.
     */
    @Override
    public Object getForegroundInfoFallback(ForegroundFuture foregroundFuture) {
        foregroundFuture.setException(new IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for`getForegroundInfoAsync()`"));
        return "default failing getForegroundInfoAsync";
    }

    /**
     * Unboxes the argument as a Boolean for initAllCaches; a non-Boolean argument throws
     * ClassCastException, and null throws NullPointerException on unboxing.
     */
    @Override
    public void accept(Object obj) {
        CacheInitializer.initAllCaches(((Boolean) obj).booleanValue());
    }

    /**
     * Unwraps the value held in the ValueBox and returns its byte form from ProtoUtil.toBytes.
     */
    @Override
    public Object apply(Object obj) {
        return ProtoUtil.toBytes(((ValueBox) obj).value);
    }

    /**
     * Creates an AES-CMAC primitive only after two checks pass: the key size must be exactly 32
     * bytes, so a 16-byte key is rejected, and the FIPS compatibility check must succeed. A
     * registered provider is tried first; if there is none, or creating the primitive with it
     * throws GeneralSecurityException, the built-in AesCmacFallback is returned instead.
     */
    @Override
    public Object createPrimitive(Key key) throws GeneralSecurityException {
        AesCmacKey aesCmacKey = (AesCmacKey) key;
        if (aesCmacKey.parameters.keySize != 32) {
            throw new GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes");
        }
        if (!AesCmacFallback.FIPS.isCompatible()) {
            throw new GeneralSecurityException("Cannot use AES-CMAC in FIPS-mode.");
        }
        Provider provider = ProviderRegistry.getProvider();
        if (provider != null) {
            try {
                return AesCmacPrimitive.create(aesCmacKey, provider);
            } catch (GeneralSecurityException unused) {
                // Fall back to the built-in implementation below.
            }
        }
        return new AesCmacFallback(aesCmacKey);
    }

    /**
     * Reports no support for any combination of the five arguments.
     */
    @Override
    public boolean supportsOperation(int first, int second, int third, int fourth, int fifth) {
        return false;
    }

    @Override
    public Parameters parseParameters(SerializedParameters serializedParameters) throws GeneralSecurityException {
        KeyDataProto keyData = (KeyDataProto) serializedParameters.keyData;
        // A wrong type URL raises IllegalArgumentException, not GeneralSecurityException, so it
        // escapes callers that catch only the checked exception.
        if (!keyData.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesSivKey")) {
            throw new IllegalArgumentException(
                    "Wrong type URL in call to AesSivParameters.parseParameters: "
                            + keyData.getTypeUrl());
        }
        try {
            AesSivKeyFormatProto format =
                    AesSivKeyFormatProto.parseFrom(
                            keyData.getValue(), ExtensionRegistryLite.getEmptyRegistry());
            // Any format version other than 0 is refused before parameters are built.
            if (format.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            ConfigHolder builder = AesSivParameters.builder();
            builder.setKeySize(format.getKeySize());
            builder.secondary =
                    VariantConverter.fromProto(keyData.getOutputPrefixType());
            return builder.buildVariantParams();
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing AesSivParameters failed: ", e);
        }
    }

    @Override
    public SerializedParameters serializeParameters(Parameters parameters) throws GeneralSecurityException {
        AesSivParameters sivParameters = (AesSivParameters) parameters;
        KeyDataBuilder builder = KeyDataProto.newBuilder();
        builder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesSivKey");
        w_2 formatBuilder = AesSivKeyFormatProto.newBuilder();
        int keySize = sivParameters.keySize;
        formatBuilder.e();
        AesSivKeyFormatProto.setKeySize((AesSivKeyFormatProto) formatBuilder.c, keySize);
        AesSivKeyFormatProto format = (AesSivKeyFormatProto) formatBuilder.b();
        builder.setValue(format.toByteString());
        builder.setOutputPrefixType(
                VariantConverter.toProto(sivParameters.variant));
        return SerializedParameters.create((KeyDataProto) builder.build());
    }

    @Override
    public Key parseKey(SerializedKey serializedKey) throws GeneralSecurityException {
        SerializedKeyHandle handle = (SerializedKeyHandle) serializedKey;
        if (!handle.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesSivKey")) {
            throw new IllegalArgumentException(
                    "Wrong type URL in call to AesSivParameters.parseParameters");
        }
        try {
            AesSivKeyProto aesSivKey = AesSivKeyProto.parseFrom(handle.value, ExtensionRegistryLite.getEmptyRegistry());
            if (aesSivKey.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            ConfigHolder aesSivParametersBuilder = AesSivParameters.builder();
            aesSivParametersBuilder.setKeySize(aesSivKey.getKeyValue().size());
            aesSivParametersBuilder.secondary = VariantConverter.fromProto(handle.variant);
            AesSivParameters parameters = aesSivParametersBuilder.buildVariantParams();
            KeyBuilder aesSivKeyBuilder = new KeyBuilder(20);
            aesSivKeyBuilder.keyMaterial = null;
            aesSivKeyBuilder.idRequirement = null;
            aesSivKeyBuilder.parameters = parameters;
            // The key bytes are copied out of the proto and wrapped as secret bytes before they
            // become the key material.
            byte[] data = aesSivKey.getKeyValue().toByteArray();
            aesSivKeyBuilder.keyMaterial = new BridgeAdapter(SecretBytes.of(data), 5);
            aesSivKeyBuilder.idRequirement = handle.idRequirement;
            return aesSivKeyBuilder.build();
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing AesSivKey failed");
        }
    }

    @Override
    public SerializedKeyHandle serializeKey(Key key) throws GeneralSecurityException {
        switch (this.type) {
            // Copies the raw key bytes into a key proto in which only the key value is set. It
            // returns them under the AES-SIV type URL as symmetric key material, with the output
            // prefix taken from the variant and the key's own id requirement.
            case 5:
                AesSivKey aesSivKey = (AesSivKey) key;
                w_2 keyBuilder = AesSivKeyProto.newBuilder();
                byte[] data = ((SecretBytes) aesSivKey.keyMaterial.delegate).toByteArray();
                h_2 keyValue = i.c(0, data.length, data);
                keyBuilder.e();
                AesSivKeyProto.setKeyValue((AesSivKeyProto) keyBuilder.c, keyValue);
                AesSivKeyProto keyProto = (AesSivKeyProto) keyBuilder.b();
                return SerializedKeyHandle.create("type.googleapis.com/google.crypto.tink.AesSivKey",
                        keyProto.toByteString(),
                        KeyMaterialType.SYMMETRIC,
                        VariantConverter.toProto(aesSivKey.parameters.variant),
                        aesSivKey.idRequirement);
            default:
                // Any other type expects a key that already holds its serialized handle; the
                // handle is validated and then returned as is.
                SerializationHolder paramsHolder = (SerializationHolder) key;
                SerializedKeyHandle serialized = paramsHolder.serializedKey;
                SerializationHolder.validate(serialized);
                return serialized;
        }
    }
}
