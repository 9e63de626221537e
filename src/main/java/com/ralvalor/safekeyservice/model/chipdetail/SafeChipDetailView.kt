/*
 * Shows the details of the SafeChipDetail passed in the launching intent: icon, name, explanation,
 * card id, version text and signing certificate. For chips of type 32, while VhsmModuleSelect
 * reports public cloud mode, it also shows a live status row. bindViewModelEvent reads the extra,
 * stores it in the view model and then fills the views; without the extra it shows a toast and
 * closes. Each status update sets isClickRetry and chipStateType. The status row's click listener
 * reads these two fields to choose between querying again and opening VhsmMainActivity, and
 * onResume queries the status again.
 */
package com.ralvalor.safekeyservice.model.chipdetail

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider

import com.ralvalor.chip_manager.R
import com.ralvalor.chip_service.bean.SafeChipDetail
import com.ralvalor.chipcommon.main.ActivityView
import com.ralvalor.chipcommon.main.ToolbarSetting
import com.ralvalor.chipcommon.view.ToastCommon
import com.ralvalor.safekeyservice.activity.ChipCertDetailActivity
import com.ralvalor.safekeyservice.bean.SafeChipTypeEnum
import com.ralvalor.safekeyservice.model.vhsmselect.VhsmModuleSelect
import com.ralvalor.safekeyservice.vhsm.VhsmMainActivity
import com.ralvalor.safekeyservice.vhsm.detail.VhsmStatusBean
import com.ralvalor.safekeyservice.vhsm.detail.VhsmStatusEnum
import com.ralvalor.safekeyservice.vhsm.detail.VhsmStatusViewModel
import com.ralvalor.safekeyservice.view.ChipStateShowLayout

class SafeChipDetailView : ActivityView<SafeChipDetailViewModel>() {

    private lateinit var chipStateShowView: ChipStateShowLayout
    private lateinit var chipIconView: ImageView
    private lateinit var chipNameView: TextView
    private lateinit var chipExplainView: TextView
    private lateinit var chipIdView: TextView
    private lateinit var cosVersionView: TextView

    /**
     * Created only by setChipState when the status row is shown. While it stays null, the status
     * queries in onResume and in the click listener do nothing.
     */
    private var chipStateViewModel: VhsmStatusViewModel? = null
    /**
     * True while the last status update reported NET_ERROR, so a click on the status row queries
     * again instead of navigating.
     */
    private var isClickRetry = false
    /**
     * Copied from the last status update. It starts at 0, so a click before any update, or after
     * an update that set 0, does nothing.
     */
    private var chipStateType = 0

    override fun initContentView(view: View) {
        super.initContentView(view)
        chipIconView = view.findViewById(R.id.iv_chip)
        chipNameView = view.findViewById(R.id.chip_name)
        chipExplainView = view.findViewById(R.id.chip_explain)
        chipIdView = view.findViewById(R.id.chip_id)
        cosVersionView = view.findViewById(R.id.cos_version)
        chipStateShowView = view.findViewById(R.id.chip_state)
        // Runs after the findViewById calls because the listener is attached to chipStateShowView.
        clickEventListener()
    }

    override fun bindViewModelEvent() {
        val mIntent = activity.intent
        val chipDetail = mIntent.extras!!.getParcelable<SafeChipDetail>("param")
        if (chipDetail != null) {
            // Stored before the views are filled because getCosCode and getSignCert in the view
            // model read safeChipDetail.
            viewModel?.safeChipDetail = chipDetail
            setChipDetailView(chipDetail)
            setChipState(chipDetail)
        } else {
            // With no detail there is nothing to show, so the screen closes right after the toast.
            ToastCommon.makeText(activity, R.string.cm_detail_isempty)
            activity.finish()
        }
    }

