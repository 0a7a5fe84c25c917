/*
 * Uses the sections adapter with the same layout for headers and cells. reservedText is passed
 * before availableText, the reverse of this constructor's own order, so keep both orders in step
 * when changing either.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import java.util.List;

/**
 * Single-layout list whose rows take the available or reserved colours and texts.
 */
public class ClubStatusColorListAdapter extends ClubListSectionsAdapter {

    public ClubStatusColorListAdapter(Context context, List<? extends ClubListable> list, String colorClub,
                                      int bcgReservedColor, int textReservedColor, int bcgAvailabeColor,
                                      String availableText, String reservedText, int resource) {
        super(context, list, colorClub, resource, resource, bcgReservedColor, textReservedColor, bcgAvailabeColor, reservedText, availableText);
    }
}
