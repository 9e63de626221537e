/*
 * Shows the result of reading an ID card as front and back card images, with buttons to go on to
 * comparison or to try again. onCreated finds the views in the activity and sets placeholder card
 * images. showIdentifyInfo later redraws them from an IDCardInfo through
 * CanvasView.getPictureBitmap, and both button clicks are passed to the command.
 */
package com.ralvalor.chipunlock.presenter.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.lansatec.libproject.util.Base64Util;
import cn.lansatec.libproject.util.ImgUtil;

import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.presenter.command.ResultCommand;
import com.ralvalor.chipunlock.presenter.ui.ResultVu;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.scs_domain.module.IDCardInfo;

public class ResultView extends ActivityView<ResultCommand> implements ResultVu {
    private ImageView id_front;
    private ImageView id_back;
    private Button btn_next;
    private Button btn_again;
    @Override
    public void onCreated() {
        super.onCreated();
        initView();
    }

    @Override
    protected int  getLayoutRes() {
        return R.layout.layout_result;
    }

    @Override
    protected int getTitleRes() {
        return R.string.identify_result_title;
    }

    private void initView() {
        // Views are looked up through the activity rather than an inflated view, so they must
        // already be in the activity's content when onCreated runs.
        id_front = (ImageView) getActivity().findViewById(R.id.id_front);
        id_back = (ImageView) getActivity().findViewById(R.id.id_back);
        btn_next= (Button) getActivity().findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().gotoCompare();
            }
        });
        btn_again= (Button) getActivity().findViewById(R.id.btn_again);
        btn_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().again();
            }
        });
        // These placeholders stay until showIdentifyInfo supplies a card with a name; the front
        // one also stays if the photo cannot be decoded.
        id_front.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                R.drawable.id_z));
        id_back.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                R.drawable.id_f));

    }
    @Override
    public void showIdentifyInfo(IDCardInfo idCardInfo) {
        //拼接信息展示
        setData(idCardInfo);
    }

    private void setData(IDCardInfo idCardInfo) {
        // A null name leaves both images on their placeholders and skips all drawing.
        if (idCardInfo.getName() == null) {
            return;
        }
        int sex = idCardInfo.getSex();
        // Sex code 2 shows 女; every other value, including 0 or an unknown code, shows 男.
        String sexS = "男";
        if (sex == 2) {
            sexS = "女";
        }

        //拼接正面所有信息
        String[] isCopyName = {idCardInfo.getName(), sexS, idCardInfo.getNation(),
                idCardInfo.getBirthDate(), idCardInfo.getAddr(),
                idCardInfo.getIdNum()};
        Log.e("info", "id info1 ok");
        //显示格式 姓名，性别，民族，诞生日期，地址，身份证号，头像
        Bitmap photo = ImgUtil.bytesToBimap(Base64Util.decode(idCardInfo.getPhoto()));
        // The photo is Base64-decoded and turned into a bitmap; the front is redrawn only if that
        // gives a bitmap, while the back below is always redrawn, with no photo.
        if (photo != null) {
            id_front.setImageBitmap(CanvasView.getPictureBitmap(isCopyName, 2, photo, getActivity()));
        }
        //拼接反面所有信息
        String[] id1 = {idCardInfo.getIssueOffice(), idCardInfo.getValidDate()};
        Log.e("info", "id info2 ok");
        //显示格式 签发机关，有效期限
        id_back.setImageBitmap(CanvasView.getPictureBitmap(id1, 1, null, getActivity()));
        LogUtil.getUtils().i("绘制反面");
    }
}
