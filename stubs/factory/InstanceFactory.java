// Stand-in for Glide's FactoryPools.Factory (renamed package factory).
package factory;

/** Makes a new instance for a pool. */
public interface InstanceFactory {
    Object create();
}
