/*
 * Keeps one shared instance that remembers the chat channel now open on screen. On logout it
 * builds a PubNub configuration from the keys and user id in ClubContext. It then asks PubNub,
 * asynchronously, to drop every FCM push registration for the device's Firebase token, and only
 * logs the result. For an incoming push data map, it shows no local notification when the map's
 * ChannelId is the open channel. Otherwise it passes the title, body, idmodulo, iddetalle and
 * optional module data to LocalNotificationManager. setChannelCurrentId must be kept up to date by
 * the chat screen for the suppression to work.
 */
package clubs.zerotwo.com.miclubapp.notifications;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.modelviewkt.chat.dataapi.ModuloData;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.NotificationModuleData;

import com.google.gson.Gson;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.PubNubException;
import com.pubnub.api.UserId;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.enums.PNPushType;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.push.PNPushRemoveAllChannelsResult;

import java.util.Map;

public class PubNubNotificationManager {

    private static PubNubNotificationManager instance;
    private String currentChannelName = "";

    protected PubNubNotificationManager() {
    }

    public static PubNubNotificationManager getInstance() {
        if (instance == null) {
            instance = new PubNubNotificationManager();
        }
        return instance;
    }


    /**
     * Returns null when the context is null, getMemberInfo(null) returns null, or no PubNub user
     * id can be formatted; the publish and subscribe keys are not checked.
     */
    private PNConfiguration getConfigPubNub(ClubContext context) throws PubNubException {
        PNConfiguration pnConfiguration = null;
        if (context != null) {
            if (context.getMemberInfo(null) != null) {
                String pubKey = context.getPubNubPubKey();
                String susKey = context.getPubNubSusKey();
                String userPubNub = Utils.getUserFormatPubNubDevice(context);
                if (userPubNub != null) {
                    pnConfiguration = new PNConfiguration(new UserId(userPubNub));
                    pnConfiguration.setPublishKey(pubKey);
                    pnConfiguration.setSubscribeKey(susKey);
                }
            }
        }
        return pnConfiguration;
    }

    public void cleanAndRemovePushAndChannelsLogout(ClubContext context) {
        String token = context.getFireBaseToken();
        // With a null or empty token there is no device id to unregister, so nothing is sent.
        if (token != null && !TextUtils.isEmpty(token)) {
            try {
                PNConfiguration configPubNub = getConfigPubNub(context);
                // Without a configuration from getConfigPubNub there is nothing to remove.
                if (configPubNub == null) {
                    return;
                }
                // A new PubNub client is built on each logout from the configuration above.
                PubNub pubNub = new PubNub(configPubNub);
                pubNub.removeAllPushNotificationsFromDeviceWithPushToken()
                        .pushType(PNPushType.FCM)
                        .deviceId(token)
                        .async(new PNCallback<PNPushRemoveAllChannelsResult>() {
                            @Override
                            public void onResponse(PNPushRemoveAllChannelsResult result, PNStatus status) {
                                // The callback only logs the status, so a failed removal is not
                                // retried or reported to the caller.
                                Log.d("pubnub", "remove all push" + status);
                            }
                        });
            } catch (PubNubException pubex) {

            }
        }
    }


    /**
     * Example: with "abc" open and a push for "abc", this returns true and the notification is
     * suppressed. If either value is null or empty it returns false, so the notification is shown.
     */
    public boolean isInCurrentChat(String chatCurrent) {
        if (TextUtils.isEmpty(currentChannelName))
            return false;
        if (TextUtils.isEmpty(chatCurrent))
            return false;

        return currentChannelName.equals(chatCurrent);
    }

    public void checkNotificationOpenLogic(Context context, Map<String, String> data) {

        try {

            // A map without ChannelId yields null here, so the notification is shown; a null map
            // throws and is caught below, so nothing is shown.
            if (!isInCurrentChat(data.get("ChannelId"))) {
                //CREATE MODULE DATA
                NotificationModuleData notificationModuleData = null;
                if (data.containsKey("modulodata")) {
                    // Gson parses the JSON string stored under "modulodata"; malformed JSON
                    // throws, and then no notification is sent at all.
                    ModuloData moduloData = new Gson().fromJson(data.get("modulodata"), ModuloData.class);
                    notificationModuleData = new NotificationModuleData(moduloData.getAccion(), moduloData.getIddetalle());
                }
                // Values are passed by position; the empty strings and zeros fill parameters that
                // push data does not supply.
                LocalNotificationManager.getInstance().sendNotification(context, data.get("ClubNotificationBody"), data.get("ClubNotificationTitle"), data.get("idmodulo"), "", "", "", data.get("iddetalle"), 0, "", "", 0, notificationModuleData);
            }

        } catch (Exception exc) {

        }

    }

    /**
     * Passing null or an empty string makes isInCurrentChat return false for every channel.
     */
    public void setChannelCurrentId(String channelId) {
        this.currentChannelName = channelId;
    }
}
