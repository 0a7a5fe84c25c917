/*
 * Jackson fills a public news item, and ClubListable presents it in the generic list. The first
 * photo is the image, the formatted date is the first text, and the headline and introduction
 * follow. The body is not returned by any list method. Every setter ignores its input, so a row
 * never changes after loading.
 */
package clubs.zerotwo.com.miclubapp.wrappers.publicsection.news;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A news item the club shows to visitors who have not logged in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPublicNews implements ClubListable {

    @JsonProperty("IDNoticia")
    public String id;

    @JsonProperty("Titular")
    public String title;

    @JsonProperty("Introduccion")
    public String introduction;

    @JsonProperty("Cuerpo")
    public String body;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Foto1")
    public String picture1;

    @Override
    public String getImage() {
        return picture1;
    }

    @Override
    public String getText1() {
        // The date comes first here, reformatted on each call by Utils.getvisualFormatDate with
        // FORMAT_DATE.
        return Utils.getvisualFormatDate(date, Utils.FORMAT_DATE);
    }

    @Override
    public String getText2() {
        return title;
    }

    @Override
    public String getText3() {
        return introduction;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTag() {
        // No tag is given, so the news id is not reachable through ClubListable.
        return null;
    }

    @Override
    public void setText3(String text) {
    }

    @Override
    public boolean isListableAvailable() {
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
        return 0;
    }

    @Override
    public void setListCellType(int cellType) {
    }
}
