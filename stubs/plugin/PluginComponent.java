// Stand-in for a plugin interface that ActionHandler implements; the code calls none of its members.
package plugin;

public interface PluginComponent {
}
