/*
 * Lets the user change their avatar and nickname. getUserInfo fills userInfoRes, whose observer
 * shows the data and enables the avatar picker. A picked image is uploaded, and the returned URL
 * is written into that same cached user object. Save then copies the nickname into it and sends
 * the whole object, so the avatar and nickname are saved together. A successful update shows a
 * toast and closes the screen.
 */
package com.valsavex.cemuyi.page

import com.ice.framework.base.BaseActivity
import com.ice.framework.extend.load
import com.ice.framework.extend.setOnNotDoubleClickListener
import com.ice.framework.utils.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.valsavex.cemuyi.databinding.ActivityPersonInfoBinding
import com.valsavex.cemuyi.utils.ToastUtil
import com.valsavex.cemuyi.viewmodel.PersonInfoActivityVM
import java.io.File

class PersonInfoActivity : BaseActivity<PersonInfoActivityVM, ActivityPersonInfoBinding>() {
    override fun initViewModel(): Class<PersonInfoActivityVM> {
        return PersonInfoActivityVM::class.java
    }

    override fun initViewBinding(): ActivityPersonInfoBinding {
        return ActivityPersonInfoBinding.inflate(layoutInflater)
    }

    override fun initObserver() {
        viewModel.userInfoRes.observe(this) {
            binding.ivAvatar.load(this, it.headUrl)
            binding.etNickname.setText(it.nickName)
            // The click listener is set inside the observer, so the avatar cannot be changed until
            // user info has arrived, and each new emission replaces it.
            binding.ivAvatar.setOnClickListener {
                // The picker allows one image, from the gallery or the camera, cropped to a 1:1
                // circle and compressed.
                PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(PictureConfig.SINGLE)
                    .isCamera(true)
                    .enableCrop(true)
                    .circleDimmedLayer(true)
                    .withAspectRatio(1, 1)
                    .compress(true)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            result?.let {
                                // Only the first result's compressed file is uploaded, which
                                // matches single selection mode.
                                viewModel.upload(File(it[0].compressPath))
                            }
                        }

                        override fun onCancel() {

                        }

                    })
            }
        }
        viewModel.uploadRes.observe(this) {
            // Updating the cached object rather than posting new LiveData keeps the userInfoRes
            // observer from firing again, and lets the next save carry the new headUrl.
            viewModel.userInfoRes.value?.apply {
                headUrl = it.url
            }

            binding.ivAvatar.load(this, it.url)
        }
        viewModel.updateUserInfoRes.observe(this) {
            ToastUtil.show(this, "保存成功")
            finish()
        }
    }

    override fun initView() {
        viewModel.getUserInfo()
        binding.tvSave.setOnNotDoubleClickListener {
            // If user info has not loaded yet, value is null and the tap does nothing.
            viewModel.userInfoRes.value?.apply {
                nickName = binding.etNickname.text.toString()
                viewModel.updateUserInfo(this)
            }
        }
    }

    override fun initData() {

    }
}
