/*
 * Immutable description of one GL texture frame passed to beauty processing: texture id, size,
 * rotation and timestamp. The constructor validates its arguments, and equals, hashCode and
 * toString treat every frame as a 2D texture that is never mirrored.
 */
package app.beauty;

import android.opengl.GLES20;

import kotlin.collections.CollectionsKt;

public final class BeautyTextureFrame {
  public final int textureId;
  public final int width;
  public final int height;
  public final int rotationDegrees;
  public final long timestampMicros;

  /**
   * The argument order puts the timestamp before the rotation, while the fields declare rotation
   * first. Fields are assigned before the checks run, but a failed check throws, so no half-valid
   * instance is returned.
   */
  public BeautyTextureFrame(int textureId, int width, int height, long timestampMicros, int rotationDegrees) {
    this.textureId = textureId;
    this.width = width;
    this.height = height;
    this.rotationDegrees = rotationDegrees;
    this.timestampMicros = timestampMicros;
    // Zero is accepted as a texture id; only negative values are rejected.
    if (textureId < 0) {
      throw new IllegalArgumentException("textureId must not be negative");
    }
    if (width <= 0 || height <= 0) {
      throw new IllegalArgumentException("frame dimensions must be positive");
    }
    // Rotation must be one of these four right angles, so 45 or -90 throw. The contains call boxes
    // rotationDegrees to compare it with the Integer elements.
    Integer[] numArray = new Integer[]{0, 90, 180, 270};
    if (!CollectionsKt.listOf(numArray).contains(rotationDegrees)) {
      throw new IllegalArgumentException("rotationDegrees must be 0, 90, 180, or 270");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BeautyTextureFrame)) return false;
    BeautyTextureFrame beautyTextureFrame = (BeautyTextureFrame)o;
    // All five stored fields are compared. The fixed texture target and mirror flag are the same
    // for every frame, so they need no comparison.
    return this.textureId == beautyTextureFrame.textureId && this.width == beautyTextureFrame.width && this.height == beautyTextureFrame.height && this.rotationDegrees == beautyTextureFrame.rotationDegrees && this.timestampMicros == beautyTextureFrame.timestampMicros;
  }

  @Override
  public int hashCode() {
    // Hashes the fields equals compares, plus fixed terms for textureTarget GL_TEXTURE_2D and
    // isMirrored false. Equal frames therefore hash equally.
    int n = Integer.hashCode(this.textureId);
    int n2 = 31 * n + Integer.hashCode(GLES20.GL_TEXTURE_2D);
    n2 = 31 * n2 + Integer.hashCode(this.width);
    n2 = 31 * n2 + Integer.hashCode(this.height);
    n2 = 31 * n2 + Integer.hashCode(this.rotationDegrees);
    n2 = 31 * n2 + Boolean.hashCode(false);
    return 31 * n2 + Long.hashCode(this.timestampMicros);
  }

  @Override
  public String toString() {
    // The text uses the name CpBeautyTextureFrame and always prints textureTarget GL_TEXTURE_2D
    // (3553) and isMirrored false.
    return "CpBeautyTextureFrame(textureId=" + this.textureId + ", textureTarget=" + GLES20.GL_TEXTURE_2D + ", width=" + this.width + ", height=" + this.height + ", rotationDegrees=" + this.rotationDegrees + ", isMirrored=" + false + ", timestampMicros=" + this.timestampMicros + ')';
  }
}
