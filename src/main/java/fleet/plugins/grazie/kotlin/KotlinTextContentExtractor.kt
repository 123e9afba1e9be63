package fleet.plugins.grazie.kotlin

import andel.text.TextRange
import fleet.com.intellij.psi.tree.IElementType
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.org.jetbrains.kotlin.lexer.KtTokens
import fleet.plugins.grazie.frontend.AstTextContent
import fleet.plugins.grazie.frontend.AstToken
import fleet.plugins.grazie.frontend.TextContentExtractor

object KotlinTextContentExtractor : TextContentExtractor {
  /**
   * Only comment nodes yield text. Adjacent line comments merge into one content, while a block or
   * doc comment stands alone because only the root itself matches.
   */
  override suspend fun collectTextContent(root: SyntaxNode): List<AstTextContent> =
    when (root.type as? IElementType) {
      in KtTokens.COMMENTS -> findCloseSimilarSiblings(root,
                                                       isWhitespace = { (it.type as? IElementType) in KtTokens.WHITESPACES },
                                                       checkSibling = { it == root || root.type == KtTokens.EOL_COMMENT && it.type == KtTokens.EOL_COMMENT })
        .map { AstToken(it, AstToken.Kind.Text) }
        .map { tok ->
          if (tok.element.type == KtTokens.EOL_COMMENT) {
            // Skip leading whitespace and the "//" marker so only the comment text is checked
            val commentOffset = tok.element.offsetAfterWhitespacesAndPrefix("//").coerceAtLeast(0L)
            // The offset is relative to the comment's own text; -1 for a missing "//" becomes 0,
            // so the whole token is kept.
            tok.copy(rangeInElement = tok.rangeInElement.copy(left = commentOffset))
          }
          else tok
        }
        .toTypedArray()
        .let { listOf(AstTextContent(root, it)) }

      else -> emptyList()
    }
}
