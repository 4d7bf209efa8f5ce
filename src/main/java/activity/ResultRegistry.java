package activity;

import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;

/** Keeps activity-result callbacks by key and hands each result to its callback once. */
public class ResultRegistry {
    public final HashMap<Integer, String> keysByRequestCode = new HashMap<>();
    public final HashMap<String, CallbackAndContract> callbacksByKey = new HashMap<>();
    /** Results that came while no callback was registered: request key to PendingResult. */
    public final HashMap<String, PendingResult> pendingResults = new HashMap<>();
    /** Results already parsed but not yet picked up. */
    public final HashMap<String, Object> parsedResults = new HashMap<>();
    public final HashSet<String> launchedKeys = new HashSet<>();

    /** Delivers a result for a request code; false when the code was never registered. */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = keysByRequestCode.get(requestCode);
        if (key == null) {
            return false;
        }
        CallbackAndContract holder = callbacksByKey.get(key);
        if (holder != null && holder.callback != null && launchedKeys.remove(key)) {
            holder.callback.onResult(holder.contract.parseResult(resultCode, data));
        } else {
            parsedResults.remove(key);
            pendingResults.put(key, new PendingResult(resultCode, data));
        }
        return true;
    }

    public interface Callback {
        void onResult(Object result);
    }

    public interface Contract {
        Object parseResult(int resultCode, Intent data);
    }

    public static final class CallbackAndContract {
        public final Callback callback;
        public final Contract contract;

        public CallbackAndContract(Callback callback, Contract contract) {
            this.callback = callback;
            this.contract = contract;
        }
    }

    public static final class PendingResult {
        public final int resultCode;
        public final Intent data;

        public PendingResult(int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }
}
