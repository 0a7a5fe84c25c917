/*
 * Gathers the app's shared constants into one class with no methods, made up only of static final
 * fields. Most strings are key names whose value repeats the field name, grouped by block comments
 * into analytics names, preference keys, labels, feature flags and module settings. Others hold
 * literal values such as user types, layout variants, weather codes and font paths. Every String
 * and int here is a compile-time constant, so javac copies its value into each class that reads
 * it, and a changed value takes effect only in classes recompiled afterwards. STYLE_APP is the one
 * field built at run time and the only object callers share through this class.
 */
package clubs.zerotwo.com.miclubapp;

import clubs.zerotwo.com.miclubapp.fontedViews.style.ClubStyle;
import clubs.zerotwo.com.miclubapp.fontedViews.style.ClubStyleWhite;

/**
 * Every field is static, so an instance of this class, made through the implicit public
 * no-argument constructor, would hold no state of its own.
 */
public class ClubConstants {

    /*Name of services used in app*/
    public final static String BENEFITS_ANALYTICIS = "benefits";
    /**
     * The field name may be spelled differently from its value, as DOCUMENTS_ANALITYCS is here.
     * Comparisons work on the value, "documents", so renaming the field is harmless but editing
     * the string is not.
     */
    public final static String DOCUMENTS_ANALITYCS = "documents";
    public final static String EVENTS_ANALYTICIS = "events";
    public final static String GALLERIES_ANALYTICIS = "galleries";
    public final static String NEWS_ANALYTICIS = "news";
    public final static String RESTAURANTS_ANALITYCS = "restaurants";
    public final static String CLASIFIED_ANALYTICIS = "classifieds";
    /**
     * "reservation-service" is the only value in this group with a hyphen, so any code that
     * compares against it must use that exact text.
     */
    public final static String RESERVATION_ANALITYCS = "reservation-service";
    public final static String MODULE_ANALITYCS = "module";

    /*Shared Preferences*/
    public final static String CLUB_ID_PREFERENCES_KEY = "CLUB_ID_PREFERENCES_KEY";
    /**
     * Each value here repeats its field name, so a stored entry can be traced to its constant by
     * searching for either. Lookups go by the string, so changing a value leaves entries saved
     * under the old string out of reach of the new key.
     */
    public final static String EMAIL_PREFERENCES_KEY = "EMAIL_PREFERENCES_KEY";
    public final static String PWD_PREFERENCES_KEY = "PWD_PREFERENCES_KEY";
    public final static String SPLASH_PREFERENCES_KEY = "SPLASH_PREFERENCES_KEY";
    public final static String SPLASH_TIME = "SPLASH_TIME";
    public final static String USER_PREFERENCES_KEY = "USER_PREFERENCES_KEY";
    public final static String VERSION_MESSAGE_KEY="VERSION_MESSAGE_KEY";
    public final static String VERSION_URL_KEY="VERSION_URL_KEY";
    public final static String VERSION_CODE_KEY="VERSION_CODE_KEY";
    public final static String CURRENT_SPLASH_KEY = "CURRENT_SPLASH_KEY";
    public final static String VERSION_NEED_UPDATE_KEY = "VERSION_NEED_UPDATE_KEY";
    public final static String COLOR_APP_KEY = "COLOR_APP_KEY";
    public final static String LOGO_APP_KEY = "LOGO_APP_KEY";
    public final static String REQUESTING_LOCATION_UPDATES_KEY = "REQUESTING_LOCATION_UPDATES_KEY";

    /*Values in shared preferences*/

    public static final String MEMBER_CARD_TOP_BG = "MEMBER_CARD_TOP_BG";
    public static final String SESSION_TOKEN = "SESSION_TOKEN";
    public static final String ID_INSTALLATION = "ID_INSTALLATION";
    public static final String SESSION_FLAG_LOGIN = "SESSION_FLAG_LOGIN";
    /**
     * DEVICE_TYPE holds a literal value, "Android", rather than a key that repeats its name.
     * TAG_LOG below is likewise a fixed text, "CLUB_TAG".
     */
    public static final String DEVICE_TYPE = "Android";
    public static final String FIREBASE_TOKEN = "FIREBASE_TOKEN";
    public static final String ID_CURRENT_USER = "ID_CURRENT_USER";
    public static final String TYPE_CURRENT_USER = "TYPE_CURRENT_USER";
    public static final String TAG_LOG = "CLUB_TAG";
    public final static String ID_AD = "ID_AD";
    public final static String ID_AD_HEADER = "ID_AD_HEADER";

