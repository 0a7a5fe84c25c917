package clubs.zerotwo.com.miclubapp.activities.polls;

import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;

import java.io.IOException;
import java.util.List;

/**
 * The votes the member cast; the same screen as the polls history over the voting history.
 */
public class ClubVotingHistoryActivity extends ClubPollHistoryActivity {

    @Override
    protected List<?> loadHistory() throws IOException, ClubServiceClient.TimeOutException, ClubServiceClient.ServerDataException {
        // Reuses the parent's screen and selected date; only the request differs, so the list,
        // filter and adapter all come from the parent.
        return service.getVotingHistory("getmisvotacioneshistorial", dateSelected);
    }
}
