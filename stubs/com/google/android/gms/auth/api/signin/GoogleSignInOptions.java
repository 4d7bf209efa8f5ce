// Stand-in for Google Play services' GoogleSignInOptions: only the parse of its saved JSON form.
package com.google.android.gms.auth.api.signin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GoogleSignInOptions {
    public final List<String> scopes;
    public final String serverClientId;

    private GoogleSignInOptions(List<String> scopes, String serverClientId) {
        this.scopes = scopes;
        this.serverClientId = serverClientId;
    }

    /** Parses options saved as JSON: a "scopes" array and an optional "serverClientId". */
    public static GoogleSignInOptions a(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        List<String> scopes = new ArrayList<>();
        JSONArray array = object.getJSONArray("scopes");
        for (int i = 0; i < array.length(); i++) {
            scopes.add(array.getString(i));
        }
        return new GoogleSignInOptions(scopes, object.has("serverClientId") ? object.getString("serverClientId") : null);
    }
}
