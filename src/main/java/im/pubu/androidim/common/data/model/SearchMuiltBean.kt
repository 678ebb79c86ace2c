/*
 * Groups SearchBean results into three nullable lists: message, attachment and file.
 */
package im.pubu.androidim.common.data.model

class SearchMuiltBean {
    var message: List<SearchBean>? = null
    var attachment: List<SearchBean>? = null
    var file: List<SearchBean>? = null
}
