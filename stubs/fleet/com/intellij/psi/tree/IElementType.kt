// Stand-in for the host editor's syntax node types.
package fleet.com.intellij.psi.tree

class IElementType(val debugName: String)
