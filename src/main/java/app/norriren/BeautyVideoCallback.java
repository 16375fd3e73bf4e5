/*
 * Applies beauty processing to NERtc video frames inside the SDK's video callback. Each valid
 * texture frame is converted first if it arrives in OES format, then sent to
 * SessionRegistry.processFrame under this session's id. A positive result texture replaces the
 * frame's texture and marks the frame RGB. There is no lifecycle state here, so every valid frame
 * is processed.
 */
package app.norriren;

import app.beauty.BeautyTextureFrame;
import app.beauty.SessionRegistry;

import com.netease.lava.nertc.sdk.video.NERtcVideoCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;

public final class BeautyVideoCallback implements NERtcVideoCallback {
    /**
     * Created on the first OES frame and reused for every later one.
     */
    public OesTextureConverter processor;
    public final String sessionId;

    public BeautyVideoCallback(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public final boolean onVideoCallback(NERtcVideoFrame frame) {
        if (frame != null) {
            int sourceTextureId = frame.textureId;
            // Frames without a positive texture id, width and height are returned untouched.
            if (sourceTextureId > 0 && frame.width > 0 && frame.height > 0) {
                try {
                    if (frame.format == NERtcVideoFrame.Format.TEXTURE_OES) {
                        OesTextureConverter converter = processor;
                        if (converter == null) {
                            converter = new OesTextureConverter();
                            processor = converter;
                        }
                        sourceTextureId = converter.convert(frame.textureId, frame.width, frame.height,
                                frame.transformMatrix);
                    }
                    int rotation;
                    // Rotation codes 1, 2 and 3 become 90, 180 and 270; 90, 180 and 270 pass
                    // through; anything else becomes 0.
                    switch (frame.rotation) {
                        case 1:
                            rotation = 90;
                            break;
                        case 2:
                            rotation = 180;
                            break;
                        case 3:
                            rotation = 270;
                            break;
                        case 90:
                        case 180:
                        case 270:
                            rotation = frame.rotation;
                            break;
                        default:
                            rotation = 0;
                            break;
                    }
                    // The frame timestamp is multiplied by 1000 before it is handed to the
                    // registry.
                    int resultTextureId = SessionRegistry.processFrame(
                            sessionId,
                            new BeautyTextureFrame(
                                    sourceTextureId,
                                    frame.width,
                                    frame.height,
                                    frame.timeStamp * 1000L,
                                    rotation)).textureId;
                    // Only the texture id and format change; width and height keep their input
                    // values.
                    if (resultTextureId > 0) {
                        frame.textureId = resultTextureId;
                        frame.format = NERtcVideoFrame.Format.TEXTURE_RGB;
                    }
                } catch (RuntimeException error) {
                    // Keep the original frame on failure.
                }
            }
        }
        // Returns true for every frame, including skipped or failed ones.
        return true;
    }
}
