/*
 * Exercises the IPC lock server and the send dispatcher with packs built by pack, which puts the
 * skc name in the header, the lock key in a StringParcel body, and the owner's unique id and TTL
 * in the header's extra bundle. The lock test takes one lock through reentry, contention, expiry,
 * release and reuse. Expiry is driven by ShadowSystemClock.advanceBy, so no test waits in real
 * time. The dispatcher test routes packs by skc name and service type against a subscriber map
 * built in the test.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcPack;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.PackHeader;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.SkcInfo;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.Subscriber;
import com.qiyukf.android.extension.servicekeeper.service.ipc.parcel.StringParcel;
import com.qiyukf.android.extension.servicekeeper.service.ipc.server.lock.LockServer;
import com.qiyukf.android.extension.servicekeeper.service.ipc.server.message.SendDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The service keeper's lock server and send dispatcher: the rules their requests go by. */
@RunWith(RobolectricTestRunner.class)
public class IpcServerTest {

    /**
     * A null uniqueId or ttl leaves that extra key out entirely, so the server sees a missing
     * field; this is how the default-TTL and malformed-request cases are reached.
     */
    private static IpcPack pack(String skc, String key, String uniqueId, Integer ttl) {
        Bundle extra = new Bundle();
        if (uniqueId != null) {
            extra.putString("LOCK__SERVICE_UNIQUE_ID", uniqueId);
        }
        if (ttl != null) {
            extra.putInt("LOCK__TTL", ttl);
        }
        return new IpcPack(new PackHeader(new SkcInfo(skc), extra), new StringParcel(key));
    }

    @Test
    public void aLockIsHeldByOneServiceUntilReleasedOrExpired() {
        LockServer server = new LockServer();
        assertTrue(server.tryLock(pack("a", "k", "one", 1000)));
        // The holder locking the same skc and key again is accepted, so tryLock is reentrant per
        // unique id, while a second owner on that skc and key is refused.
        assertTrue(server.tryLock(pack("a", "k", "one", 1000)));
        assertFalse(server.tryLock(pack("a", "k", "two", 1000)));
        // Another skc name has its own locks under the same key.
        assertTrue(server.tryLock(pack("b", "k", "two", 1000)));
        // Both of owner one's locks were taken at the same clock time with a 1000 ms TTL, so after
        // 1001 ms the lock has expired and owner two can take it.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1001));
        assertTrue(server.tryLock(pack("a", "k", "two", null)));
        // Without a TTL the lock lasts 15 s.
        ShadowSystemClock.advanceBy(Duration.ofMillis(14000));
        // Owner two locked 14 s ago under the default 15 s, so the lock is still held and owner
        // one is refused.
        assertFalse(server.tryLock(pack("a", "k", "one", 1000)));
        // Only the holder's release succeeds, and it succeeds once: a second release returns
        // false, and so does a release for an skc name that holds no lock, without throwing.
        assertTrue(server.release(pack("a", "k", "two", null)));
        assertFalse(server.release(pack("a", "k", "two", null)));
        assertFalse(server.release(pack("c", "k", "two", null)));
        // The recycled lock starts free for its next key.
        assertTrue(server.tryLock(pack("a", "other", "one", 1000)));
    }

    @Test
    public void malformedLockRequestsAreRefused() {
        LockServer server = new LockServer();
        // Each request lacks one required piece and throws IllegalArgumentException: a null skc
        // name, an empty key, a null or empty unique id (checked on release too), a null extra
        // bundle, and a Bundle body in place of a StringParcel.
        assertThrows(IllegalArgumentException.class, () -> server.tryLock(pack(null, "k", "one", 10)));
        assertThrows(IllegalArgumentException.class, () -> server.tryLock(pack("a", "", "one", 10)));
        assertThrows(IllegalArgumentException.class, () -> server.tryLock(pack("a", "k", null, 10)));
        assertThrows(IllegalArgumentException.class, () -> server.release(pack("a", "k", "", 10)));
        assertThrows(IllegalArgumentException.class, () -> server.tryLock(
                new IpcPack(new PackHeader(new SkcInfo("a"), null), new StringParcel("k"))));
        assertThrows(IllegalArgumentException.class, () -> server.tryLock(
                new IpcPack(new PackHeader(new SkcInfo("a"), new Bundle()), new Bundle())));
    }

    @Test
    public void messagesGoToTheSubscribersOfTheirSkcName() {
        SendDispatcher dispatcher = new SendDispatcher();
        List<String> got = new ArrayList<>();
        // Records "id:content", so the assertions see both the sender id given to send and the
        // pack's body.
        Subscriber subscriber = (id, ipcPack) -> got.add(id + ":" + ((StringParcel) ipcPack.getContent()).getContent());
        ConcurrentHashMap<String, Set<Subscriber>> subscribers = new ConcurrentHashMap<>();
        subscribers.put("a", Set.of(subscriber));
        subscribers.put("empty", Set.of());
        // The observable type with one subscriber under skc a delivers the pack once, tagged with
        // the sender id s1.
        dispatcher.send(subscribers, "IPC_OBSERVABLE_SERVICE_UNIQUE_ID", "s1", pack("a", "hello", null, null));
        assertEquals(List.of("s1:hello"), got);
        // Nobody subscribed: dropped, whatever the type.
        dispatcher.send(subscribers, "NO_SUCH_TYPE", "s1", pack("empty", "x", null, null));
        dispatcher.send(subscribers, "NO_SUCH_TYPE", "s1", pack("none", "x", null, null));
        // An unknown type is only rejected once subscribers exist for the skc name; with none it
        // is silently dropped above, so the subscriber lookup comes before the type check.
        assertThrows(UnsupportedOperationException.class,
                () -> dispatcher.send(subscribers, "NO_SUCH_TYPE", "s1", pack("a", "x", null, null)));
        // A known type without a handler.
        assertThrows(UnsupportedOperationException.class,
                () -> dispatcher.send(subscribers, "IPC_LOCK_SERVICE_UNIQUE_ID", "s1", pack("a", "x", null, null)));
        // A null skc name is refused with IllegalArgumentException even for the type that does
        // have a handler.
        assertThrows(IllegalArgumentException.class,
                () -> dispatcher.send(subscribers, "IPC_OBSERVABLE_SERVICE_UNIQUE_ID", "s1", pack(null, "x", null, null)));
        // Only the first send reached the subscriber; the dropped and failing calls delivered
        // nothing.
        assertEquals(1, got.size());
    }
}
