/*
 * Wraps a method call given as a map, with the name under "method" and the arguments under their
 * own keys. It gathers the reply in a ResultHolder instead of sending it. The success flag fixed
 * at construction decides whether addErrorTo and addResultTo append anything to a list the caller
 * owns.
 */
package telravik;

import calls.ResultHolder;

import common.BaseOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ResultMap extends BaseOperation {
    public final ResultHolder errorInfo = new ResultHolder(16, false);
    public final Map arguments;
    public final boolean success;

    public ResultMap(Map arguments, boolean success) {
        this.arguments = arguments;
        this.success = success;
    }

    @Override
    public final Object getArgument(String key) {
        return this.arguments.get(key);
    }

    @Override
    public final String getMethod() {
        return (String) this.arguments.get("method");
    }

    @Override
    public final boolean isSuccess() {
        return this.success;
    }

    @Override
    public final ResultSink getResultSink() {
        return this.errorInfo;
    }

    @Override
    public final boolean hasTransactionId() {
        return this.arguments.containsKey("transactionId");
    }

    /**
     * Appends one map of the form {error: {code, message, data}} only when success is false. code
     * and message must be Strings, or the casts throw.
     */
    public final void addErrorTo(ArrayList results) {
        if (!isSuccess()) {
            HashMap hashMap = new HashMap();
            HashMap map = new HashMap();
            ResultHolder info = this.errorInfo;
            map.put("code", (String) info.code);
            map.put("message", (String) info.message);
            map.put("data", info.details);
            hashMap.put("error", map);
            results.add(hashMap);
        }
    }

    public final void addResultTo(ArrayList results) {
        // Also appends only when success is false, adding a map {result: ...} that holds the
        // holder's result.
        if (!isSuccess()) {
            HashMap hashMap = new HashMap();
            hashMap.put("result", this.errorInfo.result);
            results.add(hashMap);
        }
    }
}
