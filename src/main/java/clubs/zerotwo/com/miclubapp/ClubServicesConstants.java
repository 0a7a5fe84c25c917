/*
 * Holds the app's fixed text values as public static final String fields, with no methods and
 * nothing that changes after the class loads. All but two fields carry a SERVER_ prefix, and most
 * of those hold a lowercase word such as getsocio or setpqr; the PARAM_ fields, the SERVER_APP_
 * fields and a handful of others hold capitalised text instead. Each field is a compile-time
 * constant, so javac copies its value into every class that reads it, and a changed value only
 * reaches those classes once they are recompiled. Callers read the fields statically, as in
 * ClubServicesConstants.SERVER_LOGIN.
 */
package clubs.zerotwo.com.miclubapp;

/**
 * Turns off every compiler and IDE warning inside the class. SuppressWarnings is a source-only
 * annotation, so it is dropped at compile time and has no effect on the values or on how callers
 * see them.
 */
@SuppressWarnings("all")
public class ClubServicesConstants {

    /**
     * SERVER_KEY and the two TOKEN fields after it use uppercase words joined by underscores,
     * unlike the lowercase action words that fill the rest of the class. As compile-time constants
     * their text is written into each class that reads them, so a new value only takes effect
     * after those readers are rebuilt.
     */
    public static final String SERVER_KEY="YOUR_SERVER_KEY";


    /**
     * These two form a matching pair in the same uppercase style as SERVER_KEY, and are separate
     * from SERVER_GET_TOKEN and SERVER_SET_TOKEN just below, whose values are ordinary lowercase
     * words.
     */
    public static final String SERVER_USER_TOKEN="YOUR_USER_TOKEN";
    public static final String SERVER_PWD_TOKEN="YOUR_PWD_TOKEN";
    /**
     * gettoken and settoken differ only in the get/set opening, a pattern that recurs throughout,
     * as with getinvitado and setinvitado or getclasificado and setclasificado. A slip between GET
     * and SET in a field name still compiles but yields the opposite word.
     */
    public static final String SERVER_GET_TOKEN="gettoken";
    /**
     * The name SPLASH and the value siteoption share no word, so searching for one spelling will
     * not turn up the other; when tracing this text, search for both the field name and the
     * literal value.
     */
    public static final String SERVER_SPLASH="siteoption";
    public static final String SERVER_SET_TOKEN="settoken";
    /**
     * Names are English while values are not, and they rarely line up word for word: SERVER_LOGIN
     * holds getsocio and SERVER_INFO_MEMBER holds getinfosocio. getsocio is also the opening of
     * getsociosclub in SERVER_MEMBERS, so any startsWith test on it would match both; only
     * whole-value comparison separates them.
     */
    public static final String SERVER_LOGIN="getsocio";
    public static final String SERVER_RECOVER_PASSWORD="getrecuperarclave";
    public static final String SERVER_INFO_MEMBER="getinfosocio";
    public static final String SERVER_MEMBERS="getsociosclub";
    /**
     * Easy to mix up with SERVER_MEMBER_PQRS further down: this plural MEMBERS field holds
     * getpqrsociofuncionario, while the singular field holds getpqrsocio. The singular value is a
     * prefix of this one, so only a whole-string comparison tells them apart.
     */
    public static final String SERVER_MEMBERS_PQRS="getpqrsociofuncionario";
    public static final String SERVER_RESTAURANT="getrestaurante";
    public static final String SERVER_CONTENT_SECTION_CLUB="getseccionclub";
    /**
     * Each _NEW field sits beside its older field instead of replacing it, so both values stay
     * reachable. Here the newer word, getseccionespreferenciasclub, shares only the get opening
     * and the club ending with getseccionclub, so the two are not variant spellings of one value.
     */
    public static final String SERVER_CONTENT_SECTION_CLUB_NEW="getseccionespreferenciasclub";
    public static final String SERVER_SEND_PREFERENCES="setpreferencias";
    /**
     * Worked example of the same pairing: SERVER_SEND_PREFERENCES gives setpreferencias and
     * SERVER_SEND_PREFERENCES_NEW gives setpreferenciasv2, the first plus a v2 suffix. Which text
     * a caller gets depends only on which of the two names it writes.
     */
    public static final String SERVER_SEND_PREFERENCES_NEW="setpreferenciasv2";
    public static final String SERVER_GET_WEATHER_CONFIG="getconfiguracionclima";

    /**
     * SERVER_PREVIOUS_GUEST_MEMBER holds getmisinvitados and has no link to
     * SERVER_ACCESS_PREVIOUS_GUEST_MEMBER in the name-sorted block below, whose value is
     * getmisautorizacionesinvitadosanterior; shared words in the names do not carry over to the
     * values.
     */
    public static final String SERVER_PREVIOUS_GUEST_MEMBER="getmisinvitados";
    /**
     * getreservasocio is the opening of getreservasocioinvitado, held by
     * SERVER_MEMBER_IN_GROUP_RESERVATIONS, so matching by prefix instead of by whole value would
     * confuse the two.
     */
    public static final String SERVER_MEMBER_RESERVATIONS="getreservasocio";

    public static final String SERVER_MEMBER_RESERVATIONS_WAITING_LIST="getlistaesperareservasocio";
    /**
     * The name contains POST_DELETE yet the value opens with eliminar, not with set or get. Name
     * prefixes here do not predict a value's first word: SERVER_SET_DELETE_NOTIFICATION likewise
     * holds eliminarnotificaciones, while the GET-named waiting-list field just above does open
     * with get.
     */
    public static final String SERVER_MEMBER_POST_DELETE_RESERVATIONS_WAITING_LIST="eliminarlistaesperasocio";
    public static final String SERVER_SET_PROFILE="setactualizadatossocio";
    /**
     * The member password values and the employee one below share the opening setcambiar:
     * setcambiarclave, setcambiarsegundaclave and setcambiarclaveempleado. setcambiarclave is a
     * prefix of the employee value, so only exact comparison separates those two.
     */
    public static final String SERVER_CHANGE_PASSWORD="setcambiarclave";
    public static final String SERVER_CHANGE_SECOND_PASSWORD="setcambiarsegundaclave";
    public static final String SERVER_PG_CONFIG="getconfiguracionpago";
    public static final String SERVER_CHANGE_EMPLOYEE_PASSWORD="setcambiarclaveempleado";
    /**
     * Employee counterparts often extend the member value with a trailing word, as
     * getrecuperarclave becomes getrecuperarclaveempleado here; other employee-named fields end in
     * empleados or funcionario instead, for example getgaleriaempleados and
     * getcategoriapqrfuncionario.
     */
    public static final String SERVER_RECOVER_EMPLOYEE_PASSWORD="getrecuperarclaveempleado";


    /**
     * The _2 ending in this name does not show up in its value, gethistorialaccesosinvitado.
     * Elsewhere a trailing 2 does reach the value, as with SERVER_SET_ENTRY_GUEST_2 and
     * setentradainvitado2, so the name's number cannot be relied on to predict the text.
     */
    public static final String SERVER_STORY_GUEST_2="gethistorialaccesosinvitado";
    public static final String SERVER_GET_GUEST_MEMBER="getinvitado";
    public static final String SERVER_SET_GUEST_MEMBER="setinvitado";
    /**
     * Of the three guest fields here, only the removal value opens with seteliminar and carries a
     * v1 ending, so it does not follow the getinvitado and setinvitado pair beside it.
     */
    public static final String SERVER_REMOVE_GUEST_MEMBER="seteliminarinvitadov1";
    public static final String SERVER_STUDENTS_MEMBER="getestudiantes";
    /**
     * SERVER_GUEST_TAG holds getpresalida; the same presalida stem appears in setpresalida,
     * setpresalidacualquiera and setpresalidacontratista, held by fields whose names share nothing
     * with TAG.
     */
    public static final String SERVER_GUEST_TAG="getpresalida";
    /**
     * The singular talonera stem recurs in ticket fields spread across the class, such as
     * settipopagotalonera, validapagotalonera and eliminatalonera; their names use TICKETS or
     * TICKET, so collecting the family means searching values rather than names.
     */
    public static final String SERVER_SET_TICKETS="settalonera";
    public static final String SERVER_SET_VOTING="setrespuestavotacion";
    public static final String SERVER_GET_ADS="getpublicidad";
    /**
     * setrespuestaencuesta opens setrespuestaencuestacalificacion, held by SERVER_SET_SCORE_POLL,
     * so a startsWith test on this value would also accept the score-poll one. The setrespuesta
     * opening is shared more widely, as in setrespuestavotacion above and setrespuestadiagnostico,
     * setrespuestamovilidad and setrespuestadotacion elsewhere.
     */
    public static final String SERVER_SET_POLL="setrespuestaencuesta";
    public static final String SERVER_GET_NOTIFICATIONS="getnotificaciones";
    public static final String SERVER_SET_READ_NOTIFICATION="setnotificacionleida";

    public static final String SERVER_SET_DELETE_NOTIFICATION="eliminarnotificaciones";

    /**
     * This WOMPI field is separate from those between the WOMPI markers below:
     * SERVER_SET_WOMPI_TRANSACTION holds settransaccionwompi, while
     * SERVER_SET_WOMPI_TRANSACTION_SERVER holds setcreartransaccionwompifuentepago. The names
     * share a prefix, but neither value starts with the other.
     */
    public static final String SERVER_SET_WOMPI_TRANSACTION="settransaccionwompi";
    /**
     * Member and employee photo fields mirror one another: getactualizarfotosocio and setfotosocio
     * here, getactualizarfotoempleado and setfotoempleado a little further down, each pair
     * differing only in its final word. The validation value between them follows neither pattern.
     */
    public static final String SERVER_IS_PHOTO_USER_CHANGED="getactualizarfotosocio";
    public static final String SERVER_VALIDATE_CHANGE_PROFILE_PHOTO="validarcambiofotoperfilusuario";
    public static final String SERVER_SAVE_USER_PHOTO="setfotosocio";

    /**
     * Every value in this lost-object run contains objetoperdido or objetosperdidos except
     * SERVER_SET_REQUEST_MISSING, which holds setpertenencia; the configuration value,
     * getconfiguracionobjetosperdidos, sits much further down under SERVER_GET_MISSINGOBJ_CONFIG.
     */
    public static final String SERVER_SET_MISSING="setobjetoperdido";
    public static final String SERVER_GET_MISSINGOBJS="getobjetosperdidos";
    public static final String SERVER_SET_REQUEST_MISSING="setpertenencia";
    public static final String SERVER_SET_DELIVERY_MISSING="setentregaobjetoperdido";
    public static final String SERVER_GET_USER_MISSINGOBJS="getmissolictudesobjetosperdidos";
    public static final String SERVER_GET_MISSINGOBJ_CATEGORY="getcategoriaobjetosperdidos";

    /**
     * The three FAQ values here end in faq, as do getcategoriasfaq and getpreguntasfaq in the
     * name-sorted block; setpreguntafaq and getpreguntasfaq differ in the plural s as well as in
     * get versus set.
     */
    public static final String SERVER_SET_FAQ_RATING="setcalificarfaq";
    public static final String SERVER_SET_FAQ_QUESTION="setpreguntafaq";
    public static final String SERVER_GET_FAQ_CONFIG="getconfiguracionfaq"; 
    public static final String SERVER_IS_PHOTO_EMPLOYEE_CHANGED="getactualizarfotoempleado";
    public static final String SERVER_SAVE_EMPLOYEE_PHOTO="setfotoempleado";

