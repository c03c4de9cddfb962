/*
 * Builds a small BaseActivity from hand-made ViewBinding classes and a NameAdapter, then checks
 * the base class's wiring. The tests cover the app bar title and the toast LiveData, and RxBus
 * delivery to the @RxBusType method, only for its codes and only until destroy. They also cover
 * the load cover that setUiLoadLayout adds, whose retry calls request(), and a SuperRecyclerView
 * bound to two strings that reports taps to the adapter. ScreenBinding and ItemBinding build their
 * views in code and expose static inflate methods shaped like generated ones.
 */
package com.prisavel.base.base

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.rxbus.RxBus
import com.prisavel.base.rxbus.RxBusType
import com.prisavel.base.widget.recyclerview.SuperRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A screen built the way the com.velmerex.* screens are (binding and view model from the type
 * arguments, @RxBusType listener, a BindingAdapter on a SuperRecyclerView). The tree's own screens
 * and adapters join at the merge, when the libraries they also need are in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseScreenTest {

    /**
     * inflate builds a LinearLayout holding one 400 by 800 SuperRecyclerView, and vRvContent lets
     * the screen reach that list through its binding.
     */
    class ScreenBinding(private val root: LinearLayout, val vRvContent: SuperRecyclerView) : ViewBinding {
        override fun getRoot() = root

        companion object {
            @JvmStatic
            fun inflate(inflater: LayoutInflater): ScreenBinding {
                val root = LinearLayout(inflater.context)
                val list = SuperRecyclerView(inflater.context)
                root.addView(list, LinearLayout.LayoutParams(400, 800))
                return ScreenBinding(root, list)
            }
        }
    }

    class ItemBinding(private val root: TextView) : ViewBinding {
        override fun getRoot() = root

        companion object {
            /**
             * Each item is a 400 by 80 TextView, and parent and attach are not used.
             */
            @JvmStatic
            fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
                ItemBinding(TextView(inflater.context).apply { layoutParams = ViewGroup.LayoutParams(400, 80) })
        }
    }

    class NameAdapter : BindingAdapter<ItemBinding, String>() {
        /**
         * Set by onItemClickListener, so a test can read which model a tap reported.
         */
        var clicked: String? = null

        override fun onCreateViewBinding(parent: ViewGroup) = inflateBinding(ItemBinding::inflate, parent)

        override fun bindData(holder: BindingVH<ItemBinding>, position: Int, model: String) {
            holder.binding.root.text = model
        }

        override fun onItemClickListener(itemView: View, position: Int, model: String?) {
            clicked = model
        }
    }

    /**
     * events records every bus call the screen receives, shown holds the last toast, and requests
     * counts calls to request().
     */
    class Screen : BaseActivity<ScreenBinding, BaseViewModel>() {
        val events = mutableListOf<Pair<Int, Any?>>()
        val adapter = NameAdapter()

        var shown: List<String>? = null
        var requests = 0

        override fun request() {
            requests++
        }

        override fun initView(savedInstanceState: Bundle?) {
            vAppBarWidget?.ivTitle = "订单详情"
            // setUiLoadLayout adds the load cover over the content; the second test reads it as
            // child 1 of vWidgetRoot.
            setUiLoadLayout()
            // The two models given here are expected back as two rows in the list test.
            binding?.vRvContent?.setAdapter(adapter, listOf("甲", "乙"))
        }

        override fun initObserve() {
            mViewModel?.toastLiveData.liveDataObserve { shown = listOf(it) }
        }

        /**
         * Only codes 51 and 53 are listed, so the 7 posted in the test must not be recorded.
         */
        @RxBusType(51, 53)
        fun onRxMainThread(code: Int, data: Any?, bundle: Bundle?) {
            events.add(code to data)
        }
    }

    @Test
    fun eventOnTheBusReachesTheScreenWhileItLives() {
        val controller = Robolectric.buildActivity(Screen::class.java).setup()
        val screen = controller.get()
        assertEquals("订单详情", screen.getVAppBarWidget().ivTitle)
        // Setting a LiveData value on the main thread dispatches at once to an active observer, so
        // shown is checked without idling.
        screen.mViewModel!!.toastLiveData.value = "已保存"
        assertEquals(listOf("已保存"), screen.shown)

        RxBus.post(51, "reload")
        RxBus.post(7, "other")
        // Idles the main looper before checking, so any delivery queued there has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(51 to "reload"), screen.events)

        // After destroy, 53 is still a listed code, yet events must stay at one entry.
        controller.destroy()
        RxBus.post(53)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, screen.events.size)
    }

    @Test
    fun loadLayoutCoversTheContentUntilTheRequestEndsAndOffersARetryOnError() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        val cover = screen.getVWidgetRoot().getChildAt(1) as TextView
        assertEquals(View.VISIBLE, cover.visibility)

        // A null error followed by completion leaves the cover up with the retry text, and tapping
        // it must call request() exactly once.
        screen.mViewModel!!.errorLiveData.value = null
        screen.mViewModel!!.completeLiveData.value = true
        assertEquals("加载失败，点击重试", cover.text.toString())
        cover.performClick()
        assertEquals(1, screen.requests)

        // The next completion must hide the cover.
        screen.mViewModel!!.completeLiveData.value = true
        assertEquals(View.GONE, cover.visibility)
    }

    @Test
    fun listShowsTheModelsAndATapReportsItsModel() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        val list = screen.getBinding().vRvContent
        // Measured at 400 by 800, both 80-high rows are laid out as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 800)

        assertEquals(2, list.childCount)
        assertEquals("乙", (list.getChildAt(1) as TextView).text.toString())
        list.getChildAt(1).performClick()
        assertEquals("乙", screen.adapter.clicked)
        assertEquals(2, list.page)
    }
}
