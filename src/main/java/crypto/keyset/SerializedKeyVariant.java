package crypto.keyset;

import com.google.crypto.tink.shaded.protobuf.Q_2;
import com.google.crypto.tink.shaded.protobuf.u_2;
import com.google.crypto.tink.shaded.protobuf.w_2;

public final class SerializedKeyVariant extends u_2 implements Q_2 {
   public final int variant;

   public SerializedKeyVariant(w_2 keyData, int variant) {
      super(keyData);
      this.variant = variant;
   }

   @Override
   public final w_2 a() {
      switch (this.variant) {
         case 0:
            return this.a;
         case 1:
            return this.a;
         case 2:
            return this.a;
         case 3:
            return this.a;
         case 4:
            return this.a;
         default:
            return this.a;
      }
   }

   @Override
   public final Object clone() {
      switch (this.variant) {
         case 0:
            return this.d_4();
         case 1:
            return this.d_4();
         case 2:
            return this.d_4();
         case 3:
            return this.d_4();
         case 4:
            return this.d_4();
         default:
            return this.d_4();
      }
   }
}
