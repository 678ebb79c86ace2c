/*
 * Lets java.util sorting order channels by delegating each comparison to ChannelComparatorFun.
 */
package im.pubu.androidim.common.data.model

import java.util.Comparator

class ChannelComparator : Comparator<Channel> {

    override fun compare(o1: Channel, o2: Channel): Int {
        return ChannelComparatorFun().call(o1, o2)
    }
}
