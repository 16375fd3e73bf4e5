/*
 * A builder wrapping the GeneratedMessageLite passed to its constructor. getDefaultInstanceForType
 * and clone forward unchanged to the superclass, so it acts exactly like the base builder for that
 * message.
 */
package crypto.keyset;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

public final class SerializedKeyA extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {

   public SerializedKeyA(GeneratedMessageLite keyData) {
      super(keyData);
   }

   @Override
   public final GeneratedMessageLite getDefaultInstanceForType() {
      return super.getDefaultInstanceForType();
   }

   @Override
   public final GeneratedMessageLite.Builder clone() {
      return super.clone();
   }
}
