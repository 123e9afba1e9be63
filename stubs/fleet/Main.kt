// Stand-in for the host editor's part that loads the plug-in and asks it for the comment text of a Kotlin file.
package fleet

import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.kernel.plugins.ContributionScope
import fleet.kernel.plugins.PluginScope
import fleet.language.kotlin.kotlinId
import fleet.language.kotlin.lexKotlin
import fleet.plugins.grazie.frontend.textContentExtractor
import fleet.plugins.grazie.kotlin.GrazieKotlinPlugin
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/** Each text that the grammar checker gets from [source], as the text of each of its tokens. */
fun commentTexts(source: String): List<List<String>> {
  val scope = ContributionScope()
  with(GrazieKotlinPlugin()) { scope.load(PluginScope()) }
  val extractor = scope.textContentExtractor(kotlinId)!!
  val done = mutableSetOf<SyntaxNode>()
  val texts = mutableListOf<List<String>>()
  for (node in lexKotlin(source)) {
    if (node in done) continue
    suspend { extractor.collectTextContent(node) }.startCoroutine(Continuation(EmptyCoroutineContext) { contents ->
      for (content in contents.getOrThrow()) {
        done += content.tokens.map { it.element }
        texts += content.tokens.map { it.element.text.substring(it.rangeInElement.left.toInt(), it.rangeInElement.right.toInt()) }
      }
    })
  }
  return texts
}

fun main(args: Array<String>) {
  for (text in commentTexts(File(args[0]).readText())) {
    text.forEach(::println)
    println("---")
  }
}
