/*
 * Lets the user draw a signature, saves it as a PNG in the app's external pictures directory and
 * returns that file's path to the caller. init links the layout's views to the base class fields
 * and uses a SignaturePad listener to track whether anything has been drawn. saveSignature writes
 * the bitmap first and asks for confirmation only when a path exists and the pad holds a stroke; a
 * confirmed save finishes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClubSignaturePadActivity extends ClubesActivity {

    /**
     * Extra key under which the absolute path of the saved PNG is returned.
     */
    public static final String PARAM_PATH_IMAGE = "PARAM_PATH_IMAGE";

    RelativeLayout parentLayout;

    View mServiceProgressView;

    SignaturePad signature;

    /**
     * Set by onSigned and reset by onClear; saveSignature returns a file only while this is true.
     */
    boolean isSigned = false;
    String filePath;
    File testFile;

    void init() {
        // The base class works through these fields, so they must be assigned before setupClubInfo
        // runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        signature.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                isSigned = true;
            }

            @Override
            public void onClear() {
                isSigned = false;
            }
        });
    }

    public void cleanSignature() {
        signature.clearView();
    }

    public void saveSignature(){
        createFile(signature.getSignatureBitmap());
        // filePath stays null until a write succeeds, and in that case the tap does nothing at
        // all.
        if(filePath != null){
            if(isSigned){

                showMessageTwoButton(getString(R.string.sure_acept_signature), R.string.dialog_ok, R.string.cancel_button, new AlertMessageDialogFragmentListener() {

                    @Override
                    public void doButtonPositive() {
                        Intent intent = getIntent();
                        // The launching intent is reused, so the caller gets its own extras back
                        // plus the path.
                        intent.putExtra(PARAM_PATH_IMAGE, filePath);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
            }else{
                // Shown when the pad is blank; both buttons only close the dialog, so the user
                // stays on the pad.
                showMessageOneButton(getString(R.string.no_signature), R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
            }
        }
    }

    private void createFile(Bitmap bitmap){

        if(bitmap==null) return;
        try {
            String timeStamp =
                    new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            // createTempFile puts a unique number between prefix and suffix, giving names like
            // PNG_yyyyMMdd_HHmmss_<number>.png, so two saves in the same second do not collide.
            File image = File.createTempFile(
                    "PNG_" + timeStamp + "_",  /* prefix */
                    ".png",         /* suffix */
                    storageDir      /* directory */
            );
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0/*ignored for PNG*/, bytes);
            byte[] byteArray =bytes.toByteArray();

            FileOutputStream fos = new FileOutputStream(image);
            fos.write(byteArray);
            fos.flush();
            fos.close();

            // Set only after the bytes are written, so a failure anywhere above leaves filePath
            // and testFile as they were.
            filePath = image.getAbsolutePath();
            testFile = image;
        } catch (Exception e) {
            // The error is only printed, so saveSignature learns of it only through filePath.
            e.printStackTrace();
        }

    }


}
