/*
 * GridView-based base for study screens. initContent finds the grid, installs a ViewModelAdapter
 * over buildViewModels() and keeps the grid in view. reloadContent later asks that same adapter to
 * refresh.
 */
package jp.co.renmeto.quiz_kit.study

import android.widget.GridView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.AppUtils

abstract class GridStudyActivity<T> : ListStudyActivity2<T>() {
    protected lateinit var view: GridView
    /**
     * Requires initContent to have run, since view is lateinit, and the adapter to be the
     * ViewModelAdapter installed there, for the cast.
     */
    override  fun reloadContent() {
        val adapter = view.getAdapter()
        AppUtils.castTo<ViewModelAdapter>(adapter).notifyDataSetChanged()
    }

    override  fun initContent() {
        val gridView = findViewById<GridView>(R.id.qk_study_cells)!!
        gridView.adapter = ViewModelAdapter(this, buildViewModels())
        this.view = gridView
    }
}
