/*
 * Maps application message classes to custom type bytes for Flutter's standard binary message
 * codec, with a separate mapping for each integer selector passed to the constructor. On encode,
 * writeValue checks the object against the selected table, writes a one-byte tag from 128 upward,
 * then writes the object's field list through this same codec; anything unmatched goes to the base
 * codec. On decode, the base codec reads a tag byte and calls readValueOfType, which turns the
 * signed tag back into a class, reads the nested list and rebuilds the object with that class's
 * fromList. Encoder and decoder must be built with the same selector, because the same tag means
 * different classes in different tables.
 */
package com.netease.nertcflutter;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

// Message codec whose set of known message types depends on the selector given at construction.
public final class VersionedMessageCodec extends io.flutter.plugin.common.StandardMessageCodec {
    /**
     * Table selector, read on every encode and decode call. Values 0, 1, 3 and 6 select a table
     * with a single class under tag 128, value 2 selects a 22-entry table, and 4, 5, 7 or any
     * other integer select the 76-entry table that runs from tag 128 to tag 203.
     */
    public final int version;

    /**
     * Accepts any int without checking it, so an unknown selector still yields a working codec
     * that uses the large default table rather than failing.
     */
    public VersionedMessageCodec(int version) {
        // The base codec is built with no arguments; the only state this class adds is the
        // selector.
        super();
        // The field is final, so one instance keeps one table for its whole life; a channel that
        // needs another table needs another instance.
        this.version = version;
    }

    /**
     * Shared instance whose only custom type is Message158 under tag 128; every other value takes
     * the base codec's standard encoding.
     */
    public static final VersionedMessageCodec variant0 = new VersionedMessageCodec(0);
    /**
     * Shared instance whose only custom type is Message181, also under tag 128, so its bytes
     * collide with variant0's on the wire even though the classes differ.
     */
    public static final VersionedMessageCodec variant1 = new VersionedMessageCodec(1);
    /**
     * Shared instance with the 22-class table; its tags run from 128 to 149 and are packed
     * densely, so they do not follow the class-name numbers used by the large table.
     */
    public static final VersionedMessageCodec variant2 = new VersionedMessageCodec(2);
    /**
     * Shared instance whose only custom type is Message170 under tag 128, where the large table
     * gives Message170 tag 170.
     */
    public static final VersionedMessageCodec variant3 = new VersionedMessageCodec(3);
    /**
     * Shared instance using the 76-class table, in which each MessageN class is tagged N and the
     * six named payload classes fill tags 137, 138, 140, 175, 176 and 177.
     */
    public static final VersionedMessageCodec variant4 = new VersionedMessageCodec(4);
    /**
     * Shared instance whose branch repeats the same 76-class table as variant4, so the two produce
     * identical bytes for the same object.
     */
    public static final VersionedMessageCodec variant5 = new VersionedMessageCodec(5);
    /**
     * Shared instance whose only custom type is Message133 under tag 128, whereas the large tables
     * put Message133 at tag 133.
     */
    public static final VersionedMessageCodec variant6 = new VersionedMessageCodec(6);
    /**
     * Shared instance with its own explicit case that holds the same 76-class table as variant4
     * and variant5.
     */
    public static final VersionedMessageCodec variant7 = new VersionedMessageCodec(7);
    /**
     * No switch has a case 8, so this instance always falls through to the default branches, which
     * hold the same 76-class table as variants 4, 5 and 7.
     */
    public static final VersionedMessageCodec variant8 = new VersionedMessageCodec(8);

