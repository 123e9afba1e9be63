// Stand-in for the host editor's Kotlin language: its id, and a lexer that splits a file into sibling tokens.
package fleet.language.kotlin

import fleet.com.intellij.psi.tree.IElementType
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.org.jetbrains.kotlin.lexer.KtTokens

val kotlinId = "kotlin"

private val CODE = IElementType("CODE")

// Comments, whitespace, string and char literals, then code; a lone character is code too.
private val token = Regex("""//.*|/\*[\s\S]*?(\*/|\z)|\s+|"(\\.|[^"\\])*"|'(\\.|[^'\\])'|[^\s"'/]+|[\s\S]""")

fun lexKotlin(source: String): List<SyntaxNode> {
  val nodes = mutableListOf<SyntaxNode>()
  token.findAll(source).mapTo(nodes) {
    val type = when {
      it.value.startsWith("//") -> KtTokens.EOL_COMMENT
      it.value.startsWith("/*") -> KtTokens.BLOCK_COMMENT
      it.value.isBlank() -> KtTokens.WHITE_SPACE
      else -> CODE
    }
    SyntaxNode(type, it.value, nodes)
  }
  return nodes
}
