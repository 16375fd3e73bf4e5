/*
 * Immutable pair naming one beauty parameter and its requested value, compared and hashed by both
 * fields.
 */
package beauty;

import androidx.annotation.NonNull;

import com.xiaomi.mipush.sdk.J_2;

public final class BeautyParameterMessage {

  /**
   * Key of the beauty parameter.
   */
  @NonNull
  public final String parameter;
  /**
   * Normalized value; scaled by 100 and clamped to -100..100 when applied.
   */
  public final double value;

  /**
   * Nothing is checked here; BeautySession rejects a key missing from its effectPathByParameter
   * map when the settings are applied.
   */
  public BeautyParameterMessage(@NonNull String parameter, double value) {

    this.parameter = parameter;
    // Worked example of how BeautySession applies it: 0.456 becomes 46, 1.5 becomes 100, -1.3
    // becomes -100.
    this.value = value;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == null || !o.getClass().equals(BeautyParameterMessage.class)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    BeautyParameterMessage other = (BeautyParameterMessage) o;
    return (J_2.m(this.parameter, other.parameter))
      && (J_2.m(this.value, other.value));
  }

  @Override
  public final int hashCode() {
    // Same seed-and-fold pattern as the other messages; keep it in step with equals.
    int result = BeautyParameterMessage.class.hashCode();
    result = 31 * result + J_2.n(this.parameter);
    result = 31 * result + J_2.n(this.value);
    return result;
  }

  @Override
  public final String toString() {
    return "TencentBeautyParameterMessage(parameter=" + this.parameter + ", value=" + this.value + ")";
  }
}
