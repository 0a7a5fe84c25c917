/*
 * Groups the server action names of the events module as instance fields set to fixed strings, so
 * a single object carries the whole set. The fields are public and not final, so code holding the
 * object can replace a name at run time. Every other instance still starts from these values.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

/**
 * Server action names of the events module; the screens read them from EventsModuleContext.
 */
public class EventAction {

    public String actionGetConfig = "getconfiguracioneventos";
    public String actionGetSectionEvent = "getseccionevento";
    public String actionGetEvents = "geteventos";
    public String actionGetEventsEmployee = "geteventosempleados";
    public String actionGetMemberEvents = "geteventosocio";
    public String actionDeleteEventMember = "seteliminaeventosocio";
    public String actionSetEventForm = "setformularioevento";
    public String actionSetPayTypeEvent = "settipopagoevento";
    public String actionSetValidateEventPay = "validapagoevento";
    public String actionGetPayEventLater = "getpagoeventopendiente";
    public String actionGetDetailReservationEvent = "getreservaseventosocio";
    public String actionGetReservationPayParams = "getparametrospagoreservaevento";
    public String actionGetElementReservationEvent = "getelementosreservaevento";
    public String actionSetElementsTurnReservationEvent = "setseparaturnoreservaevento";
    public String actionReleaseElementsTurnReservationEvent = "setliberaturnoreservaevento";
}
