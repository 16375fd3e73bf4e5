/*
 * Immutable request for one beauty resource: its kind, whether it is on, its id, a local file path
 * and a strength. BeautySession maps the kind to an engine effect path. It rejects an enabled
 * resource whose path is null or blank. A disabled resource is sent with strength 0 and an empty
 * path, whatever path or strength it carries.
 */
package beauty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.mipush.sdk.J_2;

public final class BeautyResourceMessage {

  /**
   * Key of the resource kind.
   */
  @NonNull
  public final String kind;
  /**
   * Whether this resource is currently applied.
   */
  public final boolean isEnabled;
  /**
   * Identifier of the resource.
   */
  @NonNull
  public final String resourceId;
  /**
   * Local path of the resource; required when the resource is enabled.
   */
  @Nullable
  public final String localPath;
  /**
   * Normalized strength; scaled by 100 and clamped to 0..100 when applied.
   */
  public final double strength;

  /**
   * Nothing is validated here, so a missing localPath on an enabled resource only fails once
   * applySettings runs. Strength example: 0.37 is applied as 37, 1.2 as 100 and -0.2 as 0.
   */
  public BeautyResourceMessage(@NonNull String kind, boolean isEnabled, @NonNull String resourceId, @Nullable String localPath, double strength) {

    this.kind = kind;
    this.isEnabled = isEnabled;
    this.resourceId = resourceId;
    this.localPath = localPath;
    this.strength = strength;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == null || !o.getClass().equals(BeautyResourceMessage.class)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    BeautyResourceMessage other = (BeautyResourceMessage) o;
    // resourceId takes part in equality and hashing even though BeautySession does not read it
    // when applying effects.
    return (J_2.m(this.kind, other.kind))
      && (J_2.m(this.isEnabled, other.isEnabled))
      && (J_2.m(this.resourceId, other.resourceId))
      && (J_2.m(this.localPath, other.localPath))
      && (J_2.m(this.strength, other.strength));
  }

  @Override
  public final int hashCode() {
    // Fields are folded in declaration order; reordering them changes every hash.
    int result = BeautyResourceMessage.class.hashCode();
    result = 31 * result + J_2.n(this.kind);
    result = 31 * result + J_2.n(this.isEnabled);
    result = 31 * result + J_2.n(this.resourceId);
    result = 31 * result + J_2.n(this.localPath);
    result = 31 * result + J_2.n(this.strength);
    return result;
  }

  @Override
  public final String toString() {
    return "TencentBeautyResourceMessage(kind=" + this.kind + ", isEnabled=" + this.isEnabled + ", resourceId=" + this.resourceId + ", localPath=" + this.localPath + ", strength=" + this.strength + ")";
  }
}
