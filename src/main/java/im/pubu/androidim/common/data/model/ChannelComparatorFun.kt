package im.pubu.androidim.common.data.model

import rx.functions.Func2

class ChannelComparatorFun : Func2<Channel, Channel, Int> {
    override fun call(o1: Channel, o2: Channel): Int {
        // Favourites come first, then pinned channels; within a tier, the more recently updated
        // channel comes first. A missing pinned flag counts as not pinned.
        val o1Tier = if (o1.uFav) 0 else if (o1.uMeta?.pinned == true) 1 else 2
        val o2Tier = if (o2.uFav) 0 else if (o2.uMeta?.pinned == true) 1 else 2
        if (o1Tier != o2Tier) {
            return o1Tier.compareTo(o2Tier)
        }
        return o2.updated.compareTo(o1.updated)
    }
}
