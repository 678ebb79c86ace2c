/*
 * Persists the signed-in AccountInfo as JSON in the pubuim_account preferences and keeps a parsed
 * copy in a static field, so reads after the first come from memory. setAccountInfo updates both
 * the file and the cache, and clearAccountInfo empties both.
 */
package im.pubu.androidim.common.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import im.pubu.androidim.common.data.SharedPreferencesFactoryBase;
import im.pubu.androidim.common.data.model.AccountInfo;

public class AccountPreferencesFactory extends SharedPreferencesFactoryBase {

    private final static String key_account_info = "account_info";
    /**
     * Static, so the cached value is shared by the single instance and outlives it. null means
     * either not loaded yet or nothing stored.
     */
    private static AccountInfo accountInfo;
    private static AccountPreferencesFactory instance;

    public static AccountPreferencesFactory getInstance(Context context) {
        if (instance == null) {
            instance = new AccountPreferencesFactory(context);
        }
        return instance;
    }

    private AccountPreferencesFactory(Context context) {
        super(context);
    }

    @Override
    protected String getPreferencesName() {
        return "pubuim_account";
    }

    public AccountInfo getAccountInfo() {
        if (accountInfo == null) {
            String json = this.getPreferences().getString(key_account_info, "");
            // An empty string is both the default and what clearAccountInfo writes. Either case
            // leaves the cache null, and the method returns null.
            if (json.length() > 0) {
                Gson gson = new Gson();
                accountInfo = gson.fromJson(json, AccountInfo.class);
            }
        }

        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        SharedPreferences.Editor editor = this.getPreferences().edit();
        Gson gson = new Gson();
        String json = gson.toJson(accountInfo);
        editor.putString(key_account_info, json);
        editor.apply();
        AccountPreferencesFactory.accountInfo = accountInfo;
    }

    public String getToken() {
        AccountInfo info = getAccountInfo();
        // Returns an empty string rather than null when no account is stored.
        return info != null ? info.getToken() : "";
    }

    public void clearAccountInfo() {
        accountInfo = null;
        SharedPreferences.Editor editor = this.getPreferences().edit();
        editor.putString(key_account_info, "");
        editor.apply();
    }

}
