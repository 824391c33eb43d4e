/*
 * Wraps a content view in a FrameLayout and switches between it and four state pages: initial
 * loading, empty data, failure and network error. wrapView must be called first, because it puts
 * this layout in the content's place in its parent. Each state page is requested from the adapter
 * the first time it is needed, added at full size and kept for reuse. Every show method passes its
 * chosen child to onlyVisible and records its state code in currentState.
 */
package com.mivemex.base.view.PageLoading

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.mivemex.base.extention.onlyVisible

class PageStateView constructor(context: Context, val adapter: IPageStateAdapter) : FrameLayout(context), IPageState {

    var contentView: View? = null
    // 1 content, 2 init loading, 3 empty data, 4 failed, 5 net error
    var currentState = 1
    var loadingInitView: PageLoadingInitView? = null
    var emptyDataView: PageEmptyDataView? = null
    var failedView: PageFailedView? = null
    var netErrorView: PageNetErrorView? = null

    /**
     * Each task is read when its retry button is clicked, not when the listener is set, so a task
     * set by the with methods after a page exists still takes effect; a null task makes the click
     * do nothing.
     */
    private var failedRetryTask: Runnable? = null
    private var emptyRetryTask: Runnable? = null
    private var errorRetryTask: Runnable? = null


    /**
     * Takes the content's place in its parent, at the same index and with the same layout params,
     * and then holds the content at full size; with no parent, only the wrapping happens.
     * showContentView later casts each parent to ViewGroup, so contentView must stay a descendant
     * of this.
     */
    fun wrapView(view: View){
        contentView = view
        val layoutParams = view.layoutParams
        layoutParams?.let {
            this.layoutParams = layoutParams
        }
        if(view.parent!=null){
            val parent = view.parent as ViewGroup
            val index = parent.indexOfChild(view)
            parent.removeView(view)
            parent.addView(this,index,layoutParams)
        }
        addView(view,LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT))
    }

    override fun showContentView() {
        // Skipping when already in state 1 also means a first call right after wrapView leaves the
        // children as they are.
        if(currentState == 1) return
        contentView?.let {
            // find the direct child of this view that holds the content
            var child: View = it
            var p:ViewGroup = it.parent as ViewGroup
            // Walks up from contentView until the parent is this; for example, if the content sits
            // inside a wrapper added here, the wrapper is the child passed to onlyVisible.
            while (p!=this){
                child = p
                p = p.parent as ViewGroup
            }
            onlyVisible(this, child)
            currentState = 1
        }
    }

    override fun showInitLoadView() {
        var target = loadingInitView
        if(target==null){
            target = adapter.getLoadingInitView()
            loadingInitView = target
            target.tag = false
            addView(target,LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT))
        }
        onlyVisible(this, target)
        currentState = 2
    }

    override fun showNetErrorView(drawableId:Int, errorDes: String?) {
        var target = netErrorView
        if(target==null){
            target = adapter.getNetErrorView()
            netErrorView = target
            addView(target,LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT))
            // The listener is registered once, at creation, and the lambda reads errorRetryTask on
            // each click.
            target.setRetryListener(OnClickListener { errorRetryTask?.run() })
        }
        // A drawableId of -1 keeps the image already set, and a null errorDes keeps the current
        // text, so earlier values carry over between calls.
        if(drawableId!=-1){
            target.setDrawable(target.getStateImageViewId(),drawableId)
        }

        if(errorDes!=null){
            target.setText(target.getDescriptionViewId(),errorDes)
        }
        onlyVisible(this, target)
        currentState = 5
    }

    override fun showFailedView(drawableId:Int, failedDes: String?) {
        var target = failedView
        if(target==null){
            target = adapter.getFailedView()
            failedView = target
            addView(target,LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT))
            target.setRetryListener(OnClickListener { failedRetryTask?.run() })
        }

        if(drawableId!=-1){
            target.setDrawable(target.getStateImageViewId(),drawableId)
        }

        if(failedDes!=null){
            target.setText(target.getDescriptionViewId(),failedDes)
        }
        onlyVisible(this, target)
        currentState = 4
    }

    override fun showEmptyDataView(drawableId:Int,emptyDes: String?) {
        var target = emptyDataView
        if(target==null){
            target = adapter.getEmptyDataView()
            emptyDataView = target
            addView(target,LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT))
            target.setRetryListener(OnClickListener { emptyRetryTask?.run() })
        }

        if(drawableId!=-1){
            target.setDrawable(target.getStateImageViewId(),drawableId)
        }

        if(emptyDes!=null){
            target.setText(target.getDescriptionViewId(),emptyDes)
        }
        onlyVisible(this, target)
        currentState = 3
    }


    /**
     * Sets one task for all three retry buttons and returns this so calls can be chained; for
     * example, withAllRetry(r).withNetErrorRetry(n) leaves n for the network error page only.
     */
    fun withAllRetry(retryTask: Runnable): PageStateView{
        failedRetryTask = retryTask
        emptyRetryTask = retryTask
        errorRetryTask = retryTask
        return this
    }

    fun withFailedRetry(retryTask: Runnable): PageStateView{
        failedRetryTask = retryTask
        return this
    }

    fun withEmptyDataRetry(retryTask: Runnable): PageStateView{
        emptyRetryTask = retryTask
        return this
    }

    fun withNetErrorRetry(retryTask:  Runnable): PageStateView{
        errorRetryTask = retryTask
        return this
    }

    fun isShowInitLoadingView(): Boolean  =  currentState == 2
    fun isShowContentView(): Boolean{
        return currentState == 1
    }
}
