/*
 * Holds integer identifiers in public static fields that stay zero until the static initializer
 * assigns them when the class first loads.
 */
package androidx.fragment;

public abstract class R$id
{
    public static int fragment_container_view_tag;
    public static int special_effects_controller_view_tag;
    public static int visible_removing_fragment_view_tag;

    static {
        R$id.fragment_container_view_tag = 2131296443;
        R$id.special_effects_controller_view_tag = 2131296552;
        R$id.visible_removing_fragment_view_tag = 2131296614;
    }
}