    public static final String SERVER_SET_EXIT_OBJECT="setsalidaobjeto";
    /**
     * Each classified-ad value ends in clasificado, including setrespuestaclasificado and
     * setpreguntaclasificado further down. SERVER_SET_QR_1 and SERVER_SET_ENTRY_GUEST sit inside
     * this run but share no such ending, so position in the list says nothing about grouping.
     */
    public static final String SERVER_CONFIG_CLASSIFIEDS="getconfiguracionclasificado";
    public static final String SERVER_GET_CLASSIFIEDS="getclasificado";
    public static final String SERVER_GET_CLASSIFIEDS_CATEGORIES="getcatagoriaclasificado";
    /**
     * setqr is easy to confuse with two other values: SERVER_SAVE_PQR holds setpqr and
     * SERVER_SET_PQR holds setcodigoqr. The name containing PQR maps to the value with qr, while
     * the SAVE name maps to the value with pqr.
     */
    public static final String SERVER_SET_QR_1="setqr";
    public static final String SERVER_SET_ENTRY_GUEST="setentradainvitado";
    public static final String SERVER_SET_CLASSIFIED="setclasificado";
    public static final String SERVER_SET_EDIT_CLASSIFIED="seteditaclasificado";

    /**
     * getgaleria opens both getgaleria2 and getgaleriaempleados, held by SERVER_GALLERIES_2 and
     * SERVER_GALLERIES_EMPLOYEE, so only an exact match keeps the three apart.
     */
    public static final String SERVER_GALLERIES="getgaleria";
    public static final String SERVER_CONTACTS="getdirectorio";
    /**
     * The PQR category and service values have employee twins that append funcionario,
     * getcategoriapqrfuncionario and getserviciopqrfuncionario, under names ending in _EMPLOYEE.
     */
    public static final String SERVER_CLUB_PQR_CATEGORIES="getcategoriapqr";
    public static final String SERVER_CLUB_PQR_SERVICES="getserviciopqr";
    public static final String SERVER_SAVE_PQR="setpqr";
    /**
     * The car fields pair setactivarcarroseguridadvial with setcarroseguridadvial; the vehicle
     * list value in the same run, getvehiculoregistradosocio, uses neither carro nor
     * seguridadvial.
     */
    public static final String SERVER_SET_ACTIVE_CAR="setactivarcarroseguridadvial";
    public static final String SERVER_SET_CAR="setcarroseguridadvial";
    public static final String SERVER_GET_VEHICLES="getvehiculoregistradosocio";


    /**
     * Values in this run end in seguridadvial except SERVER_SET_SECURITY_PHOTO, whose value
     * setfotosalud shares no word with its name or neighbours. More seguridadvial values live in
     * the sorted block: getcarrosseguridadvial, getconfiguracionseguridadvial and
     * gethistorialseguridadvial.
     */
    public static final String SERVER_GET_SECURITY="getseguridadvial";
    public static final String SERVER_SET_SECURITY_PHOTO="setfotosalud";
    public static final String SERVER_SET_SECURITY="setseguridadvial";
    public static final String SERVER_DATES_SERVICE="getfechasdisponiblesservicio";
    /**
     * The availability values spell their shared stem two ways, disponiblidad here and in
     * getdisponiblidadfechahora, disponibilidad in getdisponibilidadcampo, so a text search for
     * one spelling misses the other. getdisponiblidadelemento is also the opening of
     * getdisponiblidadelementoservicio, held by SERVER_DATE_ELEMENTS_SERVICE.
     */
    public static final String SERVER_ELEMENTS_HOUR_SERVICES="getdisponiblidadelemento";
    public static final String SERVER_GOLF_ELEMENTS_TEE="getdisponibilidadcampo";
    public static final String SERVER_HOURS_ELEMENTS_SERVICE="getdisponiblidadfechahora";
    /**
     * gethoras and gethoradisponible share only the gethora opening, since gethoras is not a
     * prefix of the other; the start and end hour values further down, gethorainicioservicio and
     * gethorafinservicio, follow yet another shape.
     */
    public static final String SERVER_HOURS_SERVICE="gethoras";
    public static final String SERVER_HOURS_WITHOUT_ELEMENT_SERVICE="gethoradisponible";
    /**
     * Most vaccination values carry a v2 ending: getvacunasv2, getconfiguracionvacunacionv2,
     * getinformacionvacunacionv2, setvacunacionv2, editavacunacionv2, setcitavacunacionv2 and
     * eliminartodasdosisvacunacionv2, plus setvacunadov2 in the sorted block.
     * SERVER_SAVE_CARG_GOV_VACCINE, holding setcarnegobierno, has no such ending.
     */
    public static final String SERVER_GET_VACCINES="getvacunasv2";
    /**
     * Both validation values here open with validar and end in usuario, as do
     * validarcambiofotoperfilusuario and validareditarperfilusuario elsewhere. The diagnostic
     * values elsewhere, getmisdiagnosticos and setrespuestadiagnostico, share only the diagnostico
     * stem with getdiagnostico.
     */
    public static final String SERVER_VALIDATE_DIAGNOSIC_FILL="validarautodiagnosticousuario";
    public static final String SERVER_VALIDATE_DYNAMIC_REGISTER_MANDATORY="validarregistrodinamicoticousuario";
    public static final String SERVER_GET_FIELDS_DIAGNOSTIC="getdiagnostico";
    public static final String SERVER_GET_CONFIG_VACCINE="getconfiguracionvacunacionv2";
    public static final String SERVER_GET_INFO_VACCINES="getinformacionvacunacionv2";
    public static final String SERVER_SAVE_USER_VACCINE_DOSIS="setvacunacionv2";
    /**
     * editavacunacionv2 opens with edita rather than set, one of many values that start with
     * neither get nor set; other openings in this class include eliminar, validar, buscar,
     * verificar, actualizar and responder.
     */
    public static final String SERVER_EDIT_USER_VACCINE_DOSIS="editavacunacionv2";
    public static final String SERVER_SAVE_USER_DATE_VACCINE_DOSIS="setcitavacunacionv2";
    public static final String SERVER_DELETE_ALL_DOSE="eliminartodasdosisvacunacionv2";


    //START NEW WOMPI
    public static final String SERVER_GET_WOMPI_DATA_USER="getwompiuserinfo";
    /**
     * getwompiuserinfo and setwompiuserinfo are a plain get/set pair and the only values in this
     * run built from English words. The payment-source values end in fuentepagowompi, except the
     * list value, which uses the plural fuentespagowompi, and the transaction value, which ends in
     * fuentepago.
     */
    public static final String SERVER_SET_WOMPI_DATA_USER="setwompiuserinfo";
    public static final String SERVER_GET_WOMPI_FONTS_PAYS="getfuentespagowompi";
    public static final String SERVER_SET_WOMPI_TRANSACTION_SERVER="setcreartransaccionwompifuentepago";
    public static final String SERVER_SET_WOMPI_FONT_PAY_METHOD="setcrearfuentepagowompi";
    /**
     * Create and delete open with set, while edit opens with actualizar, so the three
     * payment-source operations share only the fuentepagowompi ending.
     */
    public static final String SERVER_EDIT_WOMPI_FONT_PAY_METHOD="actualizarfuentepagowompi";

    public static final String SERVER_DELETE_WOMPI_FONT_PAY_METHOD="seteliminarfuentepagowompi";
    //END NEW WOMPI

    public static final String SERVER_CAN_BE_USER_ADDED_IN_GROUP="verificarsociogrupo";

    public static final String SERVER_GET_MODES="getmodalidades";



    /**
     * SERVER_SET_RES_PARTICIPANTS holds setreservacumplida; nothing in the value mentions
     * participants, so the name alone will not lead a search to it.
     */
    public static final String SERVER_SET_RES_PARTICIPANTS = "setreservacumplida";

    /**
     * Invoice values are spread across the class and share the factura stem: getfacturav2 here,
     * and getdetallefactura, getdetallefacturadetallado, getdetallevariasfacturas,
     * getconfiguracionfactura and getfacturahistorial in the sorted block. getdetallefactura is a
     * prefix of getdetallefacturadetallado.
     */
    public static final String SERVER_GET_BILLINGS="getfacturav2";
    /**
     * setcodigopago opens setcodigopagovariasfacturas, held by the plural-named
     * SERVER_SET_PAY_BILLINGS_CODE; the one-letter difference between BILLING and BILLINGS in the
     * names selects between them.
     */
    public static final String SERVER_SET_PAY_BILLING_CODE="setcodigopago";

    public static final String SERVER_SET_ANSWER_CLASSIFIED="setrespuestaclasificado";
    public static final String SERVER_SET_QUESTION_CLASSIFIED="setpreguntaclasificado";

    /**
     * setfotopasaporte joins the other set-foto values, setfotosocio, setfotoempleado,
     * setfotosalud and setfotodiploma, which differ only in their final word.
     */
    public static final String SERVER_SET_PASSPORT_PHOTO="setfotopasaporte";
    public static final String SERVER_GET_PASALAPAGINA_INFO="getconfiguracionpasalapagina";
    /**
     * getinvitadodocumento opens getinvitadodocumento2, held by SERVER_VERIFY_DOCUMENT_GUEST_2, so
     * prefix matching would not tell them apart.
     */
    public static final String SERVER_VERIFY_DOCUMENT_GUEST="getinvitadodocumento";
    /**
     * setpresalidacualquiera starts with setpresalida, the value of SERVER_SET_PRE_EXIT, and so
     * does setpresalidacontratista; only whole-value comparison picks one of the three.
     */
    public static final String SERVER_SET_PRE_EXIT_GUEST="setpresalidacualquiera";

    /**
     * getencuestacalificacion and getconfiguracionencuestacalificacion, under
     * SERVER_GET_CONFIG_SCORE_POLL, end alike but start differently; the score-poll answer value,
     * setrespuestaencuestacalificacion, shares the same ending.
     */
    public static final String SERVER_GET_SCORE_POLL="getencuestacalificacion";

    /**
     * setsolicitudcanje and getsolicitudcanje form a get/set pair even though their field names,
     * SET_EXCHANGES and EXCHANGES_MEMBER, do not mirror each other; the delete value
     * seteliminarcanje completes the trio.
     */
    public static final String SERVER_SET_EXCHANGES="setsolicitudcanje";
    public static final String SERVER_EXCHANGES_MEMBER = "getsolicitudcanje";

    public static final String SERVER_DELETE_EXCHANGE = "seteliminarcanje";


    /**
     * setcalificacionpqr is the opening of setcalificacionpqrfuncionario, held by
     * SERVER_RATING_PQR_EMPLOYEE.
     */
    public static final String SERVER_RATING_PQR="setcalificacionpqr";
    /**
     * Both ticket-service values use the plural taloneras stem, as does getestadocuentataloneras
     * in the sorted block, unlike settalonera and the other singular talonera values.
     */
    public static final String SERVER_GET_TICKETS_SERVICES="gettalonerasrevicios";
    public static final String SERVER_GET_TICKETS_SERVICES_CONFIG="getconfiguraciontaloneras";


    /**
     * buscarcontenidoenmodulos opens with buscar, shared by the guest, contractor and sports-kit
     * search values such as buscarinvitadosv1, buscarcontratistas and buscarkitdeportivodocumento.
     */
    public static final String SERVER_GET_SEARCH_MODULES="buscarcontenidoenmodulos";


    public static final String SERVER_SET_CUSTOM_ANALYTIC_APP ="setanaliticaapp";

    public static final String SERVER_MEMBER_PQRS ="getpqrsocio";
    public static final String SERVER_GET_PQR_STATES ="getestadopqr";
    public static final String SERVER_GET_LOCAL_NOTIFICATIONS="getnoticacionlocal";
    /**
     * Every value in this recognition run contains reconocimiento, as does
     * getfiltrocategoriareconocimiento in the sorted block, which puts getfiltro in front of the
     * category value.
     */
    public static final String SERVER_GET_ACKNOWLEDGE="getconfiguracionreconocimiento";
    public static final String SERVER_GET_ACKNOWLEDGE_GROUPS="getgruporeconocimiento";
    public static final String SERVER_GET_ACKNOWLEDGE_CATEGORY="getcategoriareconocimiento";
    public static final String SERVER_SET_ACKNOWLEDGE="setreconocimiento";
    public static final String SERVER_GET_ACKNOWLEDGE_HISTORY="getreconocimientoenviado";

