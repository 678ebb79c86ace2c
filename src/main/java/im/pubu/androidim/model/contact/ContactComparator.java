/*
 * Orders users by their nameFirstLetter, case-insensitively, with "#" placed after every other
 * value.
 */
package im.pubu.androidim.model.contact;

import im.pubu.androidim.common.data.model.UserInfo;

import java.util.Comparator;

/**
 * ContactComparator used for sort users' name by first letter.
 */
public class ContactComparator implements Comparator {


    @Override
    public int compare(Object lhs, Object rhs) {
        return compareUsers((UserInfo) lhs, (UserInfo) rhs);
    }

    /**
     * Example: "#" against "a" gives 1, so "#" sorts later; "b" against "A" gives a positive
     * value, so "A" sorts first; two "#" values compare equal.
     */
    public int compareUsers(UserInfo u1, UserInfo u2) {
        String l = u1.nameFirstLetter;
        String r = u2.nameFirstLetter;
        int result = 0;
        if ("#".equals(l) && "#".equals(r)) {
            result = 0;
        } else if ("#".equals(l)) {
            result = 1;
        } else if ("#".equals(r)) {
            result = -1;
        } else {
            result = l.compareToIgnoreCase(r);
        }
        return result;
    }
}
