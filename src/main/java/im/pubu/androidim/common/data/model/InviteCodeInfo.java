package im.pubu.androidim.common.data.model;

/**
 * A team's invitation code and the team title shown with it.
 */
public class InviteCodeInfo {

    private String title;
    private String invitationCode;

    public String getTitle() {
        return title;
    }

    public String getInvitationCode() {
        return invitationCode;
    }
}
