package clubs.zerotwo.com.miclubapp.activities;

/**
 * Implemented by the screen that hosts the home: the member's photo was tapped to change it.
 */
public interface ClubUserChangePhotoListener {
    void onClickChangePhoto();
}