    public final static String IS_CHANGED_PASSWORD = "IS_CHANGED_PASSWORD";
    public final static String IS_CHANGED_SECOND_PASSWORD = "IS_CHANGED_SECOND_PASSWORD";
    public final static String CHANGE_SECOND_PASSWORD_VOTING_FIELD = "CHANGE_SECOND_PASSWORD_VOTING_FIELD";

    public final static String TOKEN_ACCESS="TOKEN_ACCESS";
    public final static String TOKEN_EXPIRES_IN="TOKEN_EXPIRES_IN";

    public final static String GEO_LATITUDE= "GEO_LATITUDE";
    public final static String GEO_LONGITUDE= "GEO_LONGITUDE";
    public final static String GEO_RANGE= "GEO_RANGE";
    public final static String GEO_MESSAGE= "GEO_MESSAGE";
    public final static String GEO_ISREFERENCED= "GEO_ISREFERENCED";

    /**
     * Unlike the keys above, these values are literal option texts. With String.equals the match
     * is exact and case-sensitive, so "ancho" would not equal CELL_EVENT_WIDTH.
     */
    public final static String CELL_EVENT_WIDTH = "Ancho";
    public final static String CELL_EVENT_COMPACT = "Compacto";

    public final static String FILTER_EVENT_SEARCHER = "Buscador";
    public final static String FILTER_EVENT_CALENDAR = "Calendario";

    public final static String HEADER_EVENT_TODAY = "Hoy";
    public final static String HEADER_EVENT_DATE = "Evento";

    /**
     * These three cell-type values are distinct. "Boton" is written without an accent mark, so an
     * incoming "Botón" would not match it.
     */
    public final static String CELL_TYPE_TURN_RES_NORMAL = "Normal";
    public final static String CELL_TYPE_TURN_RES_GRID = "Grilla";
    public final static String CELL_TYPE_TURN_RES_BUTTON = "Boton";

    public final static String DATE_FORMAT = "DATE_FORMAT";
    public final static String DATE_HOUR_FORMAT = "DATE_HOUR_FORMAT";
    public final static String HOUR_FORMAT = "HOUR_FORMAT";

    public final static String LABEL_LOGIN_ACTION_NUMBER = "LABEL_LOGIN_ACTION_NUMBER";
    public final static String LABEL_LOGIN_ACTION_NUMBER_HINT = "LABEL_LOGIN_ACTION_NUMBER_HINT";
    public final static String ALLOW_LOGIN_ACTION_NUMBER = "ALLOW_LOGIN_ACTION_NUMBER";
    public final static String MANDATORY_LOGIN_ACTION_NUMBER = "MANDATORY_LOGIN_ACTION_NUMBER";
    public final static String AUTO_REGISTER = "AUTO_REGISTER";

    public final static String LABEL_USER_REGISTER = "LABEL_USER_REGISTER";
    public final static String ALLOW_USER_URL_REGISTER = "ALLOW_USER_URL_REGISTER";
    public final static String LABEL_USER_URL_REGISTER = "LABEL_USER_URL_REGISTER";
    public final static String SECTION_USER_ID = "SECTION_USER_ID";
    public final static String ALLOW_SECURITY_SOCIAL_CHECK = "ALLOW_SECURITY_SOCIAL_CHECK";
    public final static String ALLOW_COMENTS_CONTRACTS = "ALLOW_COMENTS_CONTRACTS";

    public final static String DYNAMIC_REGISTER_REGISTER_ID = "DYNAMIC_REGISTER_REGISTER_ID";
    /**
     * The value is "DYNAMIC_PROFILE_MODULE_REQUEST", not the field's own name. A text search for
     * "DYNAMIC_REGISTER_MODULE_REQUEST" therefore finds only the field, never stored or sent data,
     * which carries the value.
     */
    public final static String DYNAMIC_REGISTER_MODULE_REQUEST = "DYNAMIC_PROFILE_MODULE_REQUEST";
    public final static String DYNAMIC_REGISTER_MODULE_ID = "DYNAMIC_REGISTER_MODULE_ID";
    public final static String DYNAMIC_REGISTER_MODULE_LABEL = "DYNAMIC_REGISTER_MODULE_LABEL";
    public final static String DYNAMIC_REGISTER_CATEGORY_ID = "DYNAMIC_REGISTER_CATEGORY_ID";
    /**
     * The value "PHONE_CLUB" is shorter than the field name. The next field's value likewise ends
     * in "DYNAMIC" without the "_KEYS" of its name.
     */
    public final static String PHONE_EMERGENCY_CLUB = "PHONE_CLUB";
    public final static String PHONE_EMERGENCY_CLUB_DYNAMIC_KEYS = "PHONE_EMERGENCY_CLUB_DYNAMIC";

