/* Stand-in for the NIM SDK's TeamServiceObserve: changes of the logged-in account's teams. */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public interface TeamServiceObserve {
    void observeTeamUpdate(Observer<List<Team>> observer, boolean register);
}
