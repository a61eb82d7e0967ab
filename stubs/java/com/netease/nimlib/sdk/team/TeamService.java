/* Stand-in for the NIM SDK's TeamService: the logged-in account's teams and their members. */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public interface TeamService {
    /** The teams the logged-in account is a member of. */
    List<Team> queryTeamListBlock();

    List<Team> queryTeamListByTypeBlock(TeamTypeEnum type);

    int queryTeamCountByTypeBlock(TeamTypeEnum type);

    /** The team with that id, or null. */
    Team queryTeamBlock(String teamId);

    /** Only the team's owner may remove a member. */
    InvocationFuture<Void> removeMember(String teamId, String account);
}
