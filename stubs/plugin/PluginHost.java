// Stand-in for a Flutter plugin host object, the target of a method-call handler that accepts no method.
package plugin;

public class PluginHost {
}
