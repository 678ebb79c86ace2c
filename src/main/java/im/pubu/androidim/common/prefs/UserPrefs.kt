/*
 * Stores login details and cached messages as strings in the application's private
 * SharedPreferences. Team and user info go in the "login" file, history goes in "local", and each
 * channel's messages get their own file. User info and message lists are held as Gson JSON, and
 * getToken parses the stored user info to extract its token. Writes use apply, so a later read in
 * the same process sees the new value at once while the disk write happens in the background.
 */
package im.pubu.androidim.common.prefs

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.pubu.androidim.common.BaseApplication
import im.pubu.androidim.common.data.model.Message
import im.pubu.androidim.common.data.model.UserInfo

class UserPrefs {
    companion object instance{
        fun getTeamName():String{
            // A missing key returns the empty default.
            return BaseApplication.getInstance().getSharedPreferences("login",Context.MODE_PRIVATE)
                    .getString("team_name","")!!
        }
        fun setTeamName(value: String){
            return BaseApplication.getInstance().getSharedPreferences("login",Context.MODE_PRIVATE)
                    .edit().putString("team_name",value).apply()
        }
        fun getTeam():String{
            return BaseApplication.getInstance().getSharedPreferences("login",Context.MODE_PRIVATE)
                    .getString("team","")!!
        }
        fun setTeam(value: String){
            return BaseApplication.getInstance().getSharedPreferences("login",Context.MODE_PRIVATE)
                    .edit().putString("team",value).apply()
        }
        fun getUserInfo():String{
            return BaseApplication.getInstance().getSharedPreferences("login",Context.MODE_PRIVATE)
                    .getString("user_info","")!!
        }
        fun setUserInfo(value: String){
            return BaseApplication.getInstance().getSharedPreferences("login",Context.MODE_PRIVATE)
                    .edit().putString("user_info",value).apply()
        }
        fun setHistory(value: String){
            return BaseApplication.getInstance().getSharedPreferences("local",Context.MODE_PRIVATE)
                    .edit().putString("history",value).apply()
        }
        /**
         * Empty user info gives an empty token without parsing. Otherwise the stored JSON is read
         * again and parsed into UserInfo.
         */
        fun getToken(): String {
            return if (TextUtils.isEmpty(getUserInfo()))
                ""
            else {
                val userInfo = Gson().fromJson(getUserInfo(), UserInfo::class.java)
                // Gson returns null for text holding no JSON value, such as blank text, and that
                // also gives an empty token. Malformed JSON throws from fromJson and is not caught
                // here.
                if (userInfo == null)
                    ""
                else
                    userInfo.token
            }
        }

        /**
         * Each channel gets its own file named after the channel plus "_msg", so channel "general"
         * writes "general_msg". The whole list is stored as one JSON string under "msg_list", and
         * each save replaces the previous list.
         */
        fun saveMessages(channel: String, messages: List<Message>) {
            val json = Gson().toJson(messages)
            BaseApplication
                    .getInstance()
                    .getSharedPreferences(channel + "_msg", Context.MODE_PRIVATE)
                    .edit().putString("msg_list", json)
                    .apply()
        }

        /**
         * Returns null when nothing was saved, because the empty default holds no JSON value. The
         * TypeToken carries the element type, so Gson builds Message objects.
         */
        fun loadMessages(channel: String): List<Message>? {
            return Gson().fromJson(
                    BaseApplication.getInstance()
                            .getSharedPreferences(channel + "_msg", Context.MODE_PRIVATE)
                            .getString("msg_list", ""),
                    object : TypeToken<List<Message>>() {}.type
            )
        }

    }
}
