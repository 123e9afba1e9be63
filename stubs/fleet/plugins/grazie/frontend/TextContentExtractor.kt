// Stand-in for the grammar checker's frontend in the host editor: the texts that it checks and who extracts them.
package fleet.plugins.grazie.frontend

import andel.text.TextRange
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.kernel.plugins.ContributionScope

interface TextContentExtractor {
  suspend fun collectTextContent(root: SyntaxNode): List<AstTextContent>
}

class AstTextContent(val root: SyntaxNode, val tokens: Array<AstToken>)

data class AstToken(val element: SyntaxNode,
                    val kind: Kind,
                    val rangeInElement: TextRange = TextRange(0, element.text.length.toLong())) {
  enum class Kind { Text }
}

fun textContentExtractor(scope: ContributionScope, language: String, extractorGetter: () -> TextContentExtractor) {
  scope.contributions[TextContentExtractor::class to language] = extractorGetter
}

fun ContributionScope.textContentExtractor(language: String): TextContentExtractor? =
  contributions[TextContentExtractor::class to language]?.invoke() as TextContentExtractor?
