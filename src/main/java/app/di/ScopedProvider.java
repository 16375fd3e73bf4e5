/*
 * Marker Provider type that LazyProvider.of accepts for wrapping.
 */
package app.di;

import javax.inject.Provider;

public interface ScopedProvider extends Provider {}
