/*
 * Sends a "view_detail" analytics event for a module and detail pair to the club service on a
 * background thread. The manager is a lazily created singleton. Calls with a null context or an
 * empty id are dropped.
 */
package clubs.zerotwo.com.miclubapp.wrappers.analyticsCustom;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubAnalyticisManager {

    private static ClubAnalyticisManager instance;
    private static String VIEW_DETAIL = "view_detail";

    protected ClubAnalyticisManager() {
    }

    public static ClubAnalyticisManager getInstance() {
        if (instance == null) {
            instance = new ClubAnalyticisManager();
        }
        return instance;
    }

    public void sendAnalytics(final Context context, final String idModule, final String idDetail) {
        if (context == null) return;
        if (TextUtils.isEmpty(idModule)) return;
        if (TextUtils.isEmpty(idDetail)) return;

        // All tasks share one id. Cancelling that id, with interruption allowed, before queuing
        // means a burst of calls tends to leave only the latest one to be sent.
        BackgroundExecutor.cancelAll("sendAnalyticCustomApp", true);
        BackgroundExecutor.execute(new BackgroundExecutor.Task("sendAnalyticCustomApp", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubServiceClient clubServiceClient = ClubServiceClient_.getInstance_(context.getApplicationContext());

                    if (clubServiceClient != null) {
                        // These form fields make up the request body. "Accion" is always the
                        // "view_detail" constant.
                        MultiValueMap<String, Object> param = new LinkedMultiValueMap<>();

                        param.add("action", "setanaliticaapp");
                        param.add("IDDetalle", idDetail);
                        param.add("IDModulo", idModule);
                        param.add("Accion", ClubAnalyticisManager.VIEW_DETAIL);

                        clubServiceClient.sendAnalyticApp(param);
                        Log.d("CLUBES_Custom_analytic", "update analytic success " + idModule + " _ " + idDetail);
                    }

                } catch (Exception e) {
                    // A failure is only logged. The event is neither retried nor reported to the
                    // caller.
                    Log.d("CLUBES_Custom_analytic", "update analytic fail" + idModule + " _ " +idDetail);
                }
            }
        });
    }

}