    public final static String ALLOW_PRE_EXIT = "ALLOW_PRE_EXIT";
    public final static String PRE_EXIT_LABEL = "PRE_EXIT_LABEL";
    public final static String VEHICLE_TYPE_ACCESS = "VEHICLE_TYPE_ACCESS";
    public final static String PLATE_LABEL = "PLATE_LABEL";
    public final static String MY_RESERVATIONS_LABEL = "MY_RESERVATIONS_LABEL";

    public final static String LET_GUEST_INVITATION = "LET_GUEST_INVITATION";
    public final static String GUEST_LABEL = "GUEST_LABEL";

    /*Information fragments*/
    public final static String ABOUT_US_LABEL = "ABOUT_US_LABEL";


    /*Documents*/
    public final static String CARD_TYPE_IDENTIFICATION = "CARD_TYPE_IDENTIFICATION";
    public final static String DIPLOMA_LABEL = "DIPLOMA_LABEL";
    public final static String PASSPORT_LABEL = "PASSPORT_LABEL";
    public final static String PHOTO_ERROR_MESSAGE= "PHOTO_ERROR_MESSAGE";
    public final static String IS_ALLOW_PASSPORT_PHOTO = "IS_ALLOW_PASSPORT_PHOTO";
    public final static String IS_ALLOW_DIPLOMA_PHOTO = "IS_ALLOW_DIPLOMA_PHOTO";
    public final static String HIDE_LOAD_BUTTON_DIPLOMA_IMAGE = "HIDE_LOAD_BUTTON_DIPLOMA_IMAGE";
    public final static String HIDE_LOAD_BUTTON_PASSPORT_IMAGE = "HIDE_LOAD_BUTTON_PASSPORT_IMAGE";
    public final static String HIDE_LOAD_BUTTON_SECURITY_IMAGE = "HIDE_LOAD_BUTTON_SECURITY_IMAGE";

    /*Last update dates*/
    public final static String DIAGNOSIC_HISTORY_LAST_DATE = "DIAGNOSIC_HISTORY_LAST_DATE";
    public final static String CONTACTS_HISTORY_LAST_DATE = "CONTACTS_HISTORY_LAST_DATE";
    public final static String REMINDER_LAST_DATE = "REMINDER_LAST_DATE";

    /*Edit profile module */
    public final static String EDIT_PROFILE_LABEL = "EDIT_PROFILE_LABEL";
    public final static String EDIT_PROFILE_PHOTO_LABEL = "EDIT_PROFILE_PHOTO_LABEL";
    public final static String EDIT_PROFILE_REQUEST = "EDIT_PROFILE_REQUEST";
    public final static String EDIT_PROFILE_PHOTO_REQUEST = "EDIT_PROFILE_PHOTO_REQUEST";

    public final static String CARD_MEMBER_V2_CONFIG_LEFT_LOGO = "CARD_MEMBER_V2_CONFIG_LEFT_LOGO";
    public final static String CARD_MEMBER_V2_CONFIG_BG_COLOR_CIRCLE = "CARD_MEMBER_V2_CONFIG_BG_COLOR_CIRCLE";
    public final static String CARD_MEMBER_V2_CONFIG_BG_QR_LINE = "CARD_MEMBER_V2_CONFIG_BG_QR_LINE";
    public final static String CARD_MEMBER_V3_CONFIG_LOGO_HEADER = "CARD_MEMBER_V3_CONFIG_LOGO_HEADER";
    public final static String CARD_MEMBER_V3_CONFIG_BG_COLOR_CIRCLE = "CARD_MEMBER_V3_CONFIG_BG_COLOR_CIRCLE";
    public final static String CARD_MEMBER_V3_CONFIG_BG_COLOR_CIRCLE_FOOTER = "CARD_MEMBER_V3_CONFIG_BG_COLOR_CIRCLE_FOOTER";
    public final static String CARD_MEMBER_V3_CONFIG_LOGO_FOOTER = "CARD_MEMBER_V3_CONFIG_LOGO_FOOTER";
    public final static String CARD_MEMBER_V3_CONFIG_BG_BORDER_QR_COLOR = "CARD_MEMBER_V3_CONFIG_BG_BORDER_QR_COLOR";
    public final static String SHOW_EYE_PASSWORD= "SHOW_EYE_PASSWORD";