    /**
     * The route values use ruta in singular and plural: getpersonasruta, getrutas, setingresoruta.
     * None contains rutaspermisos, which marks the school-route family further down.
     */
    public static final String SERVER_GET_ROUTES_PERSON="getpersonasruta";
    public static final String SERVER_GET_ROUTES="getrutas";
    public static final String SERVER_SET_ROUTE_PERSON="setingresoruta";

    /**
     * These first values, for external guests and payment parameters, do not end in horario
     * although they sit just before the time-table run; getcamposinvitadoexterno opens with
     * getcampos, the value of SERVER_GOLF_COURSES_SERVICES.
     */
    public static final String SERVER_GET_VALIDATE_EXTERNAL_GUEST_CODE="verificarcodigocortesiareservas";
    public static final String SERVER_GET_RESERVATION_EXTERNAL_GUEST_FIELDS="getcamposinvitadoexterno";
    public static final String SERVER_GET_RESERVATION_PAY_PARAMS="getparametrospagoreserva";
    /**
     * From this field through SERVER_POST_RESERVATION_TIME_TABLE_SET_RESERVE every value ends in
     * horario, and all but setverificarhorario end in reservahorario. Names mix GET and POST, and
     * the values follow: each GET name holds a get value and each of the three POST names holds a
     * set value.
     */
    public static final String SERVER_GET_RESERVATION_TIME_TABLE_CONFIG="getconfiguracionreservahorario";
    public static final String SERVER_GET_RESERVATION_TIME_TABLE_MY_RESERVATIONS="getmisreservashorario";
    public static final String SERVER_GET_RESERVATION_TIME_TABLE_SERVICES="getserviciosreservahorario";
    public static final String SERVER_GET_RESERVATION_TIME_TABLE_CHILD_LIST="gethijosreservahorario";
    public static final String SERVER_POST_RESERVATION_TIME_TABLE_VERIFIY_HOURS="setverificarhorario";
    public static final String SERVER_GET_RESERVATION_TIME_TABLE_GUEST_LIST="getinvitadosreservahorario";
    public static final String SERVER_POST_RESERVATION_TIME_TABLE_CANCEL="setcancelarreservahorario";
    public static final String SERVER_GET_RESERVATION_TIME_TABLE_ELEMENTS="gethoraselementosreservahorario";
    public static final String SERVER_POST_RESERVATION_TIME_TABLE_SET_RESERVE="setreservahorario";


    /**
     * The one-invoice and many-invoice detail values differ by the word varias:
     * setdetallefacturaparapago against setdetallevariasfacturasparapago, under
     * SERVER_SET_PAY_BILLING_ONE and SERVER_SET_PAY_BILLING_VARIOUS.
     */
    public static final String SERVER_SET_PAY_BILLING_ONE="setdetallefacturaparapago";
    public static final String SERVER_SET_PAY_BILLING_VARIOUS="setdetallevariasfacturasparapago";
    /**
     * settipopagofactura and settipopagotalonera share the settipopago opening with several other
     * pay-type values in the class.
     */
    public static final String SERVER_SET_PAY_BILLING_PAY_TYPE="settipopagofactura";
    public static final String SERVER_SET_TICKETS_PAY_TYPE="settipopagotalonera";
    /**
     * eliminarpostulacionreservasocio shares its postulacion stem with
     * getpostulacionesreservasocio under SERVER_GET_MY_PARTNERS_RESERVATION and with
     * eliminarsolicitudpostulacionmireservasocio, while the names say PARTNER or PARTNERS.
     */
    public static final String SERVER_DELETE_MY_PARTNER_RESERVATION="eliminarpostulacionreservasocio";

    //News section
    public static final String SERVER_NEWS_CONFIG="getconfiguracionnoticias";
    public static final String SERVER_NEWS_EMPLOYEE="getnoticiasempleados";

    /**
     * Golf-game values in this class spell the stem as juegogolf or juegosgolf, and some open with
     * validar, crear, editar or eliminar instead of get or set, so the family cannot be collected
     * by a single prefix.
     */
    public static final String SERVER_GET_DETAIL_PAIR_VS_RESULT_BY_FORMAT_GAME_ID="getdetallejuegoparejavs";
    public static final String SERVER_SET_VALIDATE_CONFIG_DATE_GAME="validarfechaparajuegogolf";
    public static final String SERVER_GET_DEFAULT_GAME_USER="getformatosdefectojuegosgolf";
    /**
     * setcancelartalega is the opening of setcancelartalega2, held by SERVER_SET_CANCEL_BAGS_2.
     */
    public static final String SERVER_SET_CANCEL_BAGS="setcancelartalega";
    /**
     * getconfiguracioncheckinglaboral opens getconfiguracioncheckinglaboralextra; likewise
     * setcheckinglaboral opens setcheckinglaboralextra, and getmicheckinglaboral opens
     * getmicheckinglaboralextra. Each EXTRA name adds extra to the end of its base value.
     */
    public static final String SERVER_GET_CHECKING_LABOR_CONFIG="getconfiguracioncheckinglaboral";
    public static final String SERVER_SET_MY_CHECKING_LABOR="setcheckinglaboral";
    public static final String SERVER_GET_MISSINGOBJ_CONFIG="getconfiguracionobjetosperdidos";
    public static final String SERVER_SET_PANIC_BUTTON="setinformacionpanico";


    /**
     * All four pay-form values contain formulariopago; validapagoformulariopago also opens with
     * validapago like the other payment checks, so it belongs to two families at once.
     */
    public static final String SERVER_GET_PAY_FORM_CONFIG="getconfiguracionformulariopago";
    public static final String SERVER_GET_PAY_FORM_DATA="getformulariopago";
    public static final String SERVER_SET_PAY_FORM_DATA="setformulariopago";
    public static final String SERVER_SET_VALIDATE_PAY_FORM_DATA="validapagoformulariopago";

    public static final String SERVER_WEB_MODULE="getmodulowebview";

    /**
     * The three guest-type-list values differ only in their ending: gettipoinvitacioninvitadosv2
     * here, gettipoinvitacioninvitadosv1 under SERVER_GET_GUEST_V1_ACCESS_GUEST_TYPES and
     * gettipoinvitacioninvitadoscontratista under SERVER_GET_CONTRACTOR_GUEST_TYPE_LIST.
     */
    public static final String SERVER_ACCESS_PREVIOUS_GUEST_GET_GUEST_TYPE_LIST="gettipoinvitacioninvitadosv2";

    /**
     * Four values open with getresultadoformatojuego and end in a format word: stableford,
     * parejasversus, individualversus, and robin under SERVER_GET_ROBIN_RESULT_BY_FORMAT_GAME_ID.
     * The BY_FORMAT_GAME_ID table value, getjuegogolfresultadoformatojuego, ends with that shared
     * text instead of starting with it.
     */
    public static final String SERVER_GET_TABLE_RESULT_STABLEFORD_FORMAT_GAME_ID="getresultadoformatojuegostableford";
    public static final String SERVER_GET_INDIVIDUAL_DETAIL_VS_RESULT_BY_FORMAT_GAME_ID="getdetallejuegoindividualvs";
    public static final String SERVER_GET_TABLE_RESULT_PAIR_VS_FORMAT_GAMES_IDS="getresultadoformatojuegoparejasversus";
    public static final String SERVER_GET_TABLE_RESULT_INDIVIDUAL_VS_FORMAT_GAMES_IDS="getresultadoformatojuegoindividualversus";
    public static final String SERVER_GET_TABLE_RESULT_BY_FORMAT_GAME_ID="getjuegogolfresultadoformatojuego";
    /**
     * Create, edit and delete of a configured format open with crear, editar and eliminar and all
     * end in juegogolfformatoconfigurado; none starts with set, so a search for set values misses
     * them.
     */
    public static final String SERVER_CREATE_FORMAT_GAME_CREATED="crearjuegogolfformatoconfigurado";
    public static final String SERVER_EDIT_FORMAT_GAME_CREATED="editarjuegogolfformatoconfigurado";
    public static final String SERVER_DELETE_FORMAT_GAME_CREATED="eliminarjuegogolfformatoconfigurado";
    /**
     * getgamesfedegolf ends in fedegolf like the other fedegolf values in the sorted block, such
     * as gethandicapfedegolf and getclubfedegolf, and shares its getgames opening with
     * getgamesjugador under SERVER_GET_GAMES_HANDICAP.
     */
    public static final String SERVER_GET_DETAIL_HANDICAP="getgamesfedegolf";
    /**
     * setentradainvitado2 and setsalidainvitado2 extend setentradainvitado and setsalidainvitado
     * by a 2; the object-entry values setentradaobjetonuevoinvitado and
     * setentradaobjetosexistentesinvitado also open with setentrada but do not start with the
     * guest value.
     */
    public static final String SERVER_SET_ENTRY_GUEST_2="setentradainvitado2";
    public static final String SERVER_SET_EXIT_GUEST_2="setsalidainvitado2";
    /**
     * getsolicitudentrega has no vehicle word although the name says VEHICLES; the other vehicle
     * values, setsolicitarvehiculo, setentregarvehiculo, setrecibirvehiculo and
     * setcancelarentregarvehiculo, sit in the sorted block.
     */
    public static final String SERVER_GET_REQ_VEHICLES="getsolicitudentrega";



    /**
     * Mail values use the correspondencia stem: getcorrespondencia and setentregacorrespondencia
     * here, and gettipocorrespondencia, getconfiguracioncorrespondencia and setcorrespondencia in
     * the sorted block.
     */
    public static final String SERVER_GET_USER_MAILS="getcorrespondencia";
    public static final String SERVER_SET_MAIL_USER="setentregacorrespondencia";


    /**
     * Each wallet value contains billeteradigital except the two REQUEST_STATUS fields,
     * getsolicitudporaprobar and respondersolicitudporaprobar. The change-PIN field is named GET
     * yet holds cambiarpinbilleteradigital, and the POST field holds a value opening with
     * responder.
     */
    public static final String SERVER_SET_TYPE_PAY_DIGITAL_WALLET="settipopagorecargabilleteradigital";
    public static final String SERVER_VALIDATE_PAY_DIGITAL_WALLET="validapagorecargabilleteradigital";
    public static final String SERVER_GET_DIGITAL_WALLET_INFO_DATA="getbilleteradigital";
    public static final String SERVER_SET_DIGITAL_WALLET_RELOAD_PAY="setrecargabilleteradigital";
    public static final String SERVER_GET_DIGITAL_WALLET_EXTRACTS="getextractosbilleteradigital";
    public static final String SERVER_GET_DIGITAL_WALLET_EXTRACT_DETAIL="getdetalleextractobilleteradigital";
    public static final String SERVER_GET_DIGITAL_WALLET_MOVEMENTS="getmovimientosbilleteradigital";
    public static final String SERVER_GET_DIGITAL_WALLET_BENEFICIARIES_LIST="getbeneficiariosbilleteradigital";
    public static final String SERVER_GET_DIGITAL_WALLET_REQUEST_STATUS="getsolicitudporaprobar";
    public static final String SERVER_POST_DIGITAL_WALLET_REQUEST_STATUS="respondersolicitudporaprobar";
    public static final String SERVER_GET_DIGITAL_WALLET_CHANGE_PIN="cambiarpinbilleteradigital";
    public static final String SERVER_GET_DIGITAL_WALLET_CONFIG="getconfiguracionbilleteradigital";

    /**
     * Though named WOMPI, getindicativospaises contains no wompi text.
     */
    public static final String SERVER_GET_WOMPI_COUNTRY_CODES="getindicativospaises";


    public static final String SERVER_GET_SUBMODULES="getsubmodulo";


    /**
     * getdocumentopersonalv2 and setaceptadocumentopersonal share documentopersonal but not its
     * position, and only the get value carries v2.
     */
    public static final String SERVER_GET_PERSONAL_DOCUMENTS_V2 = "getdocumentopersonalv2";
    public static final String SERVER_SET_PERSONAL_DOCUMENT_READED = "setaceptadocumentopersonal";



