/*
 * Shows the encryption and signature certificates held in container 6 of the chip passed in the
 * intent. onCreate installs the template layout, whose toolbar back icon closes the page, and
 * reads the SafeChipDetail parcelable under CHIP_DETAIL, finishing at once if it is missing.
 * initData then fills certDetails through the chip operator, and initView builds one block of
 * label/value rows for each certificate.
 */
package com.ralvalor.safekeyservice.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvalor.chip_manager.R
import com.ralvalor.chip_service.ChipServiceManager
import com.ralvalor.chip_service.bean.ChipCertInfo
import com.ralvalor.chip_service.bean.SafeChipDetail
import com.ralvalor.chipcommon.main.CommonActivity
import com.ralvalor.chipcommon.main.CommonTemplateView
import com.ralvalor.chipcommon.main.ToolbarSetting
import com.ralvalor.chipcommon.view.CmListItemLayout
import com.ralvalor.safekeyservice.bean.SafeChipTypeEnum

/**
 * description: 证书列表页
 */
class ChipCertDetailActivity : CommonActivity() {

    companion object {
        const val CHIP_DETAIL = "chip_detail"
        /**
         * Container number read by initData for both certificates; changing it changes which
         * container's certificates are shown.
         */
        const val SHOW_CONTAINER = 6
    }

    private var chipDetail: SafeChipDetail? = null  //安全芯片详情
    /**
     * Filled once by initData with the encryption entry followed by the signature entry; initView
     * renders them in that order.
     */
    private val certDetails = ArrayList<ChipCertInfo>() //安全芯片里的证书详情

    private val templateView = object : CommonTemplateView() {
        override fun getLayoutRes(): Int {
            return R.layout.cm_activity_cert_detail
        }

        override fun toolbarSetting(): ToolbarSetting {
            return object : ToolbarSetting() {

                override fun centerText(): String {
                    return resources.getString(R.string.cm_cert_detail)
                }

                override fun leftIconClick() {
                    super.leftIconClick()
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(templateView.onCreateView(this))

        val extras = intent.extras
        chipDetail = extras?.getParcelable(CHIP_DETAIL)
        // initData and initView both rely on chipDetail being set, and initView dereferences it
        // with !!, so the page must stop here.
        if (chipDetail == null) {
            finish()
            return
        }
        initData()
        initView()
    }

    private fun initData() {

        //读取指定容器的加密证书和签名证书
        chipDetail?.let { safeChipDetail ->
            certDetails.add(ChipServiceManager.getInstance().createChipOperate(safeChipDetail).getEXCCert(SHOW_CONTAINER))
            // A second operator object is created for the signature read. Entries whose
            // readCertRet is nonzero are still added here and are filtered out in initView.
            certDetails.add(ChipServiceManager.getInstance().createChipOperate(safeChipDetail).getSignCert(SHOW_CONTAINER))
        }
    }

    private fun initView() {

        //描述信息
        findViewById<TextView>(R.id.cert_detail_hint).text = resources.getString(
            R.string.cm_cert_detail_hint,
            getString(
                SafeChipTypeEnum.getChipTypeEnumByType(
                    chipDetail!!.chipType
                ).chipNameRes
            )
        )

        //证书详情
        val itemLayout = findViewById<LinearLayout>(R.id.cert_detail_item)
        // Only entries with readCertRet equal to 0 produce rows, so if both reads fail only the
        // hint text remains. The lambda parameter shadows the chipDetail field inside this loop.
        certDetails.forEach { chipDetail -> //展示证书详情
            if (chipDetail.readCertRet == 0) {
                itemLayout.addView(
                    configItemView(
                        R.string.cm_cert_type,
                        chipDetail.certTypeText
                    )
                ) //------证书类型
                itemLayout.addView(
                    configItemView(
                        R.string.cm_cert_container,
                        chipDetail.container.toString()
                    )
                ) //------证书容器号
                itemLayout.addView(configItemView(R.string.cm_cert_sn, chipDetail.sn))  //------序列号
                itemLayout.addView(
                    configItemView(
                        R.string.cm_cert_issuercn,
                        chipDetail.issuerCN
                    )
                )    //------签发机构
                itemLayout.addView(
                    configItemView(
                        R.string.cm_cert_subjectdn,
                        chipDetail.subjectDN
                    )
                )  //------证书使用者
                itemLayout.addView(
                    configItemView(
                        R.string.cm_cert_validity,
                        chipDetail.validity
                    )
                )  //------有效期
                // A blank view, base_dp_10 high, follows each certificate block, including the
                // last one.
                itemLayout.addView(
                    View(this@ChipCertDetailActivity),
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimension(
                            R.dimen.base_dp_10
                        ).toInt()
                    )
                )  // 间隔
            }
        }
    }

    /**
     * Builds one list row with the localized title on the left and the raw value on the right.
     */
    private fun configItemView(titleRes: Int, content: String): CmListItemLayout {
        val bean = CmListItemLayout.ItemBean()
        bean.textLeft = resources.getString(titleRes)
        bean.textRight = content
        return CmListItemLayout(this, bean)
    }
}
