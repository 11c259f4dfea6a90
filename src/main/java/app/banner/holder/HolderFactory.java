/*
 * Single-method factory whose create returns a value of its type parameter, Holder.
 */
package app.banner.holder;

public interface HolderFactory<Holder> {
    Holder create();
}
