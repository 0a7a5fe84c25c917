/*
 * Labels are read lazily: the first getStringKey after startup or after saveFile parses the file
 * once into a cached JSONObject, and later lookups use that cache.
 */
package clubs.zerotwo.com.miclubapp.managers;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the club's app labels: the server's getlabels reply is saved to a file, and each label is
 * read from its "response" object by section and key.
 */
public class LabelManager {

    private static final String FILE_NAME = "labels_app.json";
    private static LabelManager instance;
    private JSONObject labels;

    public static LabelManager getInstance() {
        if (instance == null) {
            instance = new LabelManager();
        }
        return instance;
    }

    /**
     * Overwrites any earlier file and drops the cache, so the next lookup reads the new text; when
     * the write fails, the old cache stays.
     */
    public void saveFile(Context context, String response) {
        try (FileOutputStream out = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE)) {
            out.write(response.getBytes(StandardCharsets.UTF_8));
            labels = null;
        } catch (IOException e) {
            Log.d("LabelManager", e.toString());
        }
    }

    /**
     * Returns null when there are no saved labels or the section or key is missing.
     */
    public String getStringKey(Context context, String section, String key) {
        // getLabels never returns null, so only the section can be missing. For a file holding
        // {"response":{"home":{"title":"Welcome"}}}, section home with key title gives Welcome.
        JSONObject sectionLabels = getLabels(context).optJSONObject(section);
        return sectionLabels == null ? null : sectionLabels.optString(key, null);
    }

    private JSONObject getLabels(Context context) {
        if (labels == null) {
            // Set before reading, so a missing or unparsable file leaves an empty object cached;
            // the file is not read again until saveFile clears the cache.
            labels = new JSONObject();
            try (FileInputStream in = context.openFileInput(FILE_NAME)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Copies the whole file in chunks of up to 4096 bytes before parsing, since read
                // may return fewer bytes than asked.
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                // Only the reply's "response" object is kept; when it is absent, the cache stays
                // empty.
                JSONObject response = new JSONObject(bytes.toString("UTF-8")).optJSONObject("response");
                if (response != null) {
                    labels = response;
                }
            } catch (IOException | JSONException e) {
                Log.d("LabelManager", e.toString());
            }
        }
        return labels;
    }
}
