package provider;

import androidx.appcompat.widget.N0_2;

/**
 * Holds the source (application in b, factory in c) a registration is built from.
 */
public class ProviderHolder {
    public N0_2 source;
}
