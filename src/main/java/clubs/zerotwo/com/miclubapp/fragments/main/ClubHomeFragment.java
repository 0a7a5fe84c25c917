/*
 * Builds the club home screen: it loads the member and cached config, then either closes the
 * session or fetches system parameters and ads, paints a two-column grid of app modules, and runs
 * a chain of one-time prompts. The header and bottom banners each rotate on a CountDownTimer whose
 * onFinish calls the same setup method again. The last shown ad id is stored in the club context,
 * so every rotation, even after the screen is recreated, resumes with the item after it. The
 * prompt chain first checks for a required second password, then runs edit profile, profile photo,
 * splash scheme, dynamic register, diagnosic module, birthday, diagnosic, score poll, movility,
 * poll or voting, and finally notifications. Each check either shows one prompt and stops or
 * passes to the next, and onActivityResult resumes the chain after the birthday and splash
 * prompts. All navigation goes to the host activity through OnFragmentInteractionListener.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubUserChangePhotoListener;
import clubs.zerotwo.com.miclubapp.activities.changePassword.ChangePasswordActivity;
import clubs.zerotwo.com.miclubapp.activities.polls.ClubPollQuestionActivity_;
import clubs.zerotwo.com.miclubapp.activities.submodules.ClubSubModuleActivity_;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubHomeHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.homedbManager.ModulesWriteDBManager;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.microsoft.MicrosoftAccountManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.notifications.BadgeNotificationManager;
import clubs.zerotwo.com.miclubapp.notifications.fcm.FCMNotificationManager;
import clubs.zerotwo.com.miclubapp.paGo.net.IAPaGoServiceClient;
import clubs.zerotwo.com.miclubapp.paGo.utils.PGManager;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;
import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdObject;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdv;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.general.ConfigContext;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPoll;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself with the badge notification manager and the modules database manager in
 * onCreate and removes itself in onDestroy; it also receives Microsoft login callbacks from the
 * MicrosoftAccountManager it creates.
 */
