/*
 * Lets the member type a code and returns it as the activity result: the read button checks the
 * trimmed text and, when it is not empty, hands it back with the QR format and closes the screen.
 */
package clubs.zerotwo.com.miclubapp.activities.qr;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;

/**
 * Reads a QR code and gives its text back (VALUES_PARAM, with its format in VALUES_FORMAT). This
 * build has no camera reader: the code's text is typed in.
 */
public class ClubQRActivity extends ClubesActivity {

    public static final int FORMAT_QR_CODE = 0;

    EditText codeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_qr_scan);
        codeText = (EditText) findViewById(R.id.codeText);
        setupClubInfo(true, null);
        findViewById(R.id.readButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeText.getText().toString().trim();
                // Whitespace-only input trims to empty, so it is rejected with an error on the
                // field and nothing is returned.
                if (TextUtils.isEmpty(code)) {
                    codeText.setError(getString(R.string.invalid_field));
                    return;
                }
                Intent data = new Intent();
                data.putExtra("VALUES_PARAM", code);
                // The format is always FORMAT_QR_CODE, 0, since the text is typed rather than
                // scanned.
                data.putExtra("VALUES_FORMAT", FORMAT_QR_CODE);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
