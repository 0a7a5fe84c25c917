package clubs.zerotwo.com.miclubapp.wrappers.access;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubAccessGuestType;

import java.util.ArrayList;
import java.util.List;

/**
 * What the access screens share while an authorization is being made: the club's access
 * parameters, the guests to send with their dates and form values, the guest being edited, the
 * chosen change of type and the message to show once a payment ends. Kept on the application.
 */
public class ClubAccessContext {

    public ClubAccessParameters mAccessParameters;
    /** The member the authorizations are made for. */
    public String idMember;
    public String sEntryDate;
    public String sExitDate;
    public String sDaySelected;
    /** Hours of a contractor's authorization, when the club asks for them. */
    public String sEntryHour;
    public String sExitHour;
    public String checkSecuritySocial;
    public String customFieldsParamValue;
    public ClubAccessGuest mGuestEdit;
    public List<ClubAccessGuestType> listTypesForChange;
    public ClubAccessGuestType selectedChangeType;
    public String paramSendPostFile;
    public Object objValueSelectedFile;
    public String paramSendPostImage;
    public Object objValueSelectedImage;

    private List<ClubAccessGuest> accessGuest;
    private String messageConfirm;

    public List<ClubAccessGuest> getAccessGuest() {
        return accessGuest;
    }

    public void addGuest(ClubAccessGuest guest) {
        if (accessGuest == null) {
            accessGuest = new ArrayList<>();
        }
        accessGuest.add(guest);
    }

    /** The head of a group goes first, marked as such. */
    public void addHeaderGroupGuest(ClubAccessGuest guest) {
        if (accessGuest == null) {
            accessGuest = new ArrayList<>();
        }
        guest.isHeader = "S";
        accessGuest.add(0, guest);
    }

    public void cleanAccessGuest() {
        accessGuest = null;
        sEntryDate = null;
        sExitDate = null;
        sDaySelected = null;
        sEntryHour = null;
        sExitHour = null;
        checkSecuritySocial = null;
        customFieldsParamValue = null;
        listTypesForChange = null;
        selectedChangeType = null;
    }

    /** Also drops the file and image picked in the edit form. */
    public void cleanAccessGuestForEdit() {
        cleanAccessGuest();
        paramSendPostFile = null;
        objValueSelectedFile = null;
        paramSendPostImage = null;
        objValueSelectedImage = null;
    }

    /** The extra fields the first guest must fill in before it is paid for, or null. */
    public List<ClubField> findFirstGuestFieldsInscriptionForPay() {
        if (accessGuest == null || accessGuest.isEmpty() || accessGuest.get(0) == null) {
            return null;
        }
        return accessGuest.get(0).fieldsForPay;
    }

    public String getJsonFormatFieldsForPay() {
        List<ClubField> fields = findFirstGuestFieldsInscriptionForPay();
        StringBuilder json = new StringBuilder("[");
        if (fields != null) {
            for (ClubField field : fields) {
                if (json.length() > 1) json.append(",");
                json.append(field.getJsonGuestPayForm());
            }
        }
        return json.append("]").toString();
    }

    public void setMessageConfirm(String messageConfirm) {
        this.messageConfirm = messageConfirm;
    }
}
