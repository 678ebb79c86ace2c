/*
 * Maps UserInfo objects to rows of the im_user SQLite table and back, for the asynchronous base
 * class it extends. The companion creates the table or adds the two newer JSON columns to an older
 * copy. mapCursor reads a row column by column into a UserInfo, and insertRow and updateRow write
 * every column from one. noDisturb and setting are nested objects serialized with Gson, while all
 * other fields map directly to strings or integers. The column order in each SQL string must match
 * its bind array.
 */
package im.pubu.androidim.common.data.local

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.pubu.androidim.common.data.AsyncLocalFactoryBase
import im.pubu.androidim.common.data.model.UserInfo

class LocalUserFactory(context: Context) : AsyncLocalFactoryBase<UserInfo>(context) {
    private var appContext: Context = context

    override val tableName: String get() {
        return "im_user"
    }

    companion object schema {
        fun createTable(database: SQLiteDatabase?) {
            // The fresh schema already contains noDisturb and setting. Because of "if not exists",
            // a repeat call leaves an existing table untouched.
            val create_sql = "create table if not exists im_user(" + "id varchar primary key,name varchar,email varchar,title varchar,mobile varchar,skype varchar," + "avatarUrl varchar,type varchar,namePinyin varchar,nameFirstLetter varchar,nameAbbr varchar," + "status int,online int,nameColor varchar,teamId varchar,token varchar,pubuToken varchar," + "qiniuToken varchar,mqttToken varchar,facecdnToken varchar, noDisturb varchar, setting varchar)"
            database?.execSQL(create_sql)
        }

        /**
         * Migrates tables created before noDisturb and setting existed. The two statements run in
         * order, and if the first throws, for example because the column already exists, the
         * second is never reached.
         */
        fun addNoDisturbAndSettingColumns(database: SQLiteDatabase?) {
            database?.execSQL("ALTER TABLE im_user ADD COLUMN noDisturb varchar")
            database?.execSQL("ALTER TABLE im_user ADD COLUMN setting varchar")
        }
    }

    override fun mapCursor(cursor: Cursor): UserInfo {
        val user = UserInfo()
        user.id = cursor.getString(cursor.getColumnIndex("id"))
        user.name = cursor.getString(cursor.getColumnIndex("name"))
        user.email = cursor.getString(cursor.getColumnIndex("email"))
        user.title = cursor.getString(cursor.getColumnIndex("title"))
        user.mobile = cursor.getString(cursor.getColumnIndex("mobile"))
        user.skype = cursor.getString(cursor.getColumnIndex("skype"))
        user.avatarUrl = cursor.getString(cursor.getColumnIndex("avatarUrl"))
        user.type = cursor.getString(cursor.getColumnIndex("type"))
        user.namePinyin = cursor.getString(cursor.getColumnIndex("namePinyin"))
        user.nameFirstLetter = cursor.getString(cursor.getColumnIndex("nameFirstLetter"))
        user.nameAbbr = cursor.getString(cursor.getColumnIndex("nameAbbr"))
        // status and online are read as plain integers, not converted to booleans.
        user.status = cursor.getInt(cursor.getColumnIndex("status"))
        user.online = cursor.getInt(cursor.getColumnIndex("online"))
        user.nameColor = cursor.getString(cursor.getColumnIndex("nameColor"))
        user.teamId = cursor.getString(cursor.getColumnIndex("teamId"))
        user.token = cursor.getString(cursor.getColumnIndex("token"))
        user.pubuToken = cursor.getString(cursor.getColumnIndex("pubuToken"))
        user.qiniuToken = cursor.getString(cursor.getColumnIndex("qiniuToken"))
        user.mqttToken = cursor.getString(cursor.getColumnIndex("mqttToken"))
        user.facecdnToken = cursor.getString(cursor.getColumnIndex("facecdnToken"))

        // noDisturb holds a JSON object written by insertRow or updateRow. The TypeToken tells
        // Gson the target class, and a NULL column yields a null Disturb.
        val disturb = Gson().fromJson<UserInfo.Disturb>(cursor.getString(cursor.getColumnIndex("noDisturb")), object : TypeToken<UserInfo.Disturb>() {

        }.getType())
        user.noDisturb = disturb

        // setting is decoded the same way, so a NULL column leaves user.setting null.
        val setting = Gson().fromJson<UserInfo.Setting>(cursor.getString(cursor.getColumnIndex("setting")), object : TypeToken<UserInfo.Setting>() {

        }.getType())
        user.setting = setting

        return user
    }

    override fun insertRow(db: SQLiteDatabase, record: UserInfo) {
        val sql = "insert into im_user(id,name,email,title,mobile,skype,avatarUrl,type,namePinyin,nameFirstLetter," + "nameAbbr,status,online,nameColor,teamId,token,pubuToken,qiniuToken,mqttToken,facecdnToken, " + "noDisturb, setting) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // There are 22 placeholders, bound in column order. The last two values are the JSON text
        // of noDisturb and setting. Because id is the primary key, inserting an existing id fails.
        db.execSQL(sql, arrayOf(record.id, record.name, record.email, record.title, record.mobile, record.skype, record.avatarUrl, record.type, record.namePinyin, record.nameFirstLetter, record.nameAbbr, record.status, record.online, record.nameColor, record.teamId, record.token, record.pubuToken, record.qiniuToken, record.mqttToken, record.facecdnToken, Gson().toJson(record.noDisturb), Gson().toJson(record.setting)))
    }

    override fun updateRow(database: SQLiteDatabase, record: UserInfo, property: String, value: String) {
        // The row is matched by the id column, whose value comes from record.id as the last bind
        // argument. Only the table name is formatted into the string.
        val sql = String.format("update %s set name=?,email=?,title=?,mobile=?,skype=?,avatarUrl=?,type=?,namePinyin=?,nameFirstLetter=?," + "nameAbbr=?,status=?,online=?,nameColor=?,teamId=?,token=?,pubuToken=?,qiniuToken=?,mqttToken=?," + "facecdnToken=?,noDisturb=?,setting=? where id=?", tableName)

        // id is excluded from the SET list, so the matched row keeps its key. If no row has that
        // id, nothing is changed.
        database?.execSQL(sql, arrayOf<Any>(record.name, record.email, record.title, record.mobile, record.skype, record.avatarUrl, record.type, record.namePinyin, record.nameFirstLetter, record.nameAbbr, record.status, record.online, record.nameColor, record.teamId, record.token, record.pubuToken, record.qiniuToken, record.mqttToken, record.facecdnToken, Gson().toJson(record.noDisturb), Gson().toJson(record.setting), record.id))
    }
}
