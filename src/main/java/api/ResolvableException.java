package api;

import com.google.android.gms.common.api.Status;

/** A failed API call whose status carries a resolution the user can act on. */
public class ResolvableException extends ApiError {
    public ResolvableException(Status status) {
        super(status);
    }
}