    public final static String IS_ALLOW_DELETE_ACCOUNT ="IS_ALLOW_DELETE_ACCOUNT";

    /*General values*/
    public final static String USER_VERSION = "currentVersion";
    public final static String FORGET_USER_MESSAGE = "FORGET_USER_MESSAGE";
    public final static String LOGIN_FORGET_USER = "LOGIN_FORGET_USER";
    /**
     * These two values and SENT_TOKEN_TO_SERVER are camelCase, unlike most keys in this class, so
     * the exact casing must be kept wherever they are matched.
     */
    public final static String REGISTRATION_COMPLETE = "registrationComplete";
    public final static String REGISTRATION_LOCAL = "registrationLocal";
    public final static String LABEL_USER = "LABEL_USER";
    public final static String LABEL_PASSWORD = "LABEL_PASSWORD";
    public final static String LABEL_DESC_USER ="LABEL_DESC_USER";
    public final static String LABEL_DESC_PASSWORD ="LABEL_DESC_PASSWORD";
    public final static String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public final static String SIZE_QR_CARD_MEMBER = "SIZE_QR_CARD_MEMBER";
    public final static String RATING_TEXT_LABEL = "RATING_TEXT_LABEL";

    public final static String ID_CLUB_CHILDRENS = "ID_CLUB_CHILDRENS";
    public final static String ID_CLUB_PARENT = "ID_CLUB_PARENT";

    /*Default modules identification*/
    public final static int DEFAULT_MODULES = 0;
    public final static int DRAWER_MODULES = 1;

    /*Themme modules*/
    public  static final int CENTER_MODULES = 2;

    /**
     * These are literal user-type values, not key names. Any comparison depends on exact spelling
     * and case, so "socio" would not match USER_MEMBER_TYPE.
     */
    public final static String USER_MEMBER_TYPE ="Socio";
    public final static String USER_EMPLOYEE_TYPE ="Empleado";

    /**
     * Both login-type values are lowercase. A type read as "Microsoft" would therefore match
     * neither constant under String.equals.
     */
    public final static String LOGIN_TYPE_CLUB  ="miclub";
    public final static String LOGIN_TYPE_MICROSOFT  ="microsoft";

    public final static String ALLOW_MICROSOFT_LOGIN ="ALLOW_MICROSOFT_LOGIN";

    /*Diagnosic module labels and values*/
    public final static String DIAGNOSIC_MODULE_LABEL = "DIAGNOSIC_MODULE_LABEL";
    public final static String DIAGNOSIC_MODULE_REQUEST = "DIAGNOSIC_MODULE_REQUEST";
    public final static String SHOW_DIAGNOSIC_DIALOG = "SHOW_DIAGNOSIC_DIALOG";
    public final static String SHOW_BIRTHDAY_DIALOG = "SHOW_BIRTHDAY_DIALOG";
    public final static String SHOW_MESSAGE_NOTIFICATION = "SHOW_MESSAGE_NOTIFICATION";
    public final static String SHOW_NOTIFICATION_DIALOG = "SHOW_NOTIFICATION_DIALOG";
    public final static String SHOW_MOVILITY_DIALOG = "SHOW_MOVILITY_DIALOG";
    public final static String SHOW_SPLASH_SCHEME_DIALOG = "SHOW_SPLASH_SCHEME_DIALOG";
    public final static String SHOW_VACCINE_TUTORIAL = "SHOW_VACCINE_TUTORIAL";
    public final static String MICROSOFT_LOGIN_HEADER = "MICROSOFT_LOGIN_HEADER";
    public final static String MICROSOFT_LOGIN_LABEL = "MICROSOFT_LOGIN_LABEL";

