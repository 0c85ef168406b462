/*
 * Base activity for list-style study screens. onCreate calls initContent once, and every onResume
 * plays the study BGM, calls reloadContent and then unlocks clickLocker. The inner
 * ViewModelAdapter turns CellViewModels into list rows. It takes each row's renderer from its view
 * model and assigns one view type per view-model class. Clicking a row calls select on that row's
 * view model with this activity.
 */
package jp.co.renmeto.quiz_kit.study

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import jp.co.renmeto.quiz_kit.activity.StudyBaseActivity
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * List表示勉強画面基底クラス
 *
 */
abstract class ListStudyActivity2<T> : StudyBaseActivity() {

    protected abstract fun buildViewModels(): List<CellViewModel<T>>

    /**
     * 画面更新処理です。
     *
     * 負荷の少ない更新のみ実行してください。
     *   例：割り当て済みの問題数表示など
     */
    protected abstract fun reloadContent()

    /**
     * 初期化処理です。
     *
     * 画面生成時に呼ばれます。
     */
    protected abstract fun initContent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContent()
    }

    override fun onResume() {
        super.onResume()

        GR.i().playStudyBGM(applicationContext)

        reloadContent()
        // The unlock comes after reloadContent on every resume, so rows accept clicks again once
        // the screen is back in front.
        clickLocker.unlock()
    }

    // ViewModelごとのRendererとViewTypeを管理するAdapter
    inner class ViewModelAdapter(context: Context, objects: List<CellViewModel<T>>) : BaseAdapter() {
        private val viewModels: List<CellViewModel<T>> = objects
        /**
         * Filled in the same order as viewModels, so renderers[pos] always belongs to
         * viewModels[pos].
         */
        private val renderers: MutableList<QKViewModelCellRenderer<T>> = ArrayList(objects.size)
        private val typeIndexMap: HashMap<Class<*>, Int> = HashMap()
        private val inflater: LayoutInflater

        init {
            inflater = LayoutInflater.from(context)

            // View types are numbered from 0 in order of first appearance; for classes A, B, A the
            // map becomes A=0, B=1 and getViewTypeCount returns 2.
            var nextType = 0

            for (vm in objects) {
                renderers.add(vm.renderer)

                val cls = vm.javaClass
                if (!typeIndexMap.containsKey(cls)) {
                    // ViewModelのクラスごとにViewTypeを割り当てる
                    typeIndexMap[cls] = nextType
                    nextType++
                }
            }
        }

        override fun getViewTypeCount(): Int {
            // Kept at least 1 because ListView rejects a view type count below 1, which an empty
            // list would otherwise give.
            return maxOf(1, typeIndexMap.size)
        }

        override fun getItemViewType(pos: Int): Int {
            val cls = viewModels[pos].javaClass
            // Every class in viewModels was mapped in init, so the 0 fallback only guards the
            // lookup's nullable result.
            return typeIndexMap[cls] ?: 0
        }

        override fun getCount(): Int {
            return viewModels.size
        }

        override fun getItem(pos: Int): Any {
            return viewModels[pos]
        }

        override fun getItemId(pos: Int): Long {
            return pos.toLong()
        }

        override fun getView(pos: Int, convertView: View?, parent: ViewGroup): View {
            val vm = getItem(pos) as CellViewModel<T>
            val renderer = renderers[pos]

            val cellView: View
            // ListView passes back a recycled view of the same view type, so a reused row skips
            // createView and is refreshed only by bindCell.
            if (convertView != null) {
                cellView = convertView
            } else {
                cellView = renderer.createView(parent, inflater)
            }

            renderer.bindCell(cellView, vm, pos)

            // The listener is reset on every call so a recycled row always selects the view model
            // now at its position.
            cellView.setOnClickListener { view -> onItemClick(vm, this@ListStudyActivity2, view) }

            return cellView
        }

        private fun onItemClick(vm: CellViewModel<T>, activity: ListStudyActivity2<T>, view: View) {
            vm.select(activity)
        }
    }

    /**
     * Passed to cell view models by subclasses and unlocked on each onResume.
     */
    val clickLocker = ClickLocker()
}
