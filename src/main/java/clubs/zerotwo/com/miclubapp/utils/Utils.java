/*
 * Static helpers shared across the app for fonts, colors, price and date formatting, reservation
 * building, navigation, analytics and multipart uploads. Typefaces are kept in a synchronized
 * cache so each font asset is loaded once, and the four static SimpleDateFormat fields are shared
 * by every caller. The server patterns in those fields parse raw values, while the display formats
 * come from ClubContext, which several methods reach through ClubApplication.getAndContext(). When
 * that context or a display format is missing, those methods return a fallback: the input, an
 * empty string, a server-pattern string or a fixed number.
 */
package clubs.zerotwo.com.miclubapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubChagePhotoUserActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSignaturePadActivity_;
import clubs.zerotwo.com.miclubapp.activities.preferences.DeleteAccountEmailActivity_;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubViewComponent;
import clubs.zerotwo.com.miclubapp.modelviewkt.searchable.dataApi.SearchModuleData;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.net.SessionManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.NotificationModuleData;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfReservation;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.MultiValueMap;

public class Utils {

	/**
	 * Server-side patterns shared by every caller: sdf for dates, hdf for times, sdfhdf for both.
	 * reservationcalendarsaveshdf has the same pattern as sdfhdf but is a separate object, so
	 * getServerHourDateFormatGMT can change its time zone without affecting sdfhdf.
	 */
	public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat hdf = new SimpleDateFormat("HH:mm:ss");
	public static SimpleDateFormat sdfhdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static SimpleDateFormat reservationcalendarsaveshdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Type selectors for getvisualFormatDate and getvisualCalendarFormatDate; any other value
	 * matches no branch, so the input or an empty string comes back.
	 */
	public static int FORMAT_DATE = 0;
	public static int FORMAT_DATE_HOUR = 1;
	public static int FORMAT_HOUR = 2;

	// Typefaces loaded from assets, keyed by font file name
	private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

	/**
	 * The first call for an assetPath loads "fonts/" plus that name from the assets, and later
	 * calls return the same Typeface. The whole check-and-put runs under the cache's lock, so two
	 * first calls at once create one Typeface. If createFromAsset throws, nothing is stored and
	 * the next call tries again.
	 */
	public static Typeface getTypeFace(Context c, String assetPath) {
		synchronized (cache) {
			if (!cache.containsKey(assetPath)) {

				Typeface t = Typeface.createFromAsset(c.getAssets(), String.format("fonts/%s", assetPath));
				cache.put(assetPath, t);
			}
			return cache.get(assetPath);
		}
	}

