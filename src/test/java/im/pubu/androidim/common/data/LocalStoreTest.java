/*
 * Exercises the app's local factories under Robolectric. Users are saved, then found, updated and
 * deleted by column; the search table takes an entry; and forty generated channels come back from
 * queryAllSorted ordered by ChannelComparatorFun. The sorted query hands its list to an RxJava
 * Action1 on the main thread, so the test idles the main looper while it waits on a latch.
 */
package im.pubu.androidim.common.data;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.pubu.androidim.common.data.local.LocalChannelFactory;
import im.pubu.androidim.common.data.local.LocalSearchFactory;
import im.pubu.androidim.common.data.local.LocalUserFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.ChannelComparatorFun;
import im.pubu.androidim.common.data.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void usersAreSavedQueriedUpdatedAndRemoved() {
        LocalUserFactory users = new LocalUserFactory(context);
        UserInfo ann = user("u1", "Ann");
        // Nested setting and no-disturb values are set so the lookup below shows they survive the
        // round trip.
        ann.setting = new UserInfo.Setting();
        ann.setting.notify = "mention";
        ann.setNoDisturb(new UserInfo.Disturb());
        ann.getNoDisturb().setStart("2200");
        users.insertAll(Arrays.asList(ann, user("u2", "Bob")));
        assertEquals(2, users.queryAll().size());

        // findBy matches a column by name and value, here id u1.
        UserInfo found = users.findBy("id", "u1");
        assertEquals("Ann", found.name);
        assertEquals("mention", found.setting.notify);
        assertEquals("2200", found.getNoDisturb().getStart());

        ann.name = "Anna";
        // update replaces the row matched by id u1 with the changed object.
        users.update(ann, "id", "u1");
        assertEquals("Anna", users.findBy("id", "u1").name);

        users.deleteBy("id", "u2");
        // A missing row gives null.
        assertNull(users.findBy("id", "u2"));
        users.deleteAll();
        assertTrue(users.queryAll().isEmpty());
    }

    @Test
    public void tablesThatTheFactoriesUseExist() {
        LocalSearchFactory searches = new LocalSearchFactory(context);
        searches.insert("release notes");
        // The search store returns saved text as a plain list of strings.
        assertEquals(Arrays.asList("release notes"), searches.queryAll());
    }

    @Test
    public void manyChannelsSortFavouritesThenPinnedThenNewest() throws Exception {
        LocalChannelFactory channels = new LocalChannelFactory(context);
        List<Channel> all = new ArrayList<>();
        // The fields follow from i. For example, i=3 is not a favourite and has pinned meta, so
        // rank 1; i=12 is pinned by i%3, but its meta is null because 12%4==0, so rank 2; i=0 and
        // i=20 are favourites with no meta, so rank 0. updated runs from 0 to 6, so ties occur.
        for (int i = 0; i < 40; i++) {
            Channel channel = new Channel();
            channel.setId("c" + i);
            channel.setUpdated(i % 7);
            channel.setUFav(i % 5 == 0);
            Channel.UMetaEntity meta = new Channel.UMetaEntity();
            meta.setPinned(i % 3 == 0);
            channel.setUMeta(i % 4 == 0 ? null : meta);
            all.add(channel);
        }
        channels.insertAll(all);

        final List<Channel> sorted = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        channels.queryAllSorted(new Action1<List<Channel>>() {
            @Override
            public void call(List<Channel> result) {
                sorted.addAll(result);
                done.countDown();
            }
        }, new ChannelComparatorFun());
        // The list reaches the callback on the main thread.
        for (int i = 0; i < 1000 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(10, TimeUnit.MILLISECONDS);
        }

        assertEquals(40, sorted.size());
        for (int i = 1; i < sorted.size(); i++) {
            Channel before = sorted.get(i - 1);
            Channel after = sorted.get(i);
            // Neighbours must either rise in rank or, within one rank, not get newer: updated
            // never increases.
            assertTrue(rank(before) < rank(after)
                    || rank(before) == rank(after) && before.getUpdated() >= after.getUpdated());
        }
    }

    /**
     * Rank 0 for favourites, 1 for pinned, 2 for the rest; a favourite ranks 0 even when it is
     * also pinned.
     */
    private static int rank(Channel channel) {
        if (channel.getUFav()) {
            return 0;
        }
        // A channel without UMeta counts as unpinned.
        return channel.getUMeta() != null && channel.getUMeta().getPinned() ? 1 : 2;
    }

    private static UserInfo user(String id, String name) {
        UserInfo user = new UserInfo();
        user.id = id;
        user.name = name;
        return user;
    }
}
