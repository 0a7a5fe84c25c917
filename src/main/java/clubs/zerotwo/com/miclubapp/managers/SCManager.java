/*
 * Stateless string helpers. ednc and decnc turn text into and out of Base64 of its UTF-8 bytes.
 * createDatAndEnc packs five login fields into a JSON object and returns it through ednc, and the
 * getters parse JSON text and read back one of those same five keys.
 */
package clubs.zerotwo.com.miclubapp.managers;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the data exchanged with the club server (login data, member id and member info) and
 * reads the fields of the stored login data.
 */
public class SCManager {

    private static SCManager instance;

    public static SCManager getInstance() {
        if (instance == null) {
            instance = new SCManager();
        }
        return instance;
    }

    public String ednc(String s) {
        if (s == null) return null;
        // NO_WRAP keeps the result on one line with no trailing newline; for example, "ab" becomes
        // "YWI=".
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String decnc(String s) {
        // Null, empty and malformed Base64 input all return null, so callers cannot tell these
        // cases apart.
        if (TextUtils.isEmpty(s)) return null;
        try {
            return new String(Base64.decode(s, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A null argument leaves its key out, because JSONObject.put with a null value removes the
     * key; the matching getter then returns null.
     */
    public String createDatAndEnc(String email, String pwd, String loginType, String msid, String mstkn) {
        try {
            JSONObject data = new JSONObject();
            data.put("email", email);
            data.put("password", pwd);
            data.put("loginType", loginType);
            data.put("msid", msid);
            data.put("mstkn", mstkn);
            return ednc(data.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public String getax(String json) {
        return read(json, "email");
    }

    public String getaz(String json) {
        return read(json, "password");
    }

    public String getLgnType(String json) {
        return read(json, "loginType");
    }

    public String getMSID(String json) {
        return read(json, "msid");
    }

    public String getMSTkn(String json) {
        return read(json, "mstkn");
    }

    /**
     * Expects plain JSON text, so the output of createDatAndEnc must pass through decnc first.
     * Base64 text fails to parse and gives null, as does a missing key.
     */
    private String read(String json, String key) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new JSONObject(json).optString(key, null);
        } catch (JSONException e) {
            return null;
        }
    }
}