    /**
     * Called by the base codec after it has read a type byte. Java bytes are signed, so tag 128
     * arrives as -128 and tag 203 arrives as 203 - 256 = -53. The method first picks the table for
     * the selector and then the class for the tag. It reads the following value, which must decode
     * to an ArrayList or the cast throws ClassCastException, and passes it to that class's
     * fromList. Any tag the chosen table lacks, including all of the base codec's own small tags,
     * is handed back to the base class.
     */
    @Override
    public final Object readValueOfType(byte type, ByteBuffer byteBuffer) {
        // Result holder for the 22-entry table. The inner switch assigns it and then breaks out,
        // and the single return after that switch hands it back.
        Object decoded2;
        // Result holder for the selector-4 table; the inner switch of that branch assigns it
        // before the shared return.
        Object decoded4;
        // Result holder for the selector-5 table, used the same way as the selector-4 holder.
        Object decoded5;
        // Result holder for the selector-7 table.
        Object decoded7;
        // Result holder for the default table, which serves selector 8 and any value without its
        // own case.
        Object decodedDefault;
        // The selector is switched on before the tag is examined, so one tag byte such as -126
        // decodes to Message135 under selector 2 but to Message130 under selectors 4, 5 and 7.
        switch (version) {
            // Single-class table in which only tag 128 is custom.
            case 0:
                // Byte.MIN_VALUE is -128, which is how the unsigned tag 128 written by the
                // encoder's write(128) appears once it is read back as a signed byte.
                if (type != Byte.MIN_VALUE) {
                    // Every other tag, including the standard ones for strings, numbers, lists and
                    // maps, is decoded by the base codec. An unknown tag reaching the base class
                    // makes it throw, so a stream written with a larger table fails here.
                    return super.readValueOfType(type, byteBuffer);
                }
                // readValue reads the next full value from the buffer and advances past it. Any
                // custom objects nested inside that list are decoded through this same override
                // with selector 0.
                return Message158.fromList((ArrayList) readValue(byteBuffer));
            // Single-class table for Message181. The tag check is the same as selector 0; only the
            // class built for -128 differs.
            case 1:
                if (type != Byte.MIN_VALUE) {
                    return super.readValueOfType(type, byteBuffer);
                }
                // The nested list is rebuilt as Message181. A Message158 written by a selector-0
                // codec would come back here as the wrong class without error, because both use
                // tag 128.
                return Message181.fromList((ArrayList) readValue(byteBuffer));
            // Table of 22 classes with dense tags from -128 to -107, which are 128 to 149
            // unsigned. The encoder for selector 2 writes these same tags for these same classes.
            case 2:
                // A switch on the signed byte value; the case labels are negative because the
                // encoder's tags are 128 or above.
                switch (type) {
                    // Tag 128, the first custom slot, which is Message128 in this table as it is
                    // in the large one.
                    case -128:
                        decoded2 = Message128.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 129 is Message129 in this table too, so for these first two tags
                    // selector 2 agrees with the large table.
                    case -127:
                        decoded2 = Message129.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 130 here is Message135, while the large table uses 130 for Message130.
                    // From this point on, the two tables assign tags differently.
                    case -126:
                        decoded2 = Message135.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 131 is Message136, the next class in the packed order; the large table
                    // puts it at 136.
                    case -125:
                        decoded2 = Message136.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 132, computed as -124 + 256, decodes to BoolLongBoolPayload, which sits
                    // at 137 in the large table.
                    case -124:
                        decoded2 = BoolLongBoolPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 133 decodes to StringLongBoolPayload, which sits at 138 in the large
                    // table.
                    case -123:
                        decoded2 = StringLongBoolPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 134 decodes to Message139.
                    case -122:
                        decoded2 = Message139.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -121:
                        decoded2 = Message143.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -120:
                        decoded2 = Message144.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 137 (-119 + 256) is Message159 here, but in the large table tag 137 is
                    // BoolLongBoolPayload.
                    case -119:
                        decoded2 = Message159.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -118:
                        decoded2 = Message162.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -117:
                        decoded2 = Message166.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -116:
                        decoded2 = Message168.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -115:
                        decoded2 = Message169.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -114:
                        decoded2 = Message171.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -113:
                        decoded2 = Message172.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 144 is ReplyMessage in this table, whereas the large tables place
                    // ReplyMessage at 177.
                    case -112:
                        decoded2 = ReplyMessage.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -111:
                        decoded2 = Message179.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -110:
                        decoded2 = Message184.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -109:
                        decoded2 = Message187.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 148 is Message193 here.
                    case -108:
                        decoded2 = Message193.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 149 (-107 + 256) is the last custom tag in this table and maps to
                    // Message198. Tags 150 and above fall to the default case below.
                    case -107:
                        decoded2 = Message198.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Any tag outside -128..-107, including standard tags and tags 150 to 255,
                    // goes to the base codec.
                    default:
                        return super.readValueOfType(type, byteBuffer);
                }
                // Reached only after one of the 22 cases has assigned the holder, so it never
                // returns an unassigned value.
                return decoded2;
            // Single-class table for Message170, using the same -128 check as selectors 0 and 1.
            case 3:
                // Only tag 128 is custom under selector 3; every other byte goes to the base
                // class.
                if (type != Byte.MIN_VALUE) {
                    return super.readValueOfType(type, byteBuffer);
                }
                // The nested list becomes a Message170. Under the large tables, the same class
                // would have been tagged 170 (-86).
                return Message170.fromList((ArrayList) readValue(byteBuffer));
            // Large table with 76 consecutive tags from -128 to -53, which are 128 to 203
            // unsigned. Each MessageN class is tagged N. The six named payload classes take the
            // slots numbered 137, 138, 140, 175, 176 and 177.
            case 4:
                // The cases follow the signed value upward. For any label, the unsigned tag is the
                // label plus 256; for example, -100 + 256 = 156, which is Message156.
                switch (type) {
                    // Tag 128, Message128, is the first entry of the large table.
                    case -128:
                        decoded4 = Message128.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -127:
                        decoded4 = Message129.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 130 is Message130 here, unlike selector 2, which maps 130 to Message135.
                    case -126:
                        decoded4 = Message130.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -125:
                        decoded4 = Message131.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 132 is Message132, so the large table stays in step with the class
                    // numbers at this point.
                    case -124:
                        decoded4 = Message132.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -123:
                        decoded4 = Message133.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -122:
                        decoded4 = Message134.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -121:
                        decoded4 = Message135.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -120:
                        decoded4 = Message136.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 137 (-119 + 256) is BoolLongBoolPayload, which fills the slot that the
                    // numbering would otherwise give a Message137.
                    case -119:
                        decoded4 = BoolLongBoolPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 138 is StringLongBoolPayload.
                    case -118:
                        decoded4 = StringLongBoolPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -117:
                        decoded4 = Message139.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 140 (-116 + 256) is BoolLongLongStringLongPayload.
                    case -116:
                        decoded4 = BoolLongLongStringLongPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -115:
                        decoded4 = Message141.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -114:
                        decoded4 = Message142.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -113:
                        decoded4 = Message143.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -112:
                        decoded4 = Message144.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -111:
                        decoded4 = Message145.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -110:
                        decoded4 = Message146.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -109:
                        decoded4 = Message147.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -108:
                        decoded4 = Message148.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -107:
                        decoded4 = Message149.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -106:
                        decoded4 = Message150.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -105:
                        decoded4 = Message151.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 152 (-104 + 256) is Message152, another case where the signed label maps
                    // directly to the class number.
                    case -104:
                        decoded4 = Message152.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -103:
                        decoded4 = Message153.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -102:
                        decoded4 = Message154.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -101:
                        decoded4 = Message155.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -100:
                        decoded4 = Message156.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -99:
                        decoded4 = Message157.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -98:
                        decoded4 = Message158.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -97:
                        decoded4 = Message159.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -96:
                        decoded4 = Message160.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -95:
                        decoded4 = Message161.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -94:
                        decoded4 = Message162.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -93:
                        decoded4 = Message163.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -92:
                        decoded4 = Message164.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -91:
                        decoded4 = Message165.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -90:
                        decoded4 = Message166.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -89:
                        decoded4 = Message167.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -88:
                        decoded4 = Message168.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -87:
                        decoded4 = Message169.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -86:
                        decoded4 = Message170.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -85:
                        decoded4 = Message171.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -84:
                        decoded4 = Message172.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -83:
                        decoded4 = Message173.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -82:
                        decoded4 = Message174.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 175 (-81 + 256) is DoubleSixPayload.
                    case -81:
                        decoded4 = DoubleSixPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 176 is BoolLongLongFlagsPayload.
                    case -80:
                        decoded4 = BoolLongLongFlagsPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 177 is ReplyMessage; under selector 2 the same class is tagged 144.
                    case -79:
                        decoded4 = ReplyMessage.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -78:
                        decoded4 = Message178.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -77:
                        decoded4 = Message179.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -76:
                        decoded4 = Message180.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -75:
                        decoded4 = Message181.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -74:
                        decoded4 = Message182.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -73:
                        decoded4 = Message183.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -72:
                        decoded4 = Message184.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -71:
                        decoded4 = Message185.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -70:
                        decoded4 = Message186.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -69:
                        decoded4 = Message187.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 188 (-68 + 256) is decoded with Message188.fromList, so the encoder's
                    // special handling for Message188 must produce a list that this factory
                    // accepts.
                    case -68:
                        decoded4 = Message188.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -67:
                        decoded4 = Message189.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -66:
                        decoded4 = Message190.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -65:
                        decoded4 = Message191.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -64:
                        decoded4 = Message192.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -63:
                        decoded4 = Message193.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -62:
                        decoded4 = Message194.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -61:
                        decoded4 = Message195.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -60:
                        decoded4 = Message196.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -59:
                        decoded4 = Message197.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -58:
                        decoded4 = Message198.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -57:
                        decoded4 = Message199.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -56:
                        decoded4 = Message200.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -55:
                        decoded4 = Message201.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -54:
                        decoded4 = Message202.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tag 203 (-53 + 256) is the highest custom tag. Tags 204 to 255 are
                    // unassigned and go to the base class.
                    case -53:
                        decoded4 = Message203.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tags outside -128..-53 are passed on to the base codec, including the
                    // standard tags at zero and above.
                    default:
                        return super.readValueOfType(type, byteBuffer);
                }
                // Returns the object built by whichever of the 76 cases matched.
                return decoded4;
            // Selector 5 repeats the selector-4 table case for case, so data encoded under either
            // selector decodes under the other.
            case 5:
                // As under selector 4, a label plus 256 gives the unsigned tag, and the class
                // number matches that tag for every MessageN class.
                switch (type) {
                    // Tag 128 is Message128, as in every multi-class table.
                    case -128:
                        decoded5 = Message128.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -127:
                        decoded5 = Message129.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -126:
                        decoded5 = Message130.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -125:
                        decoded5 = Message131.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -124:
                        decoded5 = Message132.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -123:
                        decoded5 = Message133.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -122:
                        decoded5 = Message134.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -121:
                        decoded5 = Message135.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -120:
                        decoded5 = Message136.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -119:
                        decoded5 = BoolLongBoolPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -118:
                        decoded5 = StringLongBoolPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -117:
                        decoded5 = Message139.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -116:
                        decoded5 = BoolLongLongStringLongPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -115:
                        decoded5 = Message141.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -114:
                        decoded5 = Message142.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -113:
                        decoded5 = Message143.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -112:
                        decoded5 = Message144.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -111:
                        decoded5 = Message145.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -110:
                        decoded5 = Message146.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -109:
                        decoded5 = Message147.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -108:
                        decoded5 = Message148.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -107:
                        decoded5 = Message149.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -106:
                        decoded5 = Message150.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -105:
                        decoded5 = Message151.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -104:
                        decoded5 = Message152.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -103:
                        decoded5 = Message153.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -102:
                        decoded5 = Message154.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -101:
                        decoded5 = Message155.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -100:
                        decoded5 = Message156.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -99:
                        decoded5 = Message157.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -98:
                        decoded5 = Message158.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -97:
                        decoded5 = Message159.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -96:
                        decoded5 = Message160.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -95:
                        decoded5 = Message161.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -94:
                        decoded5 = Message162.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -93:
                        decoded5 = Message163.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -92:
                        decoded5 = Message164.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -91:
                        decoded5 = Message165.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -90:
                        decoded5 = Message166.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -89:
                        decoded5 = Message167.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -88:
                        decoded5 = Message168.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -87:
                        decoded5 = Message169.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -86:
                        decoded5 = Message170.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -85:
                        decoded5 = Message171.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -84:
                        decoded5 = Message172.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -83:
                        decoded5 = Message173.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -82:
                        decoded5 = Message174.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -81:
                        decoded5 = DoubleSixPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -80:
                        decoded5 = BoolLongLongFlagsPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -79:
                        decoded5 = ReplyMessage.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -78:
                        decoded5 = Message178.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -77:
                        decoded5 = Message179.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -76:
                        decoded5 = Message180.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -75:
                        decoded5 = Message181.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -74:
                        decoded5 = Message182.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -73:
                        decoded5 = Message183.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -72:
                        decoded5 = Message184.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -71:
                        decoded5 = Message185.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -70:
                        decoded5 = Message186.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -69:
                        decoded5 = Message187.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -68:
                        decoded5 = Message188.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -67:
                        decoded5 = Message189.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -66:
                        decoded5 = Message190.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -65:
                        decoded5 = Message191.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -64:
                        decoded5 = Message192.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -63:
                        decoded5 = Message193.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -62:
                        decoded5 = Message194.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -61:
                        decoded5 = Message195.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -60:
                        decoded5 = Message196.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -59:
                        decoded5 = Message197.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -58:
                        decoded5 = Message198.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -57:
                        decoded5 = Message199.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -56:
                        decoded5 = Message200.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -55:
                        decoded5 = Message201.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -54:
                        decoded5 = Message202.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -53:
                        decoded5 = Message203.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Unmatched tags go to the base codec, the same fallback as under selector 4.
                    default:
                        return super.readValueOfType(type, byteBuffer);
                }
                // Holds the object produced by the selector-5 table.
                return decoded5;
            // Single-class table for Message133 under tag 128. The same object encoded with a
            // large-table codec would carry tag 133 instead.
            case 6:
                // Only -128 is intercepted; tag 133 (-123) is not custom under this selector and
                // reaches the base class.
                if (type != Byte.MIN_VALUE) {
                    return super.readValueOfType(type, byteBuffer);
                }
                // The nested list becomes a Message133, and nested custom values are decoded with
                // selector 6.
                return Message133.fromList((ArrayList) readValue(byteBuffer));
            // Selector 7 has its own copy of the large 76-class table, identical to selectors 4
            // and 5.
            case 7:
                switch (type) {
                    case -128:
                        decoded7 = Message128.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -127:
                        decoded7 = Message129.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -126:
                        decoded7 = Message130.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -125:
                        decoded7 = Message131.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -124:
                        decoded7 = Message132.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -123:
                        decoded7 = Message133.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -122:
                        decoded7 = Message134.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -121:
                        decoded7 = Message135.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -120:
                        decoded7 = Message136.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -119:
                        decoded7 = BoolLongBoolPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -118:
                        decoded7 = StringLongBoolPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -117:
                        decoded7 = Message139.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -116:
                        decoded7 = BoolLongLongStringLongPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -115:
                        decoded7 = Message141.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -114:
                        decoded7 = Message142.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -113:
                        decoded7 = Message143.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -112:
                        decoded7 = Message144.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -111:
                        decoded7 = Message145.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -110:
                        decoded7 = Message146.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -109:
                        decoded7 = Message147.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -108:
                        decoded7 = Message148.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -107:
                        decoded7 = Message149.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -106:
                        decoded7 = Message150.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -105:
                        decoded7 = Message151.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -104:
                        decoded7 = Message152.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -103:
                        decoded7 = Message153.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -102:
                        decoded7 = Message154.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -101:
                        decoded7 = Message155.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -100:
                        decoded7 = Message156.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -99:
                        decoded7 = Message157.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -98:
                        decoded7 = Message158.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -97:
                        decoded7 = Message159.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -96:
                        decoded7 = Message160.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -95:
                        decoded7 = Message161.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -94:
                        decoded7 = Message162.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -93:
                        decoded7 = Message163.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -92:
                        decoded7 = Message164.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -91:
                        decoded7 = Message165.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -90:
                        decoded7 = Message166.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -89:
                        decoded7 = Message167.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -88:
                        decoded7 = Message168.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -87:
                        decoded7 = Message169.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -86:
                        decoded7 = Message170.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -85:
                        decoded7 = Message171.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -84:
                        decoded7 = Message172.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -83:
                        decoded7 = Message173.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -82:
                        decoded7 = Message174.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -81:
                        decoded7 = DoubleSixPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -80:
                        decoded7 = BoolLongLongFlagsPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -79:
                        decoded7 = ReplyMessage.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -78:
                        decoded7 = Message178.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -77:
                        decoded7 = Message179.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -76:
                        decoded7 = Message180.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -75:
                        decoded7 = Message181.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -74:
                        decoded7 = Message182.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -73:
                        decoded7 = Message183.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -72:
                        decoded7 = Message184.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -71:
                        decoded7 = Message185.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -70:
                        decoded7 = Message186.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -69:
                        decoded7 = Message187.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -68:
                        decoded7 = Message188.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -67:
                        decoded7 = Message189.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -66:
                        decoded7 = Message190.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -65:
                        decoded7 = Message191.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -64:
                        decoded7 = Message192.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -63:
                        decoded7 = Message193.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -62:
                        decoded7 = Message194.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -61:
                        decoded7 = Message195.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -60:
                        decoded7 = Message196.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -59:
                        decoded7 = Message197.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -58:
                        decoded7 = Message198.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -57:
                        decoded7 = Message199.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -56:
                        decoded7 = Message200.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -55:
                        decoded7 = Message201.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -54:
                        decoded7 = Message202.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -53:
                        decoded7 = Message203.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Tags outside the table range go to the base class, as in the other large
                    // tables.
                    default:
                        return super.readValueOfType(type, byteBuffer);
                }
                // Returns the selector-7 result.
                return decoded7;
            // Reached for selector 8 and for any integer with no case, such as 9 or -1; it holds a
            // fourth copy of the large table.
            default:
                // Same tag-to-class mapping as selectors 4, 5 and 7: tag N is MessageN, with the
                // named payload classes at 137, 138, 140, 175, 176 and 177.
                switch (type) {
                    case -128:
                        decodedDefault = Message128.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -127:
                        decodedDefault = Message129.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -126:
                        decodedDefault = Message130.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -125:
                        decodedDefault = Message131.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -124:
                        decodedDefault = Message132.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -123:
                        decodedDefault = Message133.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -122:
                        decodedDefault = Message134.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -121:
                        decodedDefault = Message135.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -120:
                        decodedDefault = Message136.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -119:
                        decodedDefault = BoolLongBoolPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -118:
                        decodedDefault = StringLongBoolPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -117:
                        decodedDefault = Message139.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -116:
                        decodedDefault = BoolLongLongStringLongPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -115:
                        decodedDefault = Message141.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -114:
                        decodedDefault = Message142.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -113:
                        decodedDefault = Message143.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -112:
                        decodedDefault = Message144.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -111:
                        decodedDefault = Message145.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -110:
                        decodedDefault = Message146.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -109:
                        decodedDefault = Message147.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -108:
                        decodedDefault = Message148.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -107:
                        decodedDefault = Message149.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -106:
                        decodedDefault = Message150.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -105:
                        decodedDefault = Message151.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -104:
                        decodedDefault = Message152.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -103:
                        decodedDefault = Message153.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -102:
                        decodedDefault = Message154.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -101:
                        decodedDefault = Message155.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -100:
                        decodedDefault = Message156.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -99:
                        decodedDefault = Message157.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -98:
                        decodedDefault = Message158.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -97:
                        decodedDefault = Message159.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -96:
                        decodedDefault = Message160.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -95:
                        decodedDefault = Message161.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -94:
                        decodedDefault = Message162.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -93:
                        decodedDefault = Message163.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -92:
                        decodedDefault = Message164.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -91:
                        decodedDefault = Message165.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -90:
                        decodedDefault = Message166.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -89:
                        decodedDefault = Message167.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -88:
                        decodedDefault = Message168.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -87:
                        decodedDefault = Message169.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -86:
                        decodedDefault = Message170.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -85:
                        decodedDefault = Message171.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -84:
                        decodedDefault = Message172.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -83:
                        decodedDefault = Message173.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -82:
                        decodedDefault = Message174.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -81:
                        decodedDefault = DoubleSixPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -80:
                        decodedDefault = BoolLongLongFlagsPayload.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -79:
                        decodedDefault = ReplyMessage.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -78:
                        decodedDefault = Message178.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -77:
                        decodedDefault = Message179.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -76:
                        decodedDefault = Message180.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -75:
                        decodedDefault = Message181.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -74:
                        decodedDefault = Message182.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -73:
                        decodedDefault = Message183.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -72:
                        decodedDefault = Message184.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -71:
                        decodedDefault = Message185.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -70:
                        decodedDefault = Message186.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -69:
                        decodedDefault = Message187.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -68:
                        decodedDefault = Message188.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -67:
                        decodedDefault = Message189.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -66:
                        decodedDefault = Message190.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -65:
                        decodedDefault = Message191.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -64:
                        decodedDefault = Message192.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -63:
                        decodedDefault = Message193.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -62:
                        decodedDefault = Message194.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -61:
                        decodedDefault = Message195.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -60:
                        decodedDefault = Message196.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -59:
                        decodedDefault = Message197.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -58:
                        decodedDefault = Message198.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -57:
                        decodedDefault = Message199.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -56:
                        decodedDefault = Message200.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -55:
                        decodedDefault = Message201.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -54:
                        decodedDefault = Message202.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    case -53:
                        decodedDefault = Message203.fromList((ArrayList) readValue(byteBuffer));
                        break;
                    // Standard and unassigned tags go to the base codec, which throws on a tag it
                    // does not recognise.
                    default:
                        return super.readValueOfType(type, byteBuffer);
                }
                // Returns the object built by the default table.
                return decodedDefault;
        }
    }

