package com.prisavel.base.base.activity

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.toast.ToastUtils
import java.lang.reflect.ParameterizedType

/**
 * An AbsActivity with a view model VM, made from the type argument. The view model's loading,
 * load-layout and toast LiveData drive the screen; initObserve() wires the screen's own.
 */
abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AbsActivity<VB>() {

    @JvmField
    var mViewModel: VM? = null
    private var mLoadLayout: View? = null

    override fun beforeInitView() {
        val vm: VM = createViewModel(javaClass, this)
        mViewModel = vm
        observeBase(vm, this, { show() }, { dismissDialog() })
        observeEnds(vm, this, { onError() }, { onFailed(it) }, { onComplete() })
        initObserve()
    }

    open fun initObserve() {}

    /** Loads the screen's data; the load layout's retry calls it again. */
    open fun request() {}

    /** A request failed to arrive: the load layout offers a retry. */
    open fun onError() {
        dismissDialog()
        updateLoadLayout(mLoadLayout, BaseViewModel.UI_ERROR)
    }

    /** The server answered a request with a failure code. */
    open fun onFailed(code: Int) {
        dismissDialog()
    }

    /** A request ended, whatever its result: a load layout still loading gives way to the content. */
    open fun onComplete() {
        dismissDialog()
        if (mLoadLayout?.tag == BaseViewModel.UI_LOADING) {
            updateLoadLayout(mLoadLayout, BaseViewModel.UI_SUCCESS)
        }
    }

    /** Covers the content with a loading view until the view model reports the first result. */
    fun setUiLoadLayout() {
        val layout = mLoadLayout ?: createLoadLayout(vWidgetRoot) { request() }.also { mLoadLayout = it }
        updateLoadLayout(layout, BaseViewModel.UI_LOADING)
    }

    /** Observes the LiveData for the screen's lifetime; a null LiveData is ignored. */
    fun <T> liveDataObserve(liveData: LiveData<T>?, onChanged: (T) -> Unit) {
        liveData?.observe(this) { onChanged(it) }
    }

    @JvmName("liveDataObserveOn")
    fun <T> LiveData<T>?.liveDataObserve(onChanged: (T) -> Unit) {
        liveDataObserve(this, onChanged)
    }

    companion object {
        /** The view model named by the first BaseViewModel type argument up the owner's class chain. */
        @JvmStatic
        fun <VM : BaseViewModel> createViewModel(owner: Class<*>, store: ViewModelStoreOwner): VM {
            var cls: Class<*>? = owner
            while (cls != null) {
                val type = cls.genericSuperclass
                if (type is ParameterizedType) {
                    for (arg in type.actualTypeArguments) {
                        if (arg is Class<*> && BaseViewModel::class.java.isAssignableFrom(arg)) {
                            @Suppress("UNCHECKED_CAST")
                            return ViewModelProvider(store).get(arg as Class<VM>)
                        }
                    }
                }
                cls = cls.superclass
            }
            throw IllegalStateException("$owner names no BaseViewModel type")
        }

        /** Shows the view model's loading dialog and toasts on the page. */
        @JvmStatic
        fun observeBase(vm: BaseViewModel, owner: LifecycleOwner, show: () -> Unit, dismiss: () -> Unit) {
            vm.loadingLiveData.observe(owner) { if (it == true) show() else dismiss() }
            vm.toastLiveData.observe(owner) { ToastUtils.show(it) }
        }

        /** Calls the page's onError, onFailed and onComplete as the view model's requests end. */
        @JvmStatic
        fun observeEnds(vm: BaseViewModel, owner: LifecycleOwner, onError: () -> Unit, onFailed: (Int) -> Unit,
                        onComplete: () -> Unit) {
            vm.errorLiveData.observe(owner) { onError() }
            vm.failedLiveData.observe(owner) { onFailed(it) }
            vm.completeLiveData.observe(owner) { onComplete() }
        }

        /** The load layout: a view over the content that shows loading, a retry on error, or "no data". */
        @JvmStatic
        fun createLoadLayout(parent: FrameLayout, retry: () -> Unit): View {
            val view = TextView(parent.context)
            view.gravity = Gravity.CENTER
            view.setBackgroundColor(-0x1)
            view.isClickable = true
            view.setOnClickListener {
                if (it.tag == BaseViewModel.UI_ERROR) {
                    updateLoadLayout(it, BaseViewModel.UI_LOADING)
                    retry()
                }
            }
            parent.addView(view, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            return view
        }

        @JvmStatic
        fun updateLoadLayout(view: View?, state: Int?) {
            if (view == null || state == null) return
            view.tag = state
            (view as TextView).text = when (state) {
                BaseViewModel.UI_LOADING -> "加载中..."
                BaseViewModel.UI_ERROR -> "加载失败，点击重试"
                else -> ""
            }
            view.visibility = if (state == BaseViewModel.UI_SUCCESS) View.GONE else View.VISIBLE
        }
    }
}