    private fun setChipDetailView(chipDetail: SafeChipDetail) {
        // The type number selects the enum entry whose icon, background, name and explanation
        // resources fill the header.
        val chipType = SafeChipTypeEnum.getChipTypeEnumByType(chipDetail.chipType)

        chipIconView.setImageResource(chipType.chipIcon)
        chipIconView.background = activity.resources.getDrawable(chipType.chipBgIcon)
        chipNameView.text = activity.getString(chipType.chipNameRes)
        chipExplainView.text = activity.getString(chipType.chipExplainRes)
        chipIdView.text = chipDetail.chipCardId
        cosVersionView.text = viewModel?.getCosCode()
        // Tapping the icon closes the screen the same way as the toolbar's back icon:
        // finishAfterTransition on API 21 and later, and plain finish below that.
        chipIconView.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.finishAfterTransition()
                } else {
                    activity.finish()
                }
            }
        })
        setCertInfoView()
    }

    private fun setCertInfoView() {
        val cert = viewModel?.getSignCert()
        // The certificate row is filled only when a certificate came back and isCertInfoEmpty is
        // false. Otherwise the award line shows the failure text, and the arrow and the subject
        // line are hidden.
        if (cert != null && !cert.isCertInfoEmpty) {
            rootView.findViewById<TextView>(R.id.cert_award).text = cert.issuerCN
            rootView.findViewById<TextView>(R.id.cert_awardto).text = cert.subjectDN

            rootView.findViewById<RelativeLayout>(R.id.cert_info_view)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val certInfoIntent = Intent(activity, ChipCertDetailActivity::class.java)
                        // ChipCertDetailActivity receives the same detail under the "chip_detail"
                        // key.
                        certInfoIntent.putExtra("chip_detail", viewModel!!.safeChipDetail)
                        activity.startActivity(certInfoIntent)
                    }
                })
        } else {
            rootView.findViewById<TextView>(R.id.cert_award)
                .text = activity.getString(R.string.get_chip_certificate_failed)

            rootView.findViewById<ImageView>(R.id.img_enter).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.cert_awardto).visibility = View.GONE
        }
    }

    override fun bindViewModel(): Class<SafeChipDetailViewModel> = SafeChipDetailViewModel::class.java

    override fun getLayoutRes(): Int = R.layout.cm_activity_chip_detail

    override fun toolbarSetting(): ToolbarSetting {
        return object : ToolbarSetting() {
            override fun centerText(): String = activity.getString(R.string.cm_detail_title)

            override fun leftIconClick() {
                super.leftIconClick()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.finishAfterTransition()
                } else {
                    activity.finish()
                }
            }
        }
    }

    private fun clickEventListener() {
        chipStateShowView.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                // The retry check comes first, so after a network error a tap always queries
                // again, whatever chipStateType holds.
                if (isClickRetry) {
                    chipStateViewModel?.queryVhsmStatus()
                } else {
                    if (chipStateType != 0) {
                        VhsmMainActivity.startVhsmMain(activity, null)
                    }
                }
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        viewModel?.let {
            val chipDetail = it.safeChipDetail
            // Only type 32 chips query on resume, so the status is fetched again each time the
            // screen comes back to the front.
            if (chipDetail.chipType == 32) {
                chipStateViewModel?.queryVhsmStatus()
            }
        }

    }

    private fun setChipState(chipDetail: SafeChipDetail) {
        // Both conditions must hold for the status row to appear. In every other case it is hidden
        // and chipStateViewModel stays null.
        if (chipDetail.chipType == 32 && VhsmModuleSelect.getInstance().isVhsmPublicCloud()) {
            // Because the provider is scoped to the activity, every caller in this activity gets
            // the same VhsmStatusViewModel instance.
            chipStateViewModel =
                ViewModelProvider(activity).get(VhsmStatusViewModel::class.java)

            chipStateShowView.visibility = View.VISIBLE

            // The activity is the lifecycle owner, so updates are delivered only while it is at
            // least started.
            chipStateViewModel?.vhsmStatusLiveData?.observe(activity, object : Observer<VhsmStatusBean?> {
                override fun onChanged(vhsmStatusBean: VhsmStatusBean?) {
                    isClickRetry = (vhsmStatusBean!!.status ==
                            VhsmStatusEnum.NET_ERROR)
                    chipStateType = vhsmStatusBean.chipStateType
                    // The row renders its state from the type code and the message of the update.
                    chipStateShowView.refreshChipState(vhsmStatusBean.chipStateType, vhsmStatusBean.msg)
                }
            })
        } else {
            chipStateShowView.visibility = View.GONE
        }
    }


}