	/**
	 * Walks the view tree depth first and sets the typeface on every TextView, Buttons included,
	 * since Button extends TextView. Containers are entered recursively, so nested layouts of any
	 * depth are covered.
	 */
	public static void setTypeFontTextViewsGroup(ViewGroup rootView, Typeface font) {
		int len = rootView.getChildCount();
		for (int i = 0; i < len; i++) {
			View v = rootView.getChildAt(i);
			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				tv.setTypeface(font);
			}
			if (v instanceof Button) {
				Button b = (Button) v;
				b.setTypeface(font);
			} else if (v instanceof ViewGroup)
				setTypeFontTextViewsGroup((ViewGroup) v, font);
		}
	}

	/**
	 * Only TextViews and their subclasses change; any other view is left as it is.
	 */
	public static void setTypeFontTextView(View v, Typeface font) {

		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			tv.setTypeface(font);
		}
		if (v instanceof Button) {
			Button b = (Button) v;
			b.setTypeface(font);
		}

	}

	/**
	 * Works on a mutable ARGB_8888 copy, so the bitmap inside d is untouched. A pixel is replaced
	 * by toRGB only when its red, green and blue each differ from fromRGB by strictly less than
	 * errorMargin; alpha is not compared. With fromRGB {255,255,255} and margin 10, a pixel
	 * (250,248,255) becomes toRGB, but (245,255,255) stays, since 10 is not below 10. A margin of
	 * 0 never matches. Drawables that are not BitmapDrawable give null.
	 */
	public static Drawable adjustColorNormalBitmap(Drawable d, int[] fromRGB, int errorMargin, int toRGB) {
		Drawable ret = null;

		if (d instanceof BitmapDrawable) {
			Bitmap bmpOrig = ((BitmapDrawable) d).getBitmap();
			Bitmap bmp = bmpOrig.copy(Bitmap.Config.ARGB_8888, true);

			// change color
			for (int i = 0; i < bmp.getWidth(); i++) {
				for (int j = 0; j < bmp.getHeight(); j++) {
					int pixelColor = bmp.getPixel(i, j);
					boolean flagTransform = Math.abs(Color.red(pixelColor) - fromRGB[0]) < errorMargin && Math.abs(Color.green(pixelColor) - fromRGB[1]) < errorMargin && Math.abs(Color.blue(pixelColor) - fromRGB[2]) < errorMargin;
					if (flagTransform) {
						bmp.setPixel(i, j, toRGB);
					}
				}
			}
			ret = new BitmapDrawable(bmp);
		}
		return ret;
	}

	/**
	 * A null or non-numeric string comes back as text unchanged, so "abc" gives "abc" and null
	 * gives "null". Otherwise the number is formatted by the double overload, e.g. "1234.5" with
	 * matchDecimal true gives "1.234,50".
	 */
	public static String getPriceValue(String price, boolean matchDecimal) {
		try {
			double priceValue = Double.parseDouble(price);
			return getPriceValue(priceValue, matchDecimal);
		} catch (Exception e) {
			return "" + price;
		}
	}

	/**
	 * The Spanish locale uses '.' for grouping and ',' for decimals. With matchDecimal true there
	 * are always two decimals: 1234.5 gives "1.234,50". With false, up to ten fraction digits are
	 * kept and trailing zeros are dropped: 1234.5 gives "1.234,5" and 1000 gives "1.000". If
	 * formatting throws, the plain Java text of the double is returned.
	 */
	public static String getPriceValue(double price, boolean matchDecimal) {
		String priceValue = "";
		try {
			Locale spanishLocale = new Locale("es", "ES");

			DecimalFormat decim = (DecimalFormat) NumberFormat.getNumberInstance(spanishLocale);
			if (matchDecimal) {
				decim.applyPattern("#,##0.00");
				decim.setDecimalSeparatorAlwaysShown(true);
			} else {
				decim.applyPattern("#,##0.##########");
			}

			priceValue = decim.format(price);
		} catch (Exception e) {
			priceValue = "" + price;
		}
		return priceValue;
	}

	/**
	 * Same as getPriceValue except that matchDecimal false drops all decimals. DecimalFormat
	 * rounds half to even by default, so 1234.5 gives "1.234" while 1235.5 gives "1.236".
	 */
	public static String getPriceValueNotDecimalBillings(double price, boolean matchDecimal) {
		String priceValue = "";
		try {
			Locale apainishLocale = new Locale("es", "ES");

			DecimalFormat decim = (DecimalFormat) NumberFormat.getNumberInstance(apainishLocale);
			if (matchDecimal) {
				decim.applyPattern("#,##0.00");
				decim.setDecimalSeparatorAlwaysShown(true);
			} else {
				decim.applyPattern("#,##0");
			}

			priceValue = decim.format(price);
		} catch (Exception e) {
			priceValue = "" + price;
		}
		return priceValue;
	}

	/**
	 * Tints the given drawable in place and returns that same object. A null or empty color leaves
	 * it untouched. Color.parseColor throws IllegalArgumentException for text it can't read, and
	 * that is not caught here.
	 */
	public static Drawable adjustColorToColor(Drawable d, String toRGB) {
		Drawable ret = d;
		if (TextUtils.isEmpty(toRGB)) {
			return ret;
		}

		// change color
		d.setTint(Color.parseColor(toRGB));
		return ret;
	}

	/**
	 * Copies the service settings positionally into a ClubGolfReservation, so every argument must
	 * keep the exact position of that constructor's parameter. String flags pass through
	 * checkShowServiceField, so only "S" or "s" becomes true. The argument list matches
	 * createReservationObjectFromService, and a parameter added to one constructor needs the same
	 * place in the matching call.
	 */
	public static ClubGolfReservation createReservationGolfFromService(ClubResService service, String selectedDate, ClubMember member, String slotInterval, String bagsCount){
		ClubGeoInfo geoInfo = new ClubGeoInfo(service.latitude, service.longitude, service.range, service.rangeMessage, service.isGeoReferenced());
		return new ClubGolfReservation(service.id, service.name, service.fields, service.membersNumber, service.guestNumber, selectedDate, service.icon, service.maxDaysReservation, service.minDaysReservation, service.labelGuest, service.legacyText, service.turnMinutes, service.GMT, service.turnTypes, service.maxTurns, service.isAllowBeneficiariesList(), service.labelBeneficiaries, geoInfo, service.isAllowShowSearchButton(), service.maxCountGuestPlaces, service.isAllowMultipleAssistant(), service.isAllowWaitinglist(), service.isAllowPay(), service.messagePay, service.payTypes, service.isAllowAddGroup(), member, service.isAllowOpenExpandList(), service.hourTextColor, service.hourBgColor, service.isAllowBoldTextHour(), service.turnTypesLabel, service.isAllowWaitinglistAssistants(), service.labelMemberGuestRes, service.labelExternalGuestRes, service.labelGuestHeader, service.labelBenefitHeader, service.isShowHeaderImageMap(), service.imageSrcHeader, service.textHeader, service.isAllowDateForMultiple(), service.labelMultiple, service.isAllowAddServicesForGuest(), service.isMandatoryFillServicesForGuest(), service.isAllowDecimal() ,service.labelGoDelivery, service.getIdModuleDelivery(), service.isAllowGoDelivery(), checkShowServiceField(service.allowExternalGuestId), checkShowServiceField(service.allowExternalGuestEmail), checkShowServiceField(service.allowExternalGuestPay), checkShowServiceField(service.allowExternalGuestBirthDate), service.labelExternalGuestPay, service.payExternalGuestValue, service.aditionalsLabel, service.headerAditionals, service.aditionalsSelectLabel, service.aditionalsMandatoryMessage, checkShowServiceField(service.allowSearchDateByText), checkShowServiceField(service.allowSearchDateByButton), service.labelSearchDateByText, service.labelSearchDateByButton, checkShowServiceField(service.allowSaveInDeviceCalendar), service.ads, service.isAllowAddCaddiesForGuest(), service.isMandatoryFillCaddiesForGuest(), service.caddiesLabel, service.mandatoryCaddiesMessage, slotInterval, bagsCount, checkShowServiceField(service.allowThirdButtonAssistanAndGuests), service.membersNumberMin, service.guestNumberMin, checkShowServiceField(service.allowHourFilterDate), service.bgPreselectedHourColor, checkShowServiceField(service.allowDiscountTickets), service.introDiscountTickets, service.labelDiscountTickets, checkShowServiceField(service.allowTurnsButtonsView), checkShowServiceField(service.allowDynamicGuestExternalFields), checkShowServiceField(service.allowShowWaitingListAll), service.labelShowWaitingListAll, checkShowServiceField(service.hideHourInDetails), checkShowServiceField(service.allowFilterHourInitialAndEndInDate), service.typeTurnsButtonsView, service.labelDocumentGuestExternal, checkShowServiceField(service.allowSearchPrevExternalGuest), service.labelSearchPrevExternalGuest, checkShowServiceField(service.allowGiftCode), service.labelGiftCodeButton, checkShowServiceField(service.allowSelectElementsInMap), service.avalaibleMapElementImage, service.unavalaibleMapElementImage, service.introTextMap, service.labelGuestCount, checkShowServiceField(service.allowBagsEdition), service.labelButtonBagsEdition, checkShowServiceField(service.allowAssignElementByGuest), checkShowServiceField(service.allowAssignElementByGuestMandatory), service.labelAssignElementByGuestButton, checkShowServiceField(service.allowShowDetailEventScreen), checkShowServiceField(service.allowBagsEdition2), service.labelButtonBagsEdition2, service.moneySimbol );
	}


	/**
	 * Same field mapping as createReservationGolfFromService, but builds a plain ClubReservation.
	 * The location fields are grouped first into a ClubGeoInfo, and string flags become booleans
	 * through checkShowServiceField.
	 */
	public static ClubReservation createReservationObjectFromService(ClubResService service, String selectedDate, ClubMember member, String slotInterval, String bagsCount) {
		ClubGeoInfo geoInfo = new ClubGeoInfo(service.latitude, service.longitude, service.range, service.rangeMessage, service.isGeoReferenced());
		return new ClubReservation(service.id, service.name, service.fields, service.membersNumber, service.guestNumber, selectedDate, service.icon, service.maxDaysReservation, service.minDaysReservation, service.labelGuest, service.legacyText, service.turnMinutes, service.GMT, service.turnTypes, service.maxTurns, service.isAllowBeneficiariesList(), service.labelBeneficiaries, geoInfo, service.isAllowShowSearchButton(), service.maxCountGuestPlaces, service.isAllowMultipleAssistant(), service.isAllowWaitinglist(), service.isAllowPay(), service.messagePay, service.payTypes, service.isAllowAddGroup(), member, service.isAllowOpenExpandList(), service.hourTextColor, service.hourBgColor, service.isAllowBoldTextHour(), service.turnTypesLabel, service.isAllowWaitinglistAssistants(), service.labelMemberGuestRes, service.labelExternalGuestRes, service.labelGuestHeader, service.labelBenefitHeader, service.isShowHeaderImageMap(), service.imageSrcHeader, service.textHeader, service.isAllowDateForMultiple(), service.labelMultiple, service.isAllowAddServicesForGuest(), service.isMandatoryFillServicesForGuest(), service.isAllowDecimal() ,service.labelGoDelivery, service.getIdModuleDelivery(), service.isAllowGoDelivery(), checkShowServiceField(service.allowExternalGuestId), checkShowServiceField(service.allowExternalGuestEmail), checkShowServiceField(service.allowExternalGuestPay), checkShowServiceField(service.allowExternalGuestBirthDate), service.labelExternalGuestPay, service.payExternalGuestValue, service.aditionalsLabel, service.headerAditionals, service.aditionalsSelectLabel, service.aditionalsMandatoryMessage, checkShowServiceField(service.allowSearchDateByText), checkShowServiceField(service.allowSearchDateByButton), service.labelSearchDateByText, service.labelSearchDateByButton, checkShowServiceField(service.allowSaveInDeviceCalendar), service.ads, service.isAllowAddCaddiesForGuest(), service.isMandatoryFillCaddiesForGuest(), service.caddiesLabel, service.mandatoryCaddiesMessage, slotInterval, bagsCount, checkShowServiceField(service.allowThirdButtonAssistanAndGuests), service.membersNumberMin, service.guestNumberMin, checkShowServiceField(service.allowHourFilterDate), service.bgPreselectedHourColor, checkShowServiceField(service.allowDiscountTickets), service.introDiscountTickets, service.labelDiscountTickets, checkShowServiceField(service.allowTurnsButtonsView), checkShowServiceField(service.allowDynamicGuestExternalFields), checkShowServiceField(service.allowShowWaitingListAll), service.labelShowWaitingListAll, checkShowServiceField(service.hideHourInDetails), checkShowServiceField(service.allowFilterHourInitialAndEndInDate), service.typeTurnsButtonsView, service.labelDocumentGuestExternal, checkShowServiceField(service.allowSearchPrevExternalGuest), service.labelSearchPrevExternalGuest, checkShowServiceField(service.allowGiftCode), service.labelGiftCodeButton, checkShowServiceField(service.allowSelectElementsInMap), service.avalaibleMapElementImage, service.unavalaibleMapElementImage, service.introTextMap, service.labelGuestCount, checkShowServiceField(service.allowBagsEdition), service.labelButtonBagsEdition, checkShowServiceField(service.allowAssignElementByGuest), checkShowServiceField(service.allowAssignElementByGuestMandatory), service.labelAssignElementByGuestButton, checkShowServiceField(service.allowShowDetailEventScreen), checkShowServiceField(service.allowBagsEdition2), service.labelButtonBagsEdition2, service.moneySimbol );
	}

	/**
	 * An empty or null color returns at once and changes nothing. Otherwise the root, if it is a
	 * ClubViewComponent, and then every descendant that is one get setClubColor, with nested
	 * groups handled by recursion.
	 */
	public static void setColor(ViewGroup view, String color) {

		if (!TextUtils.isEmpty(color)) {
			if (view instanceof ClubViewComponent) {
				ClubViewComponent fontedView = (ClubViewComponent) view;
				fontedView.setClubColor(color);
			}
		} else {
			return;
		}

		int len = view.getChildCount();
		for (int i = 0; i < len; i++) {
			View v = view.getChildAt(i);
			if (v instanceof ClubViewComponent) {
				ClubViewComponent fontedView = (ClubViewComponent) v;
				fontedView.setClubColor(color);
			}
			if (v instanceof ViewGroup) {
				setColor((ViewGroup) v, color);
			}
		}
	}

	/**
	 * Both dates are parsed with the yyyy-MM-dd pattern. The result is true only when toDate is
	 * strictly later, so equal dates give false. A null or unparseable value prints a stack trace
	 * and gives false.
	 */
	public static boolean dateIsAfter(String fromDate, String toDate) {
		boolean ret = false;
		try {
			Calendar firstCalendar = Calendar.getInstance();
			firstCalendar.setTime(Utils.sdf.parse(fromDate));
			Calendar secondCalendar = Calendar.getInstance();
			secondCalendar.setTime(Utils.sdf.parse(toDate));

			ret = secondCalendar.after(firstCalendar);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * hdf parses to a time on the same epoch day, so only the time of day is compared. "09:00:00"
	 * then "10:30:00" gives true, but "23:00:00" then "01:00:00" gives false, since there is no
	 * wrap past midnight. Failures give false.
	 */
	public static boolean hourIsAfter(String fromHour, String toHour) {
		boolean ret = false;
		try {
			Calendar firstCalendar = Calendar.getInstance();
			firstCalendar.setTime(Utils.hdf.parse(fromHour));

			Calendar secondCalendar = Calendar.getInstance();
			secondCalendar.setTime(Utils.hdf.parse(toHour));

			ret = secondCalendar.after(firstCalendar);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * The current device time in the server date pattern, in the device's default time zone.
	 */
	public static String getServerDateFormat() {
		Calendar calendar = Calendar.getInstance();
		return sdf.format(calendar.getTime());

	}

	public static String getServerDateHourFormat() {
		Calendar calendar = Calendar.getInstance();
		return sdfhdf.format(calendar.getTime());
	}

	/**
	 * The format-then-parse round trip drops milliseconds, so the Date comes back at whole-second
	 * precision.
	 */
	public static Date getDateFormat(Calendar calendar) throws ParseException {
		return sdfhdf.parse(sdfhdf.format(calendar.getTime()));
	}

	/**
	 * Returns the text after the last '/', so "a/b/report.pdf" gives "report.pdf". The dot lookups
	 * still run first, so a name with no '.', such as "a/b/readme", makes a substring throw and
	 * the method returns an empty string.
	 */
	public static String getfileNameFromUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}

		try {
			String fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
			int endFileName = fileName.lastIndexOf('.');
			String newFileNanme = fileName.substring(0, endFileName);
			String extension = url.substring(url.lastIndexOf("."));
			return fileName;
		} catch (Exception e) {
			return "";
		}

	}

	/**
	 * Sets the image width to the full screen width and the height to that width times
	 * ratioVertical, cut to an int: 1080 px at 0.5 gives 540 px. FIT_XY stretches the image to
	 * that box. A null view or metrics does nothing, and any exception, such as missing layout
	 * params, is only logged.
	 */
	public static void setupHeightImage(ImageView imView, DisplayMetrics metrics, double ratioVertical) {
		if (imView != null && metrics != null) {
			try {
				int imageWidth = 0;

				imageWidth = metrics.widthPixels;
				ViewGroup.LayoutParams param = imView.getLayoutParams();
				param.width = imageWidth;
				param.height = (int) (imageWidth * ratioVertical);

				imView.setScaleType(ImageView.ScaleType.FIT_XY);
			} catch (Exception e) {
				Log.d("CLUB", e.toString());
			}
		}
	}

	/**
	 * Does nothing if either argument is null. It sends the notification's ids to the main
	 * navigation screen, and CLEAR_TOP brings an existing instance in the task forward with the
	 * screens above it removed. The calling activity is then finished.
	 */
	public static void startIntentNotificationFromApp(Activity context, ClubNotification clubNotification) {
		if (context == null) {
			return;
		}
		if (clubNotification == null) {
			return;
		}

		Intent detailIntent = new Intent(context, ClubMainNavigationActivity.class);
		detailIntent.putExtra(ClubMainNavigationActivity.ID_SUBMODULE, clubNotification.idSubModule);
		detailIntent.putExtra(ClubMainNavigationActivity.ID_APP_MODULE, clubNotification.idModule);
		detailIntent.putExtra(ClubMainNavigationActivity.ID_ELEMENT, clubNotification.idDetail);
		detailIntent.putExtra(ClubMainNavigationActivity.ID_SECTION, clubNotification.idSection);
		//Token para indicar que puede ser un QR
		detailIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.NOTIFICATION_QR_ACTIVITY);
		detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(detailIntent);
		context.finish();
	}

	/**
	 * Only "S" in either case gives true; null, empty or any other text gives false.
	 */
	public static boolean checkShowServiceField(String showField) {
		if (TextUtils.isEmpty(showField)) {
			return false;
		}

		return showField.equalsIgnoreCase("S");
	}

	/**
	 * The service text wins when it is non-empty; otherwise idMessage is used, so ("Guests", "")
	 * gives "Guests".
	 */
	public static String getStringText(String idMessage, String serviceMessage){
		String ret = idMessage;
		if (!TextUtils.isEmpty(serviceMessage)) {
			ret = serviceMessage;
		}
		return ret;
	}

	/**
	 * The gmt offset is appended to "GMT", so "-5" gives the zone "GMT-5"; TimeZone returns GMT
	 * itself for an ID it does not know. That zone stays on the shared formatter for later calls,
	 * and an empty gmt keeps whatever zone a previous call set. Parsing and formatting with the
	 * same formatter gives the input back in normal form. A ParseException returns endHour
	 * unchanged.
	 */
	public static String getServerHourDateFormatGMT(String endHour, String gmt) {
		String ret = "";
		Calendar calendar = Calendar.getInstance();
		try {
			if (!TextUtils.isEmpty(gmt)) {
				reservationcalendarsaveshdf.setTimeZone(TimeZone.getTimeZone("GMT" + gmt));
			}

			calendar.setTime(Objects.requireNonNull(reservationcalendarsaveshdf.parse(endHour)));
			ret = reservationcalendarsaveshdf.format(calendar.getTime());


		} catch (ParseException e) {
			e.printStackTrace();
			ret = endHour;
		}
		return ret;
	}

	/**
	 * Each character of splitSymbols is its own delimiter, and empty tokens are skipped:
	 * ("a,,b;c", ",;") gives ["a","b","c"]. The array is sized from countTokens before the loop,
	 * so it fits exactly. A null input, or any other exception, gives null.
	 */
	public static String[] splitTokenizer(String in, String splitSymbols){
		try{
			StringTokenizer st = new StringTokenizer(in, splitSymbols);
			String[] output = new String[st.countTokens()];

			int count = 0;
			while (st.hasMoreTokens()){
				output[count] = st.nextToken();
				count++;
			}

			return output;
		}catch (Exception e){
			return null;
		}
	}

	/**
	 * Reads the picked file from its original path and adds it to form under paramName as an image
	 * part. A null file adds nothing. A missing file prints a stack trace, and the form is left
	 * without that part.
	 */
	public static void createParamFile(MultiValueMap<String, Object> form, ChosenFile file, String paramName) {
		if (file != null) {
			try {
				InputStream inputStream = new FileInputStream(new File(file.getOriginalPath()));
				HttpEntity<byte[]> documentPart = getImageEntity(inputStream, paramName, file.getOriginalPath());

				if (documentPart != null) {
					form.add(paramName, documentPart);
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the whole stream into memory in 16 KiB chunks and builds a multipart part. The part's
	 * filename is the full given path, and its content type is always image/jpeg, whatever the
	 * bytes are. A null stream, or an IOException while reading, gives null.
	 */
	public static HttpEntity<byte[]> getImageEntity(InputStream inputStream, String paramName, String orginialPath) {
		HttpEntity<byte[]> documentPart = null;
		if (inputStream != null) {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[16 * 1024];
			try {
				for (int read = 0; (read = inputStream.read(buffer, 0, buffer.length)) != -1; ) {
					outputStream.write(buffer, 0, read);
				}
				outputStream.flush();

				byte[] imageToSend = outputStream.toByteArray();
				HttpHeaders imageHeader = new HttpHeaders();
				imageHeader.add("Content-Disposition", "form-data; name=\"" + paramName + "\"; filename=\"" + orginialPath + "\"");
				imageHeader.setContentType(MediaType.IMAGE_JPEG);
				documentPart = new HttpEntity<byte[]>(imageToSend, imageHeader);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return documentPart;
	}

	/**
	 * Returns defaultValue when there is no application context or the lookup throws, for example
	 * for an unknown resource id.
	 */
	public static String getResourceStringContext(int resourceId, String defaultValue) {
		try {
			Context context = ClubApplication.getAndContext();
			if (context != null) {
				defaultValue = context.getString(resourceId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	/**
	 * Multiplies dp by the display density and truncates: 24 dp at density 2.625 gives 63, and 10
	 * dp gives 26. Without a context, or on any error, a fixed 36 comes back unscaled.
	 */
	public static int dpToPx(float dp) {
		int ret = 36;
		try {
			Context context = ClubApplication.getAndContext();
			if (context != null) {
				DisplayMetrics displayMetrics = new DisplayMetrics();
				WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				windowManager.getDefaultDisplay().getMetrics(displayMetrics);
				float fpixels = dp * displayMetrics.density;
				ret = (int) fpixels;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Parses date with the server pattern for the type and re-formats it with the app's configured
	 * display format. An empty date gives "". A missing context or format, a parse failure or an
	 * unknown type returns the input unchanged.
	 */
	public static String getvisualFormatDate(String date, int type) {
		String ret = date;
		try {
			if (TextUtils.isEmpty(date)) {
				return "";
			}

			Context context = ClubApplication.getAndContext();
			if (context != null) {
				ClubApplication app = (ClubApplication) context.getApplicationContext();
				if (app != null) {
					ClubContext appContext = app.getContext();
					if (appContext != null) {
						if (type == FORMAT_DATE) {
							SimpleDateFormat simpleDateFormat = appContext.getDateFormat();
							if (simpleDateFormat == null) {
								return ret;
							}

							// DateFormat.parse reads from the start and may stop early, so a
							// date-hour string passed with FORMAT_DATE still parses, using only
							// its date part.
							Date dateRet = sdf.parse(date);
							if(dateRet != null){
								ret = simpleDateFormat.format(dateRet);

							}
						} else if (type == FORMAT_DATE_HOUR) {
							SimpleDateFormat simpleDateFormat = appContext.getDateHourFormat();
							if (simpleDateFormat == null) {
								return ret;
							}
							Date dateRet = sdfhdf.parse(date);
							if(dateRet != null){
								ret = simpleDateFormat.format(dateRet);
							}
						} else if (type == FORMAT_HOUR) {
							SimpleDateFormat simpleDateFormat = appContext.getHourFormat();
							if (simpleDateFormat == null) {
								return ret;
							}

							Date dateRet = hdf.parse(date);
							if(dateRet != null){
								ret = simpleDateFormat.format(dateRet);
							}
						}

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Formats the current moment; passing a null calendar makes getvisualCalendarFormatDate use
	 * the present time.
	 */
	public static String getvisualDeviceFormatDate(int type) {
		String ret = "";
		try {
			ret = getvisualCalendarFormatDate(null, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * A null dateCalendar means now. When the app has no display format for the type, the matching
	 * server pattern is used instead. With no application context or an unknown type, the result
	 * is an empty string, whereas getvisualFormatDate returns its input in those cases.
	 */
	public static String getvisualCalendarFormatDate(Calendar dateCalendar, int type) {
		String ret = "";
		try {
			Context context = ClubApplication.getAndContext();
			if (context != null) {
				ClubApplication app = (ClubApplication) context.getApplicationContext();
				if (app != null) {
					ClubContext appContext = app.getContext();
					if (appContext != null) {
						Calendar calendar = Calendar.getInstance();
						if (dateCalendar != null) {
							calendar = dateCalendar;
						}

						if (type == FORMAT_DATE) {
							SimpleDateFormat simpleDateFormat = appContext.getDateFormat();
							if (simpleDateFormat == null) {
								return sdf.format(calendar.getTime());
							}
							ret = simpleDateFormat.format(calendar.getTime());
						} else if (type == FORMAT_DATE_HOUR) {
							SimpleDateFormat simpleDateFormat = appContext.getDateHourFormat();
							if (simpleDateFormat == null) {
								return sdfhdf.format(calendar.getTime());
							}
							ret = simpleDateFormat.format(calendar.getTime());
						} else if (type == FORMAT_HOUR) {
							SimpleDateFormat simpleDateFormat = appContext.getHourFormat();
							if (simpleDateFormat == null) {
								return hdf.format(calendar.getTime());
							}

							ret = simpleDateFormat.format(calendar.getTime());
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Null, empty or non-numeric text gives 0. parseInt does not trim, so " 12" gives 0, and
	 * "2147483648" overflows an int and also gives 0.
	 */
	public static int getIntValue(String strValue){
		if(strValue != null && !TextUtils.isEmpty(strValue)){
			try{
				return Integer.parseInt(strValue);
			}catch (Exception e){
				return 0;
			}
		}else{
			return 0;
		}
	}
	
	public static ClubServiceClient getClientForKt(Context c) {
		return ClubServiceClient_.getInstance_(c);
	}

	/**
	 * This builder and the ones below only create an explicit Intent for the given screen; callers
	 * add extras and start it themselves.
	 */
	public static Intent getSignatureActivity(Context c){
		return new Intent(c, ClubSignaturePadActivity_.class);
	}

	public static Intent getMemberActivity(Context c){
		return new Intent(c, ClubSimpleMemberFilterActivity_.class);
	}

	public static Intent getResultListActivity(Context c){
		return new Intent(c, ClubListResultActivity_.class);
	}

	public static Intent getChangePhotoActivity(Context c){
		return new Intent(c, ClubChagePhotoUserActivity_.class);
	}

	public static Intent getDeleteAccountActovity(Context c){
		return new Intent(c, DeleteAccountEmailActivity_.class);
	}

	public static Intent getGeoCheckActivity(Context c){
		return new Intent(c, ClubGeoCheckActivity_.class);
	}

	/**
	 * The server no longer takes the session: the user is logged out and sent to the login.
	 */
	public static void closeSession(Activity activity) {
		// The message comes from the activity's resources, so a null activity returns before any
		// lookup and nothing reaches SessionManager.
		if (activity == null) return;
		SessionManager.getInstance().checkSession(activity.getString(R.string.unathorized));
	}

	/**
	 * With backView true, the login screen is pushed on top so the user can return. With false,
	 * NEW_TASK and CLEAR_TASK empty the task so login becomes its only screen, and the caller is
	 * finished. The same flag is passed on as the SHOW_BACK_BUTTON extra.
	 */
	public static void showLogin(Activity activity, boolean backView){
		Intent signup = new Intent(activity, ClubLoginActivity_.class);

		signup.putExtra(ClubLoginActivity.SHOW_BACK_BUTTON, backView);

		if (backView) {
			activity.startActivity(signup);
		}
		else {
			signup.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(signup);
			activity.finish();
		}
	}

	/**
	 * An empty banner type is sent as "no_name"; position is sent as given. The event goes out as
	 * "banner_touch", and any failure is swallowed.
	 */
	public static void setBannerAnalytics(String bannerType, String position){
		try {
			LinkedHashMap<String, String> params = new LinkedHashMap<>();

			if(TextUtils.isEmpty(bannerType)){
				bannerType = "no_name";
			}

			params.put("banner_id_name", bannerType);
			params.put("banner_position", position);
			setAnalyticsViewItemCustomEvent(params, "banner_touch");
		}catch (Exception e) { }
	}

	/**
	 * Logs a SELECT_CONTENT event with the module as both item name and item id, and "module" as
	 * the content type. It is skipped with no context or an empty module, and exceptions are
	 * swallowed.
	 */
	public static void sendModuleAnalytics(String module) {
		try {
			Context context = ClubApplication.getAndContext();
			if (context != null && !TextUtils.isEmpty(module)) {
				ClubApplication app = (ClubApplication) context.getApplicationContext();
				FirebaseAnalytics firebaseAnalytics = app.getDefaultFirebaseTracker();
				Bundle bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, module);
				bundle.putString(FirebaseAnalytics.Param.ITEM_ID, module);
				bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "module");
				firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
			}
		} catch (Exception e) {}
	}

	/**
	 * Copies each entry into the Bundle as a string, in the map's insertion order. Null params log
	 * the event with an empty bundle. Every exception is swallowed, so analytics never interrupts
	 * the caller.
	 */
	public static void setAnalyticsViewItemCustomEvent(LinkedHashMap<String, String> params, String eventTag){
		try{
			Context context = ClubApplication.getAndContext();
			if(context != null){
				ClubApplication app = ((ClubApplication)context.getApplicationContext());
				FirebaseAnalytics tracker = app.getDefaultFirebaseTracker();

				Bundle bundle = new Bundle();
				if(params != null){
					for (String key : params.keySet()) {
						String value = params.get(key);
						bundle.putString(key, value);
					}
				}
				tracker.logEvent(eventTag, bundle);
			}
		}catch (Exception e) { }
	}

	/**
	 * Lines are joined without their line breaks, so "a\nb" gives "ab", and bytes are read in the
	 * platform default charset. ret is set only after the loop, so a null stream or a read error
	 * gives "" rather than partial text.
	 */
	public static String convertInputStreamToString(InputStream inputStream) {
		String ret  = "";
		try {
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			StringBuffer buffer = new StringBuffer();
			while ((line = bufferedReader.readLine()) != null) {
				buffer.append(line);
			}
			ret = buffer.toString();
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Builds club id, user type and member id joined by '-', e.g. "12", "T" and "345" give
	 * "12-T-345". A null context or no member gives null.
	 */
	public static String getUserFormatPubNubDevice(ClubContext clubcontext){
		String formatUser = null;
		if(clubcontext != null){
			ClubMember member = clubcontext.getMemberInfo(null);
			if(member != null){
				String idMember = member.idMember;
				String userType = clubcontext.getUserType();
				formatUser = clubcontext.getCurrentIdClub()+"-"+userType+"-"+idMember;
			}
		}
		return formatUser;
	}

	/**
	 * Expects the three '&'-separated parts written by toNotificationMainData: the first goes to
	 * the first constructor argument, and the second and third go to the fourth and fifth. The
	 * other arguments are empty. "7&15&x" gives ("7", "", "", "15", "x", ""). Fewer than three
	 * parts throws an index error, caught here so the result is null, and extra parts are ignored.
	 */
	public static NotificationModuleData convertToModuleData(String notificationData){
		NotificationModuleData ret = null;
		if(TextUtils.isEmpty(notificationData)){
			return ret;
		}

		try{
			String[] data = notificationData.split("&");
			ret = new NotificationModuleData(data[0], "", "", data[1], data[2], "");
		}catch (Exception e) {
			ret = null;
		}
		return ret;
	}

	/**
	 * String concatenation turns any null getter result into the text "null", which
	 * convertToModuleData then reads back as that literal.
	 */
	public static String toNotificationMainData(SearchModuleData module){
		return module.getIdAsociatedClub()+"&"+module.getIdService()+"&"+module.getAction();
	}

	/**
	 * FROM_HTML_MODE_COMPACT separates block elements with a single line break; this two-argument
	 * fromHtml exists from API level 24.
	 */
	public static Spanned getSpannedText(String text){
		return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
	}

	/**
	 * Wraps the current drawable so DrawableCompat can tint it, then sets the wrapped one back on
	 * the view. Any failure, such as an unparseable color, is swallowed and leaves the image as it
	 * was.
	 */
	public static void setColorImageView(ImageView imageView, String color){

		try{
			Drawable dwim = DrawableCompat.wrap(imageView.getDrawable());
			DrawableCompat.setTint(dwim, Color.parseColor(color));
			imageView.setImageDrawable(dwim);
		}catch (Exception e){
		}

	}

	/**
	 * permissions and grantResults are parallel arrays, as passed to onRequestPermissionsResult.
	 * Only the first entry equal to permissionRequested is checked. An absent permission, or the
	 * empty arrays of a cancelled request, gives false.
	 */
	public static boolean isPermissionGranted(String[] permissions, int[] grantResults, String permissionRequested) {
		boolean granted = false;
		for (int index = 0; index <permissions.length; index++) {
			String permission = permissions[index];

			if(permissionRequested.equals(permission)){
				if(grantResults[index] == PackageManager.PERMISSION_GRANTED){
					granted = true;
				}else{
					granted = false;
				}

				break;
			}
		}

		return granted;
	}
}
