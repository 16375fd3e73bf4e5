/*
 * Immutable result of one beauty session operation: a success flag, an optional failure code and
 * message, and whether the caller may retry. BeautySession builds its successful replies as (true,
 * null, null, false). Equality and hashing cover all four fields in declaration order.
 */
package beauty;

import androidx.annotation.Nullable;

import com.xiaomi.mipush.sdk.J_2;

public final class BeautyOperationReply {

  /** Whether the operation completed successfully. */
  public final boolean isSuccess;
  @Nullable
  public final String failureCode;
  @Nullable
  public final String message;
  public final boolean isRetryable;

  public BeautyOperationReply(boolean isSuccess, @Nullable String failureCode, @Nullable String message, boolean isRetryable) {
    this.isSuccess = isSuccess;
    this.failureCode = failureCode;
    this.message = message;
    this.isRetryable = isRetryable;
  }

  @Override
  public final boolean equals(Object o) {
    // The exact-class test runs before the identity shortcut, so a null argument returns false
    // without reading any field.
    if (o == null || !o.getClass().equals(BeautyOperationReply.class)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    BeautyOperationReply other = (BeautyOperationReply) o;
    return (J_2.m(this.isSuccess, other.isSuccess))
      && (J_2.m(this.failureCode, other.failureCode))
      && (J_2.m(this.message, other.message))
      && (J_2.m(this.isRetryable, other.isRetryable));
  }

  @Override
  public final int hashCode() {
    // Seeding with the class hash and folding each field in with 31 makes field order matter; this
    // must list the same fields as equals.
    int result = BeautyOperationReply.class.hashCode();
    result = 31 * result + J_2.n(this.isSuccess);
    result = 31 * result + J_2.n(this.failureCode);
    result = 31 * result + J_2.n(this.message);
    result = 31 * result + J_2.n(this.isRetryable);
    return result;
  }

  @Override
  public final String toString() {
    return "TencentBeautyOperationReply(isSuccess=" + this.isSuccess + ", failureCode=" + this.failureCode + ", message=" + this.message + ", isRetryable=" + this.isRetryable + ")";
  }
}
