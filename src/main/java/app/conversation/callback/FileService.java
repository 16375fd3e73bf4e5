package app.conversation.callback;

import android.content.Context;

import app.nim.converters.BaseService;
import app.nim.converters.NimCore;

/** Sends its upload progress events (ProgressCallback) to Dart under the name FileService. */
public final class FileService extends BaseService {
    public final String tag;

    public FileService(Context applicationContext, NimCore nimCore) {
        super(applicationContext, nimCore);
        this.tag = "FileService";
    }

    @Override
    public String getTag() {
        return this.tag;
    }
}
