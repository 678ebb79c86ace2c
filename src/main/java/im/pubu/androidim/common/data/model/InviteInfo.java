package im.pubu.androidim.common.data.model;

/**
 * One row of the invite list. value is the text typed in; mobile or email is filled from it
 * before the list is sent.
 */
public class InviteInfo {

    public String value;
    public String registerType;
    public String mobile;
    public String email;

}
