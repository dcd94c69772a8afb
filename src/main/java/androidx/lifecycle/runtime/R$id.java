/*
 * Holds one integer identifier, assigned when the class first loads.
 */
package androidx.lifecycle.runtime;

public abstract class R$id
{
    public static int view_tree_lifecycle_owner;

    static {
        R$id.view_tree_lifecycle_owner = 2131296609;
    }
}
