package fleet.plugins.grazie.kotlin

import fleet.com.jetbrains.lang.syntax.SyntaxNode

private const val LineCommentPrefix = "//"

internal fun SyntaxNode.offsetAfterWhitespacesAndPrefix(prefix: String): Long =
  text.indexOf(prefix, startIndex = text.length - text.trimStart().length).toLong().let {
    // Yields -1 when the prefix is absent. For "  // hi", the search starts at 2, finds "//" at 2
    // and returns 4.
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
      // A match resets the line-break count, so only whitespace between two matches is measured.
      collectSiblings(sibling, checkSibling, isWhitespace, destination, next, 0)
    }

    isWhitespace(sibling) -> {
      val newNewLinesBetweenSiblingsCount =
        newLinesBetweenSiblingsCount + sibling.text.count { it == '\n' }
      // Two line breaks mean a blank line, which ends the group.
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
    // Backward siblings were added nearest first, so reversing puts them in document order before
    // the element itself.
    reverse()
    add(element)
    collectSiblings(element, checkSibling, isWhitespace, destination = this, next = true, 0)
  }
}
