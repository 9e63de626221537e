package com.ralvalor.vhsm.base;

// 初始化参数 (handed to VHSMBase.InitVHSMEx; no Java code sets a field of it)
public class VHSM_INIT_PARAM_EX
{
};
