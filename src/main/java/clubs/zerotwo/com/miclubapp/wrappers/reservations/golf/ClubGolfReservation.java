/*
 * Golf variant of a reservation that also records the chosen course. getServerDataReservation
 * builds the form data sent to the server: the action, the member, service, course, tee, date and
 * hour, plus a JSON-like players list. Any missing value is sent as an empty string, so every key
 * is always present. clean() resets the base state and then the course.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.golf;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResTurnType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.GuestParam;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubGolfReservation extends ClubReservation {

    /**
     * Set elsewhere during the flow, read for IDCampo, and reset to null by clean().
     */
    public ClubGolfCourseResElement courseSelected;

    public ClubGolfReservation(String id, String reservationName, List<ClubResField> dynamicFields, String text2,
            String text3, String text4, String text5, String text6, String text7, String text8, String text9,
            String text10, String text11, List<ClubResTurnType> turnTypes, String text12, boolean flag0,
            String text13, ClubGeoInfo geoInfo, boolean flag1, String text14, boolean flag2, boolean flag3,
            boolean flag4, String text15, List<PayType> payTypes, boolean flag5, ClubMember member, boolean flag6,
            String text16, String text17, boolean flag7, String text18, boolean flag8, String text19, String text20,
            String text21, String text22, boolean flag9, String text23, String text24, boolean flag10, String text25,
            boolean flag11, boolean flag12, boolean flag13, String text26, int number, boolean flag14,
            boolean flag15, boolean flag16, boolean flag17, boolean flag18, String text27, String text28,
            String text29, String text30, String text31, String text32, boolean flag19, boolean flag20,
            String text33, String text34, boolean flag21, ClubAdResponse adResponse, boolean flag22,
            boolean flag23, String text35, String text36, String text37, String text38, boolean flag24,
            String text39, String text40, boolean flag25, String text41, boolean flag26, String text42,
            String text43, boolean flag27, boolean flag28, boolean flag29, String text44, boolean flag30,
            boolean flag31, String text45, String text46, boolean flag32, String text47, boolean flag33,
            String text48, boolean flag34, String text49, String text50, String text51, String text52,
            boolean flag35, String text53, boolean flag36, boolean flag37, String text54, boolean flag38,
            boolean flag39, String text55, String text56) {
        // Every argument is passed unchanged, in the same order, to the base constructor. This
        // class adds no constructor state of its own.
        super(id, reservationName, dynamicFields, text2, text3, text4, text5, text6, text7, text8, text9, text10,
                text11, turnTypes, text12, flag0, text13, geoInfo, flag1, text14, flag2, flag3, flag4, text15,
                payTypes, flag5, member, flag6, text16, text17, flag7, text18, flag8, text19, text20, text21, text22,
                flag9, text23, text24, flag10, text25, flag11, flag12, flag13, text26, number, flag14, flag15, flag16,
                flag17, flag18, text27, text28, text29, text30, text31, text32, flag19, flag20, text33, text34, flag21,
                adResponse, flag22, flag23, text35, text36, text37, text38, flag24, text39, text40, flag25, text41,
                flag26, text42, text43, flag27, flag28, flag29, text44, flag30, flag31, text45, text46, flag32, text47,
                flag33, text48, flag34, text49, text50, text51, text52, flag35, text53, flag36, flag37, text54, flag38,
                flag39, text55, text56);

    }

    @Override
    public MultiValueMap<String, Object> getServerDataReservation( ClubContext applicationContext ){
        // LinkedMultiValueMap keeps insertion order, so the keys go out in the order they are
        // added below.
        MultiValueMap<String, Object> data = new LinkedMultiValueMap<String,Object>();

        data.add("action",serverAction);
        data.add("IDSocio", applicationContext.getMemberInfo(null).idMember);

        // The cast throws ClassCastException if elementSelected holds a different element type. A
        // null value casts fine and is handled at the Tee check.
        ClubGolResHourTeeElement elementSelectedGolf = (ClubGolResHourTeeElement)elementSelected;

        // Each field follows the same pattern: send the value, or an empty string when it is null
        // or empty.
        if( !TextUtils.isEmpty( id) )
            data.add("IDServicio", id);
        else
            data.add("IDServicio", "");

        if( courseSelected !=null &&  !TextUtils.isEmpty( courseSelected.idCourse) )
            data.add("IDCampo", courseSelected.idCourse);
        else
            data.add("IDCampo", "");

        // The tee comes from the selected golf element, not from the course.
        if( elementSelectedGolf !=null &&  !TextUtils.isEmpty( elementSelectedGolf.tee) )
            data.add("Tee", elementSelectedGolf.tee);
        else
            data.add("Tee", "");

        if( !TextUtils.isEmpty(dateSelected) )
            data.add("Fecha",dateSelected);
        else
            data.add("Fecha", "");

        // The hour is taken from the hourSelected object, which may be null, so both it and its
        // hour text are checked.
        if( hourSelected !=null && !TextUtils.isEmpty( hourSelected.hour ) )
            data.add("Hora", hourSelected.hour);
        else
            data.add("Hora","");



        // Players are collected with external guests first, then member guests. Each one carries
        // idParentReservation.
        List<GuestParam> guestParamList = new ArrayList<GuestParam>();

        if (guestExternList != null) {
            for (int i = 0; i < guestExternList.size(); i++) {
                ClubReservationMember guest = guestExternList.get(i);
                // External guests get an empty member id and carry their personal details, such as
                // document, email, birth date and gift code, plus caddie, ticket, dynamic field
                // and element choices.
                GuestParam guestParam = new GuestParam("", guest.memberName,
                        guest.cc, guest.email, guest.birthDate, guest.giftCode, guest.getCharacteristicsToPaint(), guest.caddieSelected, guest.ticketSelected, guest.dinamicFields, guest.elementSelected, guest.idTurnReservationSeparated, idParentReservation);
                guestParamList.add(guestParam);
            }
        }
        //Miembros guest
        if (guestMemberList != null) {
            for (int i = 0; i < guestMemberList.size(); i++) {
                ClubReservationMember guestMember = guestMemberList.get(i);
                // Member guests are identified by idMember, so the personal details sent for
                // external guests are left out.
                GuestParam guestParam = new GuestParam(guestMember.idMember, guestMember.memberName, guestMember.getCharacteristicsToPaint(), guestMember.caddieSelected, guestMember.elementSelected, guestMember.idTurnReservationSeparated, idParentReservation);
                guestParamList.add(guestParam);
            }
        }

        // Jugadores carries the list's toString form, built from each GuestParam's toString. With
        // no players, the literal "[]" is sent.
        if (guestParamList.size() > 0)
            data.add("Jugadores", guestParamList.toString());
        else
            data.add("Jugadores", "[]");

        return data;
    }

    @Override
    public void clean(){
        // The base state is cleared first, then the golf-only course choice, so a reused object
        // starts with no course.
        super.clean();
        courseSelected =null;

    }

}
