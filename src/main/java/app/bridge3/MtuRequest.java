/*
 * Pending method-channel result for an MTU request. Equality, hashing and text are based only on
 * the result object.
 */
package app.bridge3;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.internal.Intrinsics;

public final class MtuRequest extends PendingMethodResult {
    public final MethodChannel.Result result3;

    public MtuRequest(MethodChannel.Result result) {
        super(result);
        this.result3 = result;
    }

    @Override
    public final MethodChannel.Result getResult() {
        return result3;
    }

    @Override
    public final boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        else {
            if (!(obj instanceof MtuRequest)) {
               return false;
            }
            else {
                MtuRequest other = (MtuRequest)obj;
                // Two requests are equal exactly when their results are equal, so two MTU requests
                // holding one Result object compare as the same.
                if (!Intrinsics.areEqual(this.result3, other.result3)) {
                    return false;
                }
                else {
                    return true;
                }

            }

        }
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on the result directly, so a null result makes this throw.
        return this.result3.hashCode();
    }

    @Override
    public final String toString() {
        return "Mtu(result=" + this.result3 + ")";
    }
}
