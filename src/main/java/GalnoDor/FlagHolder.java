/*
 * Mutable holder for a single public boolean flag, false until set.
 */
package GalnoDor;

public final class FlagHolder {
    public boolean enabled;
}
