// Stands in for the outside commons library's sound entry: a title and its uri.
package e.c.a.p

class a(private val title: String, private val uri: String) {
    fun b() = title

    fun c() = uri
}
