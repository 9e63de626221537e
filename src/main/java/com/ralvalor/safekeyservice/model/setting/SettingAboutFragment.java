/*
 * About page. It shows version text from a view model and lets the user run an update check or
 * open the log-upload and privacy-policy pages. It can also host an extra view supplied by a class
 * named in a properties file. An update check shows a loading dialog, asks the update service, and
 * then marks the check item as new or hides its right text. onResume repeats that marking from the
 * update manager's stored flag.
 */
package com.ralvalor.safekeyservice.model.setting;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.ralvalor.chip_manager.R;
import com.ralvalor.chipcommon.view.CmListItemLayout;
import com.ralvalor.safekeyservice.dialog.LoadingDialog;
import com.ralvalor.safekeyservice.model.setting.viewmodel.SettingAboutViewModel;
import com.ralvalor.safekeyservice.update.CmUpdateManager;
import com.ralvalor.safekeyservice.update.Update;
import com.ralvalor.safekeyservice.utils.GetValueFromProperties;
import com.ralvalor.update.CheckCallback;
import com.ralvalor.update.bean.CheckResult;

import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SettingAboutFragment extends CommonNavFragment {
    /**
     * 版本信息
     */
    TextView version;
    RelativeLayout relativeLayout;
    /**
     * 检查更新
     */
    CmListItemLayout layoutCheckNew;
    /**
     * 日志上传配置
     */
    CmListItemLayout layoutPromotion;
    /**
     * 隐私政策
     */
    CmListItemLayout layoutPolicy;

    private LoadingDialog updateCheckDialog;
    private SettingAboutViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.cm_view_setting_about;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.cm_about);
    }

    @Override
    protected void initView() {
        // One dialog is created per view setup and reused by every update check.
        updateCheckDialog = new LoadingDialog(getActivity());
        version = getView().findViewById(R.id.about_chip_activity_chip_version);
        relativeLayout = getView().findViewById(R.id.about_chip_activity_layout1);
        layoutCheckNew = getView().findViewById(R.id.setting_about_check_new);
        layoutPromotion = getView().findViewById(R.id.setting_about_promotion);
        layoutPolicy = getView().findViewById(R.id.setting_about_policy);
        layoutCheckNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCheckNews();
            }
        });

        layoutPromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromotion();
            }
        });
        layoutPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starPolicy();
            }
        });

        // 更新UI
        viewModel = new ViewModelProvider(this).get(SettingAboutViewModel.class);
        // Registering the view model as an observer lets it receive this fragment's lifecycle
        // events.
        getLifecycle().addObserver(viewModel);
        // Observing with the view lifecycle owner stops updates once the view is destroyed.
        viewModel.getVersionData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                version.setText(s);
            }
        });
        // 添加扩展页面
        setExtraView();
    }

    private void startCheckNews() {
        updateCheckDialog.setContent(getActivity().getString(R.string.cm_heck_new_verison));
        updateCheckDialog.showLoading();
        // The dialog stays up until onCheckResult runs; onChecking does nothing.
        Update.getInstance().checkUpdate(getActivity(), true, new CheckCallback() {
            @Override
            public void onCheckResult(CheckResult result) {
                updateCheckDialog.dismiss();
                // Result "0" marks the item new and "1" hides the hint. Any other value still
                // closes the dialog but leaves the item as it was.
                if ("0".equals(result.getResult())) {
                    changeCheckItem(true);
                } else if ("1".equals(result.getResult())) {
                    changeCheckItem(false);
                }
            }

            @Override
            public void onChecking() {

            }
        });
    }

    private void starPolicy() {
        NavHostFragment.findNavController(this).navigate(R.id.action_SettingAbout_To_PrivacyPolicy);
    }

    private void showPromotion() {
        NavHostFragment.findNavController(this).navigate(R.id.action_SettingAbout_To_Promotion);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The item is refreshed each time the page returns to the foreground, so a check done
        // elsewhere is reflected here.
        changeCheckItem(CmUpdateManager.getInstance().isHasNewVersion());
    }

    /**
     * 检查到新版本后，改变检查新版本文本的提示（显示为new）
     *
     * @param flag true：有新版本
     */
    private void changeCheckItem(boolean flag) {
        // True shows the item's "new" marker. False hides the right text completely (GONE),
        // freeing its space.
        if (flag) {
            layoutCheckNew.setRightTextIsNew();
        } else {
            layoutCheckNew.setRightTextVisibility(View.GONE);
        }
    }


    /**
     * 添加扩展页面
     */
    private void setExtraView() {
        /*
         * 扩展类的类名配置在 ViewExtra.properties 的 SettingAboutExtraLayout 中，
         * 该类需提供：
         *     public static getInstance();
         *     public void show(Activity activity, RelativeLayout layout, TextView date);
         */
        String className = null;

        try {
            // A missing properties file is ignored, so className stays null and the empty check
            // below returns.
            className = GetValueFromProperties.getValue(getContext(), "ViewExtra.properties", "SettingAboutExtraLayout");
        } catch (FileNotFoundException e) {
        }

        // A null or empty name means no extension is configured, and the page shows nothing extra.
        if (TextUtils.isEmpty(className)) {
            return;
        }

        try {
            // getDeclaredMethod finds only methods declared on that class itself, not inherited
            // ones. getInstance is invoked with a null receiver, so it must be static and take no
            // arguments.
            Class<?> clazz = Class.forName(className);
            Method getInstanceMethod = clazz.getDeclaredMethod("getInstance");
            Object object = getInstanceMethod.invoke(null);
            Method showMethod = clazz.getDeclaredMethod("show", Activity.class, RelativeLayout.class, TextView.class);
            // The extension gets the activity, the extra container and the date text view, and
            // fills them itself.
            RelativeLayout layout = getView().findViewById(R.id.layout_extra);
            TextView view = getView().findViewById(R.id.about_chip_activity_date);
            showMethod.invoke(object, getActivity(), layout, view);
        } catch (ClassNotFoundException | NoSuchMethodException
                | IllegalAccessException | InvocationTargetException e) {
            // Any reflection failure is only printed, and the page stays usable without the extra
            // view.
            e.printStackTrace();
        }
    }
}
