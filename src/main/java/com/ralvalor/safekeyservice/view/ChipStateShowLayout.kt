/*
 * Inflates a layout that holds an icon and a label and updates both from a state code. The label
 * takes the text exactly as given and the icon is chosen by state, with a looping query animation
 * running only for state 0. A later call with any other state stops it.
 */
package com.ralvalor.safekeyservice.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvalor.chip_manager.R

public class ChipStateShowLayout : LinearLayout {

    /**
     * Nullable and accessed with ?., so if an id is missing from the inflated layout the update
     * becomes a no-op.
     */
    private var chipStateImg: ImageView? = null

    private var chipStateText: TextView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.cm_chip_state_show, this);
        chipStateImg = findViewById(R.id.iv_chip_state);
        chipStateText = findViewById(R.id.tv_chip_state)

    }

    /**
     * 刷新安全芯片的状态显示
     * @param state     安全芯片状态值
     * @param stateText 要显示的状态文本内容
     */
    fun refreshChipState(state: Int, stateText: String) {
        this.chipStateText?.text = stateText
        // Values outside 0 to 3 leave the previous image in place while the text still changes.
        when(state){
            // 正常状态图片
            1 -> chipStateImg?.setImageResource(R.mipmap.cm_chip_state_normal)

            // 异常状态
            3 -> chipStateImg?.setImageResource(R.mipmap.cm_chip_exception)

            // 锁定
            2 -> chipStateImg?.setImageResource(R.mipmap.cm_warning)

            // 查询中
            0 -> chipStateImg?.setImageResource(R.mipmap.cm_update)
        }

        // Each call with state 0 restarts the animation from the beginning; any other state clears
        // it.
        if(state == 0){
            chipStateImg?.startAnimation(AnimationUtils.loadAnimation(context,R.anim.cm_chip_state_query))
        }else{
            chipStateImg?.clearAnimation()
        }

    }


}
