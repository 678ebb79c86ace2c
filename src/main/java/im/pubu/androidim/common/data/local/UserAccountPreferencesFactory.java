/*
 * Keeps the last login account name and password as strings in the pubuim_user_account
 * preferences. saveAccount writes both in one apply(), and each getter returns an empty string
 * when nothing was saved.
 */
package im.pubu.androidim.common.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import im.pubu.androidim.common.data.SharedPreferencesFactoryBase;

public class UserAccountPreferencesFactory extends SharedPreferencesFactoryBase {

    private final static String key_account_name = "user_account_name";
    private final static String key_account_pwd="user_account_pwd";

    public UserAccountPreferencesFactory(Context context) {
        super(context);
    }

    @Override
    protected String getPreferencesName() {
        return "pubuim_user_account";
    }

    /**
     * 保存用户登录账户信息
     * @param accountName
     * @param accountPwd
     */
    public void saveAccount(String accountName,String accountPwd){
        // Both keys go through one editor, so a single apply() replaces name and password
        // together. SharedPreferences treats a null argument as removing that key.
        SharedPreferences preferences=getPreferences();
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString(key_account_name,accountName);
        editor.putString(key_account_pwd,accountPwd);
        editor.apply();
    }

    /**
     * 获取账户名
     * @return
     */
    public String getAccountName(){
        return getPreferences().getString(key_account_name,"");
    }

    /**
     * 获取账户密码
     * @return
     */
    public String getAccountPassword(){
        return getPreferences().getString(key_account_pwd,"");
    }
}
