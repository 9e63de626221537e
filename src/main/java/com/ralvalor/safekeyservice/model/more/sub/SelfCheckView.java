/*
 * Runs the chip self-check screen. It asks for the PIN in a dialog, then starts SelfCheckViewModel
 * with that PIN and the chip type from the "param" extra. It reacts to two LiveData streams: one
 * CheckItemInfo per finished check step, and a completion flag. Each step appends a row and may
 * move the status from 0 (normal) to -1 (problem) or 1 (check chain broken), switching the Lottie
 * animation and status text to match. On completion the final text is chosen from that status and
 * the problem count.
 */
package com.ralvalor.safekeyservice.model.more.sub;

import android.util.Pair;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvalor.chip_manager.R;
import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipcommon.main.CommonActivity;
import com.ralvalor.chipcommon.main.SimpleActivityView;
import com.ralvalor.chipcommon.main.ToolbarSetting;
import com.ralvalor.safekeyservice.adapter.SelfCheckAdapter;
import com.ralvalor.safekeyservice.bean.CheckItemInfo;
import com.ralvalor.safekeyservice.bean.SelfCheckFun;
import com.ralvalor.safekeyservice.dialog.VerifyPinDialog;
import com.ralvalor.safekeyservice.view.ShItemDecoration;

public class SelfCheckView extends SimpleActivityView {

  /**
   * Lottie animation file names, loaded relative to ASSETS_FOLDER.
   */
  private static final String ANIMATION_CHECKING = "sh_checking.json";
  private static final String ANIMATION_CHECK_PROBLEM = "sh_check_problem.json";
  private static final String ANIMATION_CHECK_FAIL = "sh_check_fail.json";
  private static final String ASSETS_FOLDER = "images/";

  private RecyclerView mRecyclerView;
  private TextView textCardId;
  private TextView textCheckStatus;
  private LottieAnimationView animStatus;

  private SelfCheckAdapter adapter;

  private SafeChipDetail safeChipDetail;
  SelfCheckViewModel viewModel;

  @Override
  public int getLayoutRes() {
    return R.layout.cm_view_self_check;
  }

  @Override
  public ToolbarSetting toolbarSetting() {
    return new ToolbarSetting() {

      @Override
      public String centerText() {
        return getActivity().getString(R.string.cm_self_check_title);
      }

      @Override
      public void leftIconClick() {
        getActivity().finish();
      }
    };
  }

  @Override
  public void onCreate(CommonActivity activity) {
    super.onCreate(activity);

    safeChipDetail = activity.getIntent().getExtras().getParcelable("param");
    if (null == safeChipDetail) {
      activity.finish();
    }

    initView();

    // Nothing is checked until the user confirms a PIN in the dialog.
    showVerifyPinDialog();
  }

