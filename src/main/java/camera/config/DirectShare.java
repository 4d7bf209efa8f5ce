/*
 * Bundles camera setup objects: the application context, thread configuration and interop
 * configuration passed in, plus metadata, backend and location objects that the constructor builds
 * new for each instance. All six fields are final, so an instance never changes after
 * construction. equals compares all six fields. toString prints them along with two slots that are
 * always printed as null.
 */
package camera.config;

import android.content.Context;

import app.bridge2.BridgeAdapter;
import app.multi.ConfigHolder;

import kotlin.jvm.internal.Intrinsics;

public final class DirectShare {
    public final Context appContext;
    public final ThreadConfig threadConfig;
    public final ConfigHolder cameraMetadataConfig;
    public final BridgeAdapter cameraBackendConfig;
    public final InteropConfig cameraInteropConfig;
    public final LocationEntry flags;

    /**
     * The metadata, backend and flags objects are always made here and never supplied by callers,
     * so whether two instances are equal depends on how ConfigHolder, BridgeAdapter and
     * LocationEntry compare freshly built objects.
     */
    public DirectShare(Context context, ThreadConfig threadConfig, InteropConfig cameraInteropConfig) {
        ConfigHolder metadataConfig = new ConfigHolder(1);
        BridgeAdapter backendConfig = new BridgeAdapter(1);
        LocationEntry locationEntry = new LocationEntry();
        appContext = context;
        this.threadConfig = threadConfig;
        this.cameraMetadataConfig = metadataConfig;
        this.cameraBackendConfig = backendConfig;
        this.cameraInteropConfig = cameraInteropConfig;
        flags = locationEntry;
    }

    @Override
    public final int hashCode() {
        int result = appContext.hashCode() * 31;
        result = (threadConfig.hashCode() + result) * 31;
        result = (cameraMetadataConfig.hashCode() + result) * 31;
        result = (cameraBackendConfig.hashCode() + result) * 31;
        // imageSources is always null and adds nothing to the hash
        result = (cameraInteropConfig.hashCode() + result) * 961;
        // Boolean.hashCode(false) is the constant 1237, so this last term is the same for every
        // instance.
        return (Boolean.hashCode(false) + result) * 31;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DirectShare)) {
            return false;
        }
        DirectShare directShare = (DirectShare) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // argument.
        return Intrinsics.areEqual(appContext, directShare.appContext) && Intrinsics.areEqual(threadConfig, directShare.threadConfig) && Intrinsics.areEqual(cameraMetadataConfig, directShare.cameraMetadataConfig) && Intrinsics.areEqual(cameraBackendConfig, directShare.cameraBackendConfig) && Intrinsics.areEqual(cameraInteropConfig, directShare.cameraInteropConfig) && Intrinsics.areEqual(flags, directShare.flags);
    }

    @Override
    public final String toString() {
        // The label reads Config rather than the class name.
        return "Config(appContext=" + appContext + ", threadConfig=" + threadConfig + ", cameraMetadataConfig=" + cameraMetadataConfig + ", cameraBackendConfig=" + cameraBackendConfig + ", cameraInteropConfig=" + cameraInteropConfig + ", imageSources=" + ((Object) null) + ", flags=" + flags + ", platformApiCompat=" + ((Object) null) + ")";
    }

}
