/*
 * Holds a push check result; passed defaults to true and message is nullable.
 */
package im.pubu.androidim.common.data.model

class PushCheckInfo {

    var message: String? = null

    var passed: Boolean = true

}
