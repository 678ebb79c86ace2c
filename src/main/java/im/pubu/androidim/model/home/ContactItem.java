/*
 * Holds one user shown in a contact list, plus whether that row is selected.
 */
package im.pubu.androidim.model.home;

import im.pubu.androidim.common.data.model.UserInfo;

public class ContactItem {
    public UserInfo userInfo;
    public boolean selected;

    public ContactItem() {
    }
}
