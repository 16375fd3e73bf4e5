package beauty;

import java.util.List;

/**
 * The settings applyChannel carries (Pigeon TencentBeautySettingsMessage): the master switch, the
 * parameter values and the makeup/filter resources.
 */
public final class BeautySettings {

    public final boolean enabled;
    public final List<BeautyParameterMessage> parameters;
    public final List<BeautyResourceMessage> resources;

    public BeautySettings(boolean enabled, List<BeautyParameterMessage> parameters, List<BeautyResourceMessage> resources) {
        this.enabled = enabled;
        this.parameters = parameters;
        this.resources = resources;
    }
}
