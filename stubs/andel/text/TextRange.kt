// Stand-in for the host editor's text range: the offsets from left up to right.
package andel.text

data class TextRange(val left: Long, val right: Long)
