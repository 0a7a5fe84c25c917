/*
 * Loads the document types of the module selected in DocumentsModuleContext for the signed-in
 * member and lists them, and a tap opens the detail screen with the tapped entry. onCreate starts
 * the load, and init sets the click handler. setListAdapter builds the list from files once that
 * field is set, so a list position is also an index into files.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubDocumentDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubDocumentDetailActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFile;
import clubs.zerotwo.com.miclubapp.wrappers.documents.DocumentsModuleContext;

import java.io.IOException;
import java.util.List;

/**
 * Entry of the documents module: the document types of the module; one opens its documents.
 */
public class ClubDocumentsFragment extends ClubBaseFragment {

    ViewGroup parentLayout;
    View mServiceProgressView;
    ListView listView;

    ClubServiceClient service;

    String serverActionDocuments = "getdocumentos";
    DocumentsModuleContext moduleContext;
    ClubMember mMember;
    List<ClubFile> files;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleContext = DocumentsModuleContext.getInstance();
        // mMember can be null here, in which case getDocuments loads nothing.
        mMember = mContext.getMemberInfo(null);
        getDocuments();
    }

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ClubDocumentDetailActivity_.class);
                // The position indexes files directly, because setListAdapter builds the adapter
                // from this same list.
                intent.putExtra(ClubDocumentDetailActivity.PARAM_DOCUMENT, files.get(position));
                startActivity(intent);
            }
        });
    }

    public void getDocuments() {
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            // Passes the member id, an empty string, the action name and the id of the module
            // chosen in DocumentsModuleContext.
            files = service.getTypeDocuments(mMember.idMember, "", serverActionDocuments, moduleContext.getIdModuleSelected());
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after either caught failure, so the progress view is hidden
        // either way. On failure files keeps its earlier value, which is null on a first load, and
        // setListAdapter then returns without building an adapter.
        showProgressDialog(false);
        setListAdapter();
    }

    public void setListAdapter() {
        // isAdded guards against a result that arrives after the fragment has left its activity.
        if (!isAdded() || files == null) return;
        listView.setAdapter(new ClubListAdapter(getActivity(), files, colorClub, R.layout.item_document_cell));
    }
}
