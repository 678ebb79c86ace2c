/*
 * Orders ContactItem entries by the first letter of each user's name, ignoring case. The raw
 * compare casts both arguments to ContactItem and hands them to compareItems.
 */
package im.pubu.androidim.model.home;

import java.util.Comparator;

public class ContactComparator implements Comparator {
    public ContactComparator() {
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareItems((ContactItem) first, (ContactItem) second);
    }

    // "#" (non-letter names) sorts after every letter
    public int compareItems(ContactItem first, ContactItem second) {
        String firstLetter = first.userInfo.nameFirstLetter;
        String secondLetter = second.userInfo.nameFirstLetter;
        // Example: "#" against "A" gives 1, "a" against "B" gives a negative value, and two "#"
        // give 0.
        return "#".equals(firstLetter) && "#".equals(secondLetter) ? 0 : ("#".equals(firstLetter) ? 1 : ("#".equals(secondLetter) ? -1 : firstLetter.compareToIgnoreCase(secondLetter)));
    }
}
