/*
 * Part of the NIM stand-in (see NimCloud): teams, kept in the backend's Teams table with their
 * members' UserNames.
 */
package com.netease.nimlib.sdk;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

class CloudTeamService implements TeamService {

    @Override
    public List<Team> queryTeamListByTypeBlock(final TeamTypeEnum type) {
        return NimCloud.query(new ArrayList<Team>(), new NimCloud.Work<List<Team>>() {
            @Override
            public List<Team> run(BackendServer server, String account) {
                List<Team> teams = new ArrayList<>();
                for (JSONObject row : server.table("Teams").rows()) {
                    Team team = model(row);
                    if (isMember(row, account) && team.getType() == type) {
                        teams.add(team);
                    }
                }
                return teams;
            }
        });
    }

    @Override
    public int queryTeamCountByTypeBlock(TeamTypeEnum type) {
        return queryTeamListByTypeBlock(type).size();
    }

    @Override
    public Team queryTeamBlock(final String teamId) {
        return NimCloud.query(null, new NimCloud.Work<Team>() {
            @Override
            public Team run(BackendServer server, String account) {
                JSONObject row = team(server, teamId);
                return row == null ? null : model(row);
            }
        });
    }

    @Override
    public InvocationFuture<CreateTeamResult> createTeam(final Map<TeamFieldEnum, Serializable> fields, final TeamTypeEnum type,
                                                         String postscript, final List<String> members) {
        return NimCloud.request(new NimCloud.Work<CreateTeamResult>() {
            @Override
            public CreateTeamResult run(BackendServer server, String account) {
                JSONArray accounts = new JSONArray();
                accounts.add(account);
                for (String member : members) {
                    JSONObject user = NimCloud.user(server, member);
                    if (user == null) {
                        throw new CloudFuture.Failure(ResponseCode.RES_ENONEXIST);
                    }
                    if (!accounts.contains(user.getString("UserName"))) {
                        accounts.add(user.getString("UserName"));
                    }
                }
                JSONObject row = new JSONObject();
                row.put("Name", String.valueOf(fields.get(TeamFieldEnum.Name)));
                row.put("Type", type.name());
                row.put("Owner", account);
                row.put("Members", accounts);
                server.table("Teams").add(row);
                server.log("team " + row.getString("Id") + " created by " + account + ": " + accounts);
                NimCloud.teamUpdated(model(row));
                // The result is always empty here, whereas the SDK's CreateTeamResult carries the
                // new team and the accounts whose invitation failed, so callers can only learn of
                // the team from the Teams table or the team-update observers.
                return new CreateTeamResult();
            }
        });
    }

    @Override
    public InvocationFuture<Void> removeMember(final String teamId, final String member) {
        return NimCloud.request(new NimCloud.Work<Void>() {
            @Override
            public Void run(BackendServer server, String account) {
                JSONObject row = team(server, teamId);
                if (row == null || !isMember(row, member)) {
                    throw new CloudFuture.Failure(ResponseCode.RES_ENONEXIST);
                }
                if (!account.equalsIgnoreCase(row.getString("Owner")) || account.equalsIgnoreCase(member)) {
                    throw new CloudFuture.Failure(ResponseCode.RES_FORBIDDEN);
                }
                JSONArray members = row.getJSONArray("Members");
                for (int i = members.size() - 1; i >= 0; i--) {
                    if (members.getString(i).equalsIgnoreCase(member)) {
                        members.remove(i);
                    }
                }
                server.log("team " + teamId + ": " + account + " removed " + member);
                NimCloud.teamUpdated(model(row));
                return null;
            }
        });
    }

    /** The row of the team, or null. */
    static JSONObject team(BackendServer server, String teamId) {
        return teamId == null ? null : server.table("Teams").find("Id", teamId);
    }

    static boolean isMember(JSONObject team, String account) {
        for (Object member : team.getJSONArray("Members")) {
            if (String.valueOf(member).equalsIgnoreCase(account)) {
                return true;
            }
        }
        return false;
    }

    private static Team model(JSONObject row) {
        return new Team(row.getString("Id"), row.getString("Name"), TeamTypeEnum.valueOf(row.getString("Type")));
    }
}
