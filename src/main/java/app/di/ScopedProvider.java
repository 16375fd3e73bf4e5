package app.di;

import app.inject.Provider;

/**
 * Marker type taken by LazyProvider.of; adds nothing to Provider.
 */
public interface ScopedProvider extends Provider {}
