package unnamed

/** Masks the words of assets/sensitive_words.txt (one a line) in a text. */
object SensitiveWordFilter {
    private val words: List<String> by lazy {
        AppContext.get().assets.open("sensitive_words.txt").bufferedReader().readLines()
            .map { it.trim() }.filter { it.isNotEmpty() }
    }

    @JvmStatic
    fun filter(text: String, mask: Char): String =
        words.fold(text) { result, word -> result.replace(word, mask.toString().repeat(word.length)) }
}
