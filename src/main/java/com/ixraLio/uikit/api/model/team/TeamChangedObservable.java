/*
 * Relays team updates from the IM client to a list of TeamDataChangedObservers. observeClient
 * hooks one SDK observer into the client, and from then on each batch of changed teams goes to
 * every observer registered at that moment through registerTeamDataChangedObserver.
 */
package com.ixraLio.uikit.api.model.team;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.TeamServiceObserve;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the IM client's team changes on to the registered TeamDataChangedObservers.
 */
public class TeamChangedObservable {

    private final List<TeamDataChangedObserver> observers = new ArrayList<>();

    private final Observer<List<Team>> teamUpdateObserver = new Observer<List<Team>>() {
        @Override
        public void onEvent(List<Team> teams) {
            // The loop runs over a copy, so an observer may register or unregister itself inside
            // onUpdateTeams without breaking the iteration.
            for (TeamDataChangedObserver observer : new ArrayList<>(observers)) {
                observer.onUpdateTeams(teams);
            }
        }
    };

    /**
     * Starts listening to the IM client; called once it has started.
     */
    public void observeClient() {
        NIMClient.getService(TeamServiceObserve.class).observeTeamUpdate(teamUpdateObserver, true);
    }

    public void registerTeamDataChangedObserver(TeamDataChangedObserver observer, boolean register) {
        // Removing first keeps each observer in the list at most once; register false only removes
        // it.
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }
}
