/*
 * Lazily creates one shared instance. It keeps the selected documents module's id and title, which
 * are set together, and the PDF link, which is set on its own. One screen stores these values and
 * later screens read them from the same object. Nothing here is persisted, so the values live only
 * as long as the process.
 */
package clubs.zerotwo.com.miclubapp.wrappers.documents;

/**
 * Process-wide state of the documents module: its id and title and the link of the PDF being
 * shown.
 */
public class DocumentsModuleContext {

    private static DocumentsModuleContext instance = null;

    private String idModuleSelected;
    private String title;
    private String pdfLink;

    protected DocumentsModuleContext() {
    }

    public static DocumentsModuleContext getInstance() {
        if (instance == null)
            instance = new DocumentsModuleContext();
        return instance;
    }

    /**
     * The id and title are always replaced together, so the title never belongs to a different
     * module than the id.
     */
    public void setModule(String idModuleSelected, String title) {
        this.idModuleSelected = idModuleSelected;
        this.title = title;
    }

    public String getIdModuleSelected() {
        return idModuleSelected;
    }

    public String getTitle() {
        return title;
    }

    public String getPdfLink() {
        return pdfLink;
    }

    public void setPdfLink(String pdfLink) {
        this.pdfLink = pdfLink;
    }
}
