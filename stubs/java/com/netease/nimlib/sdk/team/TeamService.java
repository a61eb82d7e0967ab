/* Stand-in for the NIM SDK's TeamService: the logged-in account's teams and their members. */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface TeamService {
    /** The teams of that type the logged-in account is a member of. */
    List<Team> queryTeamListByTypeBlock(TeamTypeEnum type);

    int queryTeamCountByTypeBlock(TeamTypeEnum type);

    /** The team with that id, or null. */
    Team queryTeamBlock(String teamId);

    /**
     * Creates a team owned by the logged-in account, with it and the members in it; fields gives
     * its name. The postscript goes with an invitation, which this stand-in does not send.
     */
    InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                  String postscript, List<String> members);

    /** Only the team's owner may remove a member. */
    InvocationFuture<Void> removeMember(String teamId, String account);
}
