/*
 * Holds a nullable url and a nullable Long expires value.
 */
package im.pubu.androidim.common.data.model

class QrcodeInfo {

    var expires: Long? = null

    var url: String? = null
}
