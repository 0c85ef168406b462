/*
 * ListView-based base for study screens. initContent installs a ViewModelAdapter over
 * buildViewModels() and keeps the list in view. reloadContent redraws it.
 */
package jp.co.renmeto.quiz_kit.study

import android.widget.ListView
import jp.co.renmeto.quiz_kit.R

abstract class ListStudyActivity<T> : ListStudyActivity2<T>() {
    protected lateinit var view: ListView

    override fun reloadContent() {
        // Redraws the visible rows from the existing view models; the models are not rebuilt, so
        // the cells themselves do not change.
        view.invalidateViews()
    }

    override fun initContent() {
        val listView = findViewById<ListView>(R.id.qk_study_cells)!!
        // Turns off the ListView scrolling cache before the adapter is attached.
        listView.isScrollingCacheEnabled = false
        listView.adapter = ViewModelAdapter(this, buildViewModels())
        this.view = listView
    }
}
