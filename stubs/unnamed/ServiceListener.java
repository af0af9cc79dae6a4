// Stand-in for the sandbox engine's ServiceListener: the delegate the app hands to
// VirtualCore.setServiceListener in a cloned app's process.
package unnamed;

public class ServiceListener {
}
