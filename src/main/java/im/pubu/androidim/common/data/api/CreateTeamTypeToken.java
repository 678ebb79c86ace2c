/*
 * Type token that lets Gson read a DataModel whose data field is a Team.
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.Team;

class CreateTeamTypeToken extends TypeToken<DataModel<Team>> {
    final CreateTeamRequest request;

    CreateTeamTypeToken(CreateTeamRequest request) {
        this.request = request;
    }
}
