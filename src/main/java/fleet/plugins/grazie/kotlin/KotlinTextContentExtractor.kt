/*
 * Turns a Kotlin comment node into one text-content unit and returns an empty list for any other
 * node. A line comment is grouped with neighbouring line comments by walking its siblings
 * backward, then forward, across whitespace that holds at most one line break, so consecutive //
 * lines are checked as one text. Each line comment's range then starts after its marker.
 */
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
   * Block and doc comments come back alone, since checkSibling accepts another sibling only when
   * it and the root are both end-of-line comments.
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
            val commentOffset = tok.element.offsetAfterWhitespacesAndPrefix(LineCommentPrefix).coerceAtLeast(0L)
            // A missing marker gives -1, which is coerced to 0, so the whole token stays in the
            // range.
            tok.copy(rangeInElement = tok.rangeInElement.copy(left = commentOffset))
          }
          else tok
        }
        .toTypedArray()
        .let { listOf(AstTextContent(root, it)) }

      else -> emptyList()
    }
}

private const val LineCommentPrefix = "//"

internal fun SyntaxNode.offsetAfterWhitespacesAndPrefix(prefix: String): Long =
  text.indexOf(prefix, startIndex = text.length - text.trimStart().length).toLong().let {
    if (it < 0) it else it + prefix.length
  }

/**
 * Collects siblings of [element] in one direction that satisfy [checkSibling], stopping at any other node
 * or once the whitespace between two matching siblings contains more than one line break.
 */
private tailrec fun collectSiblings(element: SyntaxNode,
                                    checkSibling: (SyntaxNode) -> Boolean,
                                    isWhitespace: (SyntaxNode) -> Boolean,
                                    destination: MutableList<SyntaxNode>,
                                    next: Boolean,
                                    newLinesBetweenSiblingsCount: Int) {
  val sibling = (if (next) element.nextSibling() else element.prevSibling()) ?: return
  when {
    checkSibling(sibling) -> {
      destination.add(sibling)
      // Resetting the count to 0 makes the line-break limit apply to each gap separately.
      collectSiblings(sibling, checkSibling, isWhitespace, destination, next, 0)
    }

    isWhitespace(sibling) -> {
      val newNewLinesBetweenSiblingsCount =
        newLinesBetweenSiblingsCount + sibling.text.count { it == '\n' }
      // A single newline in the gap gives 1 and the walk continues; two newlines give 2 and it
      // stops, so a blank line splits comment blocks.
      if (newNewLinesBetweenSiblingsCount > 1) return
      collectSiblings(sibling, checkSibling, isWhitespace, destination, next, newNewLinesBetweenSiblingsCount)
    }
  }
}

internal fun findCloseSimilarSiblings(element: SyntaxNode,
                                      isWhitespace: (SyntaxNode) -> Boolean,
                                      checkSibling: (SyntaxNode) -> Boolean): List<SyntaxNode> {
  require(checkSibling(element))
  return buildList {
    collectSiblings(element, checkSibling, isWhitespace, destination = this, next = false, 0)
    // Backward siblings arrive nearest first, so reversing restores document order before the
    // element and its forward siblings are added.
    reverse()
    add(element)
    collectSiblings(element, checkSibling, isWhitespace, destination = this, next = true, 0)
  }
}
