package api;

import com.google.android.gms.common.api.Status;

/** A failed API call and its status. */
public class ApiError extends Exception {
    public final Status status;

    public ApiError(Status status) {
        super(status.b + ": " + status.c);
        this.status = status;
    }
}
