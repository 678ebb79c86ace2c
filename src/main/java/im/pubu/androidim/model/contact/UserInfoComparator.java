/*
 * Orders users by first letter, ignoring case, with the "#" bucket after every letter; two "#"
 * users compare equal.
 */
package im.pubu.androidim.model.contact;

import im.pubu.androidim.common.data.model.UserInfo;

import java.util.Comparator;

public class UserInfoComparator implements Comparator {
    @Override
    public int compare(Object object, Object other) {
        return compareUserInfo((UserInfo) object, (UserInfo) other);
    }

    public int compareUserInfo(UserInfo o1, UserInfo o2) {
        String firstLetter1 = o1.nameFirstLetter;
        String firstLetter2 = o2.nameFirstLetter;

        if ("#".equals(firstLetter1) && "#".equals(firstLetter2)) {
            return 0;
        } else if ("#".equals(firstLetter1)) {
            return 1;
        } else if ("#".equals(firstLetter2)) {
            return -1;
        } else {
            // "b" against "A" gives a positive value, so A sorts first. This letter order is the
            // grouping the adapter's section headers expect.
            return firstLetter1.compareToIgnoreCase(firstLetter2);
        }
    }
}