  private void initView() {
    textCheckStatus = getActivity().findViewById(R.id.text_check_status);
    animStatus = getActivity().findViewById(R.id.image_status);
    textCardId = getActivity().findViewById(R.id.text_check_card_id);

    mRecyclerView = getActivity().findViewById(R.id.recyclerView);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    mRecyclerView.addItemDecoration(
      new ShItemDecoration(getActivity(), (int) getActivity().getResources().getDimension(R.dimen.base_dp_24)));

    adapter = new SelfCheckAdapter();
    mRecyclerView.setAdapter(adapter);

    // Scoped to the activity, and both observers are bound to the activity's lifecycle, so updates
    // stop reaching them once it is destroyed.
    viewModel = new ViewModelProvider(getActivity()).get(SelfCheckViewModel.class);
    viewModel.getCheckInfoLiveData().observe(getActivity(), new Observer<CheckItemInfo>() {
      @Override
      public void onChanged(CheckItemInfo info) {
        checkNextCallback(info);
      }
    });
    viewModel.getCompleteLiveData().observe(getActivity(), new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean completed) {
        completeCheck();
      }
    });
  }

  VerifyPinDialog dialog = null;

  /**
   * 显示确认Pin码的框，点确定后开始检测
   */
  private void showVerifyPinDialog() {
    // The null check keeps a repeat call from creating a second dialog.
    if (null == dialog) {
      dialog = new VerifyPinDialog(getActivity());
      dialog.show();
      dialog.setCallBack(new VerifyPinDialog.CallBack() {
        @Override
        public void okCallBack(String pinStr) {
          startCheck(pinStr);
          dialog.dismiss();
        }

        @Override
        public void cancelCallBack() {
          // Cancelling without a PIN closes the screen, since no check can run.
          dialog.dismiss();
          getActivity().finish();
        }
      });
    }
  }

  private void startCheck(String pinStr) {
    // Clearing the rows and resetting status lets a new run start from the normal state.
    adapter.clear();
    status = 0;
    checkIngAnim();

    check(pinStr);
  }

  public void check(String pin) {
    viewModel.startCheck(safeChipDetail.chipType, pin);
  }

  /**
   * 单项检测结果回调
   */
  public void checkNextCallback(CheckItemInfo info) {
    // Results are posted asynchronously and may arrive after the screen has begun closing, so they
    // are ignored then.
    if (getActivity().isFinishing() || getActivity().isDestroyed()) return;
    // A broken chain takes priority over a nonzero ret: the fail animation is shown, and the view
    // model stops after this item. The problem branch runs checkProblemAnim before setting status
    // to -1, and that method depends on the old status.
    if (!info.isContinue) {
      status = 1;
      checkFailAnim();
    } else if (info.ret != 0) {
      checkProblemAnim();
      status = -1;
    }

    showCheckInfo(info);
  }

  /**
   * 检测完成
   */
  public void completeCheck() {
    showCheckCompleteStatus();
  }

  private void showCheckInfo(CheckItemInfo info) {
    // For a read getDevInfo, the row shows the module id, and the card SN goes to the header.
    if (info.tag.equals("getDevInfo") && info.isContinue) {
      Pair moduleIdAndCardSN = SelfCheckFun.handleGetDevInfoMsg(info.msg);
      info.msg = (String) moduleIdAndCardSN.first;
      textCardId.setText((CharSequence) moduleIdAndCardSN.second);
    }
    adapter.addInfo(info);
  }

  /**
   * 当前检测状态，0为正常，-1为有问题，1为异常（检测链断掉后）
   */
  private int status = 0;

  /**
   * 问题次数
   */
  private int problemNum = 0;

  private void checkIngAnim() {
    showCheckIngStatus();
    if (!animStatus.isAnimating()) {
      animStatus.setImageAssetsFolder(ASSETS_FOLDER);
      animStatus.setAnimation(ANIMATION_CHECKING);
      animStatus.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      animStatus.playAnimation();
    }
  }

  private void showCheckIngStatus() {
    String text = getActivity().getString(R.string.cm_self_check_ing);
    textCheckStatus.setText(text);
  }

  /**
   * 动画：检测中--出现问题--警告
   * 状态：检测中--检测问题--检测问题
   */
  private void checkProblemAnim() {
    problemNum++;
    // Example: the first problem arrives with status still 0, so the problem animation replaces
    // the checking one and the text shows 1. A second problem that arrives while that animation
    // still plays finds status -1, so only the text changes, now to 2.
    if (!animStatus.isAnimating() || status >= 0) {
      if (animStatus.isAnimating()) {
        animStatus.clearAnimation();
      }
      animStatus.setImageAssetsFolder(ASSETS_FOLDER);
      animStatus.setAnimation(ANIMATION_CHECK_PROBLEM);
      animStatus.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      animStatus.playAnimation();
    }
    String text = getActivity().getString(R.string.cm_self_check_problem);
    // The resource string is a format with a slot for the problem count.
    textCheckStatus.setText(String.format(text, problemNum));
  }

  /**
   * 动画：直接显示异常
   * 状态：问题消失--异常直接显示
   */
  private void checkFailAnim() {
    if (animStatus.isAnimating()) {
      animStatus.clearAnimation();
    }
    animStatus.setImageAssetsFolder(ASSETS_FOLDER);
    animStatus.setAnimation(ANIMATION_CHECK_FAIL);
    animStatus.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    // The fail animation plays once instead of repeating.
    animStatus.loop(false);
    animStatus.playAnimation();
  }

  private void showCheckCompleteStatus() {
    String text;
    // Example: no problems gives the ok text. Two problems with the chain intact give the problem
    // text formatted with 2. A broken chain gives the fail text whatever problemNum is.
    switch (status) {
      case 0:
        text = getActivity().getString(R.string.cm_self_check_ok);
        break;

      case -1:
        text = getActivity().getString(R.string.cm_self_check_problem);
        text = String.format(text, problemNum);
        break;

      default:
        text = getActivity().getString(R.string.cm_self_check_fail);
        break;
    }
    textCheckStatus.setText(text);
    // Turning looping off lets the current animation end after its pass.
    animStatus.loop(false);
  }
}
