/*
 * Gson type token for ListDataModel<Team>, used to read the team list reply.
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.common.data.model.Team;

class TeamListTypeToken extends TypeToken<ListDataModel<Team>> {
    final TeamListRequest request;

    TeamListTypeToken(TeamListRequest request) {
        this.request = request;
    }
}
