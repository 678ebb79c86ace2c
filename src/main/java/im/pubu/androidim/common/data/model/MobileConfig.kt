/*
 * Holds three nullable string settings: siteUrl, mobilePort and mobileUpload.
 */
package im.pubu.androidim.common.data.model

class MobileConfig {

    var siteUrl: String? = null

    var mobilePort: String? = null

    var mobileUpload: String? = null
}
