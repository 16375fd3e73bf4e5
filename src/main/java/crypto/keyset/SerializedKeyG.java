/*
 * A u_2 subclass constructed from a w_2. a() returns the inherited field a, and clone() returns
 * the result of d_4().
 */
package crypto.keyset;

import com.google.crypto.tink.shaded.protobuf.Q_2;
import com.google.crypto.tink.shaded.protobuf.u_2;
import com.google.crypto.tink.shaded.protobuf.w_2;

public final class SerializedKeyG extends u_2 implements Q_2 {

   public SerializedKeyG(w_2 keyData) {
      super(keyData);
   }

   @Override
   public final w_2 a() {
      return this.a;
   }

   @Override
   public final Object clone() {
      return this.d_4();
   }
}
