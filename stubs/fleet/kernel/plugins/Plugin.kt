// Stand-in for the host editor's plugin API: a plug-in and the scopes that it loads into.
package fleet.kernel.plugins

interface Plugin<T> {
  interface Key<T>

  val key: Key<T>

  fun ContributionScope.load(pluginScope: PluginScope)
}

/** Keeps what a plug-in contributes while it loads, each getter under its key, so that the host can find it afterwards. */
class ContributionScope {
  val contributions = mutableMapOf<Any, () -> Any>()
}

class PluginScope
