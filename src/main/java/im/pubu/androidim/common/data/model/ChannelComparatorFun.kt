package im.pubu.androidim.common.data.model

import rx.functions.Func2

class ChannelComparatorFun : Func2<Channel, Channel, Int> {
    override fun call(o1: Channel, o2: Channel): Int {
        val o1Fav = o1.uFav
        val o1Pinned = o1.uMeta?.pinned
        val o2Fav = o2.uFav
        val o2Pinned = o2.uMeta?.pinned
        // A missing pinned flag on either side puts o1 first, whatever the order of the arguments.
        if (o1Pinned == null || o2Pinned == null) return -1

        // Favourites come first, then pinned channels; within a tier, the more recently updated
        // channel comes first.
        if (o1Fav || (o1Pinned && !o2Fav && !o2Pinned)) {
            return -1
        }

        if (o2Fav || (o2Pinned && !o1Fav && !o1Pinned)) {
            return 1
        }

        // Equal updated values still return -1, so the ordering is never 0.
        return if (o1.updated < o2.updated) { 1 } else { -1 }
    }
}
