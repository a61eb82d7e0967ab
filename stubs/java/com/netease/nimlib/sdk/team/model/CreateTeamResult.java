/* Stand-in for the NIM SDK's CreateTeamResult: the team a creation made. */
package com.netease.nimlib.sdk.team.model;

public class CreateTeamResult {
    private final Team team;

    public CreateTeamResult(Team team) {
        this.team = team;
    }

    public Team getTeam() {
        return team;
    }
}
