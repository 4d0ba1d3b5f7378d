/*
 * Checks that the RxBus singleton routes each post by both its integer code and the class of the
 * posted object. Three observers append to their own lists, three events are posted, and the lists
 * are then counted. Because getInstance hands back shared state, every subscription is undone
 * before the test ends, so later tests start with no listeners.
 */
package com.tallevo.cancerprevention_anticancer.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/** Screens talk through RxBus: an event reaches only the observers of its code and type. */
public class RxBusTest {

    @Test
    public void eventsReachOnlyTheObserversOfTheirCodeAndType() {
        final List<MessageHolder> loginMessages = new ArrayList<>();
        final List<UserProfile> codeZeroProfiles = new ArrayList<>();
        final List<UserProfile> renewals = new ArrayList<>();
        // All three subscriptions and all posts go through this one instance; routing can only be
        // checked when senders and observers share a bus.
        RxBus bus = RxBus.getInstance();
        Subscription a = bus.observeWithCode(0, MessageHolder.class).subscribe(new Action1<MessageHolder>() {
            @Override
            public void call(MessageHolder holder) {
                loginMessages.add(holder);
            }
        });
        Subscription b = bus.observeWithCode(0, UserProfile.class).subscribe(new Action1<UserProfile>() {
            @Override
            public void call(UserProfile profile) {
                codeZeroProfiles.add(profile);
            }
        });
        Subscription c = bus.toObservableWithCode(126, UserProfile.class).subscribe(new Action1<UserProfile>() {
            @Override
            public void call(UserProfile profile) {
                renewals.add(profile);
            }
        });

        MessageHolder login = new MessageHolder();
        login.setMessage("login_success");
        bus.postWithCode(0, login);
        UserProfile renewal = new UserProfile();
        renewal.setVip(true);
        bus.postWithCode(126, renewal);
        // Code 117 has no observer in this test, so the assertions below expect this post to reach
        // none of the three lists.
        bus.post(117, new UserProfile());

        assertEquals(1, loginMessages.size());
        assertSame(login, loginMessages.get(0));
        // Zero, although this observer listens on code 0. The only code-0 post carried a
        // MessageHolder, so an observer needs both the code and the class to match.
        assertEquals(0, codeZeroProfiles.size());
        assertEquals(1, renewals.size());
        assertSame(renewal, renewals.get(0));

        // an observer that has unsubscribed hears nothing more
        a.unsubscribe();
        // The same event is posted again after the unsubscribe, so a count still at 1 shows the
        // removed observer was skipped.
        bus.postWithCode(0, login);
        assertEquals(1, loginMessages.size());
        b.unsubscribe();
        c.unsubscribe();
    }
}