    /**
     * Encodes one value. The first matching instanceof check decides the tag, so if a class later
     * extended another listed class, order would decide which tag it gets. A matched object is
     * written as its tag byte followed by its field list, which is passed back into this method.
     * That list is not itself a listed class, so it reaches the base codec, which writes list
     * elements through this method again and thus tags nested custom objects with the same table.
     */
    @Override
    public final void writeValue(ByteArrayOutputStream byteArrayOutputStream, Object obj) {
        // Switching on the selector first keeps encoding and decoding in step; a Message135 gets
        // tag 130 under selector 2 and tag 135 under selectors 4, 5 and 7.
        switch (version) {
            // Single-class encoder matching the selector-0 decoder: Message158 gets tag 128.
            case 0:
                // A null value fails instanceof, so null takes the base codec path, which writes
                // its standard null marker.
                if (!(obj instanceof Message158)) {
                    // Non-custom values such as strings, numbers, lists and maps are written by
                    // the base codec.
                    super.writeValue(byteArrayOutputStream, obj);
                    return;
                } else {
                    // ByteArrayOutputStream.write keeps the low 8 bits of the int, so 128 becomes
                    // the byte 0x80, which the reader sees as -128.
                    byteArrayOutputStream.write(128);
                    // The list from toList goes back through writeValue. Since ArrayList matches
                    // no case here, the base codec writes it as a standard list, and any
                    // Message158 elements inside it are tagged again by this method.
                    writeValue(byteArrayOutputStream, ((Message158) obj).toList());
                    return;
                }
            // Single-class encoder for Message181, tag 128.
            case 1:
                if (!(obj instanceof Message181)) {
                    super.writeValue(byteArrayOutputStream, obj);
                    return;
                } else {
                    // Writes the same tag byte that selector 0 writes for a different class, so
                    // the receiver has to use the matching selector.
                    byteArrayOutputStream.write(128);
                    writeValue(byteArrayOutputStream, ((Message181) obj).toList());
                    return;
                }
            // Encoder for the 22-class table. The tags 128 to 149 written here are the same ones
            // the selector-2 decoder reads as -128 to -107.
            case 2:
                // Checks run in table order, and each match returns right away, so at most one tag
                // is written for an object.
                if (obj instanceof Message128) {
                    byteArrayOutputStream.write(128);
                    writeValue(byteArrayOutputStream, ((Message128) obj).toList());
                    return;
                }
                if (obj instanceof Message129) {
                    // Message129 keeps tag 129 in this table, the same as in the large table.
                    byteArrayOutputStream.write(129);
                    writeValue(byteArrayOutputStream, ((Message129) obj).toList());
                    return;
                }
                // Message135 is written with tag 130 here, which matches the decoder's -126 case
                // for selector 2.
                if (obj instanceof Message135) {
                    byteArrayOutputStream.write(130);
                    writeValue(byteArrayOutputStream, ((Message135) obj).toList());
                    return;
                }
                if (obj instanceof Message136) {
                    byteArrayOutputStream.write(131);
                    writeValue(byteArrayOutputStream, ((Message136) obj).toList());
                    return;
                }
                // BoolLongBoolPayload gets tag 132, which the decoder reads back as -124.
                if (obj instanceof BoolLongBoolPayload) {
                    byteArrayOutputStream.write(132);
                    writeValue(byteArrayOutputStream, ((BoolLongBoolPayload) obj).toList());
                    return;
                }
                if (obj instanceof StringLongBoolPayload) {
                    byteArrayOutputStream.write(133);
                    writeValue(byteArrayOutputStream, ((StringLongBoolPayload) obj).toList());
                    return;
                }
                if (obj instanceof Message139) {
                    byteArrayOutputStream.write(134);
                    writeValue(byteArrayOutputStream, ((Message139) obj).toList());
                    return;
                }
                if (obj instanceof Message143) {
                    byteArrayOutputStream.write(135);
                    writeValue(byteArrayOutputStream, ((Message143) obj).toList());
                    return;
                }
                if (obj instanceof Message144) {
                    byteArrayOutputStream.write(136);
                    writeValue(byteArrayOutputStream, ((Message144) obj).toList());
                    return;
                }
                // Message159 gets tag 137 under selector 2, the slot the large table uses for
                // BoolLongBoolPayload.
                if (obj instanceof Message159) {
                    byteArrayOutputStream.write(137);
                    writeValue(byteArrayOutputStream, ((Message159) obj).toList());
                    return;
                }
                if (obj instanceof Message162) {
                    byteArrayOutputStream.write(138);
                    writeValue(byteArrayOutputStream, ((Message162) obj).toList());
                    return;
                }
                if (obj instanceof Message166) {
                    byteArrayOutputStream.write(139);
                    writeValue(byteArrayOutputStream, ((Message166) obj).toList());
                    return;
                }
                if (obj instanceof Message168) {
                    byteArrayOutputStream.write(140);
                    writeValue(byteArrayOutputStream, ((Message168) obj).toList());
                    return;
                }
                if (obj instanceof Message169) {
                    byteArrayOutputStream.write(141);
                    writeValue(byteArrayOutputStream, ((Message169) obj).toList());
                    return;
                }
                if (obj instanceof Message171) {
                    byteArrayOutputStream.write(142);
                    writeValue(byteArrayOutputStream, ((Message171) obj).toList());
                    return;
                }
                if (obj instanceof Message172) {
                    byteArrayOutputStream.write(143);
                    writeValue(byteArrayOutputStream, ((Message172) obj).toList());
                    return;
                }
                // ReplyMessage gets tag 144 here; the large tables give it 177.
                if (obj instanceof ReplyMessage) {
                    byteArrayOutputStream.write(144);
                    writeValue(byteArrayOutputStream, ((ReplyMessage) obj).toList());
                    return;
                }
                if (obj instanceof Message179) {
                    byteArrayOutputStream.write(145);
                    writeValue(byteArrayOutputStream, ((Message179) obj).toList());
                    return;
                }
                if (obj instanceof Message184) {
                    byteArrayOutputStream.write(146);
                    writeValue(byteArrayOutputStream, ((Message184) obj).toList());
                    return;
                }
                // The final three checks use else-if instead of separate ifs, but every branch
                // returns, so the behaviour is the same.
                if (obj instanceof Message187) {
                    byteArrayOutputStream.write(147);
                    writeValue(byteArrayOutputStream, ((Message187) obj).toList());
                    return;
                } else if (obj instanceof Message193) {
                    byteArrayOutputStream.write(148);
                    writeValue(byteArrayOutputStream, ((Message193) obj).toList());
                    return;
                } else if (obj instanceof Message198) {
                    byteArrayOutputStream.write(149);
                    writeValue(byteArrayOutputStream, ((Message198) obj).toList());
                    return;
                } else {
                    // Objects of any other class, including classes that only the large table
                    // knows such as Message130, are handed to the base codec. If the base codec
                    // does not support such an object, it throws.
                    super.writeValue(byteArrayOutputStream, obj);
                    return;
                }
            // Single-class encoder for Message170, tag 128, matching the selector-3 decoder.
            case 3:
                if (!(obj instanceof Message170)) {
                    super.writeValue(byteArrayOutputStream, obj);
                    return;
                } else {
                    // Writes tag 128 before the nested field list of the Message170.
                    byteArrayOutputStream.write(128);
                    writeValue(byteArrayOutputStream, ((Message170) obj).toList());
                    return;
                }
            // Encoder for the large 76-class table, in which each MessageN is written with tag N
            // and the tags run from 128 to 203.
            case 4:
                // First of 76 checks. Objects that match none of them fall through to the base
                // codec at the end.
                if (obj instanceof Message128) {
                    byteArrayOutputStream.write(128);
                    writeValue(byteArrayOutputStream, ((Message128) obj).toList());
                    return;
                }
                if (obj instanceof Message129) {
                    byteArrayOutputStream.write(129);
                    writeValue(byteArrayOutputStream, ((Message129) obj).toList());
                    return;
                }
                if (obj instanceof Message130) {
                    byteArrayOutputStream.write(130);
                    writeValue(byteArrayOutputStream, ((Message130) obj).toList());
                    return;
                }
                if (obj instanceof Message131) {
                    byteArrayOutputStream.write(131);
                    writeValue(byteArrayOutputStream, ((Message131) obj).toList());
                    return;
                }
                if (obj instanceof Message132) {
                    byteArrayOutputStream.write(132);
                    writeValue(byteArrayOutputStream, ((Message132) obj).toList());
                    return;
                }
                if (obj instanceof Message133) {
                    byteArrayOutputStream.write(133);
                    writeValue(byteArrayOutputStream, ((Message133) obj).toList());
                    return;
                }
                if (obj instanceof Message134) {
                    byteArrayOutputStream.write(134);
                    writeValue(byteArrayOutputStream, ((Message134) obj).toList());
                    return;
                }
                if (obj instanceof Message135) {
                    byteArrayOutputStream.write(135);
                    writeValue(byteArrayOutputStream, ((Message135) obj).toList());
                    return;
                }
                if (obj instanceof Message136) {
                    byteArrayOutputStream.write(136);
                    writeValue(byteArrayOutputStream, ((Message136) obj).toList());
                    return;
                }
                // BoolLongBoolPayload gets tag 137, which the decoder reads as -119.
                if (obj instanceof BoolLongBoolPayload) {
                    byteArrayOutputStream.write(137);
                    writeValue(byteArrayOutputStream, ((BoolLongBoolPayload) obj).toList());
                    return;
                }
                if (obj instanceof StringLongBoolPayload) {
                    byteArrayOutputStream.write(138);
                    writeValue(byteArrayOutputStream, ((StringLongBoolPayload) obj).toList());
                    return;
                }
                if (obj instanceof Message139) {
                    byteArrayOutputStream.write(139);
                    writeValue(byteArrayOutputStream, ((Message139) obj).toList());
                    return;
                }
                // BoolLongLongStringLongPayload gets tag 140, which is read as -116.
                if (obj instanceof BoolLongLongStringLongPayload) {
                    byteArrayOutputStream.write(140);
                    writeValue(byteArrayOutputStream, ((BoolLongLongStringLongPayload) obj).toList());
                    return;
                }
                if (obj instanceof Message141) {
                    byteArrayOutputStream.write(141);
                    writeValue(byteArrayOutputStream, ((Message141) obj).toList());
                    return;
                }
                if (obj instanceof Message142) {
                    byteArrayOutputStream.write(142);
                    writeValue(byteArrayOutputStream, ((Message142) obj).toList());
                    return;
                }
                if (obj instanceof Message143) {
                    byteArrayOutputStream.write(143);
                    writeValue(byteArrayOutputStream, ((Message143) obj).toList());
                    return;
                }
                if (obj instanceof Message144) {
                    byteArrayOutputStream.write(144);
                    writeValue(byteArrayOutputStream, ((Message144) obj).toList());
                    return;
                }
                if (obj instanceof Message145) {
                    byteArrayOutputStream.write(145);
                    writeValue(byteArrayOutputStream, ((Message145) obj).toList());
                    return;
                }
                if (obj instanceof Message146) {
                    byteArrayOutputStream.write(146);
                    writeValue(byteArrayOutputStream, ((Message146) obj).toList());
                    return;
                }
                if (obj instanceof Message147) {
                    byteArrayOutputStream.write(147);
                    writeValue(byteArrayOutputStream, ((Message147) obj).toList());
                    return;
                }
                if (obj instanceof Message148) {
                    byteArrayOutputStream.write(148);
                    writeValue(byteArrayOutputStream, ((Message148) obj).toList());
                    return;
                }
                if (obj instanceof Message149) {
                    byteArrayOutputStream.write(149);
                    writeValue(byteArrayOutputStream, ((Message149) obj).toList());
                    return;
                }
                if (obj instanceof Message150) {
                    byteArrayOutputStream.write(150);
                    writeValue(byteArrayOutputStream, ((Message150) obj).toList());
                    return;
                }
                if (obj instanceof Message151) {
                    byteArrayOutputStream.write(151);
                    writeValue(byteArrayOutputStream, ((Message151) obj).toList());
                    return;
                }
                if (obj instanceof Message152) {
                    byteArrayOutputStream.write(152);
                    writeValue(byteArrayOutputStream, ((Message152) obj).toList());
                    return;
                }
                if (obj instanceof Message153) {
                    byteArrayOutputStream.write(153);
                    writeValue(byteArrayOutputStream, ((Message153) obj).toList());
                    return;
                }
                if (obj instanceof Message154) {
                    byteArrayOutputStream.write(154);
                    writeValue(byteArrayOutputStream, ((Message154) obj).toList());
                    return;
                }
                if (obj instanceof Message155) {
                    byteArrayOutputStream.write(155);
                    writeValue(byteArrayOutputStream, ((Message155) obj).toList());
                    return;
                }
                if (obj instanceof Message156) {
                    byteArrayOutputStream.write(156);
                    writeValue(byteArrayOutputStream, ((Message156) obj).toList());
                    return;
                }
                if (obj instanceof Message157) {
                    byteArrayOutputStream.write(157);
                    writeValue(byteArrayOutputStream, ((Message157) obj).toList());
                    return;
                }
                if (obj instanceof Message158) {
                    byteArrayOutputStream.write(158);
                    writeValue(byteArrayOutputStream, ((Message158) obj).toList());
                    return;
                }
                if (obj instanceof Message159) {
                    byteArrayOutputStream.write(159);
                    writeValue(byteArrayOutputStream, ((Message159) obj).toList());
                    return;
                }
                if (obj instanceof Message160) {
                    byteArrayOutputStream.write(160);
                    writeValue(byteArrayOutputStream, ((Message160) obj).toList());
                    return;
                }
                if (obj instanceof Message161) {
                    byteArrayOutputStream.write(161);
                    writeValue(byteArrayOutputStream, ((Message161) obj).toList());
                    return;
                }
                if (obj instanceof Message162) {
                    byteArrayOutputStream.write(162);
                    writeValue(byteArrayOutputStream, ((Message162) obj).toList());
                    return;
                }
                if (obj instanceof Message163) {
                    byteArrayOutputStream.write(163);
                    writeValue(byteArrayOutputStream, ((Message163) obj).toList());
                    return;
                }
                if (obj instanceof Message164) {
                    byteArrayOutputStream.write(164);
                    writeValue(byteArrayOutputStream, ((Message164) obj).toList());
                    return;
                }
                if (obj instanceof Message165) {
                    byteArrayOutputStream.write(165);
                    writeValue(byteArrayOutputStream, ((Message165) obj).toList());
                    return;
                }
                if (obj instanceof Message166) {
                    byteArrayOutputStream.write(166);
                    writeValue(byteArrayOutputStream, ((Message166) obj).toList());
                    return;
                }
                if (obj instanceof Message167) {
                    byteArrayOutputStream.write(167);
                    writeValue(byteArrayOutputStream, ((Message167) obj).toList());
                    return;
                }
                if (obj instanceof Message168) {
                    byteArrayOutputStream.write(168);
                    writeValue(byteArrayOutputStream, ((Message168) obj).toList());
                    return;
                }
                if (obj instanceof Message169) {
                    byteArrayOutputStream.write(169);
                    writeValue(byteArrayOutputStream, ((Message169) obj).toList());
                    return;
                }
                if (obj instanceof Message170) {
                    byteArrayOutputStream.write(170);
                    writeValue(byteArrayOutputStream, ((Message170) obj).toList());
                    return;
                }
                if (obj instanceof Message171) {
                    byteArrayOutputStream.write(171);
                    writeValue(byteArrayOutputStream, ((Message171) obj).toList());
                    return;
                }
                if (obj instanceof Message172) {
                    byteArrayOutputStream.write(172);
                    writeValue(byteArrayOutputStream, ((Message172) obj).toList());
                    return;
                }
                if (obj instanceof Message173) {
                    byteArrayOutputStream.write(173);
                    writeValue(byteArrayOutputStream, ((Message173) obj).toList());
                    return;
                }
                if (obj instanceof Message174) {
                    byteArrayOutputStream.write(174);
                    writeValue(byteArrayOutputStream, ((Message174) obj).toList());
                    return;
                }
                // DoubleSixPayload gets tag 175, which is read as -81.
                if (obj instanceof DoubleSixPayload) {
                    byteArrayOutputStream.write(175);
                    writeValue(byteArrayOutputStream, ((DoubleSixPayload) obj).toList());
                    return;
                }
                // BoolLongLongFlagsPayload gets tag 176, which is read as -80.
                if (obj instanceof BoolLongLongFlagsPayload) {
                    byteArrayOutputStream.write(176);
                    writeValue(byteArrayOutputStream, ((BoolLongLongFlagsPayload) obj).toList());
                    return;
                }
                // ReplyMessage gets tag 177, which is read as -79.
                if (obj instanceof ReplyMessage) {
                    byteArrayOutputStream.write(177);
                    writeValue(byteArrayOutputStream, ((ReplyMessage) obj).toList());
                    return;
                }
                if (obj instanceof Message178) {
                    byteArrayOutputStream.write(178);
                    writeValue(byteArrayOutputStream, ((Message178) obj).toList());
                    return;
                }
                if (obj instanceof Message179) {
                    byteArrayOutputStream.write(179);
                    writeValue(byteArrayOutputStream, ((Message179) obj).toList());
                    return;
                }
                if (obj instanceof Message180) {
                    byteArrayOutputStream.write(180);
                    writeValue(byteArrayOutputStream, ((Message180) obj).toList());
                    return;
                }
                if (obj instanceof Message181) {
                    byteArrayOutputStream.write(181);
                    writeValue(byteArrayOutputStream, ((Message181) obj).toList());
                    return;
                }
                if (obj instanceof Message182) {
                    byteArrayOutputStream.write(182);
                    writeValue(byteArrayOutputStream, ((Message182) obj).toList());
                    return;
                }
                if (obj instanceof Message183) {
                    byteArrayOutputStream.write(183);
                    writeValue(byteArrayOutputStream, ((Message183) obj).toList());
                    return;
                }
                if (obj instanceof Message184) {
                    byteArrayOutputStream.write(184);
                    writeValue(byteArrayOutputStream, ((Message184) obj).toList());
                    return;
                }
                if (obj instanceof Message185) {
                    byteArrayOutputStream.write(185);
                    writeValue(byteArrayOutputStream, ((Message185) obj).toList());
                    return;
                }
                if (obj instanceof Message186) {
                    byteArrayOutputStream.write(186);
                    writeValue(byteArrayOutputStream, ((Message186) obj).toList());
                    return;
                }
                if (obj instanceof Message187) {
                    byteArrayOutputStream.write(187);
                    writeValue(byteArrayOutputStream, ((Message187) obj).toList());
                    return;
                }
                // Message188 is the only class in this table that is not serialised through
                // toList; the encoder builds its payload list here.
                if (obj instanceof Message188) {
                    byteArrayOutputStream.write(188);
                    // The cast is safe because of the instanceof check just above.
                    Message188 message = (Message188) obj;
                    // Initial capacity 1, because the list holds exactly one element.
                    ArrayList list = new ArrayList(1);
                    // The value field is added as the only element, whatever its type. On the
                    // wire, a Message188 is therefore tag 188 followed by a one-element list.
                    list.add(message.value);
                    // The one-element list is written through this method, so if the value is
                    // itself a listed class, it is tagged and nested as well.
                    writeValue(byteArrayOutputStream, list);
                    return;
                }
                if (obj instanceof Message189) {
                    byteArrayOutputStream.write(189);
                    writeValue(byteArrayOutputStream, ((Message189) obj).toList());
                    return;
                }
                if (obj instanceof Message190) {
                    byteArrayOutputStream.write(190);
                    writeValue(byteArrayOutputStream, ((Message190) obj).toList());
                    return;
                }
                if (obj instanceof Message191) {
                    byteArrayOutputStream.write(191);
                    writeValue(byteArrayOutputStream, ((Message191) obj).toList());
                    return;
                }
                if (obj instanceof Message192) {
                    byteArrayOutputStream.write(192);
                    writeValue(byteArrayOutputStream, ((Message192) obj).toList());
                    return;
                }
                if (obj instanceof Message193) {
                    byteArrayOutputStream.write(193);
                    writeValue(byteArrayOutputStream, ((Message193) obj).toList());
                    return;
                }
                if (obj instanceof Message194) {
                    byteArrayOutputStream.write(194);
                    writeValue(byteArrayOutputStream, ((Message194) obj).toList());
                    return;
                }
                if (obj instanceof Message195) {
                    byteArrayOutputStream.write(195);
                    writeValue(byteArrayOutputStream, ((Message195) obj).toList());
                    return;
                }
                if (obj instanceof Message196) {
                    byteArrayOutputStream.write(196);
                    writeValue(byteArrayOutputStream, ((Message196) obj).toList());
                    return;
                }
                if (obj instanceof Message197) {
                    byteArrayOutputStream.write(197);
                    writeValue(byteArrayOutputStream, ((Message197) obj).toList());
                    return;
                }
                if (obj instanceof Message198) {
                    byteArrayOutputStream.write(198);
                    writeValue(byteArrayOutputStream, ((Message198) obj).toList());
                    return;
                }
                if (obj instanceof Message199) {
                    byteArrayOutputStream.write(199);
                    writeValue(byteArrayOutputStream, ((Message199) obj).toList());
                    return;
                }
                // The remaining checks switch to else-if. Each branch still returns, so this does
                // not change which tag is chosen.
                if (obj instanceof Message200) {
                    byteArrayOutputStream.write(200);
                    writeValue(byteArrayOutputStream, ((Message200) obj).toList());
                    return;
                } else if (obj instanceof Message201) {
                    byteArrayOutputStream.write(201);
                    writeValue(byteArrayOutputStream, ((Message201) obj).toList());
                    return;
                } else if (obj instanceof Message202) {
                    byteArrayOutputStream.write(202);
                    writeValue(byteArrayOutputStream, ((Message202) obj).toList());
                    return;
                } else if (obj instanceof Message203) {
                    byteArrayOutputStream.write(203);
                    writeValue(byteArrayOutputStream, ((Message203) obj).toList());
                    return;
                } else {
                    // Values of unlisted classes and null go to the base codec, the same as in the
                    // other tables.
                    super.writeValue(byteArrayOutputStream, obj);
                    return;
                }
            // Encoder for selector 5, which repeats the selector-4 table branch for branch so that
            // both write identical bytes.
            case 5:
                // Message128 gets tag 128, the start of the 128-to-203 range.
                if (obj instanceof Message128) {
                    byteArrayOutputStream.write(128);
                    writeValue(byteArrayOutputStream, ((Message128) obj).toList());
                    return;
                }
                if (obj instanceof Message129) {
                    byteArrayOutputStream.write(129);
                    writeValue(byteArrayOutputStream, ((Message129) obj).toList());
                    return;
                }
                if (obj instanceof Message130) {
                    byteArrayOutputStream.write(130);
                    writeValue(byteArrayOutputStream, ((Message130) obj).toList());
                    return;
                }
                if (obj instanceof Message131) {
                    byteArrayOutputStream.write(131);
                    writeValue(byteArrayOutputStream, ((Message131) obj).toList());
                    return;
                } else if (obj instanceof Message132) {
                    byteArrayOutputStream.write(132);
                    writeValue(byteArrayOutputStream, ((Message132) obj).toList());
                    return;
                } else if (obj instanceof Message133) {
                    byteArrayOutputStream.write(133);
                    writeValue(byteArrayOutputStream, ((Message133) obj).toList());
                    return;
                } else if (obj instanceof Message134) {
                    byteArrayOutputStream.write(134);
                    writeValue(byteArrayOutputStream, ((Message134) obj).toList());
                    return;
                } else if (obj instanceof Message135) {
                    byteArrayOutputStream.write(135);
                    writeValue(byteArrayOutputStream, ((Message135) obj).toList());
                    return;
                } else if (obj instanceof Message136) {
                    byteArrayOutputStream.write(136);
                    writeValue(byteArrayOutputStream, ((Message136) obj).toList());
                    return;
                } else if (obj instanceof BoolLongBoolPayload) {
                    byteArrayOutputStream.write(137);
                    writeValue(byteArrayOutputStream, ((BoolLongBoolPayload) obj).toList());
                    return;
                } else if (obj instanceof StringLongBoolPayload) {
                    byteArrayOutputStream.write(138);
                    writeValue(byteArrayOutputStream, ((StringLongBoolPayload) obj).toList());
                    return;
                } else if (obj instanceof Message139) {
                    byteArrayOutputStream.write(139);
                    writeValue(byteArrayOutputStream, ((Message139) obj).toList());
                    return;
                } else if (obj instanceof BoolLongLongStringLongPayload) {
                    byteArrayOutputStream.write(140);
                    writeValue(byteArrayOutputStream, ((BoolLongLongStringLongPayload) obj).toList());
                    return;
                } else if (obj instanceof Message141) {
                    byteArrayOutputStream.write(141);
                    writeValue(byteArrayOutputStream, ((Message141) obj).toList());
                    return;
                } else if (obj instanceof Message142) {
                    byteArrayOutputStream.write(142);
                    writeValue(byteArrayOutputStream, ((Message142) obj).toList());
                    return;
                } else if (obj instanceof Message143) {
                    byteArrayOutputStream.write(143);
                    writeValue(byteArrayOutputStream, ((Message143) obj).toList());
                    return;
                } else if (obj instanceof Message144) {
                    byteArrayOutputStream.write(144);
                    writeValue(byteArrayOutputStream, ((Message144) obj).toList());
                    return;
                } else if (obj instanceof Message145) {
                    byteArrayOutputStream.write(145);
                    writeValue(byteArrayOutputStream, ((Message145) obj).toList());
                    return;
                } else if (obj instanceof Message146) {
                    byteArrayOutputStream.write(146);
                    writeValue(byteArrayOutputStream, ((Message146) obj).toList());
                    return;
                } else if (obj instanceof Message147) {
                    byteArrayOutputStream.write(147);
                    writeValue(byteArrayOutputStream, ((Message147) obj).toList());
                    return;
                } else if (obj instanceof Message148) {
                    byteArrayOutputStream.write(148);
                    writeValue(byteArrayOutputStream, ((Message148) obj).toList());
                    return;
                } else if (obj instanceof Message149) {
                    byteArrayOutputStream.write(149);
                    writeValue(byteArrayOutputStream, ((Message149) obj).toList());
                    return;
                } else if (obj instanceof Message150) {
                    byteArrayOutputStream.write(150);
                    writeValue(byteArrayOutputStream, ((Message150) obj).toList());
                    return;
                } else if (obj instanceof Message151) {
                    byteArrayOutputStream.write(151);
                    writeValue(byteArrayOutputStream, ((Message151) obj).toList());
                    return;
                } else if (obj instanceof Message152) {
                    byteArrayOutputStream.write(152);
                    writeValue(byteArrayOutputStream, ((Message152) obj).toList());
                    return;
                } else if (obj instanceof Message153) {
                    byteArrayOutputStream.write(153);
                    writeValue(byteArrayOutputStream, ((Message153) obj).toList());
                    return;
                } else if (obj instanceof Message154) {
                    byteArrayOutputStream.write(154);
                    writeValue(byteArrayOutputStream, ((Message154) obj).toList());
                    return;
                } else if (obj instanceof Message155) {
                    byteArrayOutputStream.write(155);
                    writeValue(byteArrayOutputStream, ((Message155) obj).toList());
                    return;
                } else if (obj instanceof Message156) {
                    byteArrayOutputStream.write(156);
                    writeValue(byteArrayOutputStream, ((Message156) obj).toList());
                    return;
                } else if (obj instanceof Message157) {
                    byteArrayOutputStream.write(157);
                    writeValue(byteArrayOutputStream, ((Message157) obj).toList());
                    return;
                } else if (obj instanceof Message158) {
                    byteArrayOutputStream.write(158);
                    writeValue(byteArrayOutputStream, ((Message158) obj).toList());
                    return;
                } else if (obj instanceof Message159) {
                    byteArrayOutputStream.write(159);
                    writeValue(byteArrayOutputStream, ((Message159) obj).toList());
                    return;
                } else if (obj instanceof Message160) {
                    byteArrayOutputStream.write(160);
                    writeValue(byteArrayOutputStream, ((Message160) obj).toList());
                    return;
                } else if (obj instanceof Message161) {
                    byteArrayOutputStream.write(161);
                    writeValue(byteArrayOutputStream, ((Message161) obj).toList());
                    return;
                } else if (obj instanceof Message162) {
                    byteArrayOutputStream.write(162);
                    writeValue(byteArrayOutputStream, ((Message162) obj).toList());
                    return;
                } else if (obj instanceof Message163) {
                    byteArrayOutputStream.write(163);
                    writeValue(byteArrayOutputStream, ((Message163) obj).toList());
                    return;
                } else if (obj instanceof Message164) {
                    byteArrayOutputStream.write(164);
                    writeValue(byteArrayOutputStream, ((Message164) obj).toList());
                    return;
                } else if (obj instanceof Message165) {
                    byteArrayOutputStream.write(165);
                    writeValue(byteArrayOutputStream, ((Message165) obj).toList());
                    return;
                } else if (obj instanceof Message166) {
                    byteArrayOutputStream.write(166);
                    writeValue(byteArrayOutputStream, ((Message166) obj).toList());
                    return;
                } else if (obj instanceof Message167) {
                    byteArrayOutputStream.write(167);
                    writeValue(byteArrayOutputStream, ((Message167) obj).toList());
                    return;
                } else if (obj instanceof Message168) {
                    byteArrayOutputStream.write(168);
                    writeValue(byteArrayOutputStream, ((Message168) obj).toList());
                    return;
                } else if (obj instanceof Message169) {
                    byteArrayOutputStream.write(169);
                    writeValue(byteArrayOutputStream, ((Message169) obj).toList());
                    return;
                } else if (obj instanceof Message170) {
                    byteArrayOutputStream.write(170);
                    writeValue(byteArrayOutputStream, ((Message170) obj).toList());
                    return;
                } else if (obj instanceof Message171) {
                    byteArrayOutputStream.write(171);
                    writeValue(byteArrayOutputStream, ((Message171) obj).toList());
                    return;
                } else if (obj instanceof Message172) {
                    byteArrayOutputStream.write(172);
                    writeValue(byteArrayOutputStream, ((Message172) obj).toList());
                    return;
                } else if (obj instanceof Message173) {
                    byteArrayOutputStream.write(173);
                    writeValue(byteArrayOutputStream, ((Message173) obj).toList());
                    return;
                } else if (obj instanceof Message174) {
                    byteArrayOutputStream.write(174);
                    writeValue(byteArrayOutputStream, ((Message174) obj).toList());
                    return;
                } else if (obj instanceof DoubleSixPayload) {
                    byteArrayOutputStream.write(175);
                    writeValue(byteArrayOutputStream, ((DoubleSixPayload) obj).toList());
                    return;
                } else if (obj instanceof BoolLongLongFlagsPayload) {
                    byteArrayOutputStream.write(176);
                    writeValue(byteArrayOutputStream, ((BoolLongLongFlagsPayload) obj).toList());
                    return;
                } else if (obj instanceof ReplyMessage) {
                    byteArrayOutputStream.write(177);
                    writeValue(byteArrayOutputStream, ((ReplyMessage) obj).toList());
                    return;
                } else if (obj instanceof Message178) {
                    byteArrayOutputStream.write(178);
                    writeValue(byteArrayOutputStream, ((Message178) obj).toList());
                    return;
                } else if (obj instanceof Message179) {
                    byteArrayOutputStream.write(179);
                    writeValue(byteArrayOutputStream, ((Message179) obj).toList());
                    return;
                } else if (obj instanceof Message180) {
                    byteArrayOutputStream.write(180);
                    writeValue(byteArrayOutputStream, ((Message180) obj).toList());
                    return;
                } else if (obj instanceof Message181) {
                    byteArrayOutputStream.write(181);
                    writeValue(byteArrayOutputStream, ((Message181) obj).toList());
                    return;
                } else if (obj instanceof Message182) {
                    byteArrayOutputStream.write(182);
                    writeValue(byteArrayOutputStream, ((Message182) obj).toList());
                    return;
                } else if (obj instanceof Message183) {
                    byteArrayOutputStream.write(183);
                    writeValue(byteArrayOutputStream, ((Message183) obj).toList());
                    return;
                } else if (obj instanceof Message184) {
                    byteArrayOutputStream.write(184);
                    writeValue(byteArrayOutputStream, ((Message184) obj).toList());
                    return;
                } else if (obj instanceof Message185) {
                    byteArrayOutputStream.write(185);
                    writeValue(byteArrayOutputStream, ((Message185) obj).toList());
                    return;
                } else if (obj instanceof Message186) {
                    byteArrayOutputStream.write(186);
                    writeValue(byteArrayOutputStream, ((Message186) obj).toList());
                    return;
                } else if (obj instanceof Message187) {
                    byteArrayOutputStream.write(187);
                    writeValue(byteArrayOutputStream, ((Message187) obj).toList());
                    return;
                } else if (obj instanceof Message188) {
                    byteArrayOutputStream.write(188);
                    Message188 message = (Message188) obj;
                    ArrayList list = new ArrayList(1);
                    // The single element is the value field, giving tag 188 followed by a
                    // one-element list.
                    list.add(message.value);
                    writeValue(byteArrayOutputStream, list);
                    return;
                } else if (obj instanceof Message189) {
                    byteArrayOutputStream.write(189);
                    writeValue(byteArrayOutputStream, ((Message189) obj).toList());
                    return;
                } else if (obj instanceof Message190) {
                    byteArrayOutputStream.write(190);
                    writeValue(byteArrayOutputStream, ((Message190) obj).toList());
                    return;
                } else if (obj instanceof Message191) {
                    byteArrayOutputStream.write(191);
                    writeValue(byteArrayOutputStream, ((Message191) obj).toList());
                    return;
                } else if (obj instanceof Message192) {
                    byteArrayOutputStream.write(192);
                    writeValue(byteArrayOutputStream, ((Message192) obj).toList());
                    return;
                } else if (obj instanceof Message193) {
                    byteArrayOutputStream.write(193);
                    writeValue(byteArrayOutputStream, ((Message193) obj).toList());
                    return;
                } else if (obj instanceof Message194) {
                    byteArrayOutputStream.write(194);
                    writeValue(byteArrayOutputStream, ((Message194) obj).toList());
                    return;
                } else if (obj instanceof Message195) {
                    byteArrayOutputStream.write(195);
                    writeValue(byteArrayOutputStream, ((Message195) obj).toList());
                    return;
                } else if (obj instanceof Message196) {
                    byteArrayOutputStream.write(196);
                    writeValue(byteArrayOutputStream, ((Message196) obj).toList());
                    return;
                } else if (obj instanceof Message197) {
                    byteArrayOutputStream.write(197);
                    writeValue(byteArrayOutputStream, ((Message197) obj).toList());
                    return;
                } else if (obj instanceof Message198) {
                    byteArrayOutputStream.write(198);
                    writeValue(byteArrayOutputStream, ((Message198) obj).toList());
                    return;
                } else if (obj instanceof Message199) {
                    byteArrayOutputStream.write(199);
                    writeValue(byteArrayOutputStream, ((Message199) obj).toList());
                    return;
                } else if (obj instanceof Message200) {
                    byteArrayOutputStream.write(200);
                    writeValue(byteArrayOutputStream, ((Message200) obj).toList());
                    return;
                } else if (obj instanceof Message201) {
                    byteArrayOutputStream.write(201);
                    writeValue(byteArrayOutputStream, ((Message201) obj).toList());
                    return;
                } else if (obj instanceof Message202) {
                    byteArrayOutputStream.write(202);
                    writeValue(byteArrayOutputStream, ((Message202) obj).toList());
                    return;
                } else if (obj instanceof Message203) {
                    byteArrayOutputStream.write(203);
                    writeValue(byteArrayOutputStream, ((Message203) obj).toList());
                    return;
                } else {
                    super.writeValue(byteArrayOutputStream, obj);
                    return;
                }
            // Single-class encoder for Message133, tag 128, matching the selector-6 decoder.
            case 6:
                if (!(obj instanceof Message133)) {
                    super.writeValue(byteArrayOutputStream, obj);
                    return;
                } else {
                    // Tag 128 here stands for Message133, while the large tables write 133 for the
                    // same class.
                    byteArrayOutputStream.write(128);
                    writeValue(byteArrayOutputStream, ((Message133) obj).toList());
                    return;
                }
            // Encoder for selector 7, the same 76-class table as selectors 4 and 5.
            case 7:
                if (obj instanceof Message128) {
                    byteArrayOutputStream.write(128);
                    writeValue(byteArrayOutputStream, ((Message128) obj).toList());
                    return;
                }
                if (obj instanceof Message129) {
                    byteArrayOutputStream.write(129);
                    writeValue(byteArrayOutputStream, ((Message129) obj).toList());
                    return;
                }
                if (obj instanceof Message130) {
                    byteArrayOutputStream.write(130);
                    writeValue(byteArrayOutputStream, ((Message130) obj).toList());
                    return;
                }
                if (obj instanceof Message131) {
                    byteArrayOutputStream.write(131);
                    writeValue(byteArrayOutputStream, ((Message131) obj).toList());
                    return;
                } else if (obj instanceof Message132) {
                    byteArrayOutputStream.write(132);
                    writeValue(byteArrayOutputStream, ((Message132) obj).toList());
                    return;
                } else if (obj instanceof Message133) {
                    byteArrayOutputStream.write(133);
                    writeValue(byteArrayOutputStream, ((Message133) obj).toList());
                    return;
                } else if (obj instanceof Message134) {
                    byteArrayOutputStream.write(134);
                    writeValue(byteArrayOutputStream, ((Message134) obj).toList());
                    return;
                } else if (obj instanceof Message135) {
                    byteArrayOutputStream.write(135);
                    writeValue(byteArrayOutputStream, ((Message135) obj).toList());
                    return;
                } else if (obj instanceof Message136) {
                    byteArrayOutputStream.write(136);
                    writeValue(byteArrayOutputStream, ((Message136) obj).toList());
                    return;
                } else if (obj instanceof BoolLongBoolPayload) {
                    byteArrayOutputStream.write(137);
                    writeValue(byteArrayOutputStream, ((BoolLongBoolPayload) obj).toList());
                    return;
                } else if (obj instanceof StringLongBoolPayload) {
                    byteArrayOutputStream.write(138);
                    writeValue(byteArrayOutputStream, ((StringLongBoolPayload) obj).toList());
                    return;
                } else if (obj instanceof Message139) {
                    byteArrayOutputStream.write(139);
                    writeValue(byteArrayOutputStream, ((Message139) obj).toList());
                    return;
                } else if (obj instanceof BoolLongLongStringLongPayload) {
                    byteArrayOutputStream.write(140);
                    writeValue(byteArrayOutputStream, ((BoolLongLongStringLongPayload) obj).toList());
                    return;
                } else if (obj instanceof Message141) {
                    byteArrayOutputStream.write(141);
                    writeValue(byteArrayOutputStream, ((Message141) obj).toList());
                    return;
                } else if (obj instanceof Message142) {
                    byteArrayOutputStream.write(142);
                    writeValue(byteArrayOutputStream, ((Message142) obj).toList());
                    return;
                } else if (obj instanceof Message143) {
                    byteArrayOutputStream.write(143);
                    writeValue(byteArrayOutputStream, ((Message143) obj).toList());
                    return;
                } else if (obj instanceof Message144) {
                    byteArrayOutputStream.write(144);
                    writeValue(byteArrayOutputStream, ((Message144) obj).toList());
                    return;
                } else if (obj instanceof Message145) {
                    byteArrayOutputStream.write(145);
                    writeValue(byteArrayOutputStream, ((Message145) obj).toList());
                    return;
                } else if (obj instanceof Message146) {
                    byteArrayOutputStream.write(146);
                    writeValue(byteArrayOutputStream, ((Message146) obj).toList());
                    return;
                } else if (obj instanceof Message147) {
                    byteArrayOutputStream.write(147);
                    writeValue(byteArrayOutputStream, ((Message147) obj).toList());
                    return;
                } else if (obj instanceof Message148) {
                    byteArrayOutputStream.write(148);
                    writeValue(byteArrayOutputStream, ((Message148) obj).toList());
                    return;
                } else if (obj instanceof Message149) {
                    byteArrayOutputStream.write(149);
                    writeValue(byteArrayOutputStream, ((Message149) obj).toList());
                    return;
                } else if (obj instanceof Message150) {
                    byteArrayOutputStream.write(150);
                    writeValue(byteArrayOutputStream, ((Message150) obj).toList());
                    return;
                } else if (obj instanceof Message151) {
                    byteArrayOutputStream.write(151);
                    writeValue(byteArrayOutputStream, ((Message151) obj).toList());
                    return;
                } else if (obj instanceof Message152) {
                    byteArrayOutputStream.write(152);
                    writeValue(byteArrayOutputStream, ((Message152) obj).toList());
                    return;
                } else if (obj instanceof Message153) {
                    byteArrayOutputStream.write(153);
                    writeValue(byteArrayOutputStream, ((Message153) obj).toList());
                    return;
                } else if (obj instanceof Message154) {
                    byteArrayOutputStream.write(154);
                    writeValue(byteArrayOutputStream, ((Message154) obj).toList());
                    return;
                } else if (obj instanceof Message155) {
                    byteArrayOutputStream.write(155);
                    writeValue(byteArrayOutputStream, ((Message155) obj).toList());
                    return;
                } else if (obj instanceof Message156) {
                    byteArrayOutputStream.write(156);
                    writeValue(byteArrayOutputStream, ((Message156) obj).toList());
                    return;
                } else if (obj instanceof Message157) {
                    byteArrayOutputStream.write(157);
                    writeValue(byteArrayOutputStream, ((Message157) obj).toList());
                    return;
                } else if (obj instanceof Message158) {
                    byteArrayOutputStream.write(158);
                    writeValue(byteArrayOutputStream, ((Message158) obj).toList());
                    return;
                } else if (obj instanceof Message159) {
                    byteArrayOutputStream.write(159);
                    writeValue(byteArrayOutputStream, ((Message159) obj).toList());
                    return;
                } else if (obj instanceof Message160) {
                    byteArrayOutputStream.write(160);
                    writeValue(byteArrayOutputStream, ((Message160) obj).toList());
                    return;
                } else if (obj instanceof Message161) {
                    byteArrayOutputStream.write(161);
                    writeValue(byteArrayOutputStream, ((Message161) obj).toList());
                    return;
                } else if (obj instanceof Message162) {
                    byteArrayOutputStream.write(162);
                    writeValue(byteArrayOutputStream, ((Message162) obj).toList());
                    return;
                } else if (obj instanceof Message163) {
                    byteArrayOutputStream.write(163);
                    writeValue(byteArrayOutputStream, ((Message163) obj).toList());
                    return;
                } else if (obj instanceof Message164) {
                    byteArrayOutputStream.write(164);
                    writeValue(byteArrayOutputStream, ((Message164) obj).toList());
                    return;
                } else if (obj instanceof Message165) {
                    byteArrayOutputStream.write(165);
                    writeValue(byteArrayOutputStream, ((Message165) obj).toList());
                    return;
                } else if (obj instanceof Message166) {
                    byteArrayOutputStream.write(166);
                    writeValue(byteArrayOutputStream, ((Message166) obj).toList());
                    return;
                } else if (obj instanceof Message167) {
                    byteArrayOutputStream.write(167);
                    writeValue(byteArrayOutputStream, ((Message167) obj).toList());
                    return;
                } else if (obj instanceof Message168) {
                    byteArrayOutputStream.write(168);
                    writeValue(byteArrayOutputStream, ((Message168) obj).toList());
                    return;
                } else if (obj instanceof Message169) {
                    byteArrayOutputStream.write(169);
                    writeValue(byteArrayOutputStream, ((Message169) obj).toList());
                    return;
                } else if (obj instanceof Message170) {
                    byteArrayOutputStream.write(170);
                    writeValue(byteArrayOutputStream, ((Message170) obj).toList());
                    return;
                } else if (obj instanceof Message171) {
                    byteArrayOutputStream.write(171);
                    writeValue(byteArrayOutputStream, ((Message171) obj).toList());
                    return;
                } else if (obj instanceof Message172) {
                    byteArrayOutputStream.write(172);
                    writeValue(byteArrayOutputStream, ((Message172) obj).toList());
                    return;
                } else if (obj instanceof Message173) {
                    byteArrayOutputStream.write(173);
                    writeValue(byteArrayOutputStream, ((Message173) obj).toList());
                    return;
                } else if (obj instanceof Message174) {
                    byteArrayOutputStream.write(174);
                    writeValue(byteArrayOutputStream, ((Message174) obj).toList());
                    return;
                } else if (obj instanceof DoubleSixPayload) {
                    byteArrayOutputStream.write(175);
                    writeValue(byteArrayOutputStream, ((DoubleSixPayload) obj).toList());
                    return;
                } else if (obj instanceof BoolLongLongFlagsPayload) {
                    byteArrayOutputStream.write(176);
                    writeValue(byteArrayOutputStream, ((BoolLongLongFlagsPayload) obj).toList());
                    return;
                } else if (obj instanceof ReplyMessage) {
                    byteArrayOutputStream.write(177);
                    writeValue(byteArrayOutputStream, ((ReplyMessage) obj).toList());
                    return;
                } else if (obj instanceof Message178) {
                    byteArrayOutputStream.write(178);
                    writeValue(byteArrayOutputStream, ((Message178) obj).toList());
                    return;
                } else if (obj instanceof Message179) {
                    byteArrayOutputStream.write(179);
                    writeValue(byteArrayOutputStream, ((Message179) obj).toList());
                    return;
                } else if (obj instanceof Message180) {
                    byteArrayOutputStream.write(180);
                    writeValue(byteArrayOutputStream, ((Message180) obj).toList());
                    return;
                } else if (obj instanceof Message181) {
                    byteArrayOutputStream.write(181);
                    writeValue(byteArrayOutputStream, ((Message181) obj).toList());
                    return;
                } else if (obj instanceof Message182) {
                    byteArrayOutputStream.write(182);
                    writeValue(byteArrayOutputStream, ((Message182) obj).toList());
                    return;
                } else if (obj instanceof Message183) {
                    byteArrayOutputStream.write(183);
                    writeValue(byteArrayOutputStream, ((Message183) obj).toList());
                    return;
                } else if (obj instanceof Message184) {
                    byteArrayOutputStream.write(184);
                    writeValue(byteArrayOutputStream, ((Message184) obj).toList());
                    return;
                } else if (obj instanceof Message185) {
                    byteArrayOutputStream.write(185);
                    writeValue(byteArrayOutputStream, ((Message185) obj).toList());
                    return;
                } else if (obj instanceof Message186) {
                    byteArrayOutputStream.write(186);
                    writeValue(byteArrayOutputStream, ((Message186) obj).toList());
                    return;
                } else if (obj instanceof Message187) {
                    byteArrayOutputStream.write(187);
                    writeValue(byteArrayOutputStream, ((Message187) obj).toList());
                    return;
                } else if (obj instanceof Message188) {
                    byteArrayOutputStream.write(188);
                    Message188 message = (Message188) obj;
                    ArrayList list = new ArrayList(1);
                    list.add(message.value);
                    writeValue(byteArrayOutputStream, list);
                    return;
                } else if (obj instanceof Message189) {
                    byteArrayOutputStream.write(189);
                    writeValue(byteArrayOutputStream, ((Message189) obj).toList());
                    return;
                } else if (obj instanceof Message190) {
                    byteArrayOutputStream.write(190);
                    writeValue(byteArrayOutputStream, ((Message190) obj).toList());
                    return;
                } else if (obj instanceof Message191) {
                    byteArrayOutputStream.write(191);
                    writeValue(byteArrayOutputStream, ((Message191) obj).toList());
                    return;
                } else if (obj instanceof Message192) {
                    byteArrayOutputStream.write(192);
                    writeValue(byteArrayOutputStream, ((Message192) obj).toList());
                    return;
                } else if (obj instanceof Message193) {
                    byteArrayOutputStream.write(193);
                    writeValue(byteArrayOutputStream, ((Message193) obj).toList());
                    return;
                } else if (obj instanceof Message194) {
                    byteArrayOutputStream.write(194);
                    writeValue(byteArrayOutputStream, ((Message194) obj).toList());
                    return;
                } else if (obj instanceof Message195) {
                    byteArrayOutputStream.write(195);
                    writeValue(byteArrayOutputStream, ((Message195) obj).toList());
                    return;
                } else if (obj instanceof Message196) {
                    byteArrayOutputStream.write(196);
                    writeValue(byteArrayOutputStream, ((Message196) obj).toList());
                    return;
                } else if (obj instanceof Message197) {
                    byteArrayOutputStream.write(197);
                    writeValue(byteArrayOutputStream, ((Message197) obj).toList());
                    return;
                } else if (obj instanceof Message198) {
                    byteArrayOutputStream.write(198);
                    writeValue(byteArrayOutputStream, ((Message198) obj).toList());
                    return;
                } else if (obj instanceof Message199) {
                    byteArrayOutputStream.write(199);
                    writeValue(byteArrayOutputStream, ((Message199) obj).toList());
                    return;
                } else if (obj instanceof Message200) {
                    byteArrayOutputStream.write(200);
                    writeValue(byteArrayOutputStream, ((Message200) obj).toList());
                    return;
                } else if (obj instanceof Message201) {
                    byteArrayOutputStream.write(201);
                    writeValue(byteArrayOutputStream, ((Message201) obj).toList());
                    return;
                } else if (obj instanceof Message202) {
                    byteArrayOutputStream.write(202);
                    writeValue(byteArrayOutputStream, ((Message202) obj).toList());
                    return;
                } else if (obj instanceof Message203) {
                    byteArrayOutputStream.write(203);
                    writeValue(byteArrayOutputStream, ((Message203) obj).toList());
                    return;
                } else {
                    super.writeValue(byteArrayOutputStream, obj);
                    return;
                }
            // Used for selector 8 and any unlisted selector, with the same 76-class table as
            // selectors 4, 5 and 7, so variant8 encodes exactly as they do.
            default:
                // Message128 gets tag 128. Decoding with the default branch of readValueOfType
                // reverses every tag written here.
                if (obj instanceof Message128) {
                    byteArrayOutputStream.write(128);
                    writeValue(byteArrayOutputStream, ((Message128) obj).toList());
                    return;
                }
                if (obj instanceof Message129) {
                    byteArrayOutputStream.write(129);
                    writeValue(byteArrayOutputStream, ((Message129) obj).toList());
                    return;
                }
                if (obj instanceof Message130) {
                    byteArrayOutputStream.write(130);
                    writeValue(byteArrayOutputStream, ((Message130) obj).toList());
                    return;
                }
                if (obj instanceof Message131) {
                    byteArrayOutputStream.write(131);
                    writeValue(byteArrayOutputStream, ((Message131) obj).toList());
                    return;
                } else if (obj instanceof Message132) {
                    byteArrayOutputStream.write(132);
                    writeValue(byteArrayOutputStream, ((Message132) obj).toList());
                    return;
                } else if (obj instanceof Message133) {
                    byteArrayOutputStream.write(133);
                    writeValue(byteArrayOutputStream, ((Message133) obj).toList());
                    return;
                } else if (obj instanceof Message134) {
                    byteArrayOutputStream.write(134);
                    writeValue(byteArrayOutputStream, ((Message134) obj).toList());
                    return;
                } else if (obj instanceof Message135) {
                    byteArrayOutputStream.write(135);
                    writeValue(byteArrayOutputStream, ((Message135) obj).toList());
                    return;
                } else if (obj instanceof Message136) {
                    byteArrayOutputStream.write(136);
                    writeValue(byteArrayOutputStream, ((Message136) obj).toList());
                    return;
                } else if (obj instanceof BoolLongBoolPayload) {
                    byteArrayOutputStream.write(137);
                    writeValue(byteArrayOutputStream, ((BoolLongBoolPayload) obj).toList());
                    return;
                } else if (obj instanceof StringLongBoolPayload) {
                    byteArrayOutputStream.write(138);
                    writeValue(byteArrayOutputStream, ((StringLongBoolPayload) obj).toList());
                    return;
                } else if (obj instanceof Message139) {
                    byteArrayOutputStream.write(139);
                    writeValue(byteArrayOutputStream, ((Message139) obj).toList());
                    return;
                } else if (obj instanceof BoolLongLongStringLongPayload) {
                    byteArrayOutputStream.write(140);
                    writeValue(byteArrayOutputStream, ((BoolLongLongStringLongPayload) obj).toList());
                    return;
                } else if (obj instanceof Message141) {
                    byteArrayOutputStream.write(141);
                    writeValue(byteArrayOutputStream, ((Message141) obj).toList());
                    return;
                } else if (obj instanceof Message142) {
                    byteArrayOutputStream.write(142);
                    writeValue(byteArrayOutputStream, ((Message142) obj).toList());
                    return;
                } else if (obj instanceof Message143) {
                    byteArrayOutputStream.write(143);
                    writeValue(byteArrayOutputStream, ((Message143) obj).toList());
                    return;
                } else if (obj instanceof Message144) {
                    byteArrayOutputStream.write(144);
                    writeValue(byteArrayOutputStream, ((Message144) obj).toList());
                    return;
                } else if (obj instanceof Message145) {
                    byteArrayOutputStream.write(145);
                    writeValue(byteArrayOutputStream, ((Message145) obj).toList());
                    return;
                } else if (obj instanceof Message146) {
                    byteArrayOutputStream.write(146);
                    writeValue(byteArrayOutputStream, ((Message146) obj).toList());
                    return;
                } else if (obj instanceof Message147) {
                    byteArrayOutputStream.write(147);
                    writeValue(byteArrayOutputStream, ((Message147) obj).toList());
                    return;
                } else if (obj instanceof Message148) {
                    byteArrayOutputStream.write(148);
                    writeValue(byteArrayOutputStream, ((Message148) obj).toList());
                    return;
                } else if (obj instanceof Message149) {
                    byteArrayOutputStream.write(149);
                    writeValue(byteArrayOutputStream, ((Message149) obj).toList());
                    return;
                } else if (obj instanceof Message150) {
                    byteArrayOutputStream.write(150);
                    writeValue(byteArrayOutputStream, ((Message150) obj).toList());
                    return;
                } else if (obj instanceof Message151) {
                    byteArrayOutputStream.write(151);
                    writeValue(byteArrayOutputStream, ((Message151) obj).toList());
                    return;
                } else if (obj instanceof Message152) {
                    byteArrayOutputStream.write(152);
                    writeValue(byteArrayOutputStream, ((Message152) obj).toList());
                    return;
                } else if (obj instanceof Message153) {
                    byteArrayOutputStream.write(153);
                    writeValue(byteArrayOutputStream, ((Message153) obj).toList());
                    return;
                } else if (obj instanceof Message154) {
                    byteArrayOutputStream.write(154);
                    writeValue(byteArrayOutputStream, ((Message154) obj).toList());
                    return;
                } else if (obj instanceof Message155) {
                    byteArrayOutputStream.write(155);
                    writeValue(byteArrayOutputStream, ((Message155) obj).toList());
                    return;
                } else if (obj instanceof Message156) {
                    byteArrayOutputStream.write(156);
                    writeValue(byteArrayOutputStream, ((Message156) obj).toList());
                    return;
                } else if (obj instanceof Message157) {
                    byteArrayOutputStream.write(157);
                    writeValue(byteArrayOutputStream, ((Message157) obj).toList());
                    return;
                } else if (obj instanceof Message158) {
                    byteArrayOutputStream.write(158);
                    writeValue(byteArrayOutputStream, ((Message158) obj).toList());
                    return;
                } else if (obj instanceof Message159) {
                    byteArrayOutputStream.write(159);
                    writeValue(byteArrayOutputStream, ((Message159) obj).toList());
                    return;
                } else if (obj instanceof Message160) {
                    byteArrayOutputStream.write(160);
                    writeValue(byteArrayOutputStream, ((Message160) obj).toList());
                    return;
                } else if (obj instanceof Message161) {
                    byteArrayOutputStream.write(161);
                    writeValue(byteArrayOutputStream, ((Message161) obj).toList());
                    return;
                } else if (obj instanceof Message162) {
                    byteArrayOutputStream.write(162);
                    writeValue(byteArrayOutputStream, ((Message162) obj).toList());
                    return;
                } else if (obj instanceof Message163) {
                    byteArrayOutputStream.write(163);
                    writeValue(byteArrayOutputStream, ((Message163) obj).toList());
                    return;
                } else if (obj instanceof Message164) {
                    byteArrayOutputStream.write(164);
                    writeValue(byteArrayOutputStream, ((Message164) obj).toList());
                    return;
                } else if (obj instanceof Message165) {
                    byteArrayOutputStream.write(165);
                    writeValue(byteArrayOutputStream, ((Message165) obj).toList());
                    return;
                } else if (obj instanceof Message166) {
                    byteArrayOutputStream.write(166);
                    writeValue(byteArrayOutputStream, ((Message166) obj).toList());
                    return;
                } else if (obj instanceof Message167) {
                    byteArrayOutputStream.write(167);
                    writeValue(byteArrayOutputStream, ((Message167) obj).toList());
                    return;
                } else if (obj instanceof Message168) {
                    byteArrayOutputStream.write(168);
                    writeValue(byteArrayOutputStream, ((Message168) obj).toList());
                    return;
                } else if (obj instanceof Message169) {
                    byteArrayOutputStream.write(169);
                    writeValue(byteArrayOutputStream, ((Message169) obj).toList());
                    return;
                } else if (obj instanceof Message170) {
                    byteArrayOutputStream.write(170);
                    writeValue(byteArrayOutputStream, ((Message170) obj).toList());
                    return;
                } else if (obj instanceof Message171) {
                    byteArrayOutputStream.write(171);
                    writeValue(byteArrayOutputStream, ((Message171) obj).toList());
                    return;
                } else if (obj instanceof Message172) {
                    byteArrayOutputStream.write(172);
                    writeValue(byteArrayOutputStream, ((Message172) obj).toList());
                    return;
                } else if (obj instanceof Message173) {
                    byteArrayOutputStream.write(173);
                    writeValue(byteArrayOutputStream, ((Message173) obj).toList());
                    return;
                } else if (obj instanceof Message174) {
                    byteArrayOutputStream.write(174);
                    writeValue(byteArrayOutputStream, ((Message174) obj).toList());
                    return;
                } else if (obj instanceof DoubleSixPayload) {
                    byteArrayOutputStream.write(175);
                    writeValue(byteArrayOutputStream, ((DoubleSixPayload) obj).toList());
                    return;
                } else if (obj instanceof BoolLongLongFlagsPayload) {
                    byteArrayOutputStream.write(176);
                    writeValue(byteArrayOutputStream, ((BoolLongLongFlagsPayload) obj).toList());
                    return;
                } else if (obj instanceof ReplyMessage) {
                    byteArrayOutputStream.write(177);
                    writeValue(byteArrayOutputStream, ((ReplyMessage) obj).toList());
                    return;
                } else if (obj instanceof Message178) {
                    byteArrayOutputStream.write(178);
                    writeValue(byteArrayOutputStream, ((Message178) obj).toList());
                    return;
                } else if (obj instanceof Message179) {
                    byteArrayOutputStream.write(179);
                    writeValue(byteArrayOutputStream, ((Message179) obj).toList());
                    return;
                } else if (obj instanceof Message180) {
                    byteArrayOutputStream.write(180);
                    writeValue(byteArrayOutputStream, ((Message180) obj).toList());
                    return;
                } else if (obj instanceof Message181) {
                    byteArrayOutputStream.write(181);
                    writeValue(byteArrayOutputStream, ((Message181) obj).toList());
                    return;
                } else if (obj instanceof Message182) {
                    byteArrayOutputStream.write(182);
                    writeValue(byteArrayOutputStream, ((Message182) obj).toList());
                    return;
                } else if (obj instanceof Message183) {
                    byteArrayOutputStream.write(183);
                    writeValue(byteArrayOutputStream, ((Message183) obj).toList());
                    return;
                } else if (obj instanceof Message184) {
                    byteArrayOutputStream.write(184);
                    writeValue(byteArrayOutputStream, ((Message184) obj).toList());
                    return;
                } else if (obj instanceof Message185) {
                    byteArrayOutputStream.write(185);
                    writeValue(byteArrayOutputStream, ((Message185) obj).toList());
                    return;
                } else if (obj instanceof Message186) {
                    byteArrayOutputStream.write(186);
                    writeValue(byteArrayOutputStream, ((Message186) obj).toList());
                    return;
                } else if (obj instanceof Message187) {
                    byteArrayOutputStream.write(187);
                    writeValue(byteArrayOutputStream, ((Message187) obj).toList());
                    return;
                } else if (obj instanceof Message188) {
                    byteArrayOutputStream.write(188);
                    Message188 message = (Message188) obj;
                    ArrayList list = new ArrayList(1);
                    // Wraps the value field in a one-element list and writes tag 188 ahead of it.
                    list.add(message.value);
                    writeValue(byteArrayOutputStream, list);
                    return;
                } else if (obj instanceof Message189) {
                    byteArrayOutputStream.write(189);
                    writeValue(byteArrayOutputStream, ((Message189) obj).toList());
                    return;
                } else if (obj instanceof Message190) {
                    byteArrayOutputStream.write(190);
                    writeValue(byteArrayOutputStream, ((Message190) obj).toList());
                    return;
                } else if (obj instanceof Message191) {
                    byteArrayOutputStream.write(191);
                    writeValue(byteArrayOutputStream, ((Message191) obj).toList());
                    return;
                } else if (obj instanceof Message192) {
                    byteArrayOutputStream.write(192);
                    writeValue(byteArrayOutputStream, ((Message192) obj).toList());
                    return;
                } else if (obj instanceof Message193) {
                    byteArrayOutputStream.write(193);
                    writeValue(byteArrayOutputStream, ((Message193) obj).toList());
                    return;
                } else if (obj instanceof Message194) {
                    byteArrayOutputStream.write(194);
                    writeValue(byteArrayOutputStream, ((Message194) obj).toList());
                    return;
                } else if (obj instanceof Message195) {
                    byteArrayOutputStream.write(195);
                    writeValue(byteArrayOutputStream, ((Message195) obj).toList());
                    return;
                } else if (obj instanceof Message196) {
                    byteArrayOutputStream.write(196);
                    writeValue(byteArrayOutputStream, ((Message196) obj).toList());
                    return;
                } else if (obj instanceof Message197) {
                    byteArrayOutputStream.write(197);
                    writeValue(byteArrayOutputStream, ((Message197) obj).toList());
                    return;
                } else if (obj instanceof Message198) {
                    byteArrayOutputStream.write(198);
                    writeValue(byteArrayOutputStream, ((Message198) obj).toList());
                    return;
                } else if (obj instanceof Message199) {
                    byteArrayOutputStream.write(199);
                    writeValue(byteArrayOutputStream, ((Message199) obj).toList());
                    return;
                } else if (obj instanceof Message200) {
                    byteArrayOutputStream.write(200);
                    writeValue(byteArrayOutputStream, ((Message200) obj).toList());
                    return;
                } else if (obj instanceof Message201) {
                    byteArrayOutputStream.write(201);
                    writeValue(byteArrayOutputStream, ((Message201) obj).toList());
                    return;
                } else if (obj instanceof Message202) {
                    byteArrayOutputStream.write(202);
                    writeValue(byteArrayOutputStream, ((Message202) obj).toList());
                    return;
                } else if (obj instanceof Message203) {
                    byteArrayOutputStream.write(203);
                    writeValue(byteArrayOutputStream, ((Message203) obj).toList());
                    return;
                } else {
                    super.writeValue(byteArrayOutputStream, obj);
                    return;
                }
        }
    }
}
