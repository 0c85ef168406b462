package jp.co.renmeto.quiz_kit.feature

object FirebaseRemoteConfigFeature {

    enum class READING_STATE {
        NONE,
        READ_KEY,
        READ_VALUE
    }

    private var values: Map<String, Any> = mapOf()
    private var pendingValues: Map<String, Any> = mapOf()

    /**
     * Both maps are only ever reassigned whole, never mutated in place.
     */
    fun getValues(): Map<String, Any> {
        return pendingValues
    }

}
