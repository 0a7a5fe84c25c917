package clubs.zerotwo.com.miclubapp.localnotifications;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * The periodic sync scheduled by LocalNotificationManager.doBackgroundTask: fetches the local
 * notifications again and rebuilds their alarms.
 */
public class LocalNotificationWorker extends Worker {

    public LocalNotificationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        LocalNotificationManager.getInstance().getLocalNotifications(getApplicationContext(), false);
        // Success is always reported, so WorkManager never retries this run; the next sync comes
        // at the next period.
        return Result.success();
    }
}