    /**
     * Both are int compile-time constants, inlined where they are read. A class compiled against
     * an earlier number keeps that number until it is rebuilt.
     */
    public final static int VERSION_CODE = 75;
    public final static int VERSION_DB_APP = 20;

    public final static String SECURITY_SOCIAL_LABEL = "SECURITY_SOCIAL_LABEL";
    public final static String SECURITY_CARD = "SECURITY_CARD";
    public final static String HEADER_TEXT_SECURITY_CARD_FORM = "HEADER_TEXT_SECURITY_CARD_FORM";
    public final static String TIME_PUBLICITY_HEADER = "TIME_PUBLICITY_HEADER";
    public final static String RESERVATIONS_HOME_ICON = "RESERVATIONS_HOME_ICON";
    public final static String COMMENT_DIR_LABEL = "COMMENT_DIR_LABEL";
    public final static String IS_CHANGED_PASSWORD_EMAIL_REQ = "IS_CHANGED_PASSWORD_EMAIL_REQ";
    public final static String IS_CHANGED_PASSWORD_DOCUMENT_REQ = "IS_CHANGED_PASSWORD_DOCUMENT_REQ";
    public final static String MANDATORY_COMMENT_DIR = "MANDATORY_COMMENT_DIR";
    public final static String TERMS_CONDITIONS = "TERMS_CONDITIONS";
    public final static String TERMS_LABEL = "TERMS_LABEL";
    public final static String TERMS_FILE = "TERMS_FILE";
    public final static String TERMS_TYPE = "TERMS_TYPE";
    public final static String SHOW_WAITING_SPLASH_CADDIES_RESERVATION = "SHOW_WAITING_SPLASH_CADDIES_RESERVATION";
    public final static String ID_CLUB_SELECTED_CADDIES_REQUEST = "ID_CLUB_SELECTED_CADDIES_REQUEST";

    public static final String SHOW_SEARCH_CONTENT_MODULES_APP = "SHOW_SEARCH_CONTENT_MODULES_APP";
    public static final String HIDE_CLUB_LOGIN = "HIDE_CLUB_LOGIN";

    /*Whitelabel*/
    public final static String WL_MSG_RESERVATION = "WL_MSG_RESERVATION";
    public final static String WL_MSG_HOTEL = "WL_MSG_HOTEL";
    public final static String WL_MSG_ACCEPT_RESERVATION = "WL_MSG_ACCEPT_RESERVATION";
    public final static String WL_MSG_ACCEPT_HOTEL = "WL_MSG_ACCEPT_HOTEL";
    public final static String WL_ALLOW_SMS = "WL_ALLOW_SMS";

    public final static String SHOW_POLL_DIALOG = "SHOW_POLL_DIALOG";
    public final static String SHOW_SCORE_POLL_DIALOG = "SHOW_SCORE_POLL_DIALOG";
    
    /*PUBNUB CHAT*/
    public final static String PUBNUB_PUB_KEY = "PUBNUB_PUB_KEY";
    public final static String PUBNUB_SUS_KEY = "PUBNUB_SUS_KEY";
    public final static String PUBNUB_IOS_BUNDLE_ID = "PUBNUB_IOS_BUNDLE_ID";

    /*Fedegolf*/
    public final static String FEDEGOLF_BRAND_ID = "FEDEGOLF_BRAND_ID";
    public final static String FEDEGOLF_BRAND_NAME = "FEDEGOLF_BRAND_NAME";
    public final static String FEDEGOLF_CLUB_ID = "FEDEGOLF_CLUB_ID";
    public final static String FEDEGOLF_CLUB_NAME = "FEDEGOLF_CLUB_NAME";
    public final static String FEDEGOLF_FIELD_ID = "FEDEGOLF_FIELD_ID";
    public final static String FEDEGOLF_FIELD_NAME = "FEDEGOLF_FIELD_NAME";
    public final static String FEDEGOLF_HANDICAP = "FEDEGOLF_HANDICAP";

    public static final String GAMEGOLF_READ_TUTORIAL_HOME = "GAMEGOLF_READ_TUTORIAL_HOME";

    /*Banner statistics*/
    public final static String BANNER_EVENT = "banner_touch";
    public final static String BANNER_ID = "banner_id_name";
    public final static String BANNER_ID_DEFAULT = "no_name";
    public final static String BANNER_POSITION = "banner_position";
    public final static String BANNER_TOP = "top";
    public final static String BANNER_BOTTOM = "bottom";

