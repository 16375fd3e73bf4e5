package com.netease.nertcflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The nine pigeon codecs of nertc_core_platform_interface, merged in VersionedMessageCodec. */
@RunWith(RobolectricTestRunner.class)
public class VersionedMessageCodecTest {
    static final VersionedMessageCodec[] VARIANTS = {VersionedMessageCodec.variant0, VersionedMessageCodec.variant1,
            VersionedMessageCodec.variant2, VersionedMessageCodec.variant3, VersionedMessageCodec.variant4,
            VersionedMessageCodec.variant5, VersionedMessageCodec.variant6, VersionedMessageCodec.variant7,
            VersionedMessageCodec.variant8};

    /** The class a full-table code names: MessageN, or the payload class that is that message. */
    static Class<?> fullTable(int code) throws ClassNotFoundException {
        switch (code) {
            case 137: return BoolLongBoolPayload.class;
            case 138: return StringLongBoolPayload.class;
            case 140: return BoolLongLongStringLongPayload.class;
            case 175: return DoubleSixPayload.class;
            case 176: return BoolLongLongFlagsPayload.class;
            case 177: return ReplyMessage.class;
            default: return Class.forName("com.netease.nertcflutter.Message" + code);
        }
    }

    /** Selector 2 (ChannelApi): its 22 classes packed into codes 128..149. */
    static final int[] CHANNEL_API = {128, 129, 135, 136, 137, 138, 139, 143, 144, 159, 162, 166, 168, 169, 171, 172,
            177, 179, 184, 187, 193, 198};

    /** A message of the class as Dart would send it, built through the class's own fromList. */
    static Object sample(Class<?> type, int code) throws Exception {
        List<Object> fields;
        if (type == BoolLongBoolPayload.class) {
            fields = Arrays.asList(true, 200L, false);
        } else if (type == StringLongBoolPayload.class) {
            fields = Arrays.asList("aes-128", 7L, true);
        } else if (type == BoolLongLongStringLongPayload.class) {
            fields = Arrays.asList(true, 1L, 0xFF00FFL, "bg.png", 3L);
        } else if (type == DoubleSixPayload.class) {
            fields = Arrays.asList(0.5, 1.0, 2.0, 0.25, 0.75, 1.5);
        } else if (type == BoolLongLongFlagsPayload.class) {
            fields = Arrays.asList(true, 0L, 1L, true, false, true, null);
        } else if (type == ReplyMessage.class) {
            fields = Arrays.asList(true, 1001L, 2L);
        } else if (type == Message188.class) {
            fields = Arrays.asList(code * 10L);
        } else {
            fields = Arrays.asList("message-" + code, (long) code, code % 2 == 0, code / 4.0, null);
        }
        return type.getMethod("fromList", ArrayList.class).invoke(null, new ArrayList<>(fields));
    }

    static Object fields(Object message) throws Exception {
        if (message instanceof Message188) {
            return ((Message188) message).value;
        }
        return message.getClass().getMethod("toList").invoke(message);
    }

    static ByteBuffer encode(VersionedMessageCodec codec, Object value) {
        ByteBuffer buffer = codec.encodeMessage(value);
        buffer.rewind();
        return buffer;
    }

    /** Encodes with the codec: the first byte is the tag; decoding gives the same class and fields back. */
    static void assertRoundTrip(VersionedMessageCodec codec, Object message, int tag) throws Exception {
        ByteBuffer buffer = encode(codec, message);
        assertEquals(tag, buffer.get(0) & 0xff);
        Object decoded = codec.decodeMessage(buffer);
        assertSame(message.getClass(), decoded.getClass());
        assertEquals(fields(message), fields(decoded));
    }

