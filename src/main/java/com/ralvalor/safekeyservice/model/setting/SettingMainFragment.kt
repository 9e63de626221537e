/*
 * Runs the settings main screen: initView binds the self-protect switch and the language, about
 * and mode rows, then creates SettingMainViewModel and registers it as a lifecycle observer. On
 * every resume that view model posts the device-admin state, the current language name and a
 * new-version flag, and the observers here copy those into the rows. Tapping the switch either
 * asks for activation or opens a confirmation dialog before removing the admin. The mode row is
 * passed to ExtraHandle on each resume.
 */
package com.ralvalor.safekeyservice.model.setting

import android.view.View
import android.widget.CheckBox

import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.ralvalor.chip_manager.R
import com.ralvalor.chipcommon.view.CmListItemLayout
import com.ralvalor.safekeyservice.dialog.SelfProtectDialog
import com.ralvalor.safekeyservice.extra.ExtraHandle
import com.ralvalor.safekeyservice.model.setting.viewmodel.SettingMainViewModel

class SettingMainFragment : CommonNavFragment() {

    private lateinit var checkBox: CheckBox
    private lateinit var viewModel: SettingMainViewModel
    private lateinit var multiLanguageItem: CmListItemLayout
    private lateinit var aboutItem: CmListItemLayout
    private lateinit var modeSelectItem: CmListItemLayout

    override fun getToolbarTitle(): String {
        return getString(R.string.cm_title_menu_setting)
    }

    override fun getLayoutId(): Int {
        return R.layout.cm_view_setting_main
    }

    override fun initView() {
        val navCtrl = NavHostFragment.findNavController(this)

        // The switch is the right-hand check box of the self-protect row; a click listener on a
        // check box runs after it toggles.
        checkBox = requireView().findViewById<CmListItemLayout>(R.id.setting_layout_self_protect).switchRight
        checkBox.setOnClickListener {
            checkBoxClick()
        }

        multiLanguageItem = requireView().findViewById(R.id.setting_layout_multi_language)
        multiLanguageItem.setOnClickListener {
            navCtrl.navigate(R.id.action_SettingMain_to_multiLanguage)
        }

        aboutItem = requireView().findViewById(R.id.setting_layout_about)
        aboutItem.setOnClickListener {
            navCtrl.navigate(R.id.action_SettingMain_to_About)
        }

        modeSelectItem= requireView().findViewById(R.id.setting_layout_select_mode)

        // The view model is scoped to this fragment, and registering it makes its ON_RESUME
        // handler refresh all three values. It must exist before the check methods below call it.
        viewModel = ViewModelProvider(this).get(SettingMainViewModel::class.java)
        lifecycle.addObserver(viewModel)

        // The observers use viewLifecycleOwner, so they are dropped when the fragment's view is
        // destroyed.
        checkSelfProtect()
        checkHasNewVersion()

        checkMultiLanguage()

        // Back on the toolbar closes the whole activity rather than popping the navigation stack.
        setToolbarLeftClick { requireActivity().finish() }
    }

    private fun checkMultiLanguage() {
        viewModel.getMultiLanguage().observe(viewLifecycleOwner, Observer {
            multiLanguageItem.setRightTextView(it)
        })
    }

    private fun checkSelfProtect() {
        viewModel.getSelfProtect().observe(viewLifecycleOwner , Observer{
            checkBox.isChecked = it
        })
    }

    // 检查是否有更新
    private fun checkHasNewVersion(){
        viewModel.getNewVersion().observe(viewLifecycleOwner, Observer {
            // INVISIBLE hides the text but keeps its space in the row.
            if (it) {
                aboutItem.setRightTextIsNew()
            } else {
                aboutItem.setRightTextVisibility(View.INVISIBLE)
            }
        })
    }

    private fun checkBoxClick() {
        // isChecked already holds the new state, so a checked box means the user has just turned
        // protection on.
        if (checkBox.isChecked) {
            viewModel.deviceAdminActivate(activity)
        } else {
            showCloseSelfProtectConfirmDialog()
        }
    }

    private fun showCloseSelfProtectConfirmDialog() {
        val dialog = SelfProtectDialog.make(requireActivity())
        dialog.show()
        // Cancel puts the tick back, because the click has already cleared it and the admin was
        // never removed.
        dialog.setNegativeButtonClick {
            checkBox.isChecked = true
            dialog.dismiss()
        }

        // The box stays cleared here. The real admin state is posted again on the next resume.
        dialog.setPositiveButtonClick {
            dialog.dismiss()
            viewModel.removeActiveAdmin(context)
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, after initView has assigned modeSelectItem. No click listener
        // is set on that row here.
        ExtraHandle.getInstance().doSettingMainHandle(modeSelectItem)
    }

}
