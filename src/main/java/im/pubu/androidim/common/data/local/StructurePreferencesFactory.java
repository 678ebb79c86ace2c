/*
 * Stores one team structure as JSON under the key "team_structure" in the "pubuim_structure"
 * preferences store. The parsed object is kept in a static field, so it is parsed at most once
 * until it is cleared. Saving writes the JSON and replaces the cached object. Clearing nulls the
 * cache and blanks the stored string, and reads then return null.
 */
package im.pubu.androidim.common.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import im.pubu.androidim.common.data.SharedPreferencesFactoryBase;
import im.pubu.androidim.common.data.model.TeamStructure;

public class StructurePreferencesFactory extends SharedPreferencesFactoryBase {

    private static StructurePreferencesFactory instance;

    /**
     * Static, so every instance shares it; null means not loaded yet, cleared, or nothing stored.
     */
    private static TeamStructure teamStructure;

    public StructurePreferencesFactory(Context context) {
        super(context);
    }

    public static StructurePreferencesFactory getInstance(Context context) {
        if (instance == null) {
            instance = new StructurePreferencesFactory(context);
        }
        return instance;
    }

    @Override
    protected String getPreferencesName() {
        return "pubuim_structure";
    }

    /**
     * While the field is null, each call reads preferences again, and it returns null if the
     * stored string is empty.
     */
    public TeamStructure getTeamStructure() {
        if (teamStructure == null) {
            String str = getPreferences().getString("team_structure", "");
            if (str.length() > 0) {
                Gson gson = new Gson();
                teamStructure = gson.fromJson(str, TeamStructure.class);
            }
        }
        return teamStructure;
    }

    public void saveTeamStructure(TeamStructure teamStructure) {
        SharedPreferences.Editor editor = getPreferences().edit();
        Gson gson = new Gson();
        editor.putString("team_structure", gson.toJson(teamStructure));
        editor.apply();
        // The parameter hides the static field of the same name, so the assignment names the
        // class.
        StructurePreferencesFactory.teamStructure = teamStructure;
    }

    public void clear() {
        teamStructure = null;
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("team_structure", "");
        editor.apply();
    }
}
