/*
 * Decides whether the app shows a gallery and which quiz category backs it; until initGallery
 * runs, the getters return false and null.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.QuizCategory

object GalleryFeature {
    private var galleryEnabled = false
    private var galleryCategory: QuizCategory? = null

    /**
     * Returns the first gallery category of the only subject that has any. For example, subjects
     * with lists [], [c1, c2], [] give c1, while [c1] and [c3] give null because two subjects have
     * gallery categories.
     */
    private fun findGalleryCategory(): QuizCategory? {
        var category: QuizCategory? = null
        var categories = listOf<QuizCategory>()

        for (subject in QuizKit.model.subjects) {
            if (categories.isEmpty()) categories = subject.galleryQuizCategories
            else {
                // a second subject with gallery categories means there is no single gallery
                if (subject.galleryQuizCategories.isNotEmpty()) {
                    categories = listOf() // clear
                    break
                }
            }
        }

        if (categories.isNotEmpty()) {
            category = categories[0]
        }

        return category
    }

    @JvmStatic
    fun isGalleryEnabled() = galleryEnabled

    @JvmStatic
    fun getGalleryCategory() = galleryCategory

    @JvmStatic
    fun initGallery(context: Context) {
        galleryEnabled = context.resources.getBoolean(R.bool.qk_gallery_enabled)
        // This reads QuizKit.model.subjects at call time, so the model must already be loaded.
        if (galleryEnabled) galleryCategory = findGalleryCategory()
    }
}
