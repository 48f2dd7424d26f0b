package strings

object MessageFormatter {
    /**
     * Puts each argument in the place of the next "%s"; arguments left over are appended in square
     * brackets, e.g. format("%s of %s", 1) gives "1 of %s" and format("a", 1, 2) gives "a [1, 2]".
     */
    @JvmStatic
    fun format(template: String, vararg args: Any?): String {
        val builder = StringBuilder(template.length + 16 * args.size)
        var start = 0
        var i = 0
        while (i < args.size) {
            val at = template.indexOf("%s", start)
            if (at == -1) break
            builder.append(template, start, at).append(args[i++])
            start = at + 2
        }
        builder.append(template, start, template.length)
        if (i < args.size) {
            builder.append(args.drop(i).joinToString(", ", " [", "]"))
        }
        return builder.toString()
    }
}
