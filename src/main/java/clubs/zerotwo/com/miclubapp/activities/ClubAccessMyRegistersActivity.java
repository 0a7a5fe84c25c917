/*
 * Shows the member's guest access authorizations as a list grouped by entry date, and lets the
 * member open one, send a pre-exit, cancel it, or download and share its document. init points the
 * inherited layout and progress fields at this screen's views and starts getAccessGuestMembers.
 * That method fetches on a background thread and always hands off to setListAdapter on the UI
 * thread. The adapter rows and every listener callback share mListablesFilter, so an adapter
 * position is used directly as an index into it. The document path runs checkWritingPermission,
 * then getFile, then sendToShare, with urlImage carrying the pending URL across the permission
 * request.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubNewerDateComparator;
import clubs.zerotwo.com.miclubapp.adapters.guest.ClubAccessMyRegistersAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.PermissionUtils;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_club_access_my_registers)
public class ClubAccessMyRegistersActivity extends ClubAccessActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.listView)
    ListView listView;
    /**
     * URL of the document waiting to be downloaded. It is stored before checkWritingPermission so
     * that onRequestPermissionsResult can read it after the permission dialog; getFile also falls
     * back to it when the download fails.
     */
    private String urlImage;

    /**
     * Last fetch result. A failed call leaves the previous value in place, and when it is null
     * setListAdapter clears the list and onRestart fetches again.
     */
    List<ClubAccessGuest> guestsAccessMember;
    ClubAccessMyRegistersAdapter mAdapter;
    /**
     * Flat row list for the adapter: one ClubListElement header per date, followed by that date's
     * ClubAccessGuest rows. It is a raw List because it holds both types.
     */
    List mListablesFilter;
    String serverActionSetPreExitAccess = "setpresalida";
    String serverActionMemberGuestAccess = "getmisautorizacionesinvitados";
    /**
     * Request code that onRequestPermissionsResult matches to recognize the storage-permission
     * reply.
     */
    private static final int REQUEST_CODE_PERMISSION = 10221;

    @Override
    protected void init() {
        // These are assigned before setupClubInfo and the fetch so the inherited helpers act on
        // this screen's layout and progress view.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        getAccessGuestMembers();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Blocking service call kept off the UI thread. Whether it succeeds, returns null or throws,
     * setListAdapter still runs at the end, and that is where the progress indicator is hidden
     * again.
     */
    @Background()
    public void getAccessGuestMembers() {
        showProgressDialog(true);
        try {
            guestsAccessMember = service.getGuestAccessForMember(mContext.getMemberInfo(null).idMember, serverActionMemberGuestAccess, "");
            if (guestsAccessMember == null){
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        setListAdapter();
    }

    /**
     * Rebuilds the whole row list from guestsAccessMember each time it runs, so a refetch fully
     * replaces what is shown.
     */
    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        if (guestsAccessMember == null) {
            listView.setAdapter(null);
        } else {
            mListablesFilter = new ArrayList<>();
            // Keys are raw entryDate strings, sorted by ClubNewerDateComparator. Guests that share
            // the same entryDate string go into one list and keep their fetch order.
            Map<String, List<ClubAccessGuest>> treeMap = new TreeMap<>(new ClubNewerDateComparator());
            for (ClubAccessGuest access : guestsAccessMember) {
                if (treeMap.containsKey(access.entryDate)) {
                    treeMap.get(access.entryDate).add(access);
                } else {
                    List<ClubAccessGuest> tempList = new ArrayList<>();
                    tempList.add(access);
                    treeMap.put(access.entryDate, tempList);
                }
            }

            for (String keyTreeMap : treeMap.keySet()) {
                // Header text defaults to getStringDateFormatString. If Utils.getvisualFormatDate
                // returns anything other than the raw key, that reformatted value is used instead.
                String dateString = getStringDateFormatString(keyTreeMap);
                String updatedToCompare = Utils.getvisualFormatDate(keyTreeMap, Utils.FORMAT_DATE);
                if (!keyTreeMap.equalsIgnoreCase(updatedToCompare)) {
                    dateString = updatedToCompare;
                }
                ClubListElement sectionItem = new ClubListElement(dateString);
                sectionItem.setListCellType(ClubListableType.HEADER.getIntValue());
                mListablesFilter.add(sectionItem);
                for (ClubAccessGuest guest : treeMap.get(keyTreeMap)) {
                    mListablesFilter.add(guest);
                    // Every guest gets the club-wide pre-exit setting. Its second button is
                    // labelled from its own allowPreExit flag, compared case-insensitively with
                    // "S".
                    guest.allowPreExitPreferences = mContext.isAllowPreExit();
                    guest.setButton2Text(guest.allowPreExit.equalsIgnoreCase("S") ? "Presalida" : "Presalida deshabilitada");
                  }
            }

            mAdapter = new ClubAccessMyRegistersAdapter(this, mListablesFilter, colorClub,
                    R.layout.item_access_section_header_cell, R.layout.item_access_section_cell);

            // Each callback indexes mListablesFilter with the adapter position and ignores header
            // rows through the instanceof check.
            mAdapter.setListener(new ClubAccessMyRegistersAdapter.ClubAccessMyRegistersListener() {
                @Override
                public void onClickExtraButton(int position) {
                    Object listable = mListablesFilter.get(position);
                    if (listable instanceof ClubAccessGuest) {
                        ClubAccessGuest guest = (ClubAccessGuest) listable;
                        // Nothing happens when getText3 is empty. When allowShare passes
                        // checkShowServiceField, the PDF URL is downloaded and shared after the
                        // permission check; otherwise the URL is simply opened.
                        if (!guest.getText3().isEmpty()){
                            if (Utils.checkShowServiceField(guest.allowShare)) {
                                urlImage = guest.urlPDF;
                                checkWritingPermission();
                            } else {
                                showURL(guest.urlPDF);
                            }
                        }
                    }
                }

                @Override
                public void onClickCellParent(int position) {
                    Object listable = mListablesFilter.get(position);
                    if (listable instanceof ClubAccessGuest) {
                        ClubAccessGuest guest = (ClubAccessGuest) listable;
                        // The detail screen is started through its underscored subclass, with the
                        // whole guest passed as an extra.
                        Intent i = new Intent(ClubAccessMyRegistersActivity.this, ClubAccessDetailGuestActivity_.class);
                        i.putExtra(ClubAccessDetailGuestActivity.PARAM_GUEST, guest);
                        startActivity(i);
                    }
                }

                @Override
                public void onClickCellButton2(int position) {
                    Object listable = mListablesFilter.get(position);
                    if (listable instanceof ClubAccessGuest) {
                        ClubAccessGuest guest = (ClubAccessGuest) listable;
                        // The request is sent only when allowPreExit is "S"; a guest whose button
                        // reads "Presalida deshabilitada" ignores the tap.
                        if(guest.allowPreExit.equalsIgnoreCase("S")) {
                            setPreExit(guest);
                        }
                    }
                }

                @Override
                public void onClickCancelImageButton(int position) {
                    Object listable = mListablesFilter.get(position);
                    if (listable instanceof ClubAccessGuest) {
                        // Cancelling needs confirmation. Only the positive button calls
                        // cancelAccessAuth with the guest's invitation id; the negative button
                        // does nothing.
                        showMessageTwoButton(getString(R.string.access_delete_guest_access),
                                R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                                    @Override
                                    public void doButtonPositive() {
                                        ClubAccessGuest guest = (ClubAccessGuest) listable;
                                        cancelAccessAuth(guest.idInvitation);
                                    }
                                    @Override
                                    public void doButtonNegative() {

                                    }
                                });
                    }
                }
            });
            listView.setAdapter(mAdapter);
        }
    }

    /**
     * Posts the pre-exit action as form parameters. IDSocio is sent only when member info exists,
     * while action and IDInvitacion are always sent.
     */
    @Background
    public void setPreExit(ClubAccessGuest guest) {
        showProgressDialog(true);
        try {
            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();

            if (mContext.getMemberInfo(null) != null) {
                params.add("IDSocio", mContext.getMemberInfo(null).idMember);
            }

            params.add("action", serverActionSetPreExitAccess);
            params.add("IDInvitacion", guest.idInvitation);

            ClubServerResponse resobj = service.sendPostAction(this, params);
            if (resobj != null) {
                // The list is reloaded only after the user taps OK, and only if the server
                // reported success. A null response shows nothing.
                showMessageOneButton(resobj.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        if (resobj.status) {
                            getAccessGuestMembers();
                        }
                    }
                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached on every path, including the exception paths and a null response, so the
        // progress indicator is always hidden.
        showProgressDialog(false);
    }

    /**
     * No request is made when there is no member info. serverActionCancelGuestsAccess is not
     * declared here, so it comes from ClubAccessActivity.
     */
    @Background
    public void cancelAccessAuth(String invitationId) {
        showProgressDialog(true);
        try {
            if (mContext.getMemberInfo(null) != null) {
                String memberId = mContext.getMemberInfo(null).idMember;
                ClubServerResponse resobj = service.cancelGuestInvitation(memberId, invitationId, serverActionCancelGuestsAccess);
                if (resobj != null) {
                    String message = resobj.message;
                    if (!TextUtils.isEmpty(message)){

                        // The dialog has no listener, so the reload on the next line starts right
                        // away rather than after the user taps OK. A response with an empty
                        // message shows nothing and triggers no reload.
                        showMessageOneButton(message, R.string.dialog_ok, null);

                        getAccessGuestMembers();
                    }
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Downloads the document to a file and hands it to sendToShare. An empty or null URL returns
     * before the progress indicator is shown.
     */
    @Background
    public void getFile(String url) {
        if (TextUtils.isEmpty(url)){
            return;
        }
        // Extension including the dot, taken from the last '.' in the URL: for a URL ending in
        // "/qr.png" it gives ".png". The same value later picks the share MIME type.
        String nameEnding = url.substring( url.lastIndexOf("."));
        urlImage = url;
        showProgressDialog(true);
        try {
            URL fileUrl = new URL(url);                                                       // Creo una url con la ruta url
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();    // abro la conexion
            conn.setRequestMethod("GET");
            conn.connect();
            // App-specific external Downloads folder, with a fixed name, so each download
            // overwrites the file written by the previous one.
            File dirFile = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "invitationQR" + nameEnding);
            FileOutputStream fos = new FileOutputStream(dirFile);              // Especifica la ruta donde guardare el archivo
            conn.getResponseCode();                              // Obtengo el codigo
            InputStream is = conn.getInputStream();                                           // creo un stream de entrada con el archivo a descargar
            // Copies the response in 1024-byte chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024 ];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            fos.close();                                             // Cierro el archivo
            is.close();                                              // Cierro el stream de entrada
            // The share URI points at the file just written in the app-specific directory.
            sendToShare(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", dirFile), nameEnding, url);
        } catch (IOException e) {
            // If the download fails, the document URL is opened instead and an error toast is
            // shown.
            showURL(urlImage);
            showToastMesagge(getString(R.string.dialog_error_activity_documents));
        } catch (ActivityNotFoundException e) {
            showURL(urlImage);
            showToastMesagge(getString(R.string.dialog_error_share_document));
        }
        showProgressDialog(false);
    }

    @Background
    public void sendToShare(Uri uri, String nameEnding, String url) {
        if (uri == null) {
            return;
        }
        try {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            switch (nameEnding) {
                case ".jpg":
                case ".jpeg":
                    shareIntent.setType("image/jpeg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
                    break;
                case ".png":
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
                    break;
                default:
                    showURL(url);
                    break;
            }
        } catch (Exception e) {
            showToastMesagge(getString(R.string.dialog_error_share_document));
            showURL(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued or running fetch tasks by their id, interrupting one that is already
        // running. Only the fetch is cancelled; other background tasks keep running.
        BackgroundExecutor.cancelAll("getAccessGuestMembers", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getAccessGuestMembers", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches only when there is no data, for example when onStop cancelled the first fetch
        // before it stored a result.
        if (guestsAccessMember == null) {
            getAccessGuestMembers();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // When permission is granted, the download that was waiting in urlImage proceeds. When
            // it is denied, an explanatory dialog is shown and the download is dropped.
            if (Utils.isPermissionGranted(permissions, grantResults, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (urlImage != null) {
                    getFile(urlImage);
                }
            } else {
                PermissionUtils.PermissionDeniedDialog
                        .newInstance(true, getString(R.string.permission_required_write), getString(R.string.permission_required_write_toast))
                        .show(getFragmentManager(), "dialog");
            }
        }
    }

    private void checkWritingPermission() {
        // From Android 13 (API 33) onward, no WRITE_EXTERNAL_STORAGE request is made before
        // downloading. On older versions the download waits for onRequestPermissionsResult if the
        // permission is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (urlImage != null) {
                getFile(urlImage);
            }
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
        } else {
            if (urlImage != null) {
                getFile(urlImage);
            }
        }
    }
}
