package com.prisavel.base.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.viewbinding.ViewBinding
import com.prisavel.base.R
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.rxbus.RxBus
import com.prisavel.base.ui.widget.AppBarWidget
import com.prisavel.base.ui.widget.StatusBarView

/**
 * A page whose content is the ViewBinding VB, with a view model VM made from the type argument
 * (the fragment's own). Without a header or status strip unless the page asks for them. The page's
 * @RxBusType methods are registered on the event bus. Callers use both the fields and the getters
 * (binding / getBinding(), mContext / getMContext()), so the fields are plain JVM fields
 * (mContext is ContextFragment's).
 */
abstract class BaseFragment<VB : ViewBinding, VM : BaseViewModel> : ContextFragment() {

    @JvmField
    var binding: VB? = null
    @JvmField
    var mViewModel: VM? = null
    @JvmField
    var vAppBarWidget: AppBarWidget? = null
    @JvmField
    var vStatusBarView: StatusBarView? = null
    @JvmField
    var vWidgetRoot: FrameLayout? = null
    private var mLoadLayout: View? = null
    private var loadedOnce = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireActivity() as AppCompatActivity
        mContext = ctx
        val root = LinearLayout(ctx)
        root.orientation = LinearLayout.VERTICAL
        if (isUseStatus()) {
            vStatusBarView = StatusBarView(ctx).also { root.addView(it) }
        }
        if (isUseHeader()) {
            vAppBarWidget = AppBarWidget(ctx).also {
                it.findViewById<View>(R.id.vIvLeft)?.setOnClickListener { ctx.onBackPressed() }
                root.addView(it)
            }
        }
        val frame = FrameLayout(ctx)
        vWidgetRoot = frame
        root.addView(frame, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        val vb: VB = AbsActivity.createBinding(javaClass, inflater)
        binding = vb
        frame.addView(vb.root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vm: VM = BaseActivity.createViewModel(javaClass, this)
        mViewModel = vm
        BaseActivity.observeBase(vm, viewLifecycleOwner, { show() }, { dismissDialog() })
        BaseActivity.observeEnds(vm, viewLifecycleOwner, { onError() }, { onFailed(it) }, { onComplete() })
        RxBus.register(this, viewLifecycleOwner)
        initObserve()
        initView(savedInstanceState)
    }

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initObserve() {}

    open fun request() {}

    open fun isUseHeader(): Boolean = false

    open fun isUseStatus(): Boolean = false

    fun getBinding(): VB? = binding

    /** Shows the hosting screen's loading dialog. */
    fun show() {
        (mContext as? AbsActivity<*>)?.show()
    }

    fun dismissDialog() {
        (mContext as? AbsActivity<*>)?.dismissDialog()
    }

    /** Runs the block the first time it is called on this page only. */
    fun loadOnce(block: () -> Unit) {
        if (!loadedOnce) {
            loadedOnce = true
            block()
        }
    }

    /** A request failed to arrive: the load layout offers a retry. */
    open fun onError() {
        dismissDialog()
        BaseActivity.updateLoadLayout(mLoadLayout, BaseViewModel.UI_ERROR)
    }

    /** The server answered a request with a failure code. */
    open fun onFailed(code: Int) {
        dismissDialog()
    }

    /** A request ended, whatever its result: a load layout still loading gives way to the content. */
    open fun onComplete() {
        dismissDialog()
        if (mLoadLayout?.tag == BaseViewModel.UI_LOADING) {
            BaseActivity.updateLoadLayout(mLoadLayout, BaseViewModel.UI_SUCCESS)
        }
    }

    /** Covers the page with a loading view until the view model reports the first result. */
    fun setUiLoadLayout() {
        val frame = vWidgetRoot ?: return
        val layout = mLoadLayout ?: BaseActivity.createLoadLayout(frame) { request() }.also { mLoadLayout = it }
        BaseActivity.updateLoadLayout(layout, BaseViewModel.UI_LOADING)
    }

    fun <T> liveDataObserve(liveData: LiveData<T>?, onChanged: (T) -> Unit) {
        liveData?.observe(viewLifecycleOwner) { onChanged(it) }
    }

    @JvmName("liveDataObserveOn")
    fun <T> LiveData<T>?.liveDataObserve(onChanged: (T) -> Unit) {
        liveDataObserve(this, onChanged)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mLoadLayout = null
    }
}
