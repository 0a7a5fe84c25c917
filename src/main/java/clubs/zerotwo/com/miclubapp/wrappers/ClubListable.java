package clubs.zerotwo.com.miclubapp.wrappers;

/**
 * An element the generic list adapters can show: up to four texts, a tag and an image, an
 * available/reserved state with its texts, a second button and a cell type (ClubListableType).
 */
public interface ClubListable {

    String getImage();

    String getText1();

    String getText2();

    String getText3();

    void setText3(String text);

    String getText4();

    String getTag();

    boolean isListableAvailable();

    void setListableAvailable(boolean available);

    String getAvalaibleText();

    String getReservedText();

    boolean isButton2Available();

    String getTextButton2Text();

    void setButton2Text(String text);

    int getListCellType();

    void setListCellType(int cellType);
}
