/*
 * Stand-in for the com.andrognito.patternlockview library (a gesture pattern view), which no Maven
 * repository serves: a 3x3 grid of dots joined by touch, reporting the joined dots to its listeners.
 */
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {
    void onStarted();

    void onProgress(List<PatternLockView.Dot> progressPattern);

    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}
