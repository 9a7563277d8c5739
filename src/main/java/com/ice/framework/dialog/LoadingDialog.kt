/*
 * Shows and hides a spinner by adding and removing one reused overlay view on the given parent,
 * and isShowing reads whether that view is attached.
 */
package com.ice.framework.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * 进度条：a full-size view over the given parent that swallows touches while shown.
 */
class LoadingDialog(context: Context, private val parent: ViewGroup) {

    private val view = FrameLayout(context).apply {
        isClickable = true
        addView(ProgressBar(context), FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    val isShowing: Boolean
        get() = view.parent != null

    fun show() {
        // Call only while isShowing is false, since addView rejects a view that already has a
        // parent.
        parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun dismiss() {
        parent.removeView(view)
    }
}
