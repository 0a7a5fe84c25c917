/*
 * Runs the app from its splash activity through a member's login to the main navigation and saves
 * a picture of each screen on the way. Native graphics mode makes the views really draw, so the
 * saved PNGs show the screens. Each next call waits for the app to start the expected activity and
 * then creates it.
 */
package clubs.zerotwo.com.miclubapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity_;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part, as a runnable example (README): starts the stand-in server, launches the
 * app's launcher activity, follows the screens it leads to and saves a PNG of each in
 * target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTestCase {

    @Test
    public void startTheApp() throws IOException {
        Activity splash = Robolectric.buildActivity(ClubSplashActivity_.class).setup().get();
        save(splash, "1-splash");
        ClubLoginActivity_ login = next(ClubLoginActivity_.class);
        save(login, "2-login");
        type(login, R.id.eax, MEMBER);
        type(login, R.id.paz, MEMBER_PASSWORD);
        // Ticks the terms box only when the login screen shows it.
        if (login.findViewById(R.id.checkTerms).isShown()) click(login, R.id.checkTerms);
        click(login, R.id.clubSingIn);
        ClubMainNavigationActivity main = next(ClubMainNavigationActivity.class);
        save(main, "3-main-navigation");
    }

    private static void save(Activity activity, String name) throws IOException {
        // Runs pending main-thread work first, so the picture shows the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Sizes of at least 1 keep createBitmap from failing on a view that is not yet laid out
        // and would have a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + new File(dir, name + ".png").getAbsolutePath());
    }
}
