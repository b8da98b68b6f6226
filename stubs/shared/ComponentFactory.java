// Stand-in for a library component under the invented name shared.ComponentFactory: one class whose
// int kind picks the component it stands for.
package shared;

public final class ComponentFactory {
    public final int kind;

    public ComponentFactory(int kind) {
        this.kind = kind;
    }
}
