/*
 * Sends the device's push token to the club server on a background task and records it in the
 * context only after a non-null server answer. One shared instance is created lazily, under a
 * lock, by getInstance. setToken returns at once; the member, the action and the user id parameter
 * name are read from the ClubContext when the task runs, not when it is queued.
 */
package clubs.zerotwo.com.miclubapp.notifications.fcm;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Registers the device's push token with the club server for the logged-in member and keeps it
 * in the context once the server accepted it.
 */
public class FCMNotificationManager {

    private static FCMNotificationManager instance;

    protected FCMNotificationManager() {
    }

    public static synchronized FCMNotificationManager getInstance() {
        if (instance == null) {
            instance = new FCMNotificationManager();
        }
        return instance;
    }

    public void setToken(final ClubContext context, final Activity activity, final String token, final ClubServiceClient service) {
        // Missing inputs or an empty token end the call silently, with nothing queued.
        if (context == null || activity == null || service == null || TextUtils.isEmpty(token)) return;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTokenFCM", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubMember member = context.getMemberInfo(null);
                    if (member == null) return;
                    MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
                    // A user type of Empleado, in any letter case, picks the employee action;
                    // every other type, null included, uses the member action.
                    params.add("action", "Empleado".equalsIgnoreCase(context.getUserType())
                            ? ClubServicesConstants.SERVER_SET_EMPLOYEE_TOKEN : ClubServicesConstants.SERVER_SET_TOKEN);
                    params.add(context.getKeyParamWSUserId(), member.idMember);
                    params.add("Token", token);
                    // Only a non-null answer stores the token, so a failed send leaves the stored
                    // value as it was.
                    if (service.sendPostAction(activity, params) != null) context.setFirebaseToken(token);
                } catch (Exception e) {
                    // Any failure is only logged; the caller is never told.
                    Log.d("CLUB_TAG", "Push token not sent: " + e);
                }
            }
        });
    }
}
