/*
 * One instance is created when the class loads and lives as long as the process. A screen stores
 * its choice with a setter and the next screen reads it with a getter. Setters store the given
 * reference as is, and nothing here clears a value, so each value stays until the next set.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi;

/**
 * What the lending screens hand each other: configurations, the chosen category and the member
 * chosen for a new loan.
 */
public class BorrowObjectsModuleContext {

    /**
     * Public as well as returned by getInstance; Kotlin callers use this field, and both give the
     * same object.
     */
    public static final BorrowObjectsModuleContext instance = new BorrowObjectsModuleContext();

    /**
     * Null until a screen stores it; readers fall back to the app's own texts.
     */
    private BorrowObjectsConfiguration config;
    private BorrowObjectsAdminConfiguration adminConfig;
    private BorrowObjectsModule categorySelected;
    private BorrowObjectsCategoryDetail categoryDetailSelected;
    /**
     * Set by the member search screen when a row is tapped; it may be null.
     */
    private BorrowObjectsMembers memberSelected;

    public static BorrowObjectsModuleContext getInstance() {
        return instance;
    }

    public BorrowObjectsConfiguration getConfig() {
        return config;
    }

    public void setConfig(BorrowObjectsConfiguration config) {
        this.config = config;
    }

    public BorrowObjectsAdminConfiguration getAdminConfig() {
        return adminConfig;
    }

    public void setAdminConfig(BorrowObjectsAdminConfiguration adminConfig) {
        this.adminConfig = adminConfig;
    }

    public BorrowObjectsModule getCategorySelected() {
        return categorySelected;
    }

    public void setCategorySelected(BorrowObjectsModule categorySelected) {
        this.categorySelected = categorySelected;
    }

    public BorrowObjectsCategoryDetail getCategoryDetailSelected() {
        return categoryDetailSelected;
    }

    public void setCategoryDetailSelected(BorrowObjectsCategoryDetail categoryDetailSelected) {
        this.categoryDetailSelected = categoryDetailSelected;
    }

    /**
     * This pair and the categoryDetailSelected pair read and write the same field, so a write
     * through either pair is seen by both.
     */
    public BorrowObjectsCategoryDetail getCategoryDetail() {
        return categoryDetailSelected;
    }

    /**
     * The refreshed detail of the selected category replaces it.
     */
    public void setCategoryDetail(BorrowObjectsCategoryDetail categoryDetail) {
        this.categoryDetailSelected = categoryDetail;
    }

    public BorrowObjectsMembers getMemberSelected() {
        return memberSelected;
    }

    public void setMemberSelected(BorrowObjectsMembers memberSelected) {
        this.memberSelected = memberSelected;
    }
}