    /**
     * setinvitadosexternosreservasfavorito is getinvitadosexternosreservas with set in place of
     * get and favorito appended, so the two keep the same middle.
     */
    public static final String SERVER_GET_ASSOCIATED_CLUBES_RESERVATIONS = "getclubesasociadosreserva";
    public static final String SERVER_GET_PREVIUS_GUEST_EXTERNAL_RESERVATIONS = "getinvitadosexternosreservas";
    public static final String SERVER_SET_FAVORITE_GUEST_EXTERNAL_RESERVATIONS = "setinvitadosexternosreservasfavorito";

    /**
     * SERVER_SERVICES_RESERVATION_ACTION holds getserviciosadicionales, a get value despite ACTION
     * in the name, while SERVER_SEND_GENERAL_RESERVATION_ACTION below holds a set value.
     */
    public static final String SERVER_SERVICES_RESERVATION_ACTION = "getserviciosadicionales";
    public static final String SERVER_SEND_GENERAL_RESERVATION_ACTION = "setreservageneral";
    public static final String SERVER_ASSOCIATED_RESERVATIONS = "getreservaasociada";
    public static final String SERVER_GET_RESERVATION_DETAIL_EVENT = "getinformaciondetalleservicio";
    /**
     * setliberareservavarios extends setliberareserva under SERVER_RELEASE_TURN; GUEST-named turn
     * fields map to the varios ending, as SERVER_SET_TURN_GUEST does with setseparareservavarios.
     */
    public static final String SERVER_RELEASE_TURN_GUEST = "setliberareservavarios";

    public static final String SERVER_GET_RESERVATIONS_CATEGORIES = "getcategoriasreservas";
    public static final String SERVER_GET_RESERVATIONS_CONFIG = "getconfiguracionreservas";
    public static final String SERVER_SEND_GOLF_RESERVATION_ACTION = "setreservagolf";
    /**
     * validapagoinvitadov2 and settipopagoinvitadov2 under SERVER_SET_GUEST_PAY_TYPE share the
     * invitadov2 ending.
     */
    public static final String SERVER_VALIDATE_PAY_GUEST = "validapagoinvitadov2";
    public static final String SERVER_GET_RESERVATIONS_RECORDS = "gethistorialmisreservas";
    /**
     * Removal values open in several ways: eliminareservageneral here, eliminareservahotel,
     * eliminatalonera and eliminarregistrodinamico. The first two join eliminar and reserva with a
     * single r, so a search for eliminarreserva finds neither.
     */
    public static final String SERVER_REMOVE_RESERVATION_ACTION = "eliminareservageneral";
    /**
     * Seven values in the class start with validapago, and validapagoreserva is itself the opening
     * of validapagoreservahotel under SERVER_VALIDATE_PAY_HOTEL, so only exact comparison picks
     * one.
     */
    public static final String SERVER_VALIDATE_PAY_RESERVATION = "validapagoreserva";
    /**
     * setreserva, the value here, opens many booking values: setreservageneral, setreservagolf,
     * setreservahorario, setreservascasahotel, setreservahotelv2 and setreservacumplida. Any
     * prefix test on it would match all of them.
     */
    public static final String SERVER_SET_RESERVATION_PAY = "setreserva";
    public static final String SERVER_SET_GUEST_PAY_TYPE = "settipopagoinvitadov2";
    public static final String SERVER_ELEMENT_SERVICES = "getelementos";
    public static final String SERVER_DATE_ELEMENTS_SERVICE = "getdisponiblidadelementoservicio";



    /**
     * All seventeen values in this hotel-house run end in casahotel. The availability values come
     * in three forms that differ only in a middle word, plain, express and cambiarfecha, each for
     * both months and weeks.
     */
    public static final String SERVER_GET_HOTEL_HOUSES_MONTHS_AVAILABILITY = "getmesesdisponiblescasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_WEEKS_AVAILABILITY = "getsemanasdisponiblescasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_VILLA_LIST = "getvillascasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_CONFIG = "getconfiguracioncasahotel";
    public static final String SERVER_SET_HOTEL_HOUSES_RESERVATIONS = "setreservascasahotel";
    public static final String SERVER_SET_HOTEL_HOUSES_DELETE = "seteliminarreservacasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_MY_RESERVATIONS = "getmisreservascasahotel";
    public static final String SERVER_SET_HOTEL_HOUSES_EXPRESS = "setexpresscasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_MONTHS_AVAILABILITY_EXPRESS = "getmesesdisponiblesexpresscasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_WEEKS_AVAILABILITY_EXPRESS = "getsemanasdisponiblesexpresscasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_WEEKS_AVAILABILITY_CHANGE_DATE = "getsemanasdisponiblescambiarfechacasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_MONTHS_AVAILABILITY_CHANGE_DATE = "getmesesdisponiblescambiarfechacasahotel";
    public static final String SERVER_SET_HOTEL_HOUSES_CHANGE_DATE = "setcambiofechacasahotel";
    /**
     * setupgradecasahotel and getupgradescasahotel differ in the plural s as well as the opening,
     * and getmisreservasupgradecasahotel carries upgrade in the middle rather than at the end.
     */
    public static final String SERVER_SET_HOTEL_HOUSES_UPGRADE = "setupgradecasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_UPGRADES = "getupgradescasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_EXTRA_SERVICES = "getserviciosextrareservacasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_UPGRADE_MY_RESERVATIONS = "getmisreservasupgradecasahotel";

    /**
     * delinvitadoservicio opens with del, which no other value here uses; its add and edit
     * counterparts are setinvitadoservicio and setinvitadogruposervicio.
     */
    public static final String SERVER_REMOVE_RESERVATION_GUEST_ACTION = "delinvitadoservicio";
    public static final String SERVER_GET_FILTER_ELEMENTS_RESERVATION_TEXT = "getfiltroelementoportexto";
    public static final String SERVER_GET_FILTER_ELEMENTS_RESERVATION_LIST = "getfiltroelementoporboton";
    public static final String SERVER_GET_FLAGS_ACTION = "getverificaaccion";
    public static final String SERVER_SEND_COMMENT_CANDIDATE_ACTION = "setcomentariopostulado";
    public static final String SERVER_GET_CANDIDATES = "getpostulados";
    public static final String SERVER_GET_CANDIDATE_CONFIG = "getconfiguracionpostulados";
    /**
     * setlistaespera shares listaespera with getlistaesperareservasocio and
     * eliminarlistaesperasocio among the waiting-list fields near the top, though the three values
     * otherwise differ.
     */
    public static final String SERVER_SET_WAITING_LIST = "setlistaespera";
    /**
     * setinvitadoservicio and setinvitadogruposervicio both start with setinvitado, which is
     * itself the value of SERVER_SET_GUEST_MEMBER, as do setinvitadoshotel and
     * setinvitadogruporeserva.
     */
    public static final String SERVER_EDIT_GUEST_RESERVATION = "setinvitadoservicio";
    public static final String SERVER_EDIT_GUEST_GROUP_RESERVATION = "setinvitadogruposervicio";
    /**
     * getinfoelementoreservadosolicitudpartner and setsolicitudcomopartnerareserva share the word
     * partner but no longer stretch; getinfohabilitarsolicitudpartner under
     * SERVER_GET_INFO_PARTNERS_RESERVATION is a third, separate value.
     */
    public static final String SERVER_GET_INFO_RESERVATION_PARTNERS = "getinfoelementoreservadosolicitudpartner";
    public static final String SERVER_SET_INFO_RESERVATION_PARTNERS = "setsolicitudcomopartnerareserva";


    /**
     * Values under CONTRACTOR names contain contratista in varied positions. The two v1 guest
     * fields interleaved here follow their own shape, and getingresosalida opens three history
     * values: getingresosalidaautorizacionescontratista, getingresosalidainvitadov1 and
     * getingresosalidaautorizacionesinvitados. The previous-authorisation values append anterior
     * to the current ones.
     */
    public static final String SERVER_GET_SEARCH_CONTRACTOR = "buscarcontratistas";
    public static final String SERVER_GET_SEARCH_GUESTS_V1 = "buscarinvitadosv1";
    public static final String SERVER_GET_CONTRACTOR_HISTORY = "getingresosalidaautorizacionescontratista";
    public static final String SERVER_GET_GUEST_V1_HISTORY = "getingresosalidainvitadov1";
    public static final String SERVER_SET_CONTRACTOR_ACCESS = "setautorizacioncontratista";
    /**
     * cancelaautorizacioncontratista opens with cancela, as does cancelaautorizacionsalida, while
     * the guest equivalent cancelarautorizacioninvitado opens with cancelar.
     */
    public static final String SERVER_CANCEL_CONTRACTOR_ACCESS = "cancelaautorizacioncontratista";
    public static final String SERVER_ACCESS_CONTRACTOR_MEMBER = "getmisautorizacionescontratista";
    public static final String SERVER_ACCESS_PREVIOUS_CONTRACTOR_MEMBER = "getmisautorizacionescontratistaanterior";
    public static final String SERVER_REMOVE_PREVIOUS_CONTRACTOR_MEMBER = "eliminamisautorizacionescontratistaanterior";
    public static final String SERVER_SET_PRE_CONTRACT_EXIT = "setpresalidacontratista";

    public static final String SERVER_GET_CONTRACTOR_GUEST_TYPE_LIST = "gettipoinvitacioninvitadoscontratista";

    public static final String SERVER_GET_DYN_CONTRACTOR_FIELD = "getcamposcontratista";
    /**
     * The update value here reverses the word order used elsewhere:
     * setcontratistaupdateautorizacion, against setautorizacioninvitadoupdate and
     * setautorizacionsalidaupdate, which append update to their create value.
     */
    public static final String SERVER_UPDATE_CONTRACTOR_ACCESS = "setcontratistaupdateautorizacion";

    public static final String SERVER_ACCESS_PARAMETERS = "getparametroacceso";
    public static final String SERVER_ACCESS_EMPLOYEE_PARAMETERS = "getparametrosempleados";
    public static final String SERVER_GET_AUTH = "getmisautorizacionessalida";
    public static final String SERVER_SET_SCHOOL_AUTH = "setautorizacionsalida";

    public static final String SERVER_GET_CONTACT_REGISTER_CONFIG = "getconfiguracionregistrocontacto";
    public static final String SERVER_SET_CONTACT_REGISTER = "setregistrocontacto";

    /**
     * The property-administration values share administracionpropiedad: this one opens with
     * responder, like respondersolicitudporaprobar, while getpagosadministracionpropiedad and
     * getsolicitudesadministracionpropiedad open with get.
     */
    public static final String SERVER_POST_ASSETS_MANAGEMENT_REQUESTS_ANSWER="respondersolicitudadministracionpropiedad";

    /**
     * getsociosreservaevento and actualizarsociosreservaevento, under
     * SERVER_SET_MEMBER_EVENT_FAVORITE, share sociosreservaevento; the SET-named field's value
     * starts with actualizar.
     */
    public static final String SERVER_GET_SEARCH_MEMBERS_EVENTS = "getsociosreservaevento";

    /**
     * setkitusuario shares no kit-family word with the sports-kit values, which use kitdeportivo
     * or kitsdeportivos.
     */
    public static final String SERVER_POST_SPORTS_KITS_DELIVER_KIT = "setkitusuario";

    /**
     * setpqrrespuestaparasocio starts with setpqrrespuesta, the value of SERVER_SAVE_ANSWER_PQR.
     */
    public static final String SERVER_SAVE_MEMBER_ANSWER_PQR="setpqrrespuestaparasocio";
    public static final String SERVER_SAVE_DELIVERY_MEN="setdomiciliario";
    public static final String SERVER_MY_PERMISSIONS_LABOR="getmissolicitudeslaborales";
    /**
     * Unlike nearly every other value, getcodigoQRcarnetdinamico has uppercase letters in the
     * middle, so code that lowercases values before comparing them would change this one.
     */
    public static final String SERVER_GET_DYNAMIC_QR="getcodigoQRcarnetdinamico";

