/*
 * Exposes the shared BeautyHostApi instance to implementers as an implicitly static constant.
 */
package beauty;

public interface BeautyHostApiProvider {
    BeautyHostApi api = BeautyHostApi.instance;
}
