package im.pubu.androidim.common.data.model

/**
 * The setters are private, so location and args can only be filled by reflection, such as a JSON
 * parser.
 */
class AcceptInfo {

    var location: String? = null
        private set

    var args: Args? = null
        private set


    /**
     * Args is the companion object, so team and user are shared by every instance.
     */
    companion object Args {

        var team: Team? = null

        val user: UserInfo? = null
    }
}
