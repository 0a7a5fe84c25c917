package clubs.zerotwo.com.miclubapp.net;

import android.content.Context;
import android.text.TextUtils;

/**
 * Bean subclass of ClubServiceClient: binds the root context and the REST port, then runs init();
 * get it through getInstance_.
 */
public final class ClubServiceClient_
    extends ClubServiceClient
{

    private Context context_;
    private Object rootFragment_;

    private ClubServiceClient_(Context context) {
        context_ = context;
        init_();
    }

    private ClubServiceClient_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    /**
     * Each call builds a new instance; none is cached.
     */
    public static ClubServiceClient_ getInstance_(Context context) {
        return new ClubServiceClient_(context);
    }

    public static ClubServiceClient_ getInstance_(Context context, Object rootFragment) {
        return new ClubServiceClient_(context, rootFragment);
    }

    /**
     * Context, proxy and any override are all set before init() runs, so init() sees them.
     */
    private void init_() {
        gContext = context_;
        proxy = new ClubServiceRestPort_(context_);
        // The club server address setting (the stand-in server in tests).
        String serverUrl = System.getProperty("club.server.url");
        // An unset or empty property keeps the baseUrl that ClubServiceClient already holds.
        if (!TextUtils.isEmpty(serverUrl)) {
            baseUrl = serverUrl;
        }
        init();
    }
}
