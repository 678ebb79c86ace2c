/*
 * Orders UserEntry objects by the user's first-letter key, ignoring case, and sorts entries keyed
 * "#" after all others.
 */
package im.pubu.androidim.model.home;

import java.util.Comparator;

public class UserNameComparator implements Comparator {

    @Override
    public int compare(Object left, Object right) {
        return compareFirstLetters((UserEntry) left, (UserEntry) right);
    }

    public int compareFirstLetters(UserEntry left, UserEntry right) {
        String leftFirst = left.user.nameFirstLetter;
        String rightFirst = right.user.nameFirstLetter;
        // Two "#" keys tie; "#" against "b" returns 1, so "#" goes last.
        if ("#".equals(leftFirst) && "#".equals(rightFirst)) {
            return 0;
        } else if ("#".equals(leftFirst)) {
            return 1;
        } else if ("#".equals(rightFirst)) {
            return -1;
        } else {
            return leftFirst.compareToIgnoreCase(rightFirst);
        }
    }

}
