/*
 * A single shared instance carries the school permission choices from one screen to the next. Each
 * field keeps its value until it is set again, and a read before any set gives null. The
 * my-requests screen allows for a null category by sending an empty id.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi;

/**
 * What the school permissions screens hand each other: the category and its settings, and the
 * user and request type chosen for a new request.
 */
public class AuthPermissionsSchoolModuleContext {

    public static final AuthPermissionsSchoolModuleContext instance = new AuthPermissionsSchoolModuleContext();

    private AuthPermissionsSchoolCategory categorySelected;
    private AuthPermissionsSchoolCategoryConfig categoryConfig;
    private AuthPermissionsSchoolUser userSelected;
    private AuthPermissionsSchoolTypeRequest optionTypeSelected;

    public AuthPermissionsSchoolCategory getCategorySelected() {
        return categorySelected;
    }

    public void setCategorySelected(AuthPermissionsSchoolCategory categorySelected) {
        this.categorySelected = categorySelected;
    }

    public AuthPermissionsSchoolCategoryConfig getCategoryConfig() {
        return categoryConfig;
    }

    public void setCategoryConfig(AuthPermissionsSchoolCategoryConfig categoryConfig) {
        this.categoryConfig = categoryConfig;
    }

    public AuthPermissionsSchoolUser getUserSelected() {
        return userSelected;
    }

    public AuthPermissionsSchoolTypeRequest getOptionTypeSelected() {
        return optionTypeSelected;
    }

    /**
     * User and request type are set in one call, so a new choice of one is never paired with an
     * older value of the other.
     */
    public void setRequestSelection(AuthPermissionsSchoolUser user, AuthPermissionsSchoolTypeRequest type) {
        this.userSelected = user;
        this.optionTypeSelected = type;
    }
}
