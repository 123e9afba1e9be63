// Stand-in for the host editor's Kotlin token types.
package fleet.org.jetbrains.kotlin.lexer

import fleet.com.intellij.psi.tree.IElementType

object KtTokens {
  val EOL_COMMENT = IElementType("EOL_COMMENT")
  val BLOCK_COMMENT = IElementType("BLOCK_COMMENT")
  val WHITE_SPACE = IElementType("WHITE_SPACE")
  val COMMENTS = setOf(EOL_COMMENT, BLOCK_COMMENT)
  val WHITESPACES = setOf(WHITE_SPACE)
}
