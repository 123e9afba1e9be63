/*
 * Tests the Kotlin plug-in for the grammar checker: loading it registers an extractor under the
 * Kotlin id, and the extractor yields the expected comment texts. The text tests go through
 * commentTexts, which loads the plug-in, lexes the source and collects each token's slice.
 */
package fleet.plugins.grazie.kotlin

import fleet.commentTexts
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.kernel.plugins.ContributionScope
import fleet.kernel.plugins.PluginScope
import fleet.language.kotlin.kotlinId
import fleet.org.jetbrains.kotlin.lexer.KtTokens
import fleet.plugins.grazie.frontend.textContentExtractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class GrazieKotlinPluginTest {
  @Test
  fun `the host finds the Kotlin extractor once the plug-in is loaded`() {
    val scope = ContributionScope()
    // load is a member extension declared in Plugin, so the plug-in must be the receiver in scope
    // for the call.
    with(GrazieKotlinPlugin()) { scope.load(PluginScope()) }
    assertSame(KotlinTextContentExtractor, scope.textContentExtractor(kotlinId))
  }

  @Test
  fun `neighbouring line comments join without their markers until a blank line`() {
    assertEquals(listOf(listOf(" One,", " two."), listOf(" Three.")),
                 commentTexts("// One,\n    // two.\n\n// Three.\n"))
  }

  @Test
  fun `block and doc comments stand alone and code gives nothing`() {
    // "a//b" lexes as a string literal, so it must yield no text.
    assertEquals(listOf(listOf("/* Block. */"), listOf(" Tail."), listOf("/** Doc,\n * more. */")),
                 commentTexts("/* Block. */ // Tail.\n/** Doc,\n * more. */\nval s = \"a//b\"\n"))
  }

  @Test
  fun `the offset skips whitespace and the prefix, and is -1 without the prefix`() {
    // Expects 4: the two leading spaces plus the two-character prefix.
    assertEquals(4L, SyntaxNode(KtTokens.EOL_COMMENT, "  // hi", listOf()).offsetAfterWhitespacesAndPrefix("//"))
    assertEquals(-1L, SyntaxNode(KtTokens.BLOCK_COMMENT, "/* hi */", listOf()).offsetAfterWhitespacesAndPrefix("//"))
  }
}