public class ClubHomeFragment extends ClubBaseFragment implements BadgeNotificationManager.OnNotificationInteractionListener,
        ModulesWriteDBManager.OnModulesWriteDBListener,
        MicrosoftAccountManager.MicrosoftLoginListener {

	/**
	 * Bottom banner group; setupBottomAds hides it whenever there is no ad to show.
	 */
	@ViewById(R.id.adImageParent)
	ViewGroup adImageParent;
	@ViewById(R.id.adImage)
	ImageView adImage;
	@ViewById(R.id.progressAdImage)
	ProgressBar progressAdImage;

	/**
	 * Header ad group, made visible by showAdNormal for header items of type 1 and hidden at the
	 * start of every header rotation.
	 */
	@ViewById(R.id.adHeaderImageParent)
	ViewGroup adHeaderImageParent;
	@ViewById(R.id.adHeaderImage)
	ImageView adHeaderImage;
	@ViewById(R.id.progressAdHeaderImage)
	ProgressBar progressAdHeaderImage;

	/**
	 * Header news group, made visible by showAdNews for header items of type 2 and filled from the
	 * news item's date, title, introduction and section name.
	 */
	@ViewById(R.id.adHeaderNewsParent)
	ViewGroup adHeaderNewsParent;
	@ViewById(R.id.adImageHeaderNews)
	ImageView adImageHeaderNews;
	@ViewById(R.id.progressAdImageHeaderNews)
	ProgressBar progressAdImageHeaderNews;
	@ViewById(R.id.titleDateNews)
	TextView titleDateNews;
	@ViewById(R.id.titleNews)
	TextView titleNews;
	@ViewById(R.id.introNews)
	TextView introNews;
	@ViewById(R.id.tagNews)
	TextView tagNews;


	/**
	 * Handed to the base class in init as its layout and progress view.
	 */
	@ViewById(R.id.parentLayout)
	ViewGroup parentLayout;
	@ViewById(R.id.newsList)
	RecyclerView newsList;
	@ViewById(R.id.serviceProgressView)
	View mServiceProgressView;

	/**
	 * Kept across recreation as instance state, but onCreate overwrites it from the arguments
	 * whenever arguments are present.
	 */
	@InstanceState
	boolean bCloseSession;

	/**
	 * The adapter holds the same list as sections, so setNotificationsCount can change the items
	 * in place and refresh the grid with notifyDataSetChanged.
	 */
	RecyclerFilterAdapter<ClubAppModule, ClubHomeHolder> mAdapter;
	List<ClubAppModule> sections;

	ClubMember mMember;
	/**
	 * Stays null when the system parameters request fails, and then every prompt check in the
	 * chain returns without doing anything.
	 */
	ClubInformation clubInformation;

	@Bean
	ClubServiceClient service;
	@Bean
	IAPaGoServiceClient IAservice;

	/**
	 * Stays null when the ads request fails on the first load, and then configHeaderAds does
	 * nothing and setupBottomAds hides the bottom banner.
	 */
	ClubAdResponse adsResponse;
	ClubAdv advCurrent;
	ConfigContext configContext;

	/**
	 * One timer per banner; each is cancelled before it is replaced and again in onDetach, so at
	 * most one rotation loop runs per banner.
	 */
	CountDownTimer currentcountDownTimer;
	CountDownTimer currentcountHeaderTimer;

	/**
	 * Header playlist, rebuilt from scratch every time configHeaderAds runs.
	 */
	ArrayList<ClubAdObject> advObjects;
	ClubAdObject advHeaderCurrent;

	/**
	 * Compared with adsResponse.typeHomeHeader; any other value falls back to showing header ads
	 * only.
	 */
	public static final String NEWS_HEADER_TYPE = "Noticias";
	public static final String ADS_HEADER_TYPE = "Publicidad";
	public static final String ADS_MIXED_TYPE = "Mixta";

	/**
	 * Set only when a poll, not a voting, is chosen; when it is empty, onActivityResult opens
	 * fragment 58 instead of a specific poll module.
	 */
	String idModulePoll;
	ClubPoll infoPollVoting;
	ClubPoll infoScorePollVoting;
	ClubMovility infoMovility;
	ClubDiagnosic infoDiagnosic;
	MicrosoftAccountManager msManager;

	/**
	 * 0 for a poll and 1 for a voting; sent as PARAM_TYPE and read again in onActivityResult to
	 * choose where to go.
	 */
	int typePollVoting;

	/**
	 * Request codes that tell onActivityResult which prompt activity has returned.
	 */
	private static final int CHECK_POLL_INTENT = 777;
	private static final int CHECK_DIAGNOSIC_INTENT = 778;
	private static final int CHECK_SCORE_POLL_INTENT = 779;
	private static final int CHECK_MOVILITY_INTENT = 780;
	private static final int CHECK_BIRTDAY_INTENT = 781;
	private static final int CHECK_SPLASH_SCHEME_INTENT = 782;

	/**
	 * Both host callbacks are set in onAttach; mListener is cleared in onDetach, so every use of
	 * it checks for null first.
	 */
	private ClubUserChangePhotoListener mChangePhotoProfileListener;

	private OnFragmentInteractionListener mListener;

	public ClubHomeFragment() {
	}
	/**
	 * Puts the close-session flag into the fragment arguments, where onCreate reads it back.
	 */
	public static ClubHomeFragment_ newInstance(boolean bCloseSession) {
		ClubHomeFragment_ fragment = new ClubHomeFragment_();
		Bundle args = new Bundle();
		args.putBoolean("bCloseSession", bCloseSession);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The order matters here: mMember and configContext must be loaded before
	 * checkParametersSystem reads them, and options must exist before any banner image loads.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			bCloseSession = getArguments().getBoolean("bCloseSession");
		}
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.thumbail_loading)
				.showImageForEmptyUri(R.drawable.thumbail_photo_empty)
				.showImageOnFail(R.drawable.thumbail_photo_empty)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		mMember = mContext.getMemberInfo(null);
		configContext = mContext.getContextConfig();
		msManager = new MicrosoftAccountManager(getActivity(), this);
		BadgeNotificationManager.getInstance().addListener(this);
		// Asks Firebase for a token only when none is stored yet, and this runs asynchronously.
		checkFireBaseToken();
		// Starts the flow that leads to either logout or the full home load.
		checkParametersSystem();
		// Starts the background task and loads local notifications; callCloseSession stops both on
		// logout.
		LocalNotificationManager.getInstance().doBackgroundTask(getActivity());
		LocalNotificationManager.getInstance().getLocalNotifications(getActivity(), true);
		ModulesWriteDBManager.getInstance().addListener(this);
	}


	/**
	 * Does nothing, not even loading ads, when there is no member or the member id is empty.
	 */
	public void checkParametersSystem() {
		if (mMember == null || TextUtils.isEmpty(mMember.idMember)) {
			return;
		}

		if(bCloseSession){
			callCloseSession();
		}else {
			getSystemParametersHome();
		}
	}

	/**
	 * A failed token task is only logged; a successful one sends the token through
	 * sendServerFireBaseToken from the callback.
	 */
	private void checkFireBaseToken() {
		if (TextUtils.isEmpty(mContext.getFireBaseToken())) {
			FirebaseMessaging.getInstance().getToken()
					.addOnCompleteListener(new OnCompleteListener<String>() {
						@Override
						public void onComplete(@NonNull Task<String> task) {
							if (!task.isSuccessful()) {
								Log.w("CLUB_TAG", "Fetching FCM registration token failed", task.getException());
								return;
							}

							// Get new FCM registration token
							String token = task.getResult();
							sendServerFireBaseToken(token);

						}
					});


		}
	}

	public void sendServerFireBaseToken(String token) {
		FCMNotificationManager.getInstance().setToken(mContext, getActivity(), token, service);
	}

	/**
	 * Loads badge notifications for the stored member. The fragment is registered as a listener in
	 * onCreate, and onFinishedLoadNotifications applies any count reported back. Service and IO
	 * errors are only printed.
	 */
	public void readNotifications() {
		if (getActivity() == null) {
			return;
		}
		ClubApplication application = (ClubApplication) getActivity().getApplication();
		if (application == null) {
			return;
		}
		ClubContext context = application.getContext();
		try {
			BadgeNotificationManager.getInstance()
					.loadNotifications(getActivity(), service, context.getMemberInfo(null).idMember, false);
		} catch (ClubServiceClient.TimeOutException e) {
			e.printStackTrace();
		} catch (ClubServiceClient.ServerDataException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Reuses the cached information when configContext reports it as read; otherwise it shows
	 * progress, fetches it and marks it read. On an exception clubInformation keeps its old value,
	 * usually null, and the cache stays unread. getAds runs in both cases.
	 */
	public void getSystemParametersHome() {

		if(configContext != null && configContext.isInformationReaded()){
			clubInformation = configContext.getInformation();
		}else {
			showProgressDialog(true);
			try {
				clubInformation = service.getSystemParameters(mMember.idMember);
				configContext.setInformationReaded(clubInformation);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClubServiceClient.TimeOutException e) {
				e.printStackTrace();
			} catch (ClubServiceClient.ServerDataException e) {
				e.printStackTrace();
			}
		}
		getAds();
	}

	/**
	 * Only the IllegalStateException from the server close is printed; the other failures are
	 * ignored on purpose, so local logout always goes ahead. Microsoft logout, Firebase token and
	 * installation removal, alarm cleanup and config cleanup all run before logoutServerPaGo,
	 * because that method ends by leaving this screen.
	 */
	public void callCloseSession() {
		showProgressDialog(true);
		try {
			if (mMember != null) {
				service.closeSession(getActivity(), mMember.idMember);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			//Tal vez no dejo salir su sesión, pero igual lo dejara salir
		} catch (ClubServiceClient.TimeOutException e) {
			//Tal vez no dejo salir su sesión, pero igual lo dejara salir
		} catch (ClubServiceClient.ServerDataException e) {
			//Tal vez no dejo salir su sesión, pero igual lo dejara salir
		}
		showProgressDialog(false);
		try {
			if(msManager != null){
				msManager.logout();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		FirebaseMessaging.getInstance().deleteToken();
		FirebaseInstallations.getInstance().delete();
		Log.d("CLUB_TAG", "Remove Token deleteInstanceId");
		LocalNotificationManager.getInstance().removeAllAlarmsAndNotifications(getActivity());
		LocalNotificationManager.getInstance().stopBackgroundTask(getActivity());
		if(configContext != null){
			configContext.cleanAllInfo();
		}
		logoutServerPaGo();
	}

	/**
	 * Calls the remote logout only when a stored X_EM value exists. Each failure shows an error
	 * dialog, but the stored token is still cleared and removeDataLocal still runs.
	 */
	public void logoutServerPaGo() {
		if (getActivity() == null && !isAdded()) return;
		PGManager pgManager = PGManager.getInstance();
		String X_EM = pgManager.getPG_X_EM(getActivity());

		if(!TextUtils.isEmpty(X_EM)){
			showProgressDialog(true);
			try {
				IAservice.logout(X_EM);
			} catch (IAPaGoServiceClient.IAPagoDataException e1) {
				e1.printStackTrace();
				showDialogResponse(getString(R.string.pg_server_error));
			} catch (IAPaGoServiceClient.IAPagoTimeOutException e1) {
				e1.printStackTrace();
				showDialogResponse(getString(R.string.pg_server_error));
			} catch (IOException e) {
				e.printStackTrace();
				showDialogResponse(getString(R.string.pg_server_error));
			}
			showProgressDialog(false);
			pgManager.setPG_X_S_T_K(getActivity(), null);
		}
		removeDataLocal();
	}

	/**
	 * Logs the user out of the context, opens the splash screen with PARAM_SHOW_LOGIN set to true
	 * in a cleared task, and finishes the host activity. Any exception, such as a null activity,
	 * is swallowed.
	 */
	private void removeDataLocal() {
		try{
			mContext.logoutUser();
			Intent intent = new Intent(getActivity(), ClubSplashActivity_.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("PARAM_SHOW_LOGIN", true);
			startActivity(intent);
			getActivity().finish();
		}catch (Exception e){

		}
	}

	/**
	 * After the fetch, the steps run in a fixed order: header banner, bottom banner, setupInfo
	 * (which hides progress and paints modules), notification loading, and then the prompt chain
	 * starting with the second password check. A failed fetch leaves adsResponse unchanged.
	 */
	public void getAds() {
		showProgressDialog(true);
		try {
			adsResponse = service.getAdsClub(getActivity(), mMember.idMember);
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (ClubServiceClient.TimeOutException e1) {
			e1.printStackTrace();
		} catch (ClubServiceClient.ServerDataException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		configHeaderAds();
		setupBottomAds();
		setupInfo();
		readNotifications();
		checkSecondPwdIsNeed();
	}

	/**
	 * For example, "Noticias" fills only news, "Publicidad" only ads, and "Mixta" fills both and
	 * sorts them by the natural ordering of ClubAdObject. Any other value fills ads only.
	 */
	private void configHeaderAds(){
		if(adsResponse == null){
			return;
		}
		advObjects = new ArrayList<>();
		if(adsResponse.typeHomeHeader.equals(NEWS_HEADER_TYPE)){
			fillNewsHeader();
		}else if(adsResponse.typeHomeHeader.equals(ADS_HEADER_TYPE)){
			fillAdsHeader();
		}else if(adsResponse.typeHomeHeader.equals(ADS_MIXED_TYPE)){
			fillAdsHeader();
			fillNewsHeader();
			if(advObjects != null){
				Collections.sort(advObjects);
			}
		}else{
			fillAdsHeader();
		}
		setupHeaderAds();
	}

	/**
	 * Skips null entries and converts each news item into a header object.
	 */
	private void fillNewsHeader() {
		if(adsResponse.newsHomeResponse != null){
			for (ClubNews news : adsResponse.newsHomeResponse) {
				if(news == null){
					continue;
				}
				advObjects.add(news.ToAdObject());
			}
		}
	}

	/**
	 * Skips null entries and converts each ad into a header object.
	 */
	private void fillAdsHeader() {
		if(adsResponse.adsListHeader != null){
			for (ClubAdv adv : adsResponse.adsListHeader) {
				if(adv == null){
					continue;
				}
				advObjects.add(adv.ToAdObject());
			}
		}
	}

	/**
	 * Hides both header groups first, so exactly one is visible afterwards, or none when the
	 * playlist is empty. The interval is given in seconds: "10" gives 10000 ms, "0" becomes 5 s,
	 * and a value that cannot be parsed keeps the 30000 ms default.
	 */
	public void setupHeaderAds() {
		if(adHeaderImageParent != null){
			adHeaderImageParent.setVisibility(View.GONE);
		}
		if(adHeaderNewsParent != null){
			adHeaderNewsParent.setVisibility(View.GONE);
		}

		if (getActivity() != null) {
			if(advObjects == null || advObjects.size() == 0){
				return;
			}

			int timeSecond = 30000;
			try {
				int secondTime = Integer.parseInt(
						mContext.getTimeHeader());
				if (secondTime == 0) {
					secondTime = 5;
				}
				timeSecond = secondTime * 1000;
			} catch (Exception e) {
			}
			if(currentcountHeaderTimer != null){
				currentcountHeaderTimer.cancel();
				currentcountHeaderTimer = null;
			}
			// When the timer finishes it calls this method again, which shows the next item and
			// starts a new timer, giving an endless rotation until onDetach cancels it.
			currentcountHeaderTimer = new CountDownTimer(timeSecond, 1000) {
				public void onTick(long millisUntilFinished) {

				}
				public void onFinish() {
					setupHeaderAds();
				}
			}.start();

			// Picks the item after the last shown id and wraps around: with ids [a, b, c] and c
			// last shown, the index is 2, 2 + 1 >= 3, so a is chosen. An id that is not found, or
			// no stored id, starts again at the first item.
			String lastIdAdHeader = mContext.getCurrentIdAdHeader();
			advHeaderCurrent = null;
			if (!TextUtils.isEmpty(lastIdAdHeader)) {
				int index = -1;
				for (int i = 0; i < advObjects.size(); i++) {
					if (advObjects.get(i).id.equals(lastIdAdHeader)) {
						index = i;
						break;
					}
				}
				if (index == -1) {
					advHeaderCurrent = advObjects.get(0);
				} else {
					if (index + 1 >= advObjects.size()) {
						advHeaderCurrent = advObjects.get(0);
					} else {
						advHeaderCurrent = advObjects.get(index + 1);
					}
				}
				// Falls back to the first item if the chosen entry is null.
				if(advHeaderCurrent == null){
					advHeaderCurrent = advObjects.get(0);
				}
			} else {
				advHeaderCurrent = advObjects.get(0);
			}
			if(advHeaderCurrent != null){
				// The id is stored before display, so the next cycle still moves on even if
				// displaying this item fails.
				mContext.writeCurrentIdAdHeader(advHeaderCurrent.id);
				// Type 1 is shown as an ad and type 2 as news; any other type is shown as an ad.
				if(advHeaderCurrent.type == 1){
					showAdNormal();
				}else if(advHeaderCurrent.type == 2){
					showAdNews();
				}else {
					showAdNormal();
				}
			}
		}
	}

	/**
	 * The cast to ClubAdv fails for a non-ad object, and that exception is caught and only logged.
	 * With no photo, the spinner is hidden and no load starts.
	 */
	private void showAdNormal() {
		try {
			if(advHeaderCurrent != null){
				ClubAdv ad = (ClubAdv) advHeaderCurrent.adObject;
				if(ad != null){
					adHeaderImageParent.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(ad.photo)) {
						ImageLoader.getInstance().displayImage(ad.photo,
								adHeaderImage, options,
								new ClubSimpleImageLoadingListener(progressAdHeaderImage));
					} else {
						progressAdHeaderImage.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
			Log.d("CLUB_TAG",e.toString());
		}
	}

	/**
	 * The cast to ClubNews is guarded by the same catch-and-log block.
	 */
	private void showAdNews() {
		try {
			if(advHeaderCurrent != null){
				ClubNews newsItem = (ClubNews) advHeaderCurrent.adObject;
				if(newsItem != null){
					adHeaderNewsParent.setVisibility(View.VISIBLE);

					// "Ajustada" selects CENTER_INSIDE and "Expandida" selects CENTER_CROP,
					// ignoring case; any other value keeps the current scale type.
					if (!TextUtils.isEmpty(adsResponse.typeImage)) {
						if (adsResponse.typeImage.equalsIgnoreCase("Ajustada")) {
							adImageHeaderNews.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						}
						if (adsResponse.typeImage.equalsIgnoreCase("Expandida")) {
							adImageHeaderNews.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}
					}

					// Prefers picture3 and falls back to picture1.
					String urlImage = newsItem.picture3;
					if (TextUtils.isEmpty(newsItem.picture3)) {
						urlImage = newsItem.picture1;
					}
					if (!TextUtils.isEmpty(urlImage)) {
						ImageLoader.getInstance().displayImage(urlImage,
								adImageHeaderNews, options,
								new ClubSimpleImageLoadingListener(progressAdImageHeaderNews));
					} else {
						progressAdImageHeaderNews.setVisibility(View.GONE);
					}

					// Empty fields are set to "" so text from the previously shown news item does
					// not remain on screen.
					if (!TextUtils.isEmpty(newsItem.date)) {
						titleDateNews.setText(
								Utils.getvisualFormatDate(newsItem.date, Utils.FORMAT_DATE));
					} else {
						titleDateNews.setText("");
					}

					if (!TextUtils.isEmpty(newsItem.title)) {
						titleNews.setText(newsItem.title);
					} else {
						titleNews.setText("");
					}

					if (!TextUtils.isEmpty(newsItem.introduction)) {
						introNews.setText(newsItem.introduction);
					} else {
						introNews.setText("");
					}

					if (!TextUtils.isEmpty(newsItem.nameSection)) {
						tagNews.setText(newsItem.nameSection);
					} else {
						tagNews.setText("");
					}
				}
			}
		} catch (Exception e) {
			Log.d("CLUB_TAG",e.toString());
		}
	}

	/**
	 * A value of "S", ignoring case, clears the context config, opens the password change screen
	 * in a cleared task and stops here. Otherwise the prompt chain starts at the edit profile
	 * check.
	 */
	private void checkSecondPwdIsNeed() {
		if(clubInformation != null){
			if(!TextUtils.isEmpty(clubInformation.changeSecondPwdVoting)){
				if(clubInformation.changeSecondPwdVoting.equalsIgnoreCase("S")){
					mContext.cleanContextConfig();
					Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("PARAM_CHANGE_FIRST_PWD", false);
					intent.putExtra("PARAM_CHANGE_SECOND_PWD", true);
					startActivity(intent);
					return;
				}
			}
		}
		checkEditProfileUser();
	}

	/**
	 * When the show flag is off or there is no diagnosic, it moves on to the score poll check.
	 * Otherwise it opens the first diagnosic with PARAM_TYPE 2 and clears the flag, so this prompt
	 * is shown only once until the flag is set again.
	 */
	private void checkDiagnosic() {
		if(clubInformation == null){
			return;
		}

		if (!mContext.shouldShowDiagnosicDialog()) {
			checkPollScore();
			return;
		}

		if(clubInformation.diagnosics != null && clubInformation.diagnosics.size() > 0){
			infoDiagnosic = clubInformation.diagnosics.get(0);
		}

		if(infoDiagnosic == null){
			checkPollScore();
			return;
		}

		Intent intent = new Intent(getActivity(), ClubPollQuestionActivity_.class);
		intent.putExtra("PARAM_TYPE", 2);
		intent.putExtra("PARAM_IMAGE", infoDiagnosic.image);
		intent.putExtra("PARAM_TEXT_BUTTON", clubInformation.diagnosicLabel);

		startActivityForResult(intent, CHECK_DIAGNOSIC_INTENT);
		mContext.setShowDiagnosicDialog(false);
	}

	/**
	 * Needs both the show flag and the server field checked by Utils.checkShowServiceField; if
	 * either fails it moves on to the diagnosic check. After launch, onActivityResult continues
	 * with checkDiagnosic whatever the result.
	 */
	private void checkBirthdayMessage() {
		if(getActivity() == null){
			return;
		}

		if(clubInformation == null){
			return;
		}

		if (!mContext.shouldShowBirthdayDialog()) {
			checkDiagnosic();
			return;
		}

		if (!Utils.checkShowServiceField(clubInformation.showBirthdayMessage)) {
			checkDiagnosic();
			return;
		}

		Intent intent = new Intent(getActivity(), ClubPollQuestionActivity_.class);
		intent.putExtra("PARAM_IMAGE", clubInformation.birthdayImage);
		intent.putExtra("PARAM_TYPE", 5);
		intent.putExtra("PARAM_TEXT_BUTTON", clubInformation.birthdayLabel);
		intent.putExtra("PARAM_SHOW_HOME_MENU", false);

		startActivityForResult(intent, CHECK_BIRTDAY_INTENT);
		mContext.setShowBirthdayDialog(false);
	}


	/**
	 * Uses the first score poll with PARAM_TYPE 3; when the flag is off or there is no poll, it
	 * moves on to the movility check.
	 */
	private void checkPollScore() {
		if(getActivity() == null){
			return;
		}

		if(clubInformation == null){
			return;
		}

		if (!mContext.shouldShowScorePollDialog()) {
			checkMovility();
			return;
		}

		if(clubInformation.scorePolls != null && clubInformation.scorePolls.size() > 0){
			infoScorePollVoting = clubInformation.scorePolls.get(0);
		}

		if(infoScorePollVoting == null){
			checkMovility();
			return;
		}

		Intent intent = new Intent(getActivity(), ClubPollQuestionActivity_.class);
		intent.putExtra("PARAM_IMAGE", infoScorePollVoting.pollImage);
		intent.putExtra("PARAM_TYPE", 3);
		intent.putExtra("PARAM_TEXT_BUTTON", clubInformation.pollScoreLabel);

		startActivityForResult(intent, CHECK_SCORE_POLL_INTENT);
		mContext.setShowScorePollDialog(false);
	}

	/**
	 * Uses the first movility poll with PARAM_TYPE 4; when the flag is off or there is none, it
	 * moves on to the poll and voting check.
	 */
	private void checkMovility() {
		if(getActivity() == null){
			return;
		}

		if(clubInformation == null){
			return;
		}

		if (!mContext.shouldShowMovilityDialog()) {
			checkPollsAndVotings();
			return;
		}

		if(clubInformation.movilityPoll != null && clubInformation.movilityPoll.size() > 0){
			infoMovility = clubInformation.movilityPoll.get(0);
		}

		if(infoMovility == null){
			checkPollsAndVotings();
			return;
		}

		Intent intent = new Intent(getActivity(), ClubPollQuestionActivity_.class);
		intent.putExtra("PARAM_IMAGE", infoMovility.image);
		intent.putExtra("PARAM_TYPE", 4);
		intent.putExtra("PARAM_TEXT_BUTTON", clubInformation.movilityLabel);

		startActivityForResult(intent, CHECK_MOVILITY_INTENT);
		mContext.setShowMovilityDialog(false);
	}

	/**
	 * A poll takes precedence over a voting: the first poll sets type 0 and its module id, and a
	 * voting with type 1 is used only when no poll was chosen. When neither exists, the flag is
	 * off, or there are no polls or votings, it moves on to the notifications check.
	 */
	private void checkPollsAndVotings() {
		if(clubInformation == null){
			return;
		}

		if (!mContext.shouldShowPollDialog()) {
			checkGoNotifications();
			return;
		}

		if(clubInformation.polls != null && clubInformation.polls.size() > 0){
			infoPollVoting = clubInformation.polls.get(0);
			typePollVoting = 0;
			idModulePoll = infoPollVoting.idModule;
		}

		if(infoPollVoting == null && clubInformation.votings != null && clubInformation.votings.size() > 0){
			infoPollVoting = clubInformation.votings.get(0);
			typePollVoting = 1;
		}

		if(infoPollVoting == null){
			checkGoNotifications();
			return;
		}

		Intent intent = new Intent(getActivity(), ClubPollQuestionActivity_.class);
		intent.putExtra("PARAM_TYPE", typePollVoting);
		intent.putExtra("PARAM_IMAGE", infoPollVoting.pollImage);
		intent.putExtra("PARAM_TEXT_BUTTON", clubInformation.pollLabel);

		startActivityForResult(intent, CHECK_POLL_INTENT);
		mContext.setShowPollDialog(false);
	}

	/**
	 * Last step of the chain. It shows a dialog that cannot be cancelled, using the server label
	 * or the default text, and OK asks the host to open item 44. The flag is cleared even when the
	 * fragment is not added and no dialog appears.
	 */
	private void checkGoNotifications() {
		if(getActivity() == null){
			return;
		}

		if(clubInformation == null){
			return;
		}

		if (!mContext.shouldShowNotificationsDialog()) {
			return;
		}

		if (!Utils.checkShowServiceField(clubInformation.showNotificationsModule)) {
			return;
		}

		if (isAdded()) {
			String messageAlert = getString(R.string.show_notifications_message);
			if(!TextUtils.isEmpty(clubInformation.labelShowNotificationsModule)){
				messageAlert = clubInformation.labelShowNotificationsModule;
			}
			showMessageOneButtonNotCancellable(
					messageAlert,
					R.string.dialog_ok, new AlertMessageDialogFragmentListener() {

						@Override
						public void doButtonPositive() {
							if (mListener != null) {
								mListener.onHomeFragmentItemSelected(44);
							}
						}

						@Override
						public void doButtonNegative() {

						}
					});
		}
		mContext.setShowNotificationsDialog(false);
	}

	/**
	 * Either prompts for profile editing, which ends the chain, or moves on to the photo check.
	 */
	private void checkEditProfileUser() {
		if (mContext.isEditProfileRequest()) {
			goToEditProfile();
		} else {
			checkEditProfilePhotoUser();
		}
	}

	/**
	 * Either prompts for a new profile photo, which ends the chain, or moves on to the splash
	 * scheme check.
	 */
	private void checkEditProfilePhotoUser() {
		if(getActivity() == null){
			return;
		}
		if (!mContext.shouldShowEditPhotoProfileUser()) {
			checkSplashHomeSchemeModule();
			return;
		}
		goToEditPhotoProfileModule();
	}

	/**
	 * Passes the scheme link and module id to the prompt activity with PARAM_TYPE 6.
	 * onActivityResult continues with checkDynamicRegisterModule whatever the result.
	 */
	private void checkSplashHomeSchemeModule() {
		if(getActivity() == null){
			return;
		}

		if(clubInformation == null){
			return;
		}

		if (!mContext.shouldShowSlashSchemeModule()) {
			checkDynamicRegisterModule();
			return;
		}

		if (!Utils.checkShowServiceField(clubInformation.showSplashSchemeModule)) {
			checkDynamicRegisterModule();
			return;
		}

		Intent intent = new Intent(getActivity(), ClubPollQuestionActivity_.class);
		intent.putExtra("PARAM_IMAGE", clubInformation.splashSchemeModuleImage);
		intent.putExtra("PARAM_TYPE", 6);
		intent.putExtra("PARAM_TEXT_BUTTON", clubInformation.splashSchemeModuleLabel);
		intent.putExtra("PARAM_LINK", clubInformation.linkSplashSchemeModule);
		intent.putExtra("PARAM_ID_MODULE", clubInformation.idSplashSchemeModule);
		intent.putExtra("PARAM_SHOW_HOME_MENU", true);

		startActivityForResult(intent, CHECK_SPLASH_SCHEME_INTENT);
		mContext.setSplashSchemeDialog(false);
	}

	/**
	 * Either prompts for the dynamic register, which ends the chain, or moves on to the diagnosic
	 * module check.
	 */
	private void checkDynamicRegisterModule() {
		if (mContext.isDynamicRegisterModuleRequest()) {
			goToDynamicRegisterModule();
		} else {
			checkDiagnosicModule();
		}
	}

	/**
	 * Either prompts for the diagnosic module, which ends the chain, or moves on to the birthday
	 * check.
	 */
	private void checkDiagnosicModule() {
		if (mContext.isDiagnosicModuleRequest()) {
			goToDiagnosicModule();
		} else {
			checkBirthdayMessage();
		}
	}

	/**
	 * The message is built by Utils.getStringText from the template string and the context label.
	 * OK hands over to the host, and the chain does not continue from here.
	 */
	private void goToEditPhotoProfileModule() {
		if(isAdded()){
			showMessageOneButtonNotCancellable(
					Utils.getStringText(getString(R.string.fill_change_photo_profile_user),mContext.getLabelEditPhotoProfile()),
					R.string.dialog_ok, new AlertMessageDialogFragmentListener() {

						@Override
						public void doButtonPositive() {
							if (mListener != null) {
								mListener.onEditPhotoProfileFragmentSelected();
							}
						}

						@Override
						public void doButtonNegative() {

						}
					});
		}
	}

	/**
	 * Same pattern as the photo prompt, using the dynamic register template and label.
	 */
	private void goToDynamicRegisterModule() {
		if(isAdded()){
			showMessageOneButtonNotCancellable(
					Utils.getStringText(getString(R.string.fill_dynamic_register_message),mContext.getLabelDynamicRegister()),
					R.string.dialog_ok, new AlertMessageDialogFragmentListener() {

						@Override
						public void doButtonPositive() {
							if (mListener != null) {
								mListener.onDynamicRegisterValidationFragmentSelected();
							}
						}

						@Override
						public void doButtonNegative() {

						}
					});
		}
	}

	/**
	 * Same pattern, using the diagnosic template and label.
	 */
	private void goToDiagnosicModule() {
		if(isAdded()){
			showMessageOneButtonNotCancellable(
					Utils.getStringText(getString(R.string.fill_diagnosic_message),mContext.getLabelDiagnosicProfile()),
					R.string.dialog_ok, new AlertMessageDialogFragmentListener() {

						@Override
						public void doButtonPositive() {
							if (mListener != null) {
								mListener.onDiagnosicValidationFragmentSelected();
							}
						}

						@Override
						public void doButtonNegative() {

						}
					});
		}
	}

	/**
	 * Uses the context label when it is set, otherwise the default edit profile text.
	 */
	private void goToEditProfile() {
		if (isAdded()) {
			String messageAlert = getString(R.string.edit_profile_message);
			if(!TextUtils.isEmpty(mContext.getLabelEditProfile())){
				messageAlert = mContext.getLabelEditProfile();
			}
			showMessageOneButtonNotCancellable(
					messageAlert,
					R.string.dialog_ok, new AlertMessageDialogFragmentListener() {

						@Override
						public void doButtonPositive() {
							if (mListener != null) {
								mListener.onEditProfileFragmentSelected();
							}
						}

						@Override
						public void doButtonNegative() {

						}
					});
		}
	}

	/**
	 * Only RESULT_OK marks the cached information as unread and opens the destination for the
	 * poll, diagnosic, movility or score poll prompt. The birthday and splash prompts resume the
	 * chain for any result code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if(this.configContext != null){
				this.configContext.cleanInformationReaded();
			}
			if (requestCode == CHECK_POLL_INTENT) {
				if (infoPollVoting != null && mContext != null) {
					mContext.setCurrentIdPoll(infoPollVoting.id);
				}
				// Votings open fragment 70. A poll without a module id opens fragment 58, and a
				// poll with one is opened through openPollFragment.
				if (typePollVoting == 1) {
					//go to votings
					openFragment(70);
				} else {
					if (TextUtils.isEmpty(idModulePoll)) {
						//go to polls
						openFragment(58);
					} else {
						if (mListener != null) {
							mListener.openPollFragment(null, idModulePoll);
						}
					}
				}
			}
			if (requestCode == CHECK_DIAGNOSIC_INTENT) {
				//goto only answer
				openFragment(99);
			}
			if (requestCode == CHECK_MOVILITY_INTENT) {
				openFragment(104);
			}
			if (requestCode == CHECK_SCORE_POLL_INTENT) {
				if (infoScorePollVoting != null && mContext != null) {
					mContext.setCurrentIdScorePoll(infoScorePollVoting.id);
				}
				openFragment(101);
			}
		}
		if (requestCode == CHECK_BIRTDAY_INTENT) {
			checkDiagnosic();
		}
		if (requestCode == CHECK_SPLASH_SCHEME_INTENT) {
			checkDynamicRegisterModule();
		}
	}

	/**
	 * Hands the layout and progress view to the base class and sets the module grid to two
	 * vertical columns.
	 */
	@Override
	protected void init() {
		super.init();
		parentClubLayout = parentLayout;
		mProgressView = mServiceProgressView;
		setupClubInfo();
		setupHeightImage();
		GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(),
				2, LinearLayoutManager.VERTICAL, false);
		newsList.setNestedScrollingEnabled(false);
		newsList.setLayoutManager(mLayoutManager);
		newsList.setHasFixedSize(true);
	}
	/**
	 * Sets the header image to the screen width and a height of 0.4087 times that width, so 1080
	 * px gives (int) 441.396 = 441 px; FIT_XY then stretches the image to fill that box. Any
	 * exception is only logged.
	 */
	private void setupHeightImage(){
		try {
			if (adHeaderImageParent != null) {
				if (adHeaderImage != null) {
					DisplayMetrics displaymetrics = new DisplayMetrics();
					getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
					int width = displaymetrics.widthPixels;
					adHeaderImage.getLayoutParams().width = width;
					int height = (int)(width * 0.4087);
					adHeaderImage.getLayoutParams().height = height;
					adHeaderImage.setScaleType(ImageView.ScaleType.FIT_XY);
				}
			}
		}catch (Exception e){
			Log.d("CLUB",e.toString());
		}
	}

	/**
	 * Uses the same rotation as the header, but over adsResponse.adsList, with the interval taken
	 * from adsResponse.time and its own stored id. When the response is null, isShowAd is false,
	 * or the list is empty, the group is hidden and no new timer starts, so the rotation stops.
	 */
	public void setupBottomAds() {
		if (getActivity() != null) {
			if (adsResponse == null) {
				adImageParent.setVisibility(View.GONE);
				return;
			}

			if (!adsResponse.isShowAd()) {
				adImageParent.setVisibility(View.GONE);
				return;
			}

			if (adsResponse.adsList == null || adsResponse.adsList.size() == 0) {
				adImageParent.setVisibility(View.GONE);
				return;
			}

			adImageParent.setVisibility(View.VISIBLE);

			int timeSecond = 30000;
			try {
				int secondTime = Integer.parseInt(
						adsResponse.time);
				if (secondTime == 0) {
					secondTime = 5;
				}
				timeSecond = secondTime * 1000;
			} catch (Exception e) {
			}

			if (currentcountDownTimer != null) {
				currentcountDownTimer.cancel();
				currentcountDownTimer = null;
			}
			currentcountDownTimer = new CountDownTimer(timeSecond, 1000) {

				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					setupBottomAds();
				}

			}.start();

			String lastIdAd = mContext.getCurrentIdAd();
			advCurrent = null;
			if (!TextUtils.isEmpty(lastIdAd)) {
				int index = -1;
				for (int i = 0; i < adsResponse.adsList.size(); i++) {
					if (adsResponse.adsList.get(i).id.equals(lastIdAd)) {
						index = i;
						break;
					}
				}
				if (index == -1) {
					advCurrent = adsResponse.adsList.get(0);
				} else {
					if (index + 1 >= adsResponse.adsList.size()) {
						advCurrent = adsResponse.adsList.get(0);
					} else {
						advCurrent = adsResponse.adsList.get(index + 1);
					}
				}
				if (advCurrent == null) {
					advCurrent = adsResponse.adsList.get(0);
				}
			} else {
				advCurrent = adsResponse.adsList.get(0);
			}
			if (advCurrent != null) {
				mContext.writeCurrentIdAd(advCurrent.id);
				if (!TextUtils.isEmpty(advCurrent.photo)) {
					ImageLoader.getInstance().displayImage(advCurrent.photo,
							adImage, options,
							new ClubSimpleImageLoadingListener(progressAdImage));
				} else {
					progressAdImage.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Asks the host to refresh its modules, hides progress, reloads the member and repaints the
	 * club info and module grid.
	 */
	public void setupInfo() {
		if (getActivity() != null) {
			if (mListener != null) {
				mListener.onRefreshModulesApp();
			}
			showProgressDialog(false);
			mMember = mContext.getMemberInfo(null);
			setupClubInfo();
			paintModules();
		}
	}

	/**
	 * An empty or missing module list leaves the current adapter in place. A tap on a module with
	 * allowSubModules "S" sends analytics and opens the submodule screen; any other module opens
	 * the fragment whose id is the module id, so module ids must be numeric strings or parseInt
	 * will throw.
	 */
	public void paintModules() {
		if (mContext == null) {
			return;
		}
		if (newsList == null) {
			return;
		}
		sections = mContext.getAppCenterModules();

		if (sections == null || sections.size() == 0) {
			return;
		}
		mAdapter = new RecyclerFilterAdapter<ClubAppModule, ClubHomeHolder>(sections, R.layout.item_recycler_app_module_cell, ClubHomeHolder.class) {
			@Override
			protected void populateViewHolder(ClubHomeHolder viewHolder, final ClubAppModule model, int position) {

				viewHolder.setData(colorClub, model, new ClubHomeHolder.OnItemListener() {
					@Override
					public void onHomeItemSelected(ClubAppModule section) {
						if (!TextUtils.isEmpty(section.allowSubModules)) {
							if (section.allowSubModules.equalsIgnoreCase("S")) {
								Utils.sendModuleAnalytics(section.name);
								Intent intent = new Intent(getActivity(), ClubSubModuleActivity_.class);
								intent.putExtra("PARAM_ID_MODULE", section.id);
								startActivity(intent);
								return;
							}
						}
						openFragment(Integer.parseInt(sections.get(position).id));
					}
				});
			}
		};
		newsList.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Sends banner analytics as "bottom" and opens the current bottom ad's url.
	 */
	@Click(R.id.adImageParent)
	public void adImageParent() {
		if (advCurrent != null) {
			Utils.setBannerAnalytics(advCurrent.name, "bottom");
			showURL(advCurrent.url);
		}
	}

	/**
	 * Reacts only to type 1 header items; a failed cast is only logged.
	 */
	@Click(R.id.adHeaderImageParent)
	public void adHeaderImageParent() {
		try {
			if(advHeaderCurrent != null){
				if(advHeaderCurrent.type == 1){
					ClubAdv ad = (ClubAdv) advHeaderCurrent.adObject;
					Utils.setBannerAnalytics(ad.name, "top");
					showURL(ad.url);
				}
			}
		} catch (Exception e) {
			Log.d("CLUB_TAG",e.toString());
		}
	}

	/**
	 * Reacts only to type 2 news with a module id, and opens the news through the same intent path
	 * used for notifications, built from module, section and news ids.
	 */
	@Click(R.id.adHeaderNewsParent)
	public void adHeaderNewsParent() {
		try {
			if(advHeaderCurrent != null){
				if(advHeaderCurrent.type == 2){
					ClubNews newsItem = (ClubNews) advHeaderCurrent.adObject;
					if(newsItem != null && !TextUtils.isEmpty(newsItem.moduleId)){
						Utils.setBannerAnalytics(newsItem.title, "top");
						ClubNotification n = new ClubNotification(
								newsItem.moduleId,
								newsItem.idSection,
								newsItem.idNews);
						Utils.startIntentNotificationFromApp(getActivity(), n);
					}
				}
			}
		} catch (Exception e) {
			Log.d("CLUB_TAG",e.toString());
		}
	}

	@Click(R.id.imgCover)
	public void photoImage() {
		if (mChangePhotoProfileListener != null) {
			mChangePhotoProfileListener.onClickChangePhoto();
		}
	}

	/**
	 * Has no effect while no host listener is attached.
	 */
	private void openFragment(int id) {
		if (mListener != null) {
			mListener.onHomeFragmentItemSelected(id);
		}
	}


	/**
	 * Both callbacks are assigned only when the activity implements OnFragmentInteractionListener,
	 * and such a host must also implement ClubUserChangePhotoListener or the second cast throws.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof OnFragmentInteractionListener) {
			mListener = (OnFragmentInteractionListener) activity;
			mChangePhotoProfileListener = (ClubUserChangePhotoListener) activity;
		}
	}

	/**
	 * Cancels both timers so that their onFinish cannot restart a rotation after the fragment has
	 * left its activity.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
		if (currentcountDownTimer != null) {
			currentcountDownTimer.cancel();
			currentcountDownTimer = null;
		}
		if (currentcountHeaderTimer != null) {
			currentcountHeaderTimer.cancel();
			currentcountHeaderTimer = null;
		}
	}

	/**
	 * Unregisters the listeners added in onCreate.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		BadgeNotificationManager.getInstance().removeListener(this);
		ModulesWriteDBManager.getInstance().removeListener(this);
	}

	@Override
	public void onFinishedNotificationReads(String result) {

	}

	@Override
	public void onFinishedLoadNotifications(int count) {
		setNotificationsCount(count);
	}

	/**
	 * Sets the same unread count on every module and then refreshes the grid; nothing happens
	 * before an adapter exists.
	 */
	public void setNotificationsCount(int notifications) {
		if (mAdapter != null) {
			if (sections != null && sections.size() != 0) {
				for (ClubAppModule section : sections) {
					section.countNotReaded = notifications;
				}
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Repaints the grid whenever the modules manager reports that the modules have been written.
	 */
	@Override
	public void onFinishedWriteDBModules() {
		Log.d("CLUBES_SITEOPTION", "home fragment FINISH LISTENER CALL");
		paintModules();
	}

	/**
	 * Confirms the Microsoft sign-out started in callCloseSession; the other Microsoft callbacks
	 * are left empty, apart from logging errors.
	 */
	@Override
	public void MSOnSingOut() {
		showToastMesagge(getString(R.string.microsoft_logout_success));
	}

	@Override
	public void MSSilentAuthenticationSuccess(IAuthenticationResult authenticationResult) {

	}

	@Override
	public void MSOnAuthenticateSuccess(IAccount account, IAuthenticationResult authenticationResult) {

	}

	@Override
	public void MSOnLoadAccount(IAccount account) {
	}

	@Override
	public void MSOnDisplayGraphResult(JSONObject object) {

	}

	@Override
	public void MSOnDisplayError(Exception exception) {
		Log.d("LOGIN", exception.toString());
	}


	/**
	 * Contract the host activity must implement; the ids passed to onHomeFragmentItemSelected are
	 * module ids or the fixed ids used in this fragment.
	 */
	public interface OnFragmentInteractionListener {
		void onHomeFragmentItemSelected(int id);

		void onRefreshModulesApp();

		void onEditProfileFragmentSelected();

		void onEditPhotoProfileFragmentSelected();

		void onDynamicRegisterValidationFragmentSelected();

		void onDiagnosicValidationFragmentSelected();

		void openPollFragment(HashMap<String, Object> retos, String currentIdModule);
	}

}
