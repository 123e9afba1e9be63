/*
 * Registers a text-content extractor for Kotlin when the plugin loads, tying the Kotlin language
 * id to KotlinTextContentExtractor.
 */
package fleet.plugins.grazie.kotlin

import fleet.kernel.plugins.ContributionScope
import fleet.kernel.plugins.Plugin
import fleet.kernel.plugins.PluginScope
import fleet.language.kotlin.kotlinId
import fleet.plugins.grazie.frontend.textContentExtractor

class GrazieKotlinPlugin : Plugin<Unit> {
  /**
   * The key is a singleton object, so every instance of this plugin reports the same key.
   */
  object Key : Plugin.Key<Unit>
  override val key: Plugin.Key<Unit> = Key

  override fun ContributionScope.load(pluginScope: PluginScope) {
    textContentExtractor(this,
                         language = kotlinId,
                         extractorGetter = { KotlinTextContentExtractor })
  }
}
