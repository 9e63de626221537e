/*
 * Holds two string constants naming thread executors; final, with no other members.
 */
package com.ralvalor.scservice_domain.di;

public final class UseCaseConfig {

    public static final String THREAD_EXECUTOR_SCOPE = "thread_executor_scope";
    public static final String THREAD_EXECUTOR_SOC = "thread_executor_soc";
}