    /**
     * This is the only field not inlined by javac. ClubStyleWhite's constructor runs once, when
     * ClubConstants is initialized. Reading a String or int constant above does not trigger that
     * initialization, but the first read of STYLE_APP does. Callers see the object only through
     * the ClubStyle type. Assigning another ClubStyle implementation here would change the style
     * for every reader at once.
     */
    public static final ClubStyle STYLE_APP = new ClubStyleWhite();

    /**
     * phone_modules holds "TelefonosModulos", and the three keys after it are short lowercase or
     * camelCase names. "idModule" keeps its capital M, so a lookup with "idmodule" would miss.
     */
    public final static String phone_modules = "TelefonosModulos";
    public final static String phone_modules_phone_key = "phone";
    public final static String phone_modules_message_key = "message";
    public final static String phone_modules_id_module_key = "idModule";
    /**
     * These are relative paths under a "lato" folder, so the folder name and file names must match
     * the packaged font files exactly, including case.
     */
    public final static String FONT_LIGTH = "lato/Lato-Light.ttf";
    public final static String FONT_BOLD = "lato/Lato-Bold.ttf";
    public final static String FONT_REGULAR = "lato/Lato-Regular.ttf";
    public final static String FONT_THIN = "lato/Lato-Thin.ttf";

    /*Mod data*/
    public final static String moddata_idclubasociado = "moddata_idclubasociado";
    public final static String moddata_fecha = "moddata_fecha";
    public final static String moddata_idservicio = "moddata_idservicio";
    public final static String moddata_idseccion = "moddata_idseccion";
    public final static String moddata_iddetalle = "moddata_iddetalle";
    public final static String moddata_containmoduledata = "moddata_containmoduledata";
    public final static String moddata_action = "moddata_action";

    /**
     * The value equals the field name, "enda".
     */
    public final static String enda = "enda";

    public final static String QR_INSTRUCTIONS = "QR_INSTRUCTIONS";

    /**
     * These are literal status values, not key names. A status other than these two strings
     * matches neither constant.
     */
    public final static String SPORT_KITS_FOR_DELIVER_STATUS = "porentregar";
    public final static String SPORT_KITS_DELIVERED_STATUS = "entregado";

    /**
     * These are lowercase, hyphen-joined status codes, and each one is distinct. Matching depends
     * only on the value: PARTLY_CLOUDY_NIGH_STATUS, for example, holds "partly-cloudy-night"
     * spelled in full.
     */
    public final static String CLEAR_DAY_STATUS = "clear-day";
    public final static String CLEAR_NIGHT_STATUS = "clear-night";
    public final static String RAINY_STATUS = "rainy";
    public final static String SNOW_STATUS = "snow";
    public final static String SLEET_STATUS = "sleet";
    public final static String WINDY_STATUS = "windy";
    public final static String FOGGY_STATUS = "foggy";
    public final static String CLOUDY_STATUS = "cloudy";
    public final static String PARTLY_CLOUDY_DAY_STATUS = "partly-cloudy-day";
    public final static String PARTLY_CLOUDY_NIGH_STATUS = "partly-cloudy-night";
    public final static String POSSIBLY_RAINY_DAY_STATUS = "possibly-rainy-day";
    public final static String POSSIBLY_RAINY_NIGHT_STATUS = "possibly-rainy-night";
    public final static String POSSIBLY_SNOW_DAY_STATUS = "possibly-snow-day";
    public final static String POSSIBLY_SNOW_NIGHT_STATUS = "possibly-snow-night";
    public final static String POSSIBLY_SLEET_DAY_STATUS = "possibly-sleet-day";
    public final static String POSSIBLY_SLEET_NIGH_STATUS = "possibly-sleet-night";
    public final static String POSSIBLY_THUNDERSTORM_DAY_STATUS = "possibly-thunderstorm-day";
    public final static String POSSIBLY_THUNDERSTORM_NIGHT_STATUS = "possibly-thunderstorm-night";
    /**
     * THUNDERSTORM_STATUS has no day or night variant, unlike the possibly-thunderstorm pair above
     * it.
     */
    public static final String THUNDERSTORM_STATUS = "thunderstorm";

}
