/*
 * Routes PictureSelector's loads into Glide. Plain loads go straight to the view, and folder and
 * grid thumbnails share one resized, centre-cropped request. The preview load decodes a bitmap
 * first so it can choose between the plain view and the subsampling view. The engine is the object
 * itself, so createGlideEngine returns the same instance on each call.
 */
package com.ice.framework.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * PictureSelector's image loader, over Glide.
 */
object GlideEngine : ImageEngine {

    fun createGlideEngine(): ImageEngine = this

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /** Preview: a long image goes to longImageView, any other to imageView. */
    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
    ) {
        callback?.onShowLoading()
        // A bitmap target gives setResource the pixel size that the long-image test needs. Loading
        // is shown before the request and hidden on failure or on a non-null result.
        Glide.with(context).asBitmap().load(url).into(object : ImageViewTarget<Bitmap>(imageView) {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                callback?.onHideLoading()
            }

            override fun setResource(resource: Bitmap?) {
                if (resource == null) return
                callback?.onHideLoading()
                // With no longImageView passed, even a long bitmap goes to imageView.
                val long = longImageView != null && MediaUtils.isLongImg(resource.width, resource.height)
                longImageView?.visibility = if (long) View.VISIBLE else View.GONE
                imageView.visibility = if (long) View.GONE else View.VISIBLE
                // The !! holds because long is true only when longImageView is non-null.
                if (long) longImageView!!.setImage(ImageSource.cachedBitmap(resource))
                else imageView.setImageBitmap(resource)
            }
        })
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        loadThumbnail(context, url, imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        loadThumbnail(context, url, imageView)
    }

    private fun loadThumbnail(context: Context, url: String, imageView: ImageView) {
        // Asks Glide for a 200 by 200 pixel result, cropped to fill it.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
    }
}
