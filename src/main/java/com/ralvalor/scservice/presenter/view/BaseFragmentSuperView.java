/*
 * Shared base for fragment views whose layouts contain the same card header. It holds the header
 * image, the card name and id, and an address line. On creation it fills the name and id from the
 * command and then calls the subclass's `moveToPosition`. Tapping the card id copies it to the
 * clipboard. Subclasses also get helpers for the header background, a single reusable progress
 * dialog and the status bar color. Most lifecycle hooks are empty.
 */
package com.ralvalor.scservice.presenter.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.FragmentVu;
import com.ralvalor.ckms.common.SuperView;
import com.ralvalor.ckms.common.util.CustomDialog;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.MyBaseFragmentCommand;
import com.ralvalor.scservice.view.ToastCommon;

/**
 * <pre>
 * desc :   继承这个控件 这个控件中有部分布局是相同的
 * </pre>
 */
public abstract class BaseFragmentSuperView<T extends MyBaseFragmentCommand> extends SuperView<T> implements
    FragmentVu<T> {

  /**
   * These header views must be present in every subclass layout, since the binding class requires
   * each of them.
   */
  @BindView(R.id.base_fragment_image)
  ImageView imageView;
  @BindView(R.id.top_layout)
  View   top_layout;
  @BindView(R.id.base_fragment_card_name)
  TextView cardName;
  @BindView(R.id.base_fragment_card_id)
  TextView cardId;
  @BindView(R.id.base_fragment_card_base_name)
  View     base_card_name;

  @BindView(R.id.tv_ibkey_addr)
  TextView tv_ibkey_addr;


  private static int pinRole      = 17;
  /**
   * Built on first show and set back to null on dismiss, so the next show inflates a fresh dialog.
   */
  private CustomDialog progressDialog;
  /**
   * Holds whatever fragment instance `setFragment` last received.
   */
  private Fragment                fragment;

  //设置fragment实例
  @Override
  public <A extends Fragment> void setFragment(A fragment) {
    this.fragment = fragment;
  }


  public Fragment getFragment() {
    return fragment;
  }

  /**
   * Setup here is limited to `initView`; no superclass `onCreated` is invoked.
   */
  @Override
  public void onCreated() {
    // 实例化View事件
    initView();
  }

  /**
   * Subclasses implement this. It runs during setup, after the card name and id are filled in.
   */
  abstract void moveToPosition();

  /*************************************页面上的初始化*********************************************/

  private void initView() {
    //下面这些命令是在command中存在的 当前view的对应的command可以取得这里面的方法
    setCardName(getCommand().getChipName());
    // The name is passed as a string resource id and the id as text, both taken from the command.
    setCardId(getCommand().getChipId());
    moveToPosition();

    // The copied text is the card id as currently displayed. The toast appears only when a
    // clipboard manager was obtained.
    cardId.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //获取剪贴板管理器
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context
            .CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("cardId", cardId.getText());
        if (cm != null) {
          // 将ClipData内容放到系统剪贴板里
          cm.setPrimaryClip(mClipData);
          ToastCommon.makeTextInTop(getContext(), getStringRes(R.string.cardid_has_been_copeid));
        }
      }
    });
  }


  /**********************抽取出来的方法************************/
  protected void setTopLayoutBackground(int resDrawableLayout, int resDrawableId, SafeChipDetail detail, boolean isLock) {
    // The drawable choice depends on both arguments. With `detail` null the given resources are
    // used whatever `isLock` is. With `detail` set and `isLock` true the fixed lock background and
    // deadlock icon replace them. Otherwise the given resources are used.
    if (detail == null) {
      top_layout.setBackgroundResource(resDrawableLayout);
      imageView.setImageDrawable(getActivity().getResources().getDrawable(resDrawableId));
    } else if (isLock) {
      top_layout.setBackgroundResource(R.drawable.pic_shouye_bg_lock);
      imageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_index_deadlock));
    } else {
      top_layout.setBackgroundResource(resDrawableLayout);
      imageView.setImageDrawable(getActivity().getResources().getDrawable(resDrawableId));
    }
  }


  protected void setCardName(int resouceId) {
    cardName.setText(resouceId);

  }

  protected void setCardId(String cardChipId) {
    cardId.setText(cardChipId);
  }

  /**
   * The address line is made visible on every call, so it is never hidden again by this class.
   */
  protected void setBluetoothAddr(String device) {
    tv_ibkey_addr.setVisibility(View.VISIBLE);
    tv_ibkey_addr.setText(device);
  }

  /*************************************一些公用*********************************************/
  public void showCommonProgressDialog(String message) {
    showCommonProgressDialog(message, false, true);
  }

  public void showCommonProgressDialog(int message) {
    showCommonProgressDialog(getStringRes(message), false, true);
  }


  /**
   * One dialog is reused. On each call its message and cancel flags are reapplied, and it is shown
   * only if not already showing. Repeated calls therefore just update the text, e.g. a second call
   * with "Done" relabels the open dialog.
   */
  public void showCommonProgressDialog(String message, boolean touchOutside, boolean canCancel) {
    if (progressDialog == null) {
      progressDialog = new CustomDialog(getContext());
      View view = LayoutInflater.from(getContext()).inflate(R.layout.view_progress_dialog, null);
      progressDialog.setView(view);
    }
    View view = progressDialog.getView();
    if (view != null) {
      TextView textView = view.findViewById(R.id.dialog_message);
      textView.setText(message);
    }
    progressDialog.setCanceledOnTouchOutside(touchOutside);
    progressDialog.setCancelable(canCancel);

    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
  }

  public void changeCommonProgressDialog(String message) {
    changeCommonProgressDialog(message, false, true);
  }
  public void changeCommonProgressDialog(int message) {
    changeCommonProgressDialog(getStringRes(message), false, true);
  }

  /**
   * This simply calls show, so if the dialog was already dismissed it reappears rather than doing
   * nothing.
   */
  public void changeCommonProgressDialog(String message, boolean touchOutside, boolean canCancel) {
    showCommonProgressDialog(message, touchOutside, canCancel);
  }

  /**
   * The dialog is dropped only when it is showing. A dialog that exists but is hidden is kept and
   * reused by the next show.
   */
  public void dismissCommonProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }


  /**
   * Default title resource; subclasses can override it.
   */
  protected int getTitleRes() {
    return R.string.title;
  }

  /**
   * The options-menu and lifecycle callbacks below are empty here, so any behavior belongs in
   * subclass overrides.
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

  }

  @Override
  public void onOptionsItemSelected(MenuItem item) {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void onPause() {

  }

  @Override
  public void onStop() {

  }

  @Override
  public void onDestroyView() {

  }

  @Override
  public void onStart() {

  }

  /**
   * Empty hook kept for subclasses to override.
   */
  public void movePosition(View view , int i){

  }

  /**
   * The color is applied only when an activity is attached, `tint` is true and the API level is 21
   * or higher. In every other case the call has no effect.
   */
  public void setStatusBarColor(boolean tint, int colorRes) {
    if (getActivity() != null) {
      if (tint && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(colorRes));
      }
    }
  }
}
