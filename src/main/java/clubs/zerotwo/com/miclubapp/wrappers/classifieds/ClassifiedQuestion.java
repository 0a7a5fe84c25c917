/*
 * Carries one question and its answer: bound from JSON by Jackson, passed between screens as a
 * Parcelable and shown in lists through ClubListable. The parcel holds only the four text fields
 * in a fixed order, so listCellType is not carried and comes back as 0. As a listable it shows the
 * question, the answer and a formatted date. The other slots return null, false or true, and
 * setText3, setListableAvailable and setButton2Text do nothing.
 */
package clubs.zerotwo.com.miclubapp.wrappers.classifieds;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A question a member asked about a classified, with the owner's answer once given.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassifiedQuestion implements Parcelable, ClubListable {

    @JsonProperty("IDPregunta")
    public String idQuestion;

    @JsonProperty("Pregunta")
    public String question;

    @JsonProperty("Respuesta")
    public String answer;

    @JsonProperty("Fecha")
    public String date;

    /**
     * Not bound from JSON; set by the list through setListCellType and read back by
     * getListCellType.
     */
    private int listCellType;

    /**
     * Jackson needs this no-argument constructor to create the object before it fills the fields.
     */
    public ClassifiedQuestion() {
    }

    /**
     * Reads the strings in the same order writeToParcel writes them; changing one order without
     * the other mixes up the fields.
     */
    public ClassifiedQuestion(Parcel in) {
        idQuestion = in.readString();
        question = in.readString();
        answer = in.readString();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(idQuestion);
        parcel.writeString(question);
        parcel.writeString(answer);
        parcel.writeString(date);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are flagged.
        return 0;
    }

    /**
     * Lets Android rebuild single questions and arrays of them from a parcel.
     */
    public static final Parcelable.Creator<ClassifiedQuestion> CREATOR = new Parcelable.Creator<ClassifiedQuestion>() {
        public ClassifiedQuestion createFromParcel(Parcel in) {
            return new ClassifiedQuestion(in);
        }

        public ClassifiedQuestion[] newArray(int size) {
            return new ClassifiedQuestion[size];
        }
    };

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        return question;
    }

    @Override
    public String getText2() {
        return answer;
    }

    @Override
    public String getText3() {
        // The raw date is reformatted with Utils.FORMAT_DATE for display.
        return Utils.getvisualFormatDate(date, Utils.FORMAT_DATE);
    }

    @Override
    public void setText3(String text) {
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        // Every question counts as available in the list.
        return true;
    }

    @Override
    public void setListableAvailable(boolean available) {
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String text) {
    }

    @Override
    public int getListCellType() {
        return listCellType;
    }

    @Override
    public void setListCellType(int cellType) {
        listCellType = cellType;
    }
}
