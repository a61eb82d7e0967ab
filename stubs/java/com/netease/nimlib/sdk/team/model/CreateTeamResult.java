/* Stand-in for the NIM SDK's CreateTeamResult: the answer to a team's creation, of which the app reads nothing. */
package com.netease.nimlib.sdk.team.model;

public class CreateTeamResult {
}
