package clubs.zerotwo.com.miclubapp.net;

import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubToken;

import java.io.IOException;

/**
 * Gives the access token sent as TokenID: the one stored in ClubContext while it is valid, else a
 * new one from the server, which is then stored.
 */
public class TokenHelper {

    /**
     * init must run before getToken, or getToken fails on a null clubContext.
     */
    private static ClubContext clubContext;

    public static void init(ClubContext context) {
        clubContext = context;
    }

    public static String getToken(ClubServiceClient client) throws IOException, ClubServiceClient.ServerDataException, ClubServiceClient.TimeOutException {
        ClubToken token = clubContext.getTokensPrefs();
        if (token == null || clubContext.isTokenExpired()) {
            token = client.getToken(clubContext);
            if (token == null) {
                // When the server gives no token, this returns an empty string and stores nothing.
                return "";
            }
            clubContext.writeTokenPrefs(token);
        }
        return token.token;
    }
}