    /**
     * gettipopqr is the opening of gettipopqrfuncionario under SERVER_PQR_TYPE_EMPLOYEE.
     */
    public static final String SERVER_PQR_TYPE = "gettipopqr";
    public static final String SERVER_GET_CONFIG_SCORE_POLL = "getconfiguracionencuestacalificacion";

    /**
     * These voting, mail-type and poll values are plain get forms; their configuration and history
     * counterparts follow getconfiguracion and getmis shapes, as in getconfiguracionvotacion and
     * getmisvotacioneshistorial. getencuesta is also the opening of getencuestacalificacion.
     */
    public static final String SERVER_GET_USER_VOTING="getvotacion";
    public static final String SERVER_GET_USER_MAILS_TYPES="gettipocorrespondencia";
    public static final String SERVER_GET_USER_POLLS="getencuesta";

    /**
     * getdotacion and setrespuestadotacion pair by stem only; the set value puts respuesta before
     * it.
     */
    public static final String SERVER_GET_WORKING_TOOLS="getdotacion";
    public static final String SERVER_SET_WORKING_TOOL="setrespuestadotacion";

    public static final String SERVER_GET_LABELS="getlabels";

    /**
     * PARAM_ values differ in shape from the action words: LANG is all uppercase and TokenSesion
     * uses capitalised words, so any exact, case-sensitive use of these keys must keep the case as
     * written.
     */
    public static final String PARAM_LOCALE = "LANG";
    public static final String PARAM_SESSION_TOKEN = "TokenSesion";
    /**
     * From here to the end, fields are listed in ascending order of name, with an underscore
     * sorting after letters, as in SERVER_EMPLOYEES_PQRS before SERVER_EMPLOYEE_MY_PQRS. Fields
     * above this point follow no such order.
     */
    public static final String SERVER_ACCEPT_REJECT_MY_PARTNER__RESERVATION = "respondersolicitudpostulacionmireservasocio";
    public static final String SERVER_ACCESS_GUEST_MEMBER = "getmisautorizacionesinvitados";
    public static final String SERVER_ACCESS_PREVIOUS_GUEST_MEMBER = "getmisautorizacionesinvitadosanterior";
    public static final String SERVER_ACCESS_REMOVE_PREVIOUS_GUEST_MEMBER = "eliminamisautorizacionesinvitadosanterior";
    public static final String SERVER_ADD_MEMBER_FAVORITE = "setsociofavorito";
    /**
     * These four SERVER_APP_ fields hold capitalised words rather than lowercase action names:
     * Dispositivo, Android, TipoApp and AppVersion. SERVER_APP_DEVICE_VALUE is the only one whose
     * text names a platform; no version number is held here.
     */
    public static final String SERVER_APP_DEVICE = "Dispositivo";
    public static final String SERVER_APP_DEVICE_VALUE = "Android";
    public static final String SERVER_APP_TYPE_APP = "TipoApp";
    public static final String SERVER_APP_VERSION = "AppVersion";
    public static final String SERVER_BENEFICIARIES = "getbeneficiarios";
    public static final String SERVER_CALCULATE_HOTEL_RES_ACTION = "calcularvalorreservahotel";
    /**
     * Cancel values vary in their opening: cancelarautorizacioninvitado and cancelarinvitacion
     * here, setcancelarentregarvehiculo with a set in front, and cancelaautorizacionsalida without
     * the final r.
     */
    public static final String SERVER_CANCEL_GUEST_ACCESS = "cancelarautorizacioninvitado";
    public static final String SERVER_CANCEL_GUEST_INVITATION = "cancelarinvitacion";
    public static final String SERVER_CANCEL_REQUEST_VEHICLE = "setcancelarentregarvehiculo";
    public static final String SERVER_CANCEL_SCHOOL_AUTH = "cancelaautorizacionsalida";
    public static final String SERVER_CLOSE_SESSION = "setcerrarsesion";
    public static final String SERVER_CLUB_AREAS = "getareaclub";
    public static final String SERVER_CLUB_AREAS_EMPLOYEE = "getareaclubfuncionario";
    public static final String SERVER_CLUB_PQR_CATEGORIES_EMPLOYEE = "getcategoriapqrfuncionario";
    public static final String SERVER_CLUB_PQR_SERVICES_EMPLOYEE = "getserviciopqrfuncionario";
    /**
     * getdirectoriosocio extends getdirectorio, the value of SERVER_CONTACTS.
     */
    public static final String SERVER_CONTACTS_MEMBER = "getdirectoriosocio";
    public static final String SERVER_CONTACTS_REGISTER_HISTORY = "getmisregistroscontactos";
    /**
     * The group values mix stems: crearmigrupojuegosgolf uses juegosgolf, while
     * editarmigrupojuegogolf, salirdemigrupojuegogolf and getmisgruposjuegogolf use juegogolf, so
     * an exact-stem search misses one side.
     */
    public static final String SERVER_CREATE_MY_GROUP = "crearmigrupojuegosgolf";
    public static final String SERVER_DELETE_MY_PARTNER_REQUEST_RESERVATION = "eliminarsolicitudpostulacionmireservasocio";
    public static final String SERVER_DELETE_SCHEDULE_GAME = "seteliminarjuegogolfprogramado";
    /**
     * These three delivery values contain capital letters, getHistorialDomiciliarios,
     * getDomiciliariosPendientes and getDomiciliariosBuscador, while the related setdomiciliario
     * and getconfiguraciondomiciliarios are all lowercase; a case-insensitive search is needed to
     * list the whole family.
     */
    public static final String SERVER_DELIVERY_GET_HISTORY = "getHistorialDomiciliarios";
    public static final String SERVER_DELIVERY_GET_PENDINGS = "getDomiciliariosPendientes";
    public static final String SERVER_DELIVERY_GET_SEARCH = "getDomiciliariosBuscador";
    public static final String SERVER_DIAGNOSTIC_HISTORY = "getmisdiagnosticos";
    public static final String SERVER_EDIT_ASSISTANTS_RESERVATION = "seteditaauxiliarreserva";
    /**
     * Adding and updating a game use agregarjuegogolf and actualizarjuegogolf, neither opening
     * with set; finishing uses setfinalizarjuegogolf, and its check is validarfinalizarjuegogolf.
     */
    public static final String SERVER_EDIT_GAMEGOLF_GAME = "actualizarjuegogolf";
    public static final String SERVER_EDIT_HOTEL_GUEST = "seteditainvitadohotel";
    public static final String SERVER_EDIT_MY_GROUP = "editarmigrupojuegogolf";
    public static final String SERVER_EDIT_SCHOOL_AUTH = "setautorizacionsalidaupdate";
    public static final String SERVER_EDIT_SERVICES_GUEST_RESERVATION = "seteditarserviciosreserva";
    public static final String SERVER_EMPLOYEES_PQRS = "getpqrasignadafuncionario";
    public static final String SERVER_EMPLOYEE_MY_PQRS = "getpqrfuncionario";
    public static final String SERVER_EVENTS_EMPLOYEE = "geteventosempleados";
    public static final String SERVER_EXCHANGES_CLUBES = "getlistaclubes";
    public static final String SERVER_GALLERIES_2 = "getgaleria2";
    public static final String SERVER_GALLERIES_EMPLOYEE = "getgaleriaempleados";
    public static final String SERVER_GAMEGOLF_GET_SCHEDULE_GAMES = "getmisjuegosgolfprogramados";
    public static final String SERVER_GET_ACKNOWLEDGE_FILTERS_GROUP = "getfiltrocategoriareconocimiento";
    public static final String SERVER_GET_ACTIVE_GAME_USER = "getjuegosgolfjuegoactivo";
    public static final String SERVER_GET_ASSETS_MANAGEMENT_PAYS = "getpagosadministracionpropiedad";
    public static final String SERVER_GET_ASSETS_MANAGEMENT_REQUESTS = "getsolicitudesadministracionpropiedad";
    public static final String SERVER_GET_ASSISTANTS = "getauxiliares";
    public static final String SERVER_GET_BILLINGS_DETAIL = "getdetallevariasfacturas";
    public static final String SERVER_GET_BILLING_CONFIG = "getconfiguracionfactura";
    public static final String SERVER_GET_BILLING_DETAIL = "getdetallefactura";
    public static final String SERVER_GET_BILLING_DETAIL_ITEMS = "getdetallefacturadetallado";
    /**
     * Every borrowed-object value in this run contains objetosprestados; the three _ADMIN fields
     * append administrador to their member value, as getobjetosprestadosentregados becomes
     * getobjetosprestadosentregadosadministrador. The create and return values further down use
     * the singular objetoprestado.
     */
    public static final String SERVER_GET_BORROW_OBJECTS_CATEGORIES = "getcategoriasobjetosprestados";
    public static final String SERVER_GET_BORROW_OBJECTS_CATEGORY_DETAIL = "getdetallecategoriaobjetosprestados";
    public static final String SERVER_GET_BORROW_OBJECTS_CONFIG = "getconfiguracionobjetosprestados";
    public static final String SERVER_GET_BORROW_OBJECTS_CONFIG_ADMIN = "getconfiguracionobjetosprestadosadministrador";
    public static final String SERVER_GET_BORROW_OBJECTS_DELIVERED = "getobjetosprestadosentregados";
    public static final String SERVER_GET_BORROW_OBJECTS_DELIVERED_ADMIN = "getobjetosprestadosentregadosadministrador";
    public static final String SERVER_GET_BORROW_OBJECTS_DELIVERY_PACES = "getlugaresentregaobjetosprestados";
    public static final String SERVER_GET_BORROW_OBJECTS_MEMBERS = "getlistasociosobjetosprestados";
    public static final String SERVER_GET_BORROW_OBJECTS_PENDING = "getobjetosprestadospendientes";
    public static final String SERVER_GET_BORROW_OBJECTS_PENDING_ADMIN = "getobjetosprestadospendientesadministrador";
    public static final String SERVER_GET_BRAND_FEDEGOLF = "getmarcafedegolf";
    /**
     * getcaddiesdisponiblescaddies extends getcaddiesdisponibles, the next field's value. The
     * caddie family also includes getconfiguracioncaddies under SERVER_GET_REQUEST_CADDIES, whose
     * name does not mention configuration.
     */
    public static final String SERVER_GET_CADDIES_REQUEST_CADDIES = "getcaddiesdisponiblescaddies";
    public static final String SERVER_GET_CADDIES_RESERVATION = "getcaddiesdisponibles";
    public static final String SERVER_GET_CARD_MEMBER_V2_CONFIGURATION = "getconfiguracioncarnetv2";
    public static final String SERVER_GET_CARD_MEMBER_V3_CONFIGURATION = "getconfiguracioncarnetv3";
    /**
     * The carpool values mostly contain carpool, but the passenger list
     * getmisviajespublicadosasistentes and its attendance update
     * setmisviajespublicadosmarcarasistentes do not, and getviajescarpooldisponibles puts the word
     * in the middle.
     */
    public static final String SERVER_GET_CARPOOL = "getconfiguracioncarpool";
    public static final String SERVER_GET_CARPOOL_AVALAIBLES = "getviajescarpooldisponibles";
    public static final String SERVER_GET_CARPOOL_LIST_PASSENGERS = "getmisviajespublicadosasistentes";
    public static final String SERVER_GET_CATEGORY_CADDIES_RESERVATION = "getcategoriascaddies";
    public static final String SERVER_GET_CHECKING_LABOR_CONFIG_EXTRA = "getconfiguracioncheckinglaboralextra";
    public static final String SERVER_GET_CLUBES_EMPLOYEES_REQUEST_CADDIES = "getclubesagendacaddies";
    public static final String SERVER_GET_CLUBES_REQUEST_CADDIES = "getclubescaddies";
    public static final String SERVER_GET_CLUB_FEDEGOLF = "getclubfedegolf";
    /**
     * Access configuration comes in two values: getconfiguracionautorizacionesv1 here and
     * getconfiguracionautorizaciones under SERVER_GET_CONFIG_ACCESS_2. The _2 name holds the
     * shorter value, which is a prefix of the v1 one.
     */
    public static final String SERVER_GET_CONFIG_ACCESS = "getconfiguracionautorizacionesv1";
    public static final String SERVER_GET_CONFIG_ACCESS_2 = "getconfiguracionautorizaciones";
    public static final String SERVER_GET_CONFIG_GAME_SAVED = "getjuegogolfconfigurado";
    public static final String SERVER_GET_CONFIG_GUEST = "getconfiguracioninvitadosv1";
    public static final String SERVER_GET_CONFIG_LABOR = "getconfiguracionlaboral";
    public static final String SERVER_GET_CONFIG_MODULE = "getconfiguracionjuegosdegolf";
    public static final String SERVER_GET_DATES_REQUEST_CADDIES = "getfechasdisponiblesserviciocaddies";
    public static final String SERVER_GET_DATES_VALIDATION = "getvalidafecha";
    public static final String SERVER_GET_DELIVERY_MEN_CONFIGURATION = "getconfiguraciondomiciliarios";
    public static final String SERVER_GET_DOORS = "getpuertas";
    /**
     * The dynamic-register values mix singular and plural, registrodinamico and
     * registrosdinamicos, so both forms must be searched; the write values further down,
     * setregistrodinamico, setactualizaregistrodinamico and eliminarregistrodinamico, all use the
     * singular.
     */
    public static final String SERVER_GET_DYNAMIC_REGISTERS_CATEGORIES_LIST = "gettiposformularioregistrosdinamicos";
    public static final String SERVER_GET_DYNAMIC_REGISTERS_CONFIG = "getconfiguracionregistrosdinamicos";
    public static final String SERVER_GET_DYNAMIC_REGISTERS_DETAIL = "getdetalleregistrodinamico";
    public static final String SERVER_GET_DYNAMIC_REGISTERS_FORM = "getformularioregistrosdinamicos";
    public static final String SERVER_GET_DYNAMIC_REGISTERS_RECORD_LIST = "getmisregistrosdinamicos";
    public static final String SERVER_GET_DYN_GUEST_FIELD = "getcamposinvitados";
    public static final String SERVER_GET_EMPLOYEE_CADDIES_RESERVATION = "getmisreservascaddiesempleado";
    public static final String SERVER_GET_END_DATE_LABOR = "getlaboralcalculafechafin";
    public static final String SERVER_GET_END_HOUR_DATES_SERVICE = "gethorafinservicio";
    public static final String SERVER_GET_FAQ_CATEGORIES = "getcategoriasfaq";
    public static final String SERVER_GET_FAQ_QUESTIONS_CATEGORIES = "getpreguntasfaq";
    /**
     * carnefedegolf opens with neither get nor set despite GET in its name, while the other
     * fedegolf values here follow a get opening.
     */
    public static final String SERVER_GET_FEDEGOLF_CARD_USER = "carnefedegolf";
    public static final String SERVER_GET_FEDEGOLF_CONFIG = "getconfiguracionfedegolf";
    public static final String SERVER_GET_FIELDS_ACCESS = "getcampoacceso";
    public static final String SERVER_GET_FIELD_FEDEGOLF = "getcanchafedegolf";
    /**
     * All six values in this golf run contain juegosgolf, at the start, middle or end;
     * getjuegosgolf opens getjuegosgolfcourses, getjuegosgolfdemisgrupos, getjuegosgolfjugadores
     * and getjuegosgolfjuegoactivo.
     */
    public static final String SERVER_GET_GAMEGOLF_CLUBES = "getjuegosgolfcourses";
    public static final String SERVER_GET_GAMEGOLF_FORMAT_GAMES = "getformatosjuegosgolf";
    public static final String SERVER_GET_GAMEGOLF_MY_GAMES = "getmisjuegosgolf";
    public static final String SERVER_GET_GAMEGOLF_MY_GROUPS_GAMES = "getjuegosgolfdemisgrupos";
    public static final String SERVER_GET_GAMEGOLF_MY_PLAYER = "getjugadorsociojuegosgolf";
    public static final String SERVER_GET_GAMEGOLF_PLAYERS = "getjuegosgolfjugadores";
    public static final String SERVER_GET_GAMES_HANDICAP = "getgamesjugador";
    /**
     * getjuegogolf opens getjuegogolfresultadogeneral, getjuegogolfconfigurado and
     * getjuegogolfresultadoformatojuego, so only exact comparison identifies it.
     */
    public static final String SERVER_GET_GAME_BY_ID = "getjuegogolf";
    public static final String SERVER_GET_GAME_HOLE_SCORES = "getgolpesjuegogolf";
    public static final String SERVER_GET_GAME_RESULT_BY_ID = "getjuegogolfresultadogeneral";
    public static final String SERVER_GET_GUEST_V1_ACCESS_GUEST_TYPES = "gettipoinvitacioninvitadosv1";
    public static final String SERVER_GET_GUEST_V2_HISTORY = "getingresosalidaautorizacionesinvitados";
    public static final String SERVER_GET_HANDICAP_FEDEGOLF = "gethandicapfedegolf";
    /**
     * These hotel values end in hotel, as do all the casahotel values, so a suffix match on hotel
     * catches both families; telling them apart needs casahotel.
     */
    public static final String SERVER_GET_HOTEL_AVAILABLE_DATES = "getfechasdisponibleshotel";
    public static final String SERVER_GET_HOTEL_CONFIG = "getconfiguracionhotel";
    public static final String SERVER_GET_HOTEL_GUEST = "getmisinvitadoshotel";
    public static final String SERVER_GET_HOTEL_HISTORY = "gethistorialhotel";
    public static final String SERVER_GET_HOTEL_RESERVATION = "getmisreservashotel";
    public static final String SERVER_GET_HOURS_ELEMENTS_REQUEST_CADDIES = "getdisponibilidadelementoserviciocaddie";
    public static final String SERVER_GET_INFO_PARTNERS_RESERVATION = "getinfohabilitarsolicitudpartner";
    public static final String SERVER_GET_INITIAL_HOUR_DATES_SERVICE = "gethorainicioservicio";
    /**
     * All four inventory values end in gestioninventario.
     */
    public static final String SERVER_GET_INVENTORY_MANAGEMENT_CATEGORY = "getcategoriasgestioninventario";
    public static final String SERVER_GET_INVENTORY_MANAGEMENT_CONFIG = "getconfiguraciongestioninventario";
    public static final String SERVER_GET_INVENTORY_MANAGEMENT_DELIVERED_OBJECTS = "getentregadosgestioninventario";
    public static final String SERVER_GET_INVENTORY_MANAGEMENT_PENDING_OBJECTS = "getpendientesgestioninventario";
    public static final String SERVER_GET_JOBS = "getofertas";
    public static final String SERVER_GET_JOB_CONFIG = "getconfiguracionofertas";
    public static final String SERVER_GET_LABOR_REJECT_TYPES = "gettiporechazovacaciones";
    /**
     * Every maintenance value ends in mantenimiento and contains equipo or equipos; the three
     * write values further down open with set and keep the same ending.
     */
    public static final String SERVER_GET_MAINTENANCE_EQUIPMENT_CATEGORIES = "getcategoriasequiposmantenimiento";
    public static final String SERVER_GET_MAINTENANCE_EQUIPMENT_CONFIG = "getconfiguracionequiposmantenimiento";
    public static final String SERVER_GET_MAINTENANCE_EQUIPMENT_CREATE_FORM = "getformulariocrearequipomantenimiento";
    public static final String SERVER_GET_MAINTENANCE_EQUIPMENT_HISTORY_CONTROL_ITEM = "gethistorialcontrolequipomantenimiento";
    public static final String SERVER_GET_MAINTENANCE_EQUIPMENT_HISTORY_INCIDENCE_ITEM_DETAIL = "getdetallehistorialincidenciaequipomantenimiento";
    public static final String SERVER_GET_MAINTENANCE_EQUIPMENT_HISTORY_INCIDENCE_LIST = "gethistorialincidenciaequipomantenimiento";
    public static final String SERVER_GET_MAINTENANCE_EQUIPMENT_LIST = "getequiposmantenimiento";
    public static final String SERVER_GET_MAINTENANCE_EQUIPMENT_REGISTER_CONTROL_FORM = "getformularioregistrocontrolequipomantenimiento";
    public static final String SERVER_GET_MAINTENANCE_EQUIPMENT_REGISTER_INCIDENCE_FORM = "getformularioregistroincidenciaequipomantenimiento";
    public static final String SERVER_GET_MEMBER_CADDIES_REQUEST = "getmisreservascaddiessocio";
    public static final String SERVER_GET_MOBILITY_CONFIG = "getconfiguracionmovilidad";
    public static final String SERVER_GET_MOBILITY_FIELDS = "getmovilidad";
    public static final String SERVER_GET_MOBILITY_HISTORY = "getmovilidadhistorial";
    public static final String SERVER_GET_MY_CHECKING_LABOR = "getmicheckinglaboral";
    public static final String SERVER_GET_MY_CHECKING_LABOR_EXTRA = "getmicheckinglaboralextra";
    public static final String SERVER_GET_MY_EXTRA_HOURS_CHECKING_LABOR = "getmishorasextras";
    public static final String SERVER_GET_MY_GROUPS = "getmisgruposjuegogolf";
    public static final String SERVER_GET_MY_PARTNERS_RESERVATION = "getpostulacionesreservasocio";
    public static final String SERVER_GET_MY_PUBLICATIONS_CARPOOL = "getmisviajespublicadoscarpool";
    public static final String SERVER_GET_MY_REQUESTS_CARPOOL = "getmisviajessolicitadoscarpool";
    public static final String SERVER_GET_MY_REQUESTS_PARTNERS_RESERVATION = "getsolicitudespartnerreservasocio";
    /**
     * The security-card OTP values pair by verb: solicitarotpcarnetseguridadsocio here and
     * verificarotpcarnetseguridadsocio under SERVER_VALIDATE_OTP_USER; the activation values
     * activarcarnetseguridadsocio and activarcarnetseguridadmiembrofamilia share the
     * carnetseguridad stem.
     */
    public static final String SERVER_GET_OTP_USER = "solicitarotpcarnetseguridadsocio";
    public static final String SERVER_GET_PARKING_CONFIG = "getconfiguracionvalet";
    /**
     * Every value in this tournament run ends in futbol, and all but the REFEREE_FIXTURES_CATEGORY
     * one end in torneosfutbol; that one, getjornadasarbitrotorneofutbol, uses the singular
     * torneo.
     */
    public static final String SERVER_GET_PLAYER_TOURNAMENTS = "gettorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_CATEGORIES = "getcategoriastorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_CONFIGURATION = "getconfiguraciontorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_PLACES = "getsedestorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_PLAYER_STATS = "getestadisticasjugadortorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_REFEREE_FIXTURES = "getprogramacionpartidosarbitrotorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_REFEREE_FIXTURES_CATEGORY = "getjornadasarbitrotorneofutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_REFEREE_FIXTURES_DETAIL = "getdetallepartidoarbitrotorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_SECTIONS_RESULTS = "getcategoriastablaposicionestorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_STATS = "getestadisticastotalestorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_STATS_CATEGORY = "getestadisticastorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_TABLES_RESULTS = "gettablaposicionestorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_TEAMS = "getequipostorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_TEAM_FIXTURES = "getprogramacionpartidostorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_TEAM_FIXTURES_CATEGORY = "getjornadastorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_TEAM_PLAYERS = "getjugadoresequipostorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_TEAM_RESULTS = "getultimosresultadosequipostorneosfutbol";
    public static final String SERVER_GET_POLL_CONFIG = "getconfiguracionencuesta";
    public static final String SERVER_GET_POLL_HISTORY = "getmisencuestashistorial";
    public static final String SERVER_GET_PUBLIC_NEWS = "getnoticiaspublicas";
    public static final String SERVER_GET_PUBLIC_NEWS_CONFIG = "getconfiguracionnoticiaspublicas";
    /**
     * All but the members-filter value end in sorteoturnos; that one, getsociossorteosclub, and
     * the write values eliminarsorteoreserva, setsorteoservicio and validarinvitadossorteo each
     * use sorteo with a different ending.
     */
    public static final String SERVER_GET_RAFFLE_DATES = "getfechassorteoturnos";
    public static final String SERVER_GET_RAFFLE_ELEMENTS = "getelementofechasorteoturnos";
    public static final String SERVER_GET_RAFFLE_MEMBERS_FILTER = "getsociossorteosclub";
    public static final String SERVER_GET_RAFFLE_SERVICES = "getserviciossorteoturnos";
    public static final String SERVER_GET_RAFFLE_USER = "getmisreservasorteoturnos";
    public static final String SERVER_GET_RECALCULATE_HANDICAP_PLAYERS = "gethandicapjuegosgolf";
    public static final String SERVER_GET_RECORD_BILLINGS = "getfacturahistorial";
    /**
     * Referee values split into two stems: calendarioarbitro for the four fixtures fields, and
     * registroarbitral for the tournament fields, including the four POST values further down.
     */
    public static final String SERVER_GET_REFEREE_FIXTURES_CONFIG = "getconfiguracioncalendarioarbitro";
    public static final String SERVER_GET_REFEREE_FIXTURES_FIXTURE = "getprogramacionpartidoscalendarioarbitro";
    public static final String SERVER_GET_REFEREE_FIXTURES_FIXTURE_FILTER = "getjornadascalendarioarbitro";
    public static final String SERVER_GET_REFEREE_FIXTURES_TEAM_DETAIL = "getjugadoresequipocalendarioarbitro";
    public static final String SERVER_GET_REFEREE_TOURNAMENT_CONFIG = "getconfiguracionregistroarbitral";
    public static final String SERVER_GET_REFEREE_TOURNAMENT_FIXTURE = "getjornadasregistroarbitral";
    public static final String SERVER_GET_REFEREE_TOURNAMENT_FIXTURE_FILTER = "getfiltojornadaregistroarbitral";
    public static final String SERVER_GET_REFEREE_TOURNAMENT_MATCH_RESULT = "getresultadopartidoregistroarbitral";
    public static final String SERVER_GET_REFEREE_TOURNAMENT_TEAM_PLAYERS_VERIFICATION = "getjugadoresverificarequiporegistroarbitral";
    public static final String SERVER_GET_REFEREE_TOURNAMENT_TEAM_STATS = "getjugadoresregistroarbitral";
    public static final String SERVER_GET_REQUEST_CADDIES = "getconfiguracioncaddies";
    public static final String SERVER_GET_RESERVATION_DYNAMIC_FIELDS = "getcamposreservaparaeditar";
    public static final String SERVER_GET_RESERVATION_TICKETS = "getticketsdescuentoservicio";
    public static final String SERVER_GET_ROBIN_RESULT_BY_FORMAT_GAME_ID = "getresultadoformatojuegorobin";
    public static final String SERVER_GET_SCHEDULE_CADDIE = "getmiagendacaddie";
    /**
     * Every school-route value here ends in rutaspermisos, and all but
     * getmissolicitudesrutaspermisos end in solicitudrutaspermisos; the two set values further
     * down keep the same ending.
     */
    public static final String SERVER_GET_SCHOOL_ROUTES_CATEGORIES = "getcategoriassolicitudrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_CATEGORIES_CONFIG = "getconfiguracioncategoriasolicitudrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_CITIES = "getciudadesdireccionessolicitudrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_CONFIG = "getconfiguracionsolicitudrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_MY_REQUEST = "getmissolicitudesrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_REQUEST_ADDRESS = "getdireccionessolicitudrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_REQUEST_DATES = "getfechassolicitudrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_REQUEST_DETAIL = "getformulariosolicitudrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_USERS = "getmisusuariosparasolicitudrutaspermisos";
    public static final String SERVER_GET_SEARCH_GUESTS_V2 = "buscarinvitadosv2";
    public static final String SERVER_GET_SECURITY_CARS = "getcarrosseguridadvial";
    public static final String SERVER_GET_SECURITY_CONFIG = "getconfiguracionseguridadvial";
    public static final String SERVER_GET_SECURITY_HISTORY = "gethistorialseguridadvial";
    public static final String SERVER_GET_SELFLOOP_PARAMS = "getinformacionselfloops";
    public static final String SERVER_GET_SERVICES_REQUEST_CADDIES = "getservicioscaddies";
    /**
     * buscarkitdeportivodocumento is the opening of buscarkitdeportivodocumentoqr, and the kit
     * values mix kitdeportivo with kitsdeportivos.
     */
    public static final String SERVER_GET_SPORTS_KITS_CONFIG = "getconfiguracionkitsdeportivos";
    public static final String SERVER_GET_SPORTS_KITS_KIT_DETAIL = "getkitdeportivodetalle";
    public static final String SERVER_GET_SPORTS_KITS_LIST_KITS = "getkitsdeportivos";
    public static final String SERVER_GET_SPORTS_KITS_LIST_RACE = "getcarreraskitsdeportivos";
    public static final String SERVER_GET_SPORTS_KITS_SEARCH_KIT = "buscarkitdeportivodocumento";
    public static final String SERVER_GET_SPORTS_KITS_SEARCH_KIT_QR = "buscarkitdeportivodocumentoqr";
    public static final String SERVER_GET_STATUS_CADDIE_REQUEST = "getestadosolicitudcaddierappi";
    public static final String SERVER_GET_TICKETS_STATE_ACCOUNT = "getestadocuentataloneras";
    public static final String SERVER_GET_USER_FEDEGOLF_CODE = "getusuariocodigofedegolf";
    public static final String SERVER_GET_USER_FEDEGOLF_NAME = "getusuarionombrefedegolf";
    /**
     * The poll and voting OTP values mirror each other, differing only in a final encuestas or
     * votaciones after getestadoverificacion, solicitarcodigoverificacion or
     * verificarcodigoverificacion. All six names start with GET, though four values open with
     * solicitar or verificar.
     */
    public static final String SERVER_GET_USER_POLLS_OTP_CONFIG = "getestadoverificacionencuestas";
    public static final String SERVER_GET_USER_POLLS_REQUEST_OTP = "solicitarcodigoverificacionencuestas";
    public static final String SERVER_GET_USER_POLLS_VERIFY_OTP = "verificarcodigoverificacionencuestas";
    public static final String SERVER_GET_USER_PREFERENCES_CONFIG = "getconfiguracionpreferenciasusuario";
    public static final String SERVER_GET_USER_PREFERENCES_GROUPS = "getgruposdenoticiaspreferencias";
    public static final String SERVER_GET_USER_VOTING_OTP_CONFIG = "getestadoverificacionvotaciones";
    public static final String SERVER_GET_USER_VOTING_REQUEST_OTP = "solicitarcodigoverificacionvotaciones";
    public static final String SERVER_GET_USER_VOTING_VERIFY_OTP = "verificarcodigoverificacionvotaciones";
    public static final String SERVER_GET_VALIDATE_PLAYER_EDITION = "validaedicionjugadorjuegogolf";
    public static final String SERVER_GET_VOTING_CONFIG = "getconfiguracionvotacion";
    public static final String SERVER_GET_VOTING_HISTORY = "getmisvotacioneshistorial";
    /**
     * getcampos opens getcamposinvitados, getcamposcontratista, getcamposinvitadoexterno and
     * getcamposreservaparaeditar, so only whole-value comparison identifies it.
     */
    public static final String SERVER_GOLF_COURSES_SERVICES = "getcampos";
    public static final String SERVER_LEAVE_GROUP = "salirdemigrupojuegogolf";
    public static final String SERVER_MAIL_CONFIG = "getconfiguracioncorrespondencia";
    public static final String SERVER_MEMBER_IN_GROUP_RESERVATIONS = "getreservasocioinvitado";
    public static final String SERVER_OBJECTS_GUEST_2 = "getobjetossugeridosinvitado";
    public static final String SERVER_OPEN_DOOR = "setabrirpuerta";
    /**
     * Every POST-named value from here through SERVER_POST_USER_PREFERENCES_GROUPS_NEWS opens with
     * set, except eliminarsorteoreserva, eliminarregistrodinamico and validarinvitadossorteo.
     */
    public static final String SERVER_POST_ACCEPT_DECLINE_RESERVATION_FROM_CADDIE = "setrespuestadecaddieareserva";
    public static final String SERVER_POST_CADDIES_REQUEST = "setsolicitarcaddierappi";
    public static final String SERVER_POST_CARPOOL_APPLY = "setaplicarcarpool";
    public static final String SERVER_POST_CARPOOL_APPROVE_REQUEST = "setaprobarsolicitudcarpool";
    public static final String SERVER_POST_CARPOOL_CANCEL_TRAVEL = "setcancelarviajecarpool";
    /**
     * The DELETE-named carpool field holds setcancelarsolicitudcarpool, sharing setcancelar with
     * the CANCEL_TRAVEL value, while the route deletion value opens with seteliminar.
     */
    public static final String SERVER_POST_CARPOOL_DELETE = "setcancelarsolicitudcarpool";
    public static final String SERVER_POST_CARPOOL_DELETE_ROUTE = "seteliminarrutapublicadacarpool";
    public static final String SERVER_POST_CARPOOL_LIST_PASSENGERS_ATTENDANCE = "setmisviajespublicadosmarcarasistentes";
    public static final String SERVER_POST_CARPOOL_RATE = "setcalificarcarpool";
    public static final String SERVER_POST_CREATE_CARPOOL = "setcarpool";
    /**
     * seteliminarcaddiereserva opens seteliminarcaddiereservaempleado, held by
     * SERVER_POST_DELETE_RESERVATION_FROM_CADDIE.
     */
    public static final String SERVER_POST_DELETECADDIE_REQUEST = "seteliminarcaddiereserva";
    /**
     * The two account-deletion values share eliminarcuenta and differ only in the word after set:
     * codigo or email.
     */
    public static final String SERVER_POST_DELETE_ACCOUNT_SET_CODE = "setcodigoeliminarcuenta";
    public static final String SERVER_POST_DELETE_ACCOUNT_SET_EMAIL = "setemaileliminarcuenta";
    public static final String SERVER_POST_DELETE_RAFFLE = "eliminarsorteoreserva";
    public static final String SERVER_POST_DELETE_RESERVATION_FROM_CADDIE = "seteliminarcaddiereservaempleado";
    public static final String SERVER_POST_DYNAMIC_REGISTERS_DELETE_REGISTER = "eliminarregistrodinamico";
    public static final String SERVER_POST_DYNAMIC_REGISTERS_FORM = "setregistrodinamico";
    public static final String SERVER_POST_DYNAMIC_REGISTERS_UPDATE_REGISTER = "setactualizaregistrodinamico";
    public static final String SERVER_POST_MAINTENANCE_EQUIPMENT_CREATE_EQUIPMENT = "setcrearequipomantenimiento";
    public static final String SERVER_POST_MAINTENANCE_EQUIPMENT_REGISTER_CONTROL = "setregistrocontrolequipomantenimiento";
    public static final String SERVER_POST_MAINTENANCE_EQUIPMENT_REGISTER_INCIDENCE = "setregistroincidenciaequipomantenimiento";
    public static final String SERVER_POST_RAFFLE = "setsorteoservicio";
    public static final String SERVER_POST_RAFFLE_VALIDATE_GUESTS = "validarinvitadossorteo";
    public static final String SERVER_POST_REFEREE_TOURNAMENT_MATCH_RESULT = "setresultadopartidoregistroarbitral";
    public static final String SERVER_POST_REFEREE_TOURNAMENT_TEAM_COMMENT = "setcomentarioequiporegistroarbitral";
    public static final String SERVER_POST_REFEREE_TOURNAMENT_TEAM_PLAYER_VERIFICATION = "setverificarjugadorregistroarbitral";
    public static final String SERVER_POST_REFEREE_TOURNAMENT_TEAM_STATS = "setregistrojugadoresregistroarbitral";
    public static final String SERVER_POST_REUSE_CARPOOL = "setreusarcarpool";
    public static final String SERVER_POST_SCHEDULE_CADDIE = "setagendacaddie";
    public static final String SERVER_POST_SET_PAY_TYPE_CADDIE_REQUEST = "settipopagocaddiereserva";
    public static final String SERVER_POST_USER_PREFERENCES_GROUPS_NEWS = "setgruposnoticiaspreferencias";
    public static final String SERVER_PQR_CONFIG = "getconfiguracionpqr";
    public static final String SERVER_PQR_TYPE_EMPLOYEE = "gettipopqrfuncionario";
    public static final String SERVER_RATING_PQR_EMPLOYEE = "setcalificacionpqrfuncionario";
    public static final String SERVER_RECONFIRM_RESERVATION_ACTION = "setreconfirmareserva";
    public static final String SERVER_RELEASE_TURN = "setliberareserva";
    public static final String SERVER_REMOVE_HOTEL_GUEST = "seteliminainvitadohotel";
    public static final String SERVER_REMOVE_HOTEL_RES_ACTION = "eliminareservahotel";
    public static final String SERVER_REMOVE_TICKET_BUY = "eliminatalonera";
    public static final String SERVER_RESERVATIONS_TURN_TYPES = "gettiporeserva";
    /**
     * setpqrrespuesta opens setpqrrespuestafuncionario, setpqrrespuestaparafuncionario and
     * setpqrrespuestaparasocio, so three other fields share it as a prefix.
     */
    public static final String SERVER_SAVE_ANSWER_PQR = "setpqrrespuesta";
    public static final String SERVER_SAVE_CARG_GOV_VACCINE = "setcarnegobierno";
    /**
     * Labour write values mostly open with setlaboral, followed by compensatorio, certificado,
     * permiso or vacaciones; the vacation-request value setsolicitudlaboralvacaciones puts
     * solicitud first instead.
     */
    public static final String SERVER_SAVE_COMPENSATORIES = "setlaboralcompensatorio";
    public static final String SERVER_SAVE_EMPLOYEE_ANSWER_PQRS = "setpqrrespuestafuncionario";
    public static final String SERVER_SAVE_GUEST_HOTEL = "setagregainvitadohotel";
    public static final String SERVER_SAVE_LABOR_CERTIFIEDS = "setlaboralcertificado";
    public static final String SERVER_SAVE_LABOR_PERMISSIONS = "setlaboralpermiso";
    public static final String SERVER_SAVE_OTHER_EMPLOYEE_ANSWER_PQR = "setpqrrespuestaparafuncionario";
    public static final String SERVER_SAVE_PQR_EMPLOYEE = "setpqrfuncionario";
    public static final String SERVER_SAVE_USER_IS_VACCINED = "setvacunadov2";
    public static final String SERVER_SAVE_USER_SHOW_BIRTHDAY_MESSAGE = "setcumpleanosleido";
    public static final String SERVER_SAVE_VACATIONS = "setlaboralvacaciones";
    public static final String SERVER_SAVE_VACATIONS_PERMISSIONS = "setsolicitudlaboralvacaciones";
    public static final String SERVER_SCHEDULE = "getagenda";
    public static final String SERVER_SCHEDULE_CONFIGURATION = "getconfiguracionagendaempleado";
    /**
     * setelementoadicionalasignadoagenda opens setelementoadicionalasignadoagendaindividual;
     * getagenda and getconfiguracionagendaempleado share only the agenda word with them.
     */
    public static final String SERVER_SCHEDULE_SET_EXTRA_ELEMENTS = "setelementoadicionalasignadoagenda";
    public static final String SERVER_SCHEDULE_SET_EXTRA_ELEMENTS_INDIVIDUAL = "setelementoadicionalasignadoagendaindividual";
    /**
     * validasegundaclave shares only the segundaclave stem with setcambiarsegundaclave near the
     * top.
     */
    public static final String SERVER_SCHOOL_VALIDATE = "validasegundaclave";
    /**
     * getservicios opens getserviciosadicionales, getserviciosreservahorario, getservicioscaddies,
     * getserviciossorteoturnos and getserviciosextrareservacasahotel, so prefix matching on it is
     * unreliable.
     */
    public static final String SERVER_SERVICES = "getservicios";
    public static final String SERVER_SET_ACCESS_2_CREATE_OBJECT = "setentradaobjetonuevoinvitado";
    public static final String SERVER_SET_ACCESS_2_REGISTER_LIST = "setentradaobjetosexistentesinvitado";
    public static final String SERVER_SET_ACTIVE_USER_CARD_FAMILY = "activarcarnetseguridadmiembrofamilia";
    public static final String SERVER_SET_ACTIVE_USER_CARD_MEMBER = "activarcarnetseguridadsocio";
    public static final String SERVER_SET_ADD_GROUP_RESERVATION = "setinvitadogruporeserva";
    public static final String SERVER_SET_APPLY_JOB = "setaplicaroferta";
    public static final String SERVER_SET_BORROW_OBJECTS_CREATE_BORROW = "setobjetoprestado";
    public static final String SERVER_SET_BORROW_OBJECTS_RETURN = "setdevolucionobjetoprestado";
    public static final String SERVER_SET_CANCEL_BAGS_2 = "setcancelartalega2";
    public static final String SERVER_SET_DELIVERY_VEHICLE = "setentregarvehiculo";
    public static final String SERVER_SET_DIAGNOSTIC = "setrespuestadiagnostico";
    public static final String SERVER_SET_DIPLOMA_PHOTO = "setfotodiploma";
    public static final String SERVER_SET_EMPLOYEE_TOKEN = "settokenempleado";
    /**
     * The three spreadsheet-upload values share setcargarexcel and differ in their last word:
     * contratista, acceso or invitadosv1.
     */
    public static final String SERVER_SET_EXCEL_CONTRACTOR_ACCESS = "setcargarexcelcontratista";
    public static final String SERVER_SET_EXCEL_GUEST_ACCESS = "setcargarexcelacceso";
    public static final String SERVER_SET_EXIT_GUEST = "setsalidainvitado";
    public static final String SERVER_SET_FAVORITE_GAMEGOLF_CLUBES = "setfavoritojuegogolfcourse";
    public static final String SERVER_SET_FAVORITE_PLAYER = "setfavoritojuegosgolfjugadores";
    public static final String SERVER_SET_FINISH_GAMEGOLF_GAME = "setfinalizarjuegogolf";
    public static final String SERVER_SET_GAMEGOLF_GAME = "agregarjuegogolf";
    public static final String SERVER_SET_GAMEGOLF_PLAYER = "setjugadorexternojuegosgolf";
    public static final String SERVER_SET_GAME_HOLE_SCORES = "setgolpesjuegogolf";
    public static final String SERVER_SET_GROUP_GUEST_EXCEL = "setcargarexcelinvitadosv1";
    public static final String SERVER_SET_GUEST_ACCESS = "setautorizacioninvitado";
    public static final String SERVER_SET_HOTEL_GUEST = "setinvitadoshotel";
    /**
     * setreservahotelv2 is the only hotel booking write value with a version ending; the pay-type
     * and payment-check values, settipopagoreservahotel and validapagoreservahotel, have none.
     */
    public static final String SERVER_SET_HOTEL_RESERVATION = "setreservahotelv2";
    public static final String SERVER_SET_JOB = "setoferta";
    public static final String SERVER_SET_MAIL = "setcorrespondencia";
    public static final String SERVER_SET_MEMBER_EVENT_FAVORITE = "actualizarsociosreservaevento";
    public static final String SERVER_SET_MOBILITY = "setrespuestamovilidad";
    public static final String SERVER_SET_MY_CHECKING_LABOR_EXTRA = "setcheckinglaboralextra";
    public static final String SERVER_SET_PAY_BILLINGS_CODE = "setcodigopagovariasfacturas";
    public static final String SERVER_SET_PAY_HOTEL_TYPE = "settipopagoreservahotel";
    public static final String SERVER_SET_PAY_PAGO_PROCESS = "settransaccionpago";
    public static final String SERVER_SET_PQR = "setcodigoqr";
    public static final String SERVER_SET_PRE_EXIT = "setpresalida";
    public static final String SERVER_SET_RECEIVE_VEHICLE = "setrecibirvehiculo";
    public static final String SERVER_SET_REQUEST_VEHICLE = "setsolicitarvehiculo";
    public static final String SERVER_SET_RESERVATION_DYNAMIC_FIELDS = "seteditarcamposreserva";
    /**
     * settipopagoreserva opens settipopagoreservahotel, and the settipopago opening is shared by
     * six other values, including settipopagofactura, settipopagotalonera and
     * settipopagocaddiereserva, so pay-type values are only told apart by their full text.
     */
    public static final String SERVER_SET_RESERVATION_PAY_2 = "settipopagoreserva";
    public static final String SERVER_SET_SCHOOL_ROUTES_REQUEST_ADDRESS = "setdireccionsolicitudrutaspermisos";
    public static final String SERVER_SET_SCHOOL_ROUTES_REQUEST_FORM = "setformulariosolicitudrutaspermisos";
    public static final String SERVER_SET_SCORE_POLL = "setrespuestaencuestacalificacion";
    /**
     * setseparareserva is the opening of setseparareservavarios, held by SERVER_SET_TURN_GUEST.
     */
    public static final String SERVER_SET_TURN = "setseparareserva";
    public static final String SERVER_SET_TURN_GUEST = "setseparareservavarios";
    public static final String SERVER_SET_VALIDATE_PLAYERS_DATE_GAME = "validardisponibilidadjugadoresjuegogolf";
    public static final String SERVER_UPDATE_GUEST_ACCESS = "setautorizacioninvitadoupdate";
    public static final String SERVER_UPDATE_JOB = "seteditaoferta";
    /**
     * The filter value inserts filtro after get in getsolicitudeslaboralesporaprobar; both end in
     * poraprobar, like the wallet value getsolicitudporaprobar.
     */
    public static final String SERVER_VACATIONS_APPROVAL = "getsolicitudeslaboralesporaprobar";
    public static final String SERVER_VACATIONS_APPROVAL_FILTERS = "getfiltrosolicitudeslaboralesporaprobar";
    public static final String SERVER_VALIDATE_CONTINUE_SEPARATED_RESERVATION = "validarcontinuarreservaseparada";
    public static final String SERVER_VALIDATE_EDIT_PROFILE = "validareditarperfilusuario";
    public static final String SERVER_VALIDATE_FINISH_GAME = "validarfinalizarjuegogolf";
    public static final String SERVER_VALIDATE_HOTEL_DAY_RESERVATION = "validafechapasadia";
    public static final String SERVER_VALIDATE_OTP_USER = "verificarotpcarnetseguridadsocio";
    public static final String SERVER_VALIDATE_PAY_BILLING = "validapagofactura";
    public static final String SERVER_VALIDATE_PAY_HOTEL = "validapagoreservahotel";
    public static final String SERVER_VALIDATE_TICKETS_BUY = "validapagotalonera";
    public static final String SERVER_VERIFY_DOCUMENT_GUEST_2 = "getinvitadodocumento2";
    /**
     * verificainformacionselfloops and getinformacionselfloops, under SERVER_GET_SELFLOOP_PARAMS,
     * share informacionselfloops; this one opens with verifica, not verificar as the OTP values
     * do.
     */
    public static final String SERVER_VERIFY_SELFLOOP_RESERVATION = "verificainformacionselfloops";
}
