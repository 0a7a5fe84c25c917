/*
 * Tests the carpool trip chat against a local PubNub server: another rider's name and message are
 * written over HTTP first, then the member logs in, opens their trip and its chat. The test checks
 * that the rider's row shows name and text, that the member's own message is aligned to the end
 * without a name and is published under the member's uuid, and that asking for older messages
 * reports there are none. riderWrote talks to PubNub's REST paths directly, so the app reads those
 * messages the same way it reads any other rider's.
 */
package clubs.zerotwo.com.miclubapp.member;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolMyPublicationDetailActivity_;
import clubs.zerotwo.com.miclubapp.modelviewkt.chat.activities.ChatActivity;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.PubNubStandIn;

public class MemberChatTest extends MemberAppTest {

    /** Another rider's earlier message and name, sent to PubNub as that rider's app does. */
    private static void riderWrote(String uuid, String name, String text) throws Exception {
        // The host comes from the pubnub.origin system property, so the rider's requests reach the
        // same server the app reads.
        String origin = "http://" + System.getProperty("pubnub.origin");
        HttpClient http = HttpClient.newHttpClient();
        // A PATCH on the rider's uuid metadata sets the display name that the chat shows as the
        // sender's title.
        http.send(HttpRequest.newBuilder(URI.create(origin + "/v2/objects/sub-c-club16/uuids/" + uuid))
                .method("PATCH", HttpRequest.BodyPublishers.ofString("{\"name\":\"" + name + "\"}")).build(),
                HttpResponse.BodyHandlers.discarding());
        // URLEncoder writes spaces as +, which a path segment keeps literally, so each + becomes
        // %20; a real + in the text is already %2B and is left alone.
        String message = URLEncoder.encode("{\"message\":\"" + text + "\"}", StandardCharsets.UTF_8).replace("+", "%20");
        // Publishes on channel carpool-310 under the rider's uuid, making it the first message in
        // that channel's history.
        http.send(HttpRequest.newBuilder(URI.create(origin + "/publish/pub-c-club16/sub-c-club16/0/carpool-310/0/" + message + "?uuid=" + uuid)).build(),
                HttpResponse.BodyHandlers.discarding());
    }

    @Test
    public void tripChatShowsTheRidersMessagesAndSendsTheMembers() throws Exception {
        // Started before riderWrote so the rider's requests have a server to land on.
        PubNubStandIn pubnub = PubNubStandIn.start();
        riderWrote("16-Socio-1003", "Pedro Gil", "¿A qué hora sales?");
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        ListView publications = openModule(main, 19).getView().findViewById(R.id.publicationsList);
        // Module 19 lists the member's trips; exactly one is expected and it is clicked at
        // position 0.
        waitUntil("the trips", () -> publications.getAdapter() != null && publications.getAdapter().getCount() == 1);
        publications.performItemClick(null, 0, 0);
        CarpoolMyPublicationDetailActivity_ trip = next(CarpoolMyPublicationDetailActivity_.class);
        click(trip, R.id.chat);
        ChatActivity chat = next(ChatActivity.class);

        RecyclerView messages = chat.findViewById(R.id.listChat);
        // The wait covers the sender's title as well as the count, then the message text is
        // compared.
        waitUntil("the rider's message", () -> messages.getAdapter().getItemCount() == 1
                && text(row(messages, 0), R.id.title1).equals("Pedro Gil"));
        assertEquals("¿A qué hora sales?", text(row(messages, 0), R.id.title2));

        type(chat, R.id.setComment, "A las 5:30");
        click(chat, R.id.commentButton);
        waitUntil("the member's message", () -> messages.getAdapter().getItemCount() == 2);
        View own = row(messages, 1);
        assertEquals("A las 5:30", text(own, R.id.title2));
        // The member's own messages hide the sender name.
        assertEquals(View.GONE, own.findViewById(R.id.title1).getVisibility());
        // Masking with Gravity.END checks only the horizontal end bits, since the layout's gravity
        // may also carry vertical bits.
        assertEquals(Gravity.END, ((LinearLayout) own.findViewById(R.id.messageLayout)).getGravity() & Gravity.END);
        // Entry 1 of the channel's history follows the rider's message; its uuid is the logged-in
        // member's.
        assertEquals("16-Socio-1001", pubnub.messages("carpool-310").get(1).get("uuid").asText());

        // The load-previous button sits on the first row; with only these two messages a toast
        // reports there are no more.
        row(messages, 0).findViewById(R.id.loadPreviousButton).performClick();
        waitUntil("no older messages", () -> chat.getString(R.string.not_more_messages_chat_to_show).equals(ShadowToast.getTextOfLatestToast()));
    }
}
