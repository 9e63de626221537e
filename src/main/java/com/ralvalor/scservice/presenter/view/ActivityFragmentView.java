/*
 * Shows one fragment at a time in the R.id.fragment_content container and keeps a list of every
 * fragment it has added. Each show call first hides every tracked fragment that is still visible.
 * It then shows the fragment again if it was added before, or adds it and records it. All
 * transactions go through the command's fragment manager. Every method except hideAllFragsByTags
 * returns early once that manager reports it is destroyed. Transactions use
 * commitAllowingStateLoss, except in hideAllFragsByTags, which looks fragments up by tag and uses
 * commit.
 */
package com.ralvalor.scservice.presenter.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralvalor.ckms.common.presenter.command.FragmentCommand;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @frameworkDescription 提供带有fram布局的activity,主要提供更加方便的展示fragment方法,
 *
 */
public class ActivityFragmentView<T extends FragmentCommand> extends ActivityView<T> {

    /**
     * Fragments in the order they were added; nothing here removes entries, so being in the list
     * means the fragment only needs show, not add.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * 展示一个fragment,具有默认的fram布局,进行transaction操作
     *
     * @param fragment
     */
    protected void showFragment(Fragment fragment){
        // Skip all work once the fragment manager is destroyed.
        if(isActivityDestory()){
            return;
        }
        //隐藏存在的fragment
        hideFragments();
        // hideFragments has already committed its own separate hide transactions; this is a new
        // transaction for the target fragment.
        FragmentTransaction transaction = getCommand().getFragManager().beginTransaction();
        // List.contains uses equals, so passing the same fragment again shows it instead of adding
        // it to the container a second time.
        if(fragments.contains(fragment)){
            //已经add过,显示该fragment
            transaction.show(fragment).commitAllowingStateLoss();
        }else{
            //add该fragment
            transaction.add(R.id.fragment_content,fragment).commitAllowingStateLoss();
            fragments.add(fragment);
        }
    }

    /**
     * Same flow as showFragment, but the tag is attached on first add so findFragmentByTag, as in
     * hideAllFragsByTags, can find it; a tag given for an already-added fragment is ignored.
     */
    protected void showFragmentWithTag(Fragment fragment,String tag){
        if(isActivityDestory()){
            return;
        }
        //隐藏存在的fragment
        hideFragments();
        FragmentTransaction transaction = getCommand().getFragManager().beginTransaction();
        if(fragments.contains(fragment)){
            //已经add过,显示该fragment
            transaction.show(fragment).commitAllowingStateLoss();
        }else{
            //add该fragment
            transaction.add(R.id.fragment_content,fragment,tag).commitAllowingStateLoss();
            fragments.add(fragment);
        }
    }

    public void hideFragments(){
        if(isActivityDestory()){
            return;
        }
        int nums = fragments.size();
        if(nums == 0){
            return;
        }

        for(int i = 0; i < nums; i++){
            Fragment fragment = fragments.get(i);
            // Only fragments that are still visible get a hide transaction, and each gets its own
            // commit.
            if(!fragment.isHidden()){
                //隐藏fragment
                getCommand().getFragManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * 判断对应的fragment是否存在
     * @param fragment
     * @return
     */
    public boolean containFragment(Fragment fragment){
        // Returns false when the manager is destroyed, even for a fragment that is in the list.
        if(isActivityDestory()){
            return false;
        }
        if(fragments.size() == 0){
            return false;
        }
        return fragments.contains(fragment);
    }

    /**
     * 隐藏集合tag标记对应的fragment,用于隐藏这些不再使用的fragment
     * @param tags
     */
    protected void hideAllFragsByTags(String[] tags){
        // Looks fragments up in the manager, not the list, so it also reaches fragments added
        // elsewhere with these tags; tags with no fragment are skipped.
        FragmentManager fragmentManager = getCommand().getFragManager();
        for(String tag : tags){
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if(fragment != null){
                fragmentManager.beginTransaction().hide(fragment).commit();
            }
        }
    }

    /**
     * True once the command's fragment manager reports isDestroyed; this is the guard used by the
     * show, hide and contain methods.
     */
    private boolean isActivityDestory() {
        if(getCommand().getFragManager().isDestroyed()){
            return true;
        }
        return false;
    }
}
