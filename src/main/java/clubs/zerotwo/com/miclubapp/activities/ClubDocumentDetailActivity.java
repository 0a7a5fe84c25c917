/*
 * Shows the documents of one folder, read as a Parcelable from the launching Intent. The folder's
 * type string selects a layout. "Icono" gives an image grid, "Lista" gives a list, and
 * "DescargaDirecta" opens the first document at once. Tapping an item, or a document passed in the
 * Intent, goes through showFile. showFile logs analytics, then opens the URL either in the in-app
 * PDF screen via the shared DocumentsModuleContext or in an external viewer. The view fields are
 * bound before init is called.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubGridImageAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.pdfs_webviews.KTDocumentDetailPDFActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.analyticsCustom.ClubAnalyticisManager;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFile;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFileDocument;
import clubs.zerotwo.com.miclubapp.wrappers.documents.DocumentsModuleContext;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Subclass screens bind gridView, listView, logoClub and the other view fields before calling
 * init; init dereferences listView and gridView without null checks.
 */
public class ClubDocumentDetailActivity extends ClubesActivity {

    //INICIO LOS GENERADOS POR LA ANOTACIONES
    GridView gridView;
    ListView listView;
    ImageView logoClub;
    //FIN LOS GENERADOS POR LA ANOTACIONES

    ClubListAdapter mListAdapter;
    ClubGridImageAdapter mGridAdapter;

    /**
     * The folder being shown. Its documents list feeds both adapters, and its type picks the
     * layout.
     */
    ClubFile mFileType;
    ClubServiceClient service;
    /**
     * Shared by both click listeners. Positions index straight into it, so it must be the same
     * list the adapter shows.
     */
    List<ClubFileDocument> documents;
    /**
     * The currently selected document; showFile always reads this field rather than taking a
     * parameter.
     */
    ClubFileDocument document;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    TextViewSFUIDisplayThin textView;
    public static final String PARAM_DOCUMENT="PARAM_DOCUMENT";

    public static final String PARAM_FILE_DOCUMENT="PARAM_FILE_DOCUMENT";

    /**
     * Process-wide singleton. It supplies the title and selected module id, and it carries the PDF
     * link to the PDF activity.
     */
    DocumentsModuleContext moduleContext;

    void init(){
        // Hands the bound views to ClubesActivity before setupClubInfo so it can style them.
        parentClubLayout=parentLayout;
        parentClubLogo=logoClub;
        mProgressView=mServiceProgressView;

        moduleContext=DocumentsModuleContext.getInstance();
        if(moduleContext!=null)setTitle(moduleContext.getTitle());

        setupClubInfo(true,null);

        // The folder and an optional preselected document come from Intent extras under the two
        // PARAM_ keys.
        mFileType=this.getIntent().getParcelableExtra(PARAM_DOCUMENT);
        document=this.getIntent().getParcelableExtra(PARAM_FILE_DOCUMENT);

        if(mFileType!=null){
            // A preselected document is opened before the adapter is built, but only when a folder
            // is also present.
            if(document!=null)showFile();
            documents=mFileType.documents;
            setAdapter();
        }

        // Listeners are attached even when mFileType is null; with documents still null, taps do
        // nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Skips null entries so showFile never runs for a hole in the list.
                if(documents!=null&&documents.get(position)!=null){
                    document=documents.get(position);
                    showFile();
                }
            }
        });


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if(documents!=null&&documents.get(position)!=null){
                    document=documents.get(position);
                    showFile();
                }
            }
        });
    }


    public void setAdapter()
    {
        // Progress is hidden first, so it is cleared even when one of the guards below returns
        // early.
        showProgressDialog(false);
        if(documents==null)return;
        if(mFileType==null) return;
        if(TextUtils.isEmpty(mFileType.type))return;

        // Both views are reset and hidden, so only the one matching the type becomes visible. A
        // type other than the three below leaves both hidden.
        listView.setAdapter(null);
        gridView.setAdapter(null);
        listView.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);

        // Type matching ignores case, so "icono" and "ICONO" both select the grid.
        if(mFileType.type.equalsIgnoreCase("Icono")){
            gridView.setVisibility(View.VISIBLE);
            int sizeAdapter=this.getSizeColumn(0.5f);
            gridView.setColumnWidth(sizeAdapter);
            // The same column width is passed to the adapter so each cell fits its column.
            mGridAdapter=new ClubGridImageAdapter(this, documents,colorClub,sizeAdapter, R.layout.item_grid_reservation_cell);
            gridView.setAdapter(mGridAdapter);
            mGridAdapter.notifyDataSetChanged();
        }else if(mFileType.type.equalsIgnoreCase("Lista")){
            listView.setVisibility(View.VISIBLE);
            mListAdapter=new ClubListAdapter(this, documents,colorClub, R.layout.item_document_cell);
            listView.setAdapter(mListAdapter);
            mListAdapter.notifyDataSetChanged();
        }else if(mFileType.type.equalsIgnoreCase("DescargaDirecta")){
            //Abre directamente el primer documento
            if(!(documents==null||documents.size()==0)){
                // With documents [a, b], this opens a and ignores b; an empty list opens nothing.
                document=documents.get(0);
                showFile();
            }
        }


    }

    private void showFile(){
        if(document==null) return;
        // Skipped when the URL is empty, whatever the title, so Uri.parse always gets a link.
        if(TextUtils.isEmpty(document.fileUrl))return;

        setAnalyticsViewItem(document.idDocument, document.title, "", "documents", "select_content");
        sendAnalyticDetail(document);

        // If allowInternalPDFView is set and checkShowServiceField accepts it, the link goes
        // through moduleContext to the in-app PDF screen. If the flag is null or rejected, the URL
        // is opened with ACTION_VIEW.
        if(document.allowInternalPDFView!=null){
            if(Utils.checkShowServiceField(document.allowInternalPDFView)){
                moduleContext.setPdfLink(document.fileUrl);
                startActivity(new Intent(this, KTDocumentDetailPDFActivity.class));
            }else{
                this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(document.fileUrl)));
            }
        }else{
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(document.fileUrl)));
        }
    }

    private void sendAnalyticDetail(ClubFileDocument document){
        // Sends nothing without a selected module id, since the event is keyed by module and
        // document id.
        if(document==null||moduleContext==null||TextUtils.isEmpty(moduleContext.getIdModuleSelected())){return;}

        try{
            // Exceptions are swallowed, so a failing analytics call never stops showFile from
            // opening the document.
            ClubAnalyticisManager.getInstance().sendAnalytics(ClubDocumentDetailActivity.this,moduleContext.getIdModuleSelected(), document.idDocument);
        }catch (Exception e){}
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reuses the Intent key for the folder. The selected document is not saved, only
        // mFileType.
        outState.putParcelable(PARAM_DOCUMENT, mFileType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the restored folder replaces the field but the adapter is
        // not rebuilt here.
        mFileType=(ClubFile)savedInstanceState.getParcelable(PARAM_DOCUMENT);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Tasks with this id are cancelled on both stop and destroy; passing true also interrupts
        // ones already running.
        BackgroundExecutor.cancelAll("getDocuments", true);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        BackgroundExecutor.cancelAll("getDocuments", true);
    }

}
