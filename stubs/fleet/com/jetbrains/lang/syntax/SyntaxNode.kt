// Stand-in for the host editor's syntax tree: a node among the siblings of one file.
package fleet.com.jetbrains.lang.syntax

class SyntaxNode(val type: Any, val text: String, private val siblings: List<SyntaxNode>) {
  fun nextSibling(): SyntaxNode? = siblings.getOrNull(siblings.indexOf(this) + 1)
  fun prevSibling(): SyntaxNode? = siblings.getOrNull(siblings.indexOf(this) - 1)
}
