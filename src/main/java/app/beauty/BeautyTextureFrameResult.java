/*
 * Holds the texture id and size that processing produced, or the input frame's own values when
 * SessionRegistry.processFrame falls back. Unlike BeautyTextureFrame, the constructor does no
 * validation, and equals compares all three fields.
 */
package app.beauty;

import android.opengl.GLES20;

public final class BeautyTextureFrameResult {
  public final int textureId;
  public final int width;
  public final int height;

  public BeautyTextureFrameResult(int textureId, int width, int height) {
    this.textureId = textureId;
    this.width = width;
    this.height = height;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BeautyTextureFrameResult)) return false;
    BeautyTextureFrameResult beautyTextureFrameResult = (BeautyTextureFrameResult)o;
    return this.textureId == beautyTextureFrameResult.textureId && this.width == beautyTextureFrameResult.width && this.height == beautyTextureFrameResult.height;
  }

  @Override
  public int hashCode() {
    // The GL_TEXTURE_2D term is the same for every instance, so leaving it out of equals keeps
    // hashing consistent.
    int n = Integer.hashCode(this.textureId);
    int n2 = 31 * n + Integer.hashCode(GLES20.GL_TEXTURE_2D);
    n2 = 31 * n2 + Integer.hashCode(this.width);
    return 31 * n2 + Integer.hashCode(this.height);
  }

  @Override
  public String toString() {
    // Like BeautyTextureFrame, it prints under the Cp-prefixed name with the fixed GL_TEXTURE_2D
    // target.
    return "CpBeautyTextureFrameResult(textureId=" + this.textureId + ", textureTarget=" + GLES20.GL_TEXTURE_2D + ", width=" + this.width + ", height=" + this.height + ')';
  }
}
