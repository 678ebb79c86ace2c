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
     * Args holds the team and user of each payload.
     */
    class Args {

        var team: Team? = null

        var user: UserInfo? = null
    }
}