    @Test
    public void aMessageOfEachSelectorRoundTrips() throws Exception {
        // The one-class codecs: AudioEffectApi, AudioMixingApi, DeviceManagerApi, NERtcDeviceEventSink.
        assertRoundTrip(VersionedMessageCodec.variant0, sample(Message158.class, 158), 128);
        assertRoundTrip(VersionedMessageCodec.variant1, sample(Message181.class, 181), 128);
        assertRoundTrip(VersionedMessageCodec.variant3, sample(Message170.class, 170), 128);
        assertRoundTrip(VersionedMessageCodec.variant6, sample(Message133.class, 133), 128);
        // ChannelApi.
        for (int i = 0; i < CHANNEL_API.length; i++) {
            assertRoundTrip(VersionedMessageCodec.variant2, sample(fullTable(CHANNEL_API[i]), CHANNEL_API[i]), 128 + i);
        }
        // The full tables (4, 5, 7 and the default one of 8): code N is MessageN.
        for (int selector : new int[] {4, 5, 7, 8}) {
            for (int code = 128; code <= 203; code++) {
                assertRoundTrip(VARIANTS[selector], sample(fullTable(code), code), code);
            }
        }
    }

    @Test
    public void tag128NamesTheClassOfTheReadingSelector() throws Exception {
        ByteBuffer written = encode(VersionedMessageCodec.variant1, sample(Message181.class, 181));
        Object asFull = VersionedMessageCodec.variant4.decodeMessage(written);
        assertSame(Message128.class, asFull.getClass());
        written.rewind();
        assertSame(Message170.class, VersionedMessageCodec.variant3.decodeMessage(written).getClass());
        // ChannelApi's code 135 is Message143; the full table reads it as Message135.
        ByteBuffer channel = encode(VersionedMessageCodec.variant2, sample(Message143.class, 143));
        assertEquals(135, channel.get(0) & 0xff);
        assertSame(Message135.class, VersionedMessageCodec.variant5.decodeMessage(channel).getClass());
    }

    @Test
    public void aClassOutsideTheTableIsLeftToTheStandardCodec() throws Exception {
        // The standard codec knows no pigeon class: it refuses it instead of writing a tag.
        assertThrows(IllegalArgumentException.class,
                () -> VersionedMessageCodec.variant0.encodeMessage(sample(Message181.class, 181)));
        assertThrows(IllegalArgumentException.class,
                () -> VersionedMessageCodec.variant2.encodeMessage(sample(Message203.class, 203)));
        // Standard values keep their own types under every selector.
        for (VersionedMessageCodec codec : VARIANTS) {
            List<Object> plain = Arrays.asList("id", 3L, 2.5, true, null);
            assertEquals(plain, codec.decodeMessage(encode(codec, new ArrayList<>(plain))));
        }
    }

    @Test
    public void nestedMessagesAreTaggedAndNumbersWidenToLong() throws Exception {
        // A message inside another message's fields is written with its own tag.
        Message144 join = Message144.fromList(new ArrayList<>(Arrays.asList("token", "room",
                sample(Message133.class, 133), 42L)));
        Message144 decoded = (Message144) VersionedMessageCodec.variant4.decodeMessage(encode(VersionedMessageCodec.variant4, join));
        assertSame(Message133.class, decoded.fields.get(2).getClass());
        assertEquals(((Message133) join.fields.get(2)).toList(), ((Message133) decoded.fields.get(2)).toList());
        // A small number Dart sends as an int arrives as Long in the typed messages.
        ReplyMessage reply = ReplyMessage.fromList(new ArrayList<>(Arrays.asList(false, 5, null)));
        assertEquals(Long.valueOf(5), reply.firstLong);
        Message188 preview = Message188.fromList(new ArrayList<>(Arrays.asList(1)));
        Message188 back = (Message188) VersionedMessageCodec.variant7.decodeMessage(encode(VersionedMessageCodec.variant7, preview));
        assertEquals(Long.valueOf(1), back.value);
        // A short list is not a message of the class.
        assertThrows(IndexOutOfBoundsException.class, () -> BoolLongLongFlagsPayload.fromList(new ArrayList<>(Arrays.asList(true, 1L))));
    }
}
