/*
 * Three callbacks, each receiving an int position: favorite, check and parent.
 */
package clubs.zerotwo.com.miclubapp.adapters;

public interface ClubListMemberListener {
    void onClickFavorite(int position);

    void onClickCheck(int position);

    void onClickParent(int position);
}
