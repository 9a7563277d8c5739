/*
 * Runs a form screen for adding a new machine or editing an existing one, chosen by the intent
 * extras that open() writes. In edit mode the view model's carInfo fills the form. The category
 * popup is filled from carCategoryResList, the province popup fills its own field, and picking a
 * photo uploads it. One CarItem collects the result: observers store the image URL as soon as it
 * is known, and Save copies the text fields in before calling addCar or editCar. A delete or add
 * result closes the screen.
 */
package com.valsavex.cemuyi.page

import android.content.Context
import android.content.Intent
import android.view.View
import com.ice.framework.base.BaseActivity
import com.ice.framework.extend.load
import com.ice.framework.extend.setOnNotDoubleClickListener
import com.ice.framework.utils.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.valsavex.cemuyi.databinding.ActivityAddCarBinding
import com.valsavex.cemuyi.entity.CarItem
import com.valsavex.cemuyi.popup.AlertPopup
import com.valsavex.cemuyi.popup.ChooseCarCategoryPopup
import com.valsavex.cemuyi.popup.ChooseProvincePopup
import com.valsavex.cemuyi.viewmodel.AddCarActivityVM
import java.io.File
import splitties.bundle.BundleSpec
import splitties.bundle.bundle
import splitties.bundle.putExtras
import splitties.bundle.withExtras

class AddCarActivity : BaseActivity<AddCarActivityVM, ActivityAddCarBinding>() {

    companion object {
        /**
         * id defaults to 0L, so callers that add a machine can leave it out; it is only read when
         * isEdit is true.
         */
        fun open(context: Context, isEdit: Boolean, id: Long = 0L) {
            context.startActivity(Intent(context, AddCarActivity::class.java).apply {
                putExtras(ExtrasSpec) {
                    mIsEdit = isEdit
                    mId = id
                }
            })
        }
    }

    // Intent extras: whether an existing machine is edited, and its id
    object ExtrasSpec : BundleSpec() {
        var mIsEdit: Boolean by bundle()
        var mId: Long by bundle()
    }

    /**
     * Shared between the observers and the Save handler. It gets the image URL from uploadRes or
     * carInfo, whichever emitted last, and gets its text fields only when Save is pressed.
     */
    private val carItem = CarItem()

    override fun initViewBinding(): ActivityAddCarBinding {
        return ActivityAddCarBinding.inflate(layoutInflater)
    }

    override fun initObserver() {
        viewModel.deleteCarRes.observe(this) {
            finish()
        }
        viewModel.uploadRes.observe(this) {
            carItem.agriculturalMachineryImg = it.url
            binding.ivLogo.load(this, it.url)
        }
        viewModel.carCategoryResList.observe(this) {
            chooseCarCategoryPopup.carTypeAdapter.list = it
        }
        viewModel.addCarRes.observe(this) {
            finish()
        }
        // Only the image URL goes straight into carItem. The other values go into views and reach
        // carItem later, when Save reads the views back.
        viewModel.carInfo.observe(this) {
            carItem.agriculturalMachineryImg = it.agriculturalMachineryImg
            binding.ivLogo.load(this, it.agriculturalMachineryImg)
            binding.tvCategory.setText(it.agriculturalMachineryType)
            binding.etName.setText(it.agriculturalMachineryName)
            binding.tvProvince.setText(it.agriculturalMachineryNumProvince)
            binding.etNumber.setText(it.agriculturalMachineryNum)
        }
    }

    /**
     * Lazy, so the first carCategoryResList emission or the first tap on llType creates the popup,
     * whichever comes first.
     */
    private val chooseCarCategoryPopup: ChooseCarCategoryPopup by lazy {
        ChooseCarCategoryPopup(this)
    }

    override fun initView() {
        viewModel.getCarCategoryList()
        chooseCarCategoryPopup.setOnOkListener {
            val adapter = chooseCarCategoryPopup.carTypeAdapter
            // The selected row is read by the adapter's selectPosition, so the list must be filled
            // from carCategoryResList before OK is pressed.
            binding.tvCategory.setText(adapter.list.get(adapter.selectPosition).agriculturalMachineryType)
        }
        // Reads the extras from this activity's intent. The same block decides the title, whether
        // Delete shows, and whether getCarInfo is called.
        withExtras(ExtrasSpec) {
            if (mIsEdit) {
                viewModel.getCarInfo(mId)
                binding.header.setTitle("编辑农机")
                binding.tvDelete.visibility = View.VISIBLE
            } else {
                binding.header.setTitle("添加农机")
                binding.tvDelete.visibility = View.GONE
            }
        }
        binding.llType.setOnClickListener {
            chooseCarCategoryPopup.show(binding.root)
        }
        binding.llLogo.setOnClickListener {
            // Single selection of one image, camera allowed, cropped to 1:1 and compressed. The
            // upload therefore uses the compressed file path.
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine()).selectionMode(PictureConfig.SINGLE)
                .isCamera(true).enableCrop(true).withAspectRatio(1, 1).compress(true).forResult(object :
                    OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        // A null result is skipped, and the first entry is enough because
                        // selection mode is single. Cancelling does nothing.
                        result?.run {
                            viewModel.upload(File(this[0].compressPath))
                        }
                    }

                    override fun onCancel() {

                    }

                })
        }
        binding.tvProvince.setOnClickListener {
            // A new province popup is built on each tap. Inside apply, binding would mean the
            // popup's binding, so the activity's binding is named with this@AddCarActivity.
            ChooseProvincePopup(this).apply {
                setOnOkListener {
                    this@AddCarActivity.binding.tvProvince.setText(it)
                }
            }.show(binding.root)
        }
        binding.tvDelete.setOnClickListener {
            // Here binding is the AlertPopup's own binding, not the activity's, so the title and
            // message are set on the popup.
            AlertPopup(this).apply {
                binding.tvTitle.setText("提示")
                binding.tvMessage.setText("是否确认删除本农机")
                setOnOkListener {
                    // Delete runs only after the popup's OK and uses the id from the extras. Its
                    // deleteCarRes observer closes the screen.
                    this@AddCarActivity.withExtras(ExtrasSpec) {
                        viewModel.deleteCar(mId)
                    }
                }
            }.show(binding.root)
        }
        binding.tvSave.setOnNotDoubleClickListener {
            withExtras(ExtrasSpec) {
                carItem.apply {
                    // Each field is trimmed, so input made only of spaces is sent as an empty
                    // string.
                    agriculturalMachineryName = binding.etName.text.toString().trim()
                    agriculturalMachineryNum = binding.etNumber.text.toString().trim()
                    agriculturalMachineryNumProvince = binding.tvProvince.text.toString().trim()
                    agriculturalMachineryType = binding.tvCategory.text.toString().trim()
                }
                if (mIsEdit) {
                    // The id is set only when editing. When adding, carItem keeps the id its
                    // constructor gave it.
                    carItem.id = mId
                    viewModel.editCar(carItem)
                } else {
                    viewModel.addCar(carItem)
                }
            }
        }
    }

    override fun initViewModel(): Class<AddCarActivityVM> {
        return AddCarActivityVM::class.java
    }

    override fun initData() {

    }
}
