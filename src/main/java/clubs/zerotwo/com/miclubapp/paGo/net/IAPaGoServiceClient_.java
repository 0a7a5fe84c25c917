/*
 * Builds a client outside injection, binding the given context and a new ClubServiceClient_ made
 * from the same context and root fragment. Each getInstance_ call makes a new client, so the
 * cached payment configuration is not shared between instances.
 */
package clubs.zerotwo.com.miclubapp.paGo.net;

import android.content.Context;

import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

/**
 * Bean subclass of IAPaGoServiceClient: binds the root context and the club service client; get
 * it through getInstance_.
 */
public final class IAPaGoServiceClient_
    extends IAPaGoServiceClient
{

    private Context context_;
    private Object rootFragment_;

    private IAPaGoServiceClient_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static IAPaGoServiceClient_ getInstance_(Context context) {
        return new IAPaGoServiceClient_(context, null);
    }

    public static IAPaGoServiceClient_ getInstance_(Context context, Object rootFragment) {
        return new IAPaGoServiceClient_(context, rootFragment);
    }

    private void init_() {
        gContext = context_;
        service = ClubServiceClient_.getInstance_(context_, rootFragment_);
    }
}
