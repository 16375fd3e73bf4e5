/*
 * A builder over the GeneratedMessageLite given to its constructor that also stores an integer
 * variant. Both overridden methods switch on variant, but every case, 0 through 4 and the default,
 * calls the same superclass method. The variant therefore never changes the result: variant 2 and
 * variant 99 both return super.clone().
 */
package crypto.keyset;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

public final class SerializedKeyVariant extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
   /**
    * Set once in the constructor; any int is accepted, since unlisted values reach the default
    * branch.
    */
   public final int variant;

   public SerializedKeyVariant(GeneratedMessageLite keyData, int variant) {
      super(keyData);
      this.variant = variant;
   }

   @Override
   public final GeneratedMessageLite getDefaultInstanceForType() {
      switch (this.variant) {
         case 0:
            return super.getDefaultInstanceForType();
         case 1:
            return super.getDefaultInstanceForType();
         case 2:
            return super.getDefaultInstanceForType();
         case 3:
            return super.getDefaultInstanceForType();
         case 4:
            return super.getDefaultInstanceForType();
         default:
            return super.getDefaultInstanceForType();
      }
   }

   @Override
   public final GeneratedMessageLite.Builder clone() {
      switch (this.variant) {
         case 0:
            return super.clone();
         case 1:
            return super.clone();
         case 2:
            return super.clone();
         case 3:
            return super.clone();
         case 4:
            return super.clone();
         default:
            return super.clone();
      }
   }
}
